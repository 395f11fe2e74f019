/*
 * Declares one asynchronous call that sends a JuanReqData request and hands a TtsNewResponseData
 * reply or an error to the given listeners, on top of the PlusBaseService contract.
 */
package com.minonix.wonderfull.puddingplus.neartts.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseData;

public interface NearTTSModel extends PlusBaseService {
    void getTtsNewResponse(JuanReqData ttsNewResponseReqData,
                           CommonResponseCallback.Listener<TtsNewResponseData> callback,
                           CommonResponseCallback.ErrorListener errorListener);
}
