/*
 * Implements the growth plan model by handing each request to the shared ApiHelper instance, along
 * with the context field inherited from AbstractServiceImpl.
 */
package com.minonix.wonderfull.puddingplus.growthplan.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanData;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanReq;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class GrowthPlanModelImpl extends AbstractServiceImpl implements GrowthPlanModel {
    public GrowthPlanModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getGrowthPlanData(GrowthPlanReq req, CommonResponseCallback.Listener<GrowthPlanData> l, CommonResponseCallback.ErrorListener err) {
        // The callbacks are passed straight through, so they get ApiHelper's response or error
        // with no processing here.
        ApiHelper.getInstance().getGrowthPlanData(context, req, l, err);
    }
}
