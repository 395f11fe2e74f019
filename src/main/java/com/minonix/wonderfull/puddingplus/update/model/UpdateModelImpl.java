/*
 * Implements UpdateModel by passing each request and its callbacks unchanged to the shared
 * ApiHelper instance, together with the context held by AbstractServiceImpl. It keeps no state of
 * its own, so responses reach callers only through their listeners, and the class adds no checks,
 * retries or mapping of its own.
 */
package com.minonix.wonderfull.puddingplus.update.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.CheckMasterReq;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateReqData;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateRspData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MasterMaxData;
import com.minonix.wonderfull.puddingplus.bean.MasterUpdateData;
import com.minonix.wonderfull.puddingplus.bean.PushMessageRspData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

import java.util.List;

public class UpdateModelImpl extends AbstractServiceImpl implements UpdateModel {
    /**
     * The superclass stores the context that every forwarded call passes on to ApiHelper.
     */
    public UpdateModelImpl(Context context) {
        super(context);
    }

    @Override
    public void checkUpdate(CheckUpdateReqData checkUpdateReqData, CommonResponseCallback.Listener<List<CheckUpdateRspData>> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().checkUpdate(context,checkUpdateReqData,listener,errorListener);
    }

    @Override
    public void checkMasterUpdate(CheckMasterReq masterReq, CommonResponseCallback.Listener<MasterUpdateData> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().checkMasterUpdate(context,masterReq,listener,errorListener);
    }

    @Override
    public void getMasterMaxVersion(JuanReqData juanReqData, CommonResponseCallback.Listener<MasterMaxData> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().getMasterMaxVersion(context,juanReqData,listener,errorListener);
    }

    @Override
    public void forceUpdateMaxVersion(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Forwards the request unchanged; the listener receives the untyped Object body.
        ApiHelper.getInstance().forceUpdateMaxVersion(context,juanReqData,listener,errorListener);
    }

    @Override
    public void getMasterUpdateFeature(JuanReqData reqData, CommonResponseCallback.Listener<PushMessageRspData> response, CommonResponseCallback.ErrorListener errorListener) {
        // The listener parameter is named response here but is the success callback, like the
        // others.
        ApiHelper.getInstance().getMasterUpdateFeature(context,reqData,response,errorListener);
    }
}
