/*
 * Carries out AllResourceModel by passing each request to the shared ApiHelper instance, together
 * with the context the instance was built with. It keeps no state of its own beyond that context,
 * and the callbacks go through unchanged.
 */
package com.minonix.wonderfull.puddingplus.resource.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.HomePageModulesSelectRspData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class AllResourceModelImpl extends AbstractServiceImpl implements AllResourceModel {

    /**
     * The context goes to AbstractServiceImpl, which exposes it as the inherited context field
     * used by both calls below.
     */
    public AllResourceModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getModulesData(JuanReqData juanReqData, CommonResponseCallback.Listener<HomePageModulesSelectRspData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // The caller's listeners are passed straight on, so no callback is wrapped or filtered
        // here.
        ApiHelper.getInstance().getModulesData(context, juanReqData, listener, errorListener);
    }

    @Override
    public void getCateOrModulesResourceData(JuanReqData juanReqData, CommonResponseCallback.Listener<HomeCatModluesData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Same delegation for the category or module resource request, with the same inherited
        // context.
        ApiHelper.getInstance().getCateOrModulesResourceData(context,juanReqData,listener,errorListener);
    }
}
