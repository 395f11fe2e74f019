/*
 * Forwards the splash-screen request to the shared ApiHelper. It passes on the Context held by
 * AbstractServiceImpl, together with the request data and both callbacks, unchanged.
 */
package com.minonix.wonderfull.puddingplus.splash.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.SplashScreenRspData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class SplashModelImpl extends AbstractServiceImpl implements SplashModel {
    public SplashModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getSplashScreen(JuanReqData data, CommonResponseCallback.Listener<SplashScreenRspData> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().getSplashScreen(context, data, listener, errorListener);
    }

}
