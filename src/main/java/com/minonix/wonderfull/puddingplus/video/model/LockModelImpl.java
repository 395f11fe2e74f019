/*
 * Implements the lock-control calls by passing each request and its two listeners unchanged to the
 * shared ApiHelper instance, together with the context kept by AbstractServiceImpl. It holds no
 * state of its own, so delivery of results, threading and error handling all follow whatever
 * ApiHelper does.
 */
package com.minonix.wonderfull.puddingplus.video.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.tts.LockData;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendLockReq;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendUnLockReq;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class LockModelImpl extends AbstractServiceImpl implements LockModel {

    public LockModelImpl(Context context) {
        // The superclass stores this context; every forwarding method below reads it through the
        // inherited context field.
        super(context);
    }

    @Override
    public void getWallowListData(JuanReqData req, final CommonResponseCallback.Listener<LockData> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().getWallowListData(context, req, listener, errorListener);
    }



    @Override
    public void sendLockOrder(PlusSendLockReq req, CommonResponseCallback.Listener<String> listener, CommonResponseCallback.ErrorListener errorListener) {
        // The reply type here is String, while the unlock call below replies with a plain Object.
        ApiHelper.getInstance().sendLockOrder(context, req, listener, errorListener);
    }

    @Override
    public void sendUnLockOrder(PlusSendUnLockReq req, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().sendUnLockOrder(context, req, listener, errorListener);
    }

}
