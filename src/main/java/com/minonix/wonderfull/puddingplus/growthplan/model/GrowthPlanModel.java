/*
 * Declares the model contract for fetching growth plan details, with the result and any failure
 * delivered through the two callbacks rather than a return value.
 */
package com.minonix.wonderfull.puddingplus.growthplan.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanData;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanReq;

public interface GrowthPlanModel extends PlusBaseService {
    /**
     * 获取成长计划详情信息
     * */
    void getGrowthPlanData(GrowthPlanReq req, CommonResponseCallback.Listener<GrowthPlanData> l, CommonResponseCallback.ErrorListener err);
}
