/*
 * Implements each BindModel call by sending it straight to the shared ApiHelper instance. It adds
 * the context held by AbstractServiceImpl and hands over the caller's request and both listeners
 * as they are. No state, checks or conversion are added here, so results and errors reach callers
 * exactly as ApiHelper delivers them.
 */
package com.minonix.wonderfull.puddingplus.bind.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.AddBabyInfoReq;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.UploadBabyAvatarData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

import java.util.List;

public class BindModelImpl extends AbstractServiceImpl implements BindModel {

    /**
     * The context goes to AbstractServiceImpl, which exposes it as the context field used by every
     * call below.
     */
    public BindModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getBabyInfo(JuanReqData data, CommonResponseCallback.Listener<List<BabyInfoData>> listener,
                            CommonResponseCallback.ErrorListener errorListener) {
        // The list of BabyInfoData arrives only through the listener; this method returns before
        // the request finishes.
        ApiHelper.getInstance().getBabyInfo(context, data, listener, errorListener);
    }

    @Override
    public void addBabyInfo(AddBabyInfoReq req, CommonResponseCallback.Listener<Object> listener,
        CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().addBabyInfo(context, req, listener, errorListener);
    }

    @Override
    public void uploadBabyImage(String path, CommonResponseCallback.Listener<UploadBabyAvatarData> listener,
        CommonResponseCallback.ErrorListener errorListener) {
        // The path string goes on to ApiHelper unchanged, and the avatar data comes back through
        // the listener.
        ApiHelper.getInstance().uploadBabyImage(context, path, listener, errorListener);
    }
}
