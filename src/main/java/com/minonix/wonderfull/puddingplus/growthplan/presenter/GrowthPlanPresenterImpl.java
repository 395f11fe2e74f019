/*
 * Loads growth plan data for the attached view by building a request, passing it to the model and
 * sending the reply back to the view. Each callback first checks that a view is still attached,
 * then hides its loading indicator and reports either the data or an ApiException.
 */
package com.minonix.wonderfull.puddingplus.growthplan.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanData;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanReq;
import com.minonix.wonderfull.puddingplus.growthplan.model.GrowthPlanModel;
import com.minonix.wonderfull.puddingplus.growthplan.model.GrowthPlanModelImpl;
import com.minonix.wonderfull.puddingplus.growthplan.ui.view.GrowthPlanView;

public class GrowthPlanPresenterImpl extends BasePresenter<GrowthPlanView> implements GrowthPlanPresenter {
    private GrowthPlanModel model;
    public GrowthPlanPresenterImpl(Context context) {
       // The model is built once per presenter from the given context.
       model = new GrowthPlanModelImpl(context);
    }

    @Override
    public void getGrowthPlanData() {
        // The request is sent with no fields set here.
        GrowthPlanReq req = new GrowthPlanReq();
        model.getGrowthPlanData(req, new CommonResponseCallback.Listener<GrowthPlanData>() {
            @Override
            public void onResponse(BaseResponse<GrowthPlanData> response) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // A null response or null data only hides the loading indicator, and the view
                    // gets neither a success nor an error call.
                    if (response != null && response.getData() != null) {
                        getActivityView().getGrowthPlanDataSuccess(response.getData());
                    }
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // Any Throwable is turned into an ApiException, so the view handles a single
                    // error type.
                    ApiException exception = ApiUtil.getApiException(e);
                    getActivityView().getGrowthPlanDataError(exception);
                }
            }
        });
    }
}
