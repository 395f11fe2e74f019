/*
 * Declares the asynchronous network calls behind a play-list screen: fetching a play list,
 * fetching the cls play list, fetching category or module resources, and adding or deleting
 * collection entries. Every method takes a JuanReqData request body, a success listener typed to
 * the expected payload, and an error listener. None returns a value, so results arrive only
 * through those callbacks. PlayListModelImpl is the shown implementation, and the presenters in
 * this package choose which method and which request subclass to use.
 */
package com.minonix.wonderfull.puddingplus.playlist.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.CollectionPlayAddRspData;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceData;

public interface PlayListModel extends PlusBaseService {

    /**
     * 获取播放列表
     *
     * @param data
     * @param callback
     * @param errorListener
     */
    void getPlayList(JuanReqData data,
                     CommonResponseCallback.Listener<PlayResourceData> callback,
                     CommonResponseCallback.ErrorListener errorListener);
    /**
     * Same request and callback shapes as getPlayList; PlayListPresenterImpl calls this one
     * instead when the list type equals s_cls, ignoring case.
     */
    void getClsPlayList(JuanReqData data,
                     CommonResponseCallback.Listener<PlayResourceData> callback,
                     CommonResponseCallback.ErrorListener errorListener);
    /**
     * 获取二级或者某个模块资源
     *
     * @param data
     * @param callback
     * @param errorListener
     */
    void getCateOrModulesResourceData(JuanReqData data,
                                                                 CommonResponseCallback.Listener<HomeCatModluesData> callback,
                                                                 CommonResponseCallback.ErrorListener errorListener);

    /**
     * 添加收藏
     *
     * @param juanReqData
     * @param callback
     * @param errorListener
     */
    void addCollection(JuanReqData juanReqData,
                       CommonResponseCallback.Listener<CollectionPlayAddRspData> callback,
                       CommonResponseCallback.ErrorListener errorListener);

    /**
     * 删除收藏
     *
     * @param juanReqData
     * @param callback
     * @param errorListener
     */
    void collectionDelete(JuanReqData juanReqData,
                          CommonResponseCallback.Listener<Object> callback,
                          CommonResponseCallback.ErrorListener errorListener);


}
