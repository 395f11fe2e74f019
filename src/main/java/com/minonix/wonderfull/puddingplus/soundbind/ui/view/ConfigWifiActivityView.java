package com.minonix.wonderfull.puddingplus.soundbind.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.WifiResultData;

/**
 * View callbacks for the Wi-Fi configuration result. The error callback also carries the try
 * count passed to the request.
 */
public interface ConfigWifiActivityView extends BaseView {


    void getWifiConfigResultSuccess(WifiResultData data);

    void getWifiConfigResultErro(ApiException mException, int tryCount);

}
