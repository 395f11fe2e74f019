/*
 * Contract for a paged play list screen: load one item's resources or a page of modules and
 * categories, and hold a flag that says whether further pages may be requested.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.video.ui.view.PlayListFragmentView;

public interface PlayListFragmentPresenter extends Presenter<PlayListFragmentView> {

    void loadResourceData(HomePageCenterData playListTitle);

    /**
     * 加载模块或一级栏目信息
     */
    void loadModuluOrCateData(HomePageCenterData data, int pageSize);

    /**
     * 是否允许分页请求
     */
    boolean isCanLoadMore();

    /**
     * 设置是否可以加载更多数据
     */
    void setCanLoadMore(boolean canLoadMore);
}
