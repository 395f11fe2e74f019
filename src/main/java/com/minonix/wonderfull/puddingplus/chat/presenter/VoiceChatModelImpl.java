/*
 * Implements VoiceChatModel by handing the TTS new-response request straight to the shared
 * ApiHelper, using the context stored by AbstractServiceImpl. Results and errors go only to the
 * caller's listeners.
 */
package com.minonix.wonderfull.puddingplus.chat.presenter;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseData;
import com.minonix.wonderfull.puddingplus.chat.model.VoiceChatModel;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class VoiceChatModelImpl extends AbstractServiceImpl implements VoiceChatModel {
    public VoiceChatModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getTtsNewResponse(JuanReqData data, CommonResponseCallback.Listener<TtsNewResponseData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Nothing else happens here; the request data and both listeners pass through unchanged.
        ApiHelper.getInstance().getTtsNewResponse(context, data, listener, errorListener);
    }
}
