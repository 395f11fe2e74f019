/*
 * Carries out ResourceModel by forwarding the request to ApiHelper's singleton with the context
 * kept by AbstractServiceImpl.
 */
package com.minonix.wonderfull.puddingplus.resource.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class ResourceModelImpl extends AbstractServiceImpl implements ResourceModel {

    public ResourceModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getAllResourceData(JuanReqData juanReqData, CommonResponseCallback.Listener<AllResourceData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Forwards the request and both callbacks unchanged, so the caller's listeners receive
        // ApiHelper's result directly.
        ApiHelper.getInstance().getAllResourceData(context,juanReqData,listener,errorListener);
    }
}
