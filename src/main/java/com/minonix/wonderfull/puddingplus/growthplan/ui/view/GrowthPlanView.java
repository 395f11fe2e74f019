/*
 * Callback contract for a growth plan screen: one method receives the fetched GrowthPlanData on
 * success, the other receives the ApiException when the request fails.
 */
package com.minonix.wonderfull.puddingplus.growthplan.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanData;

public interface GrowthPlanView extends BaseView {

    /**
     * 获取成长方案的数据请求成功
     *
     * @param growthPlanData
     */
    void getGrowthPlanDataSuccess(GrowthPlanData growthPlanData);

    /**
     * 获取成长方案的数据请求失败
     *
     * @param exception
     */
    void getGrowthPlanDataError(ApiException exception);
}
