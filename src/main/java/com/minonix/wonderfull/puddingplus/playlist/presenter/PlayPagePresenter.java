/*
 * Declares the play page's presenter actions: volume change, collection add and delete, and master
 * scene lookup, with results delivered to a PlayPageView.
 */
package com.minonix.wonderfull.puddingplus.playlist.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.CollectionResourceReq;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayPageView;

import java.util.ArrayList;

/**
 * 播放页相关公共操作方法
 */
public interface PlayPagePresenter extends Presenter<PlayPageView> {

    /**
     * 调音量
     */
    void changePuddingVolume(double volume);

    /**
     * 添加收藏
     */
    void collectionAdd(ArrayList<CollectionResourceReq> resIds);
    /**
     * 删除收藏
     */
    void deleteCollection(ArrayList<Integer> resId);

    /**
     * type is handed back unchanged with the scene result, alongside homePageResource.
     */
    void getMasterScene(HomePageCenterData homePageResource, int type);

}
