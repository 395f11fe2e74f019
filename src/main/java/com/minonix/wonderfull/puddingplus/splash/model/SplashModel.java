/*
 * Service contract for requesting splash-screen data, which hands the result to either a success
 * listener or an error listener.
 */
package com.minonix.wonderfull.puddingplus.splash.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.SplashScreenRspData;

public interface SplashModel extends PlusBaseService {

    void getSplashScreen(JuanReqData data, CommonResponseCallback.Listener<SplashScreenRspData> listener, CommonResponseCallback.ErrorListener errorListener);
}
