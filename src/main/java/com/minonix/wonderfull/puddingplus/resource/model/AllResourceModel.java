/*
 * Declares the two requests behind the resource filter screen: one fetches the list of filter
 * modules, the other fetches the resources under one category or module. Both take the request and
 * a pair of callbacks.
 */
package com.minonix.wonderfull.puddingplus.resource.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.HomePageModulesSelectRspData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;

public interface AllResourceModel extends PlusBaseService {

    /**
     * Passes the modules result to listener and any failure to errorListener.
     */
    void getModulesData(JuanReqData juanReqData, CommonResponseCallback.Listener<HomePageModulesSelectRspData> listener,
                        CommonResponseCallback.ErrorListener errorListener);

    /**
     * Passes the resource page to listener as HomeCatModluesData, or the failure to errorListener.
     */
    void getCateOrModulesResourceData(JuanReqData juanReqData, CommonResponseCallback.Listener<HomeCatModluesData> listener,
                                      CommonResponseCallback.ErrorListener errorListener);
}
