/*
 * Implements PlayModel by passing play and stop requests, with the inherited context, straight to
 * the matching ApiHelper methods. PlayResPresenterImpl supplies PlayResourceReq and
 * StopResourceReq bodies and receives untyped Object responses through its own listeners.
 */
package com.minonix.wonderfull.puddingplus.playlist.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class PlayModelImpl extends AbstractServiceImpl implements PlayModel {


    public PlayModelImpl(Context context) {
        super(context);
    }

    @Override
    public void playResource(JuanReqData data, CommonResponseCallback.Listener<Object> callback, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().playResource(context, data, callback, errorListener);
    }

    @Override
    public void stopResource(JuanReqData data, CommonResponseCallback.Listener<Object> callback, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().stopResource(context, data, callback, errorListener);
    }
}
