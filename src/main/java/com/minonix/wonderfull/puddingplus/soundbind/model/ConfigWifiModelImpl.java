/*
 * Implements the wifi-result lookup by delegating to the shared ApiHelper singleton. It passes
 * along the Context held by AbstractServiceImpl together with the request and both callbacks
 * unchanged, and adds no logic of its own.
 */
package com.minonix.wonderfull.puddingplus.soundbind.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.GetConfigWifiResultReq;
import com.minonix.wonderfull.puddingplus.bean.WifiResultData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class ConfigWifiModelImpl extends AbstractServiceImpl implements ConfigWifiModel {
    public ConfigWifiModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getConfigWifiResult(GetConfigWifiResultReq req, CommonResponseCallback.Listener<WifiResultData> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().getConfigWifiResult(context, req, listener, errorListener);
    }
}
