/*
 * Sends motor rotation commands to the current device, fetches its newest available version and
 * its scene, and reports each result to the attached view. Rotation commands share the
 * requestPending flag. Each send sets it, and a successful response clears it. If a send happens
 * while it is still set, a three-second reset is scheduled, the view is told through rotateFreq(),
 * and the command is sent anyway. Every callback first checks getActivityView() for null, because
 * the view may detach before a network reply arrives.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.bean.GetMasterMaxVersionReq;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MasterMaxData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.RotateMotor;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.update.model.UpdateModel;
import com.minonix.wonderfull.puddingplus.update.model.UpdateModelImpl;
import com.minonix.wonderfull.puddingplus.video.ui.view.PuddingVideoActivityView;

public class PuddingVideoActivityPresenterImpl extends BasePresenter<PuddingVideoActivityView>
        implements PuddingVideoActivityPresenter {

    /**
     * Used as the log tag through getTag(), including from inside the anonymous callbacks.
     */
    private static String TAG = PuddingVideoActivityPresenterImpl.class.getSimpleName();
    private MasterInfoModel masterInfoModel;
    private UpdateModel updateModel;

    /**
     * True from each rotate send until a successful response arrives while the view is attached,
     * or until delayed message 2 fires; these are the only two paths that clear it.
     */
    private boolean requestPending = false;

    /**
     * Bound to the looper of the thread that constructs the presenter, so the reset runs on that
     * thread. It handles only what == 2, which clears requestPending.
     */
    Handler delayHandler = new android.os.Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    requestPending = false;
                    break;
            }
        }
    };

    public PuddingVideoActivityPresenterImpl(Context context) {
        this.masterInfoModel = new MasterInfoModelImpl(context);
        this.updateModel = new UpdateModelImpl(context);
    }

    static String getTag() {
        return TAG;
    }

    @Override
    public void handleRotate(int angle, boolean isLongClick, boolean left) {
        RotateMotor motor = new RotateMotor();
        motor.setMainctl(AccountUtil.getCurrentMasterId());
        if (isLongClick) {
            if (left) {
                motor.setAngle(-16);
                motor.setAct2("left");
            } else {
                motor.setAngle(16);
                motor.setAct2("right");
            }
        } else {
            motor.setAngle(angle);
        }
        sendRotateCmd(motor);
    }

    @Override
    public void stopRotate() {
        // No angle is set here; the device is told to stop only through act2 "stop".
        RotateMotor motor = new RotateMotor();
        motor.setMainctl(AccountUtil.getCurrentMasterId());
        motor.setAct2("stop");
        sendRotateCmd(motor);
    }

    private void sendRotateCmd(RotateMotor motor) {
        // A still-pending earlier request restarts the 3 s reset timer and lets the view warn
        // about rapid presses, but does not block this send.
        if (requestPending) {
            scheduleRotateReset();
            getActivityView().rotateFreq();
        }
        requestPending = true;
        masterInfoModel.sendMasterCmd(motor, "DeviceManage/motorRotate", new CommonResponseCallback
                .Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                try {
                    // The flag is cleared only while a view is attached. A reply arriving after
                    // detach leaves it set until the delayed reset, if one was scheduled.
                    if (getActivityView() != null) {
                        requestPending = false;
                        getActivityView().handleRotateSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(e);
                    getActivityView().handleRotateError(apiException);
                }
            }
        });
    }

    /**
     * Dropping any queued message 2 first means repeated calls push the reset back. For example,
     * calls at t=0 s and t=2 s clear the flag at t=5 s, not at t=3 s.
     */
    private void scheduleRotateReset() {
        if (delayHandler.hasMessages(2)) {
            delayHandler.removeMessages(2);
        }
        Message msg = delayHandler.obtainMessage(2);
        delayHandler.sendMessageDelayed(msg, 3000);
    }

    @Override
    public void getMasterMaxVersion() {
        // With no current master nothing is sent, and the view gets neither a success nor an error
        // call.
        final MasterDetail masterDetail = AccountUtil.getCurrentMaster();
        if (masterDetail != null) {
            GetMasterMaxVersionReq getMasterMaxVersionReq = new GetMasterMaxVersionReq();
            // The production key depends only on isPuddingS(): true selects "pudding1s.appupdate",
            // false selects "pudding-plus.appupdate".
            getMasterMaxVersionReq.setProduction(masterDetail.isPuddingS() ? "pudding1s.appupdate"
                    : "pudding-plus.appupdate");
            // These log lines only print the flag and the two fixed key strings; they do not
            // affect the request.
            Log.d("버전테스트", "getMasterMaxVersion masterDetail.isPuddingS() : " + masterDetail
                    .isPuddingS());
            Log.d("버전테스트", "getMasterMaxVersion AppConfig.PRODUCTION_APP_UPDATE : pudding1s.appupdate");
            Log.d("버전테스트", "getMasterMaxVersion AppConfig.PRODUCTION_PLUS_UPDATE : pudding-plus.appupdate");
            getMasterMaxVersionReq.setClientId(AccountUtil.getCurrentMasterId());
            updateModel.getMasterMaxVersion(getMasterMaxVersionReq, new
                    CommonResponseCallback.Listener<MasterMaxData>() {
                @Override
                public void onResponse(BaseResponse<MasterMaxData> response) {
                    // A null response or null data is ignored without notifying the view.
                    if (getActivityView() != null && response != null && response.getData() !=
                            null) {
                        // The version code is stored under the master's id before the view is
                        // notified, so it is saved even if the view handler throws.
                        SharedPreferencesUtil.setPlusVersionCode(masterDetail.getId(), response
                                .getData().getVcode());
                        getActivityView().getMasterVersionSuccess(response.getData());
                        Log.d(getTag() + " " + "버전테스트", "data.getVcode(): " + response
                                .getData().getVcode());
                        Log.d(getTag() + " " + "버전테스트", "Base.PLUS_VERSION_NO_TTS: 84");
                    }
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable e) {
                    if (getActivityView() != null) {
                        ApiException apiException = ApiUtil.getApiException(e);
                        getActivityView().getMasterVersionError(apiException);
                    }
                }
            });
        }
    }

    @Override
    public void getMasterScene() {
        // The request is made only if a view is attached when this is called; it is sent with a
        // freshly created, unpopulated JuanReqData.
        if (getActivityView() != null) {
            JuanReqData juanReqData = new JuanReqData();
            masterInfoModel.getMasterScene(juanReqData, new CommonResponseCallback.Listener
                    <MasterSceneData>
                    () {
                @Override
                public void onResponse(BaseResponse<MasterSceneData> response) {
                    // Data is logged only when present.
                    if (response.getData() != null) {
                        Log.d(getTag(), response.getMsg() + "--" + response.getData().getKey() + "--"
                                + response.getData().getName() + "--" + response.getData().toString());
                    }
                    if (getActivityView() != null) {
                        // Missing data or an empty key is reported through the error path with a
                        // null exception, so getMasterSceneError must accept null.
                        if (response.getData() == null || TextUtils.isEmpty(response.getData()
                                .getKey())) {
                            getActivityView().getMasterSceneError(null);
                        } else {
                            getActivityView().getMasterSceneSuccess(response.getData());
                        }
                    }
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable e) {
                    if (getActivityView() != null) {
                        ApiException apiException = ApiUtil.getApiException(e);
                        getActivityView().getMasterSceneError(apiException);
                    }
                }
            });
        }
    }
}
