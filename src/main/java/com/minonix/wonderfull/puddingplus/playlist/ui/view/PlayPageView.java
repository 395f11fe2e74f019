/*
 * Callbacks through which the play page view receives the results of loading scene data, changing
 * the device volume, and adding or deleting collection items, each as a success and error pair.
 * Volume success carries a single double. The collection callbacks return the id list that was
 * sent, so the view can match each result to its items.
 */
package com.minonix.wonderfull.puddingplus.playlist.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.CollectionPlayAddRspData;
import com.minonix.wonderfull.puddingplus.bean.CollectionResourceReq;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;

import java.util.ArrayList;

public interface PlayPageView extends BaseView {

    /**
     * Scene and home page centre data arrive together with the play type they were requested for.
     */
    void getMasterSceneSuccess(MasterSceneData masterSceneData, HomePageCenterData homePageCenterData, int playType);

    void getMasterSceneError(ApiException ex);

    void changePuddingVolumeSuccess(double persent);

    void changePuddingVolumeError(ApiException e);

    /**
     * 添加到收藏列表成功
     */
    void collectionAddSuccess(ArrayList<CollectionResourceReq> addId, CollectionPlayAddRspData res);

    /**
     * 添加到收藏列表失败
     */
    void collectionAddError(ArrayList<CollectionResourceReq> addId, ApiException ex);

    /**
     * 删除收藏列表成功
     */
    void collectionDeleteSuccess(ArrayList<Integer> deleteId);

    /**
     * 删除收藏列表失败
     */
    void collectionDeleteError(ArrayList<Integer> deleteId, ApiException ex);
}
