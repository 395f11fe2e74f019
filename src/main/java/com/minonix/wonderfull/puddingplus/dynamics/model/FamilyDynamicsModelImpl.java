/*
 * Implements the family dynamics model by passing each network call unchanged to the ApiHelper
 * singleton, together with the inherited context. The track entity is kept on the current master
 * detail from AccountUtil rather than in a store of its own. The cache getter and setter both work
 * on that same master object: the setter updates it and hands it back, and the getter reads it
 * again.
 */
package com.minonix.wonderfull.puddingplus.dynamics.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.dynamics.entity.FamilyDynamicsTrackEntity;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsData;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsDeleteReq;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsListReq;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsSettingReq;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class FamilyDynamicsModelImpl extends AbstractServiceImpl implements FamilyDynamicsModel {

    /**
     * The context passed here reaches the base class, which provides the context field used in
     * every ApiHelper call below.
     */
    public FamilyDynamicsModelImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void getFamilyDynamicsList(FamilyDynamicsListReq familyDynamicsListReq, CommonResponseCallback.Listener<FamilyDynamicsData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Forwards the request without checking it, so any validation of the request happens in
        // ApiHelper or on the server.
        ApiHelper.getInstance().getFamilyDynamicsList(context, familyDynamicsListReq, listener, errorListener);
    }

    @Override
    public void deleteFamilyDynamics(FamilyDynamicsDeleteReq familyDynamicsDeleteReq, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().deleteFamilyDynamics(context, familyDynamicsDeleteReq, listener, errorListener);
    }

    @Override
    public void settingFamilyDynamics(FamilyDynamicsSettingReq familyDynamicsSettingReq, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().settingFamilyDynamics(context, familyDynamicsSettingReq, listener, errorListener);
    }

    @Override
    public FamilyDynamicsTrackEntity getFamilyDynamicsTrackEntityCache() {
        // Returns null when there is no current master; otherwise it returns the master's face
        // track, which may itself be null.
        MasterDetail masterDetail = AccountUtil.getCurrentMaster();
        return masterDetail != null ? masterDetail.getFaceTrack() : null;
    }

    @Override
    public void getFamilyDynamicsTrackEntityFromServer() {

    }

    @Override
    public void setFamilyDynamicsTrackEntityCache(FamilyDynamicsTrackEntity familyDynamicsTrackEntity) {
        // With no current master the entity is dropped silently, and nothing reports the failure
        // to the caller.
        MasterDetail masterDetail = AccountUtil.getCurrentMaster();
        if (masterDetail != null) {
            masterDetail.setFaceTrack(familyDynamicsTrackEntity);
            // This call must come after setFaceTrack, so the master handed back to AccountUtil
            // already holds the new track.
            AccountUtil.setMasterDetail(masterDetail);
        }
    }

    @Override
    public void addFamilyDynamics(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Shares JuanReqData with the gallery delete; the ApiHelper method called decides which
        // request is sent.
        ApiHelper.getInstance().addFamilyDynamics(context,juanReqData, listener, errorListener);
    }

    @Override
    public void deletePuddingCloudGallery(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().deletePuddingCloudGallery(context,juanReqData, listener, errorListener);
    }
}
