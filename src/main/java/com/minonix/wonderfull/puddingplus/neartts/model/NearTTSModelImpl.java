/*
 * Implements NearTTSModel by handing the request to the ApiHelper singleton together with the
 * context kept by AbstractServiceImpl, so the network work and callback delivery happen there.
 */
package com.minonix.wonderfull.puddingplus.neartts.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class NearTTSModelImpl extends AbstractServiceImpl implements NearTTSModel {

    public NearTTSModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getTtsNewResponse(JuanReqData ttsNewResponseReqData,
                                  CommonResponseCallback.Listener<TtsNewResponseData> callback,
                                  CommonResponseCallback.ErrorListener errorListener) {
        // context is the field inherited from AbstractServiceImpl and set by the super
        // constructor; both listeners are passed through unchanged.
        ApiHelper.getInstance().getTtsNewResponse(context,ttsNewResponseReqData,callback,errorListener);
    }
}
