package com.minonix.wonderfull.puddingplus.video.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.tts.ExpressionTodo;
import com.minonix.wonderfull.puddingplus.bean.tts.ExpressionTodoData;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendTTSReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.PuddingHandleView;
import com.minonix.wonderfull.puddingplus.video.ui.view.ExpressionFragmentView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ExpressionFragmentPresenterImpl extends BasePresenter<ExpressionFragmentView>
        implements ExpressionFragmentPresenter {

    /**
     * Package-private and created in the constructor. Every request in this class goes through
     * this one instance.
     */
    MasterInfoModel masterInfoModel;

    public ExpressionFragmentPresenterImpl(Context context) {
        masterInfoModel = new MasterInfoModelImpl(context);
    }

    @Override
    public void judgePlusOrS(final boolean onlyEnter, final ExpressionTodo expressionTodo) {
        // Only a PLUS master is handled. With no current master, or a master of any other kind,
        // the call returns without sending anything or notifying the view.
        final MasterDetail currentMaster = AccountUtil.getCurrentMaster();
        if (null != currentMaster && currentMaster.isPuddingPLUS()) {
            if (System.currentTimeMillis() - PuddingHandleView.TTS_PLUS_SEND_TIME > 20000) {
                if (onlyEnter) {
                    enterTtsScene(expressionTodo);
                } else {
                    getMasterScene(expressionTodo);
                }
                // The return keeps the stale-window case from also falling through to the direct
                // send below.
                return;
            }
            sendExpression(expressionTodo);
        }
    }

    @Override
    public void getMasterScene(final ExpressionTodo expressionTodo) {
        // Nothing is requested when no view is attached, since the only output of this method is a
        // view callback.
        if (null != getActivityView()) {
            // The request carries a freshly constructed JuanReqData with no fields set in this
            // method.
            JuanReqData mainctl = new JuanReqData();
            masterInfoModel.getMasterScene(mainctl, new CommonResponseCallback.Listener<MasterSceneData>() {
                @Override
                public void onResponse(BaseResponse<MasterSceneData> response) {
                    if (null != getActivityView()) {
                        // A missing body or an empty scene key counts as a failure and is reported
                        // with a null exception, so the view must accept null in
                        // plusSceneOrTTSError.
                        if (null==response.getData()||TextUtils.isEmpty(response.getData().getKey())){
                            getActivityView().plusSceneOrTTSError(null);
                        }
                        else {
                            getActivityView().getMasterSceneSuccess(response.getData(), expressionTodo);
                        }
                    }
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable error) {
                    if (null != getActivityView()) {
                        ApiException apiException = ApiUtil.getApiException(error);
                        getActivityView().plusSceneOrTTSError(apiException);
                    }
                }
            });
        }
    }

    @Override
    public void enterTtsScene(final ExpressionTodo expressionTodo) {
        if (null != getActivityView()) {
            PlusSendTTSReq plusSendTTSReq = new PlusSendTTSReq();
            plusSendTTSReq.setTodo(new ExpressionTodo("EnterActor", null));
            masterInfoModel.plusSendTTS(plusSendTTSReq, new CommonResponseCallback.Listener<String>() {
                // The entry response body is ignored and no view check is made here. The delayed
                // sendExpression checks for a view itself.
                @Override
                public void onResponse(BaseResponse<String> response) {
                    // Each success creates a new java.util.Timer that runs the task once after
                    // 1000 ms on the timer's own background thread. So sendExpression is called
                    // off the thread that delivered the response.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            sendExpression(expressionTodo);
                            // Cancelling after the single run lets the timer's thread end. Without
                            // it, each entry would leave a thread waiting for more tasks.
                            timer.cancel();
                        }
                    }, 1000);
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable error) {
                    if (null != getActivityView()) {
                        ApiException apiException = ApiUtil.getApiException(error);
                        getActivityView().plusSceneOrTTSError(apiException);
                    }
                }
            });
        }
    }

    @Override
    public void sendExpression(final ExpressionTodo expressionTodo) {
        if (null != getActivityView()) {
            PlusSendTTSReq plusSendTTSReq = new PlusSendTTSReq();
            plusSendTTSReq.setTodo(expressionTodo);
            masterInfoModel.plusSendTTS(plusSendTTSReq, new CommonResponseCallback.Listener<String>() {
                @Override
                public void onResponse(BaseResponse<String> response) {
                    // The timestamp is recorded before the view check. A success therefore
                    // refreshes the 20 second window for both presenters that read it, even if the
                    // view has gone.
                    PuddingHandleView.TTS_PLUS_SEND_TIME = System.currentTimeMillis();
                    if (null != getActivityView()) {
                        getActivityView().sendTTSSuccess(response.getData());
                    }
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable error) {
                    if (null != getActivityView()) {
                        ApiException apiException = ApiUtil.getApiException(error);
                        getActivityView().plusSceneOrTTSError(apiException);
                    }
                }
            });
        }
    }

    @Override
    public ArrayList<ExpressionTodo> buildData() {
        ArrayList<ExpressionTodo> expressionTodoArrayList = new ArrayList<>();

        ArrayList<ExpressionTodoData> expressionTodoDataArrayList = new ArrayList<>();
        ExpressionTodoData emotion = new ExpressionTodoData("emotion", 0, PuddingPlusApplication.mApp.getString(R.string.tts_send_qinqin_e));
        expressionTodoDataArrayList.add(emotion);
        ExpressionTodoData tts = new ExpressionTodoData("tts", 0, PuddingPlusApplication.mApp.getString(R.string.tts_send_qinqin_t));
        expressionTodoDataArrayList.add(tts);
        // The motion item uses the same string resource as the emotion item above it.
        ExpressionTodoData motion = new ExpressionTodoData("motion", 0, PuddingPlusApplication.mApp.getString(R.string.tts_send_qinqin_e));
        expressionTodoDataArrayList.add(motion);

        ExpressionTodo expressionTodo = new ExpressionTodo("PlayAction", expressionTodoDataArrayList);
        expressionTodoArrayList.add(expressionTodo);

        ArrayList<ExpressionTodoData> expressionTodoDataArrayList2 = new ArrayList<>();
        ExpressionTodoData emotion2 = new ExpressionTodoData("emotion", 0, PuddingPlusApplication.mApp.getString(R.string.tts_send_hua_e));
        expressionTodoDataArrayList2.add(emotion2);
        ExpressionTodoData tts2 = new ExpressionTodoData("tts", 0, PuddingPlusApplication.mApp.getString(R.string.tts_send_hua_t));
        expressionTodoDataArrayList2.add(tts2);

        ExpressionTodo expressionTodo2 = new ExpressionTodo("PlayAction", expressionTodoDataArrayList2);
        expressionTodoArrayList.add(expressionTodo2);

        ArrayList<ExpressionTodoData> expressionTodoDataArrayList3 = new ArrayList<>();
        ExpressionTodoData emotion3 = new ExpressionTodoData("emotion", 0, PuddingPlusApplication.mApp.getString(R.string.tts_send_birthday_e));
        expressionTodoDataArrayList3.add(emotion3);
        ExpressionTodoData tts3 = new ExpressionTodoData("tts", 0, PuddingPlusApplication.mApp.getString(R.string.tts_send_birthday_t));
        expressionTodoDataArrayList3.add(tts3);

        ExpressionTodo expressionTodo3 = new ExpressionTodo("PlayAction", expressionTodoDataArrayList3);
        expressionTodoArrayList.add(expressionTodo3);

        ArrayList<ExpressionTodoData> expressionTodoDataArrayList4 = new ArrayList<>();
        ExpressionTodoData emotion4 = new ExpressionTodoData("emotion", 0, PuddingPlusApplication.mApp.getString(R.string.tts_send_live_e));
        expressionTodoDataArrayList4.add(emotion4);
        ExpressionTodoData tts4 = new ExpressionTodoData("tts", 0, PuddingPlusApplication.mApp.getString(R.string.tts_send_live_t));
        expressionTodoDataArrayList4.add(tts4);

        ExpressionTodo expressionTodo4 = new ExpressionTodo("PlayAction", expressionTodoDataArrayList4);
        expressionTodoArrayList.add(expressionTodo4);

        ArrayList<ExpressionTodoData> expressionTodoDataArrayList5 = new ArrayList<>();
        ExpressionTodoData emotion5 = new ExpressionTodoData("emotion", 0, PuddingPlusApplication.mApp.getString(R.string.tts_send_tang_e));
        expressionTodoDataArrayList5.add(emotion5);
        ExpressionTodoData sound5 = new ExpressionTodoData("sound", 0, PuddingPlusApplication.mApp.getString(R.string.tts_send_tang_e));
        expressionTodoDataArrayList5.add(sound5);

        ExpressionTodo expressionTodo5 = new ExpressionTodo("PlayAction", expressionTodoDataArrayList5);
        expressionTodoArrayList.add(expressionTodo5);

        ArrayList<ExpressionTodoData> expressionTodoDataArrayList6 = new ArrayList<>();
        ExpressionTodoData emotion6 = new ExpressionTodoData("emotion", 0, PuddingPlusApplication.mApp.getString(R.string.tts_send_goodnight_e));
        expressionTodoDataArrayList6.add(emotion6);
        ExpressionTodoData tts6 = new ExpressionTodoData("tts", 0, PuddingPlusApplication.mApp.getString(R.string.tts_send_goodnight_t));
        expressionTodoDataArrayList6.add(tts6);

        ExpressionTodo expressionTodo6 = new ExpressionTodo("PlayAction", expressionTodoDataArrayList6);
        expressionTodoArrayList.add(expressionTodo6);

        return expressionTodoArrayList;
    }
}
