/*
 * Model contract that adds one asynchronous call for a new TTS response on top of the
 * PlusBaseService methods.
 */
package com.minonix.wonderfull.puddingplus.chat.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseData;

public interface VoiceChatModel extends PlusBaseService{
    /**
     * Results arrive through callbacks rather than a return value: the success listener gets a
     * response carrying TtsNewResponseData, and the error listener gets the Throwable.
     */
    void getTtsNewResponse(JuanReqData request, CommonResponseCallback.Listener<TtsNewResponseData> success, CommonResponseCallback.ErrorListener error);
}
