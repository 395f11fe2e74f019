package com.minonix.wonderfull.puddingplus.video.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.SendTTSTextData;
import com.minonix.wonderfull.puddingplus.bean.tts.ExpressionTodo;
import com.minonix.wonderfull.puddingplus.bean.tts.ExpressionTodoData;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendTTSReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.PuddingHandleView;
import com.minonix.wonderfull.puddingplus.video.ui.view.VideoFragmentContainerView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PuddingHandleViewPresenterImpl extends BasePresenter<VideoFragmentContainerView> implements PuddingHandleViewPresenter {
    private static String TAG = PuddingHandleViewPresenterImpl.class.getSimpleName();
    /**
     * One model, built from the constructor's Context, is shared by every request in this class.
     */
    private MasterInfoModel masterInfoModel;

    public PuddingHandleViewPresenterImpl(Context context) {
        masterInfoModel = new MasterInfoModelImpl(context);
    }

    /**
     * isVideo is only logged. The only condition checked is that a master account is signed in;
     * with none, nothing is sent and the view is not told.
     */
    @Override
    public void judgePlusOrS(boolean isVideo,String edtVoice) {
        Log.d("메신저테스트","isVideoCall : "+isVideo);
       /**
        当前版本不区分 云假期/prime ,一旦用户成功登陆,就发送云假期TTS
        */
        if (AccountUtil.getCurrentMaster() != null) {
            enterTtsScene(edtVoice);
        }

    }

    @Override
    public void getMasterScene(final String textStr) {
        Log.d("메신저테스트", "getMasterScene : "+textStr);
        // Without an attached view the scene request is not made at all.
        if (getActivityView() == null) {

            return;
        }
        // The request body is default-constructed, and the logs below only print the fields it
        // already carries.
        JuanReqData juanReqData = new JuanReqData();
        Log.d("메신저테스트", "getMasterScene : "+".getMainctl() : "+juanReqData.getMainctl());
        Log.d("메신저테스트", "getMasterScene : "+".getProduction() : "+juanReqData.getProduction());
        Log.d("메신저테스트", "getMasterScene : "+".getAppid() : "+juanReqData.getAppid());
        Log.d("메신저테스트", "getMasterScene : "+".getApp() : "+juanReqData.getApp());
        Log.d("메신저테스트", "getMasterScene : "+".getMyid() : "+juanReqData.getMyid());

        masterInfoModel.getMasterScene(juanReqData, new CommonResponseCallback.Listener<MasterSceneData>() {
            @Override
            public void onResponse(BaseResponse<MasterSceneData> t) {
                if (getActivityView() == null) {
                    return;
                } else {

                    // A missing data object or an empty key counts as failure. It reaches
                    // plusSceneOrTTSError with a null exception and the original text.
                    if (t.getData() == null || TextUtils.isEmpty(t.getData().getKey())) {
                        getActivityView().plusSceneOrTTSError(null,textStr);
                    } else {
                        Log.d(TAG, t.getMsg() + "--" + t.getData().getKey() + "--" + t.getData().getName() + "--" + t.getData().toString());
                        getActivityView().getMasterSceneSuccess(t.getData(), textStr);
                        Log.d("메신저테스트", "t.getData() : "+String.valueOf(t.getData()));
                        Log.d("메신저테스트", "t.getMsg() : "+t.getMsg());
                        Log.d("메신저테스트", "t.getResult() : "+t.getResult());
                        // Passes this listener instance to ApiHelper after the view has been
                        // notified of the scene.
                        ApiHelper.getInstance().stopHttpRequest(this);
                    }
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().plusSceneOrTTSError(apiException,textStr);
                }
            }
        });
    }

    @Override
    public void enterTtsScene(String text) {

        PlusSendTTSReq plusSendTTSReq = new PlusSendTTSReq();
        // EnterActor carries no data list. Within this class plusSendTTS is only called from this
        // request's success callback, so the text is sent after the scene request has been
        // accepted.
        plusSendTTSReq.setTodo(new ExpressionTodo("EnterActor",null));

        Log.d("메신저테스트", "enterTtsScene getTodo: "+plusSendTTSReq.getTodo());
        Log.d("메신저테스트", "enterTtsScene getAppid : "+plusSendTTSReq.getAppid());
        Log.d("메신저테스트", "enterTtsScene getApp : "+plusSendTTSReq.getApp());
        Log.d("메신저테스트", "enterTtsScene getMainctl : "+plusSendTTSReq.getMainctl());
        Log.d("메신저테스트", "enterTtsScene getMyid : "+plusSendTTSReq.getMyid());
        Log.d("메신저테스트", "enterTtsScene getProduction : "+plusSendTTSReq.getProduction());

        masterInfoModel.plusSendTTS(plusSendTTSReq, new CommonResponseCallback.Listener<String>() {
            @Override
            public void onResponse(BaseResponse<String> t) {
                // A new Timer fires once after 1000 ms and cancels itself from inside its task,
                // which makes that run the timer's last and lets its thread end. As a result,
                // plusSendTTS starts on the timer thread rather than the callback's thread, and
                // the view is checked later inside plusSendTTS's callbacks.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        plusSendTTS(text);
                        timer.cancel();
                    }
                }, 1000 * 1);
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().plusSceneOrTTSError(apiException,text);
                }
            }
        });
    }

    /**
     * 向云假期发送tts指令
     */
    @Override
    public void plusSendTTS(final String edttext) {
        Log.d("메신저테스트",edttext);
        PlusSendTTSReq plusSendTTSReq = new PlusSendTTSReq();
        ArrayList<ExpressionTodoData> dataList = new ArrayList<>();
        dataList.add(new ExpressionTodoData("emotion", 0, "face_smile", "emotion"));
        dataList.add(new ExpressionTodoData("tts", 0, edttext, "tts"));
        plusSendTTSReq.setTodo(new ExpressionTodo("PlayAction", dataList));
        masterInfoModel.plusSendTTS(plusSendTTSReq, new CommonResponseCallback.Listener<String>() {
            @Override
            public void onResponse(BaseResponse<String> t) {
                // The send time is written to a static field of PuddingHandleView as soon as the
                // server replies, before the view check below and whether or not a view is
                // attached.
                PuddingHandleView.TTS_PLUS_SEND_TIME = System.currentTimeMillis();
                Log.d("메신저테스트", "plusSendTTS :PuddingHandleView.TTS_PLUS_SEND_TIME : "+PuddingHandleView.TTS_PLUS_SEND_TIME);
                Log.d("메신저테스트", "plusSendTTS :System.currentTimeMillis(): "+ System.currentTimeMillis());
                Log.d("메신저테스트", "plusSendTTS :t.getResult() : "+t.getResult());
                Log.d("메신저테스트", "plusSendTTS :t.getMsg() : "+t.getMsg());
                Log.d("메신저테스트", "plusSendTTS :t.getData() : "+ t.getData());
                if (getActivityView() != null) {
                    getActivityView().plusSendTTSSuccess(edttext, t.getData());
                }

            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().plusSceneOrTTSError(apiException,edttext);
                }
            }
        });
    }

    @Override
    public void sendTTSText(final String edt) {
        // Unlike the PlayAction path, this request names the master explicitly by its id and sends
        // the raw text to the textToSpeech command path.
        SendTTSTextData sendTTSTextData = new SendTTSTextData();
        sendTTSTextData.setMainctl(AccountUtil.getCurrentMasterId());
        sendTTSTextData.setText(edt);
        masterInfoModel.sendMasterCmd(sendTTSTextData, "VoiceServer/textToSpeech", new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> t) {
                // Any exception thrown by the view's success handler is caught and printed here,
                // so it does not propagate back into the network callback.
                try {
                    if (getActivityView() != null) {
                        getActivityView().sendMasterCmdSuccess(edt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().sendMasterCmdError(apiException, edt);
                }
            }
        });
    }
}
