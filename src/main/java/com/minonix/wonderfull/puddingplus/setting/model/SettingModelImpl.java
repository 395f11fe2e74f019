/*
 * Implements SettingModel by passing each call unchanged to the shared ApiHelper instance,
 * together with the context kept by AbstractServiceImpl. Nothing here builds, checks or caches a
 * request: the JuanReqData and both listeners go straight through, so request contents and
 * response handling are decided by the caller and by ApiHelper. The class keeps no state of its
 * own beyond what its base class holds.
 */
package com.minonix.wonderfull.puddingplus.setting.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.PuddingInfoData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class SettingModelImpl extends AbstractServiceImpl implements SettingModel {

    /**
     * The context is stored by AbstractServiceImpl, and every forwarding method below passes that
     * inherited context to ApiHelper.
     */
    public SettingModelImpl(Context context) {
        super(context);
    }

    @Override
    public void transManager(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().transManager(context,juanReqData,listener,errorListener);
    }

    @Override
    public void deleteMaster(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().deleteMaster(context,juanReqData,listener,errorListener);
    }

    @Override
    public void setPuddingSound(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().setPuddingSound(context,juanReqData,listener,errorListener);
    }

    @Override
    public void updateMasterRemark(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().updateMasterRemark(context,juanReqData,listener,errorListener);
    }

    @Override
    public void updateSecurityTime(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().updateSecurityTime(context,juanReqData,listener,errorListener);
    }

    @Override
    public void setNightMode(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().setNightMode(context,juanReqData,listener,errorListener);
    }


    @Override
    public void autoDenfense(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().autoDenfense(context,juanReqData,listener,errorListener);
    }

    @Override
    public void getPuddingInfo(JuanReqData juanReqData, CommonResponseCallback.Listener<PuddingInfoData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // The typed PuddingInfoData listener is passed through as is, so turning the response into
        // that type is up to ApiHelper.getPuddingInfo.
        ApiHelper.getInstance().getPuddingInfo(context,juanReqData,listener,errorListener);
    }

    @Override
    public void antiddiction(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        // The only method whose ApiHelper call has a different name: antiddiction is routed to
        // setAntiAddiction, which matters when searching for callers or renaming.
        ApiHelper.getInstance().setAntiAddiction(context,juanReqData,listener,errorListener);
    }
}
