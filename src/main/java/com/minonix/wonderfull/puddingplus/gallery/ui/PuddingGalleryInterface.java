/*
 * Declares the operations that a gallery page exposes to its host: registering a
 * PuddingGalleryAdapter check-change listener, toggling edit mode, querying and performing
 * select-all, deleting records, and clearing the list.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui;

import com.minonix.wonderfull.puddingplus.gallery.ui.adapter.PuddingGalleryAdapter;

public interface PuddingGalleryInterface {

    /**
     * 设置监听
     * @param listener
     */
    public void setOnCheckChangeListener(PuddingGalleryAdapter.OnCheckChangeListener listener);

    /**
     * 是否选中所有
     */
    public boolean isSelectAll();

    /**
     * 选中所有
     */
    public void selectAll();

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean isEdit);

    /**
     * 删除历史详情记录
     */
    public void deleteMsg();

    /**
     * 清空message列表数据
     */
    public void clearDataList();

}
