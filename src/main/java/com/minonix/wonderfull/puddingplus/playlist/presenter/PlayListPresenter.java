package com.minonix.wonderfull.puddingplus.playlist.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.CollectionResourceReq;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayListView;

import java.util.ArrayList;

/**
 * Presenter for a playlist screen; results and errors are delivered to the attached PlayListView,
 * not returned.
 */
public interface PlayListPresenter extends Presenter<PlayListView> {

    /**
     * 获取播放列表
     *
     * @param type
     * @param mainctl
     * @param cid
     * @param name
     * @param page
     */
    void getPlayList(String type, String mainctl, int cid, String name, int page);

    /**
     * 获取二级列表或者某个模块列表
     *
     * @param id
     * @param type
     * @param page
     * @param name
     */
    void getCateOrModulesResourceData(String id, String type, int page, String name);


    /**
     * 添加收藏
     */
    void collectionAdd(ArrayList<CollectionResourceReq> resIds);
    /**
     * 删除收藏
     */
    void deleteCollection(ArrayList<Integer> resId);

}
