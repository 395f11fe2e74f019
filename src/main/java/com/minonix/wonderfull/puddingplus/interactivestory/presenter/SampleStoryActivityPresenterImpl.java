/*
 * Loads the sample interactive story list in one request and hands the result to the sample story
 * view. getInteractiveSampleStoryList shows a loading indicator and sends an empty JuanReqData
 * through the interactive story model. On either reply it hides the indicator before reporting.
 * Nothing is paged or cached, and each call issues a new request.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.InteractiveSampleStoryData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.interactivestory.model.InteractiveStoryModel;
import com.minonix.wonderfull.puddingplus.interactivestory.model.InteractiveStoryModelImpl;
import com.minonix.wonderfull.puddingplus.interactivestory.ui.view.SampleStoryActivityView;

/**
 * 描述：SampleStoryActivityPresenterImpl
 */
public class SampleStoryActivityPresenterImpl extends BasePresenter<SampleStoryActivityView>
        implements SampleStoryActivityPresenter {
    private InteractiveStoryModel model;

    public SampleStoryActivityPresenterImpl(Context context) {
        model = new InteractiveStoryModelImpl(context);
    }

    @Override
    public void getInteractiveSampleStoryList() {
        // A view must be attached before calling, since getActivityView() is used here without a
        // null check. The callbacks below do check, because the view may be gone when the reply
        // arrives.
        getActivityView().showLoading("");
        JuanReqData data = new JuanReqData();
        model.getInteractiveSampleStoryList(data, new CommonResponseCallback.Listener<InteractiveSampleStoryData>() {
            @Override
            public void onResponse(BaseResponse<InteractiveSampleStoryData> response) {
                // Loading is hidden whenever a view is attached, even if the body is empty, in
                // which case no success callback follows.
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    try {
                        if (response != null && response.getData() != null) {
                            getActivityView().getInteractiveSampleStorysSuccess((response.getData()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // The failure is converted to an ApiException, so the view gets one exception
                    // type whatever went wrong.
                    ApiException apiException = ApiUtil.getApiException(e);
                    getActivityView().getInteractiveSampleStorysError(apiException);
                }
            }
        });
    }
}
