/*
 * Implements SuggestModel by passing the request and both listeners unchanged to the shared
 * ApiHelper, along with the context inherited from AbstractServiceImpl; no checks or state live
 * here.
 */
package com.minonix.wonderfull.puddingplus.setting.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.SuggestReqData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class SuggestModelImpl extends AbstractServiceImpl implements SuggestModel {

    public SuggestModelImpl(Context context) {
        super(context);
    }

    @Override
    public void addSuggestInfo(SuggestReqData suggestReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().addSuggestInfo(context,suggestReqData,listener,errorListener);
    }
}
