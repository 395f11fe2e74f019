/*
 * Declares a single request that loads all resource data for the resource overview screen.
 */
package com.minonix.wonderfull.puddingplus.resource.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceData;

public interface ResourceModel extends PlusBaseService {

    /**
     * Results arrive as AllResourceData through listener, and failures through errorListener.
     */
    void getAllResourceData(JuanReqData juanReqData, CommonResponseCallback.Listener<AllResourceData> listener,
                            CommonResponseCallback.ErrorListener errorListener);
}
