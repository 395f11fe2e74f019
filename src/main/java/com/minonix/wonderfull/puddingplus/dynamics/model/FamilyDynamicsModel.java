/*
 * Declares the family dynamics operations. Listing, deleting, changing settings, adding entries
 * and deleting gallery images go to the server and report back through a success listener and an
 * error listener. The track entity has a cache getter and a cache setter, plus a server-fetch
 * method that takes no callback and returns nothing.
 */
package com.minonix.wonderfull.puddingplus.dynamics.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.dynamics.entity.FamilyDynamicsTrackEntity;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsData;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsDeleteReq;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsListReq;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsSettingReq;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;

/**
 * The network methods return void, so a caller gets results only through the listener pair it
 * passes in.
 */
public interface FamilyDynamicsModel extends PlusBaseService {
    /**
     * 获取萌宝动态列表
     */
    void getFamilyDynamicsList(FamilyDynamicsListReq familyDynamicsListReq, CommonResponseCallback.Listener<FamilyDynamicsData> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * 删除萌宝动态
     */
    void deleteFamilyDynamics(FamilyDynamicsDeleteReq familyDynamicsDeleteReq, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * 设置萌宝动态
     */
    void settingFamilyDynamics(FamilyDynamicsSettingReq familyDynamicsSettingReq, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * 获取缓存的萌宝追踪
     */
    FamilyDynamicsTrackEntity getFamilyDynamicsTrackEntityCache();

    /**
     * 从服务器获取萌宝追踪
     */
    void getFamilyDynamicsTrackEntityFromServer();

    /**
     * 缓存萌宝追踪
     */
    void setFamilyDynamicsTrackEntityCache(FamilyDynamicsTrackEntity familyDynamicsTrackEntity);

    /**
     * 新增动态
     */
    void addFamilyDynamics(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * 删除图片
     */
    void deletePuddingCloudGallery(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);
}
