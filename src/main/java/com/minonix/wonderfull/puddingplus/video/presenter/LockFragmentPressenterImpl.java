/*
 * Turns lock screen requests from the view into LockModel calls and routes each reply back to the
 * attached LockFragmentView. One model is built from the Context and shared by all three
 * operations. Every callback re-checks getActivityView() because a reply can arrive after the view
 * has detached. Failures are converted to ApiException by ApiUtil before being handed to the view.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.tts.LockData;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendLockReq;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendUnLockReq;
import com.minonix.wonderfull.puddingplus.video.model.LockModel;
import com.minonix.wonderfull.puddingplus.video.model.LockModelImpl;
import com.minonix.wonderfull.puddingplus.video.ui.view.LockFragmentView;

public class LockFragmentPressenterImpl extends BasePresenter<LockFragmentView> implements LockFragmentPresenter {
    /**
     * Assigned only in the constructor, so the presenter can make requests as soon as it is built.
     */
    private LockModel lockModel;

    public LockFragmentPressenterImpl(Context context) {
        lockModel = new LockModelImpl(context);
    }

    @Override
    public void getWallowListData() {
        // Nothing is requested and no spinner is shown when no view is attached.
        if (getActivityView() != null) {
            getActivityView().showLoading("");
            JuanReqData juanReqData = new JuanReqData();
            lockModel.getWallowListData(juanReqData, new CommonResponseCallback.Listener<LockData>() {
                @Override
                public void onResponse(BaseResponse<LockData> t) {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        // A missing body, missing data, missing list or empty list is reported as
                        // an error with a null exception, so getWallowListError must accept null.
                        // For example, a reply whose list has zero entries never reaches
                        // getWallowListSuccess.
                        if (t == null || t.getData() == null || t.getData().getList() == null || t.getData().getList().size() == 0) {
                            getActivityView().getWallowListError(null);
                            return;
                        }
                        getActivityView().getWallowListSuccess(t.getData());
                    }
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable error) {
                    if (getActivityView() != null) {
                        // The spinner is hidden on both the success path and the failure path
                        // before the view is told the outcome.
                        getActivityView().hideLoading();
                        getActivityView().getWallowListError(ApiUtil.getApiException(error));
                    }
                }
            });
        }
    }

    @Override
    public void sendLockOrder(final LockData.ListBean listBean) {
        // Copies the chosen entry into the request: its id becomes wid, its content becomes the
        // tts text, and its lock time and mode type are sent unchanged. Unlike getWallowListData,
        // the request goes out even when no view is attached.
        PlusSendLockReq reqData = new PlusSendLockReq();
        reqData.setWid(listBean.getId());
        reqData.setTts(listBean.getContent());
        reqData.setLock_time(listBean.getLock_time());
        reqData.setMode_type(listBean.getMode_type());
        lockModel.sendLockOrder(reqData, new CommonResponseCallback.Listener<String>() {
            @Override
            public void onResponse(BaseResponse<String> t) {
                if (getActivityView() != null) {
                    // Hands back the same bean the caller passed in, together with the server's
                    // string data, so the view knows which entry was locked.
                    getActivityView().sendLockOrderSuccess(listBean, t.getData());
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().sendLockOrderError(apiException);
                }
            }
        });
    }

    @Override
    public void sendUnLockOrder(final LockData.ListBean listBean) {
        PlusSendUnLockReq reqData = new PlusSendUnLockReq();
        // Only the mode type is sent to unlock. The rest of the bean stays local and is returned
        // to the view on success.
        reqData.setMode_type(listBean.getMode_type());
        lockModel.sendUnLockOrder(reqData, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> t) {
                if (getActivityView() != null) {
                    getActivityView().sendUnLockOrderSuccess(listBean);
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().sendUnLockOrderError(apiException);
                }
            }
        });
    }
}
