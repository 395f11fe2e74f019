/*
 * Fetches the result of a wifi configuration attempt: the request goes in, and the outcome comes
 * back either as WifiResultData to the listener or as a Throwable to the error listener.
 */
package com.minonix.wonderfull.puddingplus.soundbind.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.GetConfigWifiResultReq;
import com.minonix.wonderfull.puddingplus.bean.WifiResultData;

public interface ConfigWifiModel extends PlusBaseService {
    public void getConfigWifiResult(GetConfigWifiResultReq req, final CommonResponseCallback.Listener<WifiResultData> listener,
                                    final CommonResponseCallback.ErrorListener errorListener);
}
