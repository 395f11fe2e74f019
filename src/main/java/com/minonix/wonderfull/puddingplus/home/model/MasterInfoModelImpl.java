/*
 * Implements the master info service by delegating each call to the ApiHelper singleton with the
 * inherited context, passing the request and both listeners through untouched. None of the six
 * methods keeps state or returns a value, so every result or failure reaches the caller only
 * through its listener.
 */
package com.minonix.wonderfull.puddingplus.home.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqMasterCmdData;
import com.minonix.wonderfull.puddingplus.bean.MainctrlListData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.MasterStatusData;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendTTSReq;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class MasterInfoModelImpl extends AbstractServiceImpl implements MasterInfoModel {

    public MasterInfoModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getMasterDetail(JuanReqData req, CommonResponseCallback.Listener<MasterDetail> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Success yields a MasterDetail from the pudding model package.
        ApiHelper.getInstance().getMasterDetail(context, req, listener, errorListener);
    }

    @Override
    public void getMasterStatus(JuanReqData req, CommonResponseCallback.Listener<MasterStatusData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Success delivers MasterStatusData.
        ApiHelper.getInstance().getMasterStatus(context,req,listener,errorListener);
    }

    @Override
    public void getMainCtrlList(JuanReqData juanReqData, CommonResponseCallback.Listener<MainctrlListData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // The list arrives as MainctrlListData through the success listener.
        ApiHelper.getInstance().getMainCtrlList(context,juanReqData,listener,errorListener);
    }

    @Override
    public void sendMasterCmd(JuanReqMasterCmdData req, String sn, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        // The only call with an extra argument: sn is forwarded as its own argument right after
        // the command request.
        ApiHelper.getInstance().sendMasterCmd(context,req,sn,listener,errorListener);
    }

    @Override
    public void plusSendTTS(PlusSendTTSReq juanReqData, CommonResponseCallback.Listener<String> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Takes a PlusSendTTSReq instead of JuanReqData, and success delivers a plain String.
        ApiHelper.getInstance().plusSendTTS(context,juanReqData,listener,errorListener);
    }

    @Override
    public void getMasterScene(JuanReqData juanReqData, CommonResponseCallback.Listener<MasterSceneData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Scene information arrives as MasterSceneData.
        ApiHelper.getInstance().getMasterScene(context,juanReqData,listener,errorListener);
    }
}
