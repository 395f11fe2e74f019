/*
 * Callbacks through which a view receives the outcome of four requests: loading a play list,
 * loading category or module resources, adding items to the collection and deleting them. Each
 * request has a success and an error method. The collection callbacks hand back the same id list
 * that was sent, so the view can tell which items a result applies to.
 */
package com.minonix.wonderfull.puddingplus.playlist.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.CollectionPlayAddRspData;
import com.minonix.wonderfull.puddingplus.bean.CollectionResourceReq;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceData;

import java.util.ArrayList;

public interface PlayListView extends BaseView {

    void getPlayListSuccess(PlayResourceData resourceData);

    void getPlayListError(ApiException ex, String listName);

    void getCateOrModulesResourceDataSuccess(HomeCatModluesData res);

    /**
     * The exception comes with the name of the list that failed, for the generic failure text.
     */
    void getCateOrModulesResourceDataError(ApiException ex, String listName);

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
