/*
 * Backs the dynamics setting screen: the cached track entity and the server fetch are passed
 * straight to the model. A setting change is sent as a request carrying type and state, with
 * loading shown until the reply arrives. Success reports the same isTrack and type back to the
 * view, and failure reports an ApiException.
 */
package com.minonix.wonderfull.puddingplus.dynamics.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.dynamics.entity.FamilyDynamicsTrackEntity;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsSettingReq;
import com.minonix.wonderfull.puddingplus.dynamics.model.FamilyDynamicsModel;
import com.minonix.wonderfull.puddingplus.dynamics.model.FamilyDynamicsModelImpl;
import com.minonix.wonderfull.puddingplus.dynamics.ui.view.FamilyDynamicsSettingView;

public class FamilyDynamicsSettingActivityPresenterImpl extends BasePresenter<FamilyDynamicsSettingView>
        implements FamilyDynamicsSettingActivityPresenter {
    public static final String TAG = FamilyDynamicsSettingActivityPresenterImpl.class.getSimpleName();

    /**
     * Created in the constructor; every call in this class goes through it.
     */
    private FamilyDynamicsModel model;

    public FamilyDynamicsSettingActivityPresenterImpl(Context context) {
        model = new FamilyDynamicsModelImpl(context);
    }


    @Override
    public FamilyDynamicsTrackEntity getFamilyDynamicsTrackEntityCache() {
        return model.getFamilyDynamicsTrackEntityCache();
    }

    @Override
    public void setFamilyDynamicsTrackEntityCache(FamilyDynamicsTrackEntity familyDynamicsTrackEntity) {
        model.setFamilyDynamicsTrackEntityCache(familyDynamicsTrackEntity);
    }

    @Override
    public void getFamilyDynamicsTrackEntityFromServer() {
        // Only starts the fetch; nothing in this class receives its result.
        model.getFamilyDynamicsTrackEntityFromServer();
    }

    @Override
    public void setFamilyDynamicsState(final String isTrack, final String type) {
        // Any exception raised before the request is sent, including one from showLoading, is
        // caught and printed, and then no callback runs.
        try {
            getActivityView().showLoading("");
            FamilyDynamicsSettingReq req = new FamilyDynamicsSettingReq();
            req.setType(type);
            // isTrack is sent unchanged as the state value.
            req.setState(isTrack);
            model.settingFamilyDynamics(req, new CommonResponseCallback.Listener<Object>() {
                @Override
                public void onResponse(BaseResponse<Object> baseResponse) {
                    try {
                        if (getActivityView() != null) {
                            getActivityView().hideLoading();
                            // Echoes the values that were sent, not anything read from the
                            // response body.
                            getActivityView().onSetFamilyDynamicsSuccess(isTrack, type);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable throwable) {
                    // Loading is hidden and the error reported only while a view is attached.
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        ApiException apiException = ApiUtil.getApiException(throwable);
                        getActivityView().onSetFamilyDynamicsFailed(apiException);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
