/*
 * Sends the chosen sound role to the server through SettingModel and reports the outcome to
 * SettingSoundActivityView, with loading shown while the call runs. Both callbacks check that a
 * view is still attached before they hide loading and call setPuddingSoundSuccess or
 * setPuddingSoundError.
 */
package com.minonix.wonderfull.puddingplus.setting.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.SettingSoundReq;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModel;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModelImpl;
import com.minonix.wonderfull.puddingplus.setting.ui.view.SettingSoundActivityView;

public class SettingSoundActivityPresenterImpl extends
		BasePresenter<SettingSoundActivityView> implements
		SettingSoundActivityPresenter {
    /**
     * A public field, created once per presenter from the constructor's Context and used for every
     * sound request.
     */
    public SettingModel mSettingModel;

    public SettingSoundActivityPresenterImpl(Context context) {
        mSettingModel = new SettingModelImpl(context);
    }

    @Override
    public void setPuddingSound(String role) {
        // Loading is shown without a view check, so a view must already be attached when this is
        // called. The request carries only the role string.
        getActivityView().showLoading("");
        SettingSoundReq settingSoundReq = new SettingSoundReq();
        settingSoundReq.setRole(role);
        mSettingModel.setPuddingSound(settingSoundReq, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().setPuddingSoundSuccess();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().setPuddingSoundError(apiException);
                }
            }
        });
    }

}
