/*
 * Sends a text for the current Pudding to speak and reports each outcome to the attached
 * VideoFragmentContainerView. judgePlusOrS routes each request: PLUS devices go through a scene
 * step unless a PLUS TTS succeeded within the last 20 seconds, and other devices use the
 * text-to-speech command. The 20-second window depends on PuddingHandleView.TTS_PLUS_SEND_TIME, a
 * static timestamp that plusSendTTS updates only on success. All network calls go through one
 * MasterInfoModel, and most callbacks check for a null view before reporting.
 */
package com.minonix.wonderfull.puddingplus.chat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.SendTTSTextData;
import com.minonix.wonderfull.puddingplus.bean.tts.ExpressionTodo;
import com.minonix.wonderfull.puddingplus.bean.tts.ExpressionTodoData;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendTTSReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.PuddingHandleView;
import com.minonix.wonderfull.puddingplus.video.ui.view.VideoFragmentContainerView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送tts文本指令给布丁端
 *    The purpose of text speech
 */
public class ChatPresenterImpl extends BasePresenter<VideoFragmentContainerView> implements ChatPresenter {
    /**
     * Created once in the constructor and shared by all request methods.
     */
    private MasterInfoModel masterInfoModel;

    public ChatPresenterImpl(Context context) {
        masterInfoModel = new MasterInfoModelImpl(context);
    }

    @Override
    public void judgePlusOrS(boolean enterScene, String text) {
        // With no current master, nothing happens: no request is sent and no view callback runs.
        MasterDetail masterDetail = AccountUtil.getCurrentMaster();
        if (masterDetail != null) {
            //判断该布丁是否是plus布丁
            if (masterDetail.isPuddingPLUS()) {
                //判断间隔时间是否大于20秒
                if (System.currentTimeMillis() - PuddingHandleView.TTS_PLUS_SEND_TIME > 20000) {
                    // When enterScene is true the robot is put into the scene before speaking;
                    // when false, the current scene is only queried and the view decides what to
                    // do next.
                    if (enterScene) {
                        enterTtsScene(text);
                    } else {
                        getMasterScene(text);
                    }
                } else {
                    //调用 plusSendTTS
                    plusSendTTS(text);
                }
            } else {
                //发送s端的tts指令
                sendTTSText(text);
            }
        }
    }

    //获取布丁端的场景
    @Override
    public void getMasterScene(final String text) {
        // Without an attached view the request is not sent at all.
        if (getActivityView() != null) {
            // No fields of the request are set here.
            JuanReqData juanReqData = new JuanReqData();
            masterInfoModel.getMasterScene(juanReqData, new CommonResponseCallback.Listener<MasterSceneData>() {
                @Override
                public void onResponse(BaseResponse<MasterSceneData> response) {
                    if (getActivityView() != null) {
                        // A scene counts as found only when data is present and its key is
                        // non-empty. The text is passed back so the view can continue the send.
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getKey())) {
                            getActivityView().getMasterSceneSuccess(response.getData(), text);
                        } else {
                            // A null exception tells the view that the call succeeded but returned
                            // no usable scene, as opposed to the error path below.
                            getActivityView().plusSceneOrTTSError(null, text);
                        }
                    }
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable throwable) {
                    if (getActivityView() != null) {
                        ApiException apiException = ApiUtil.getApiException(throwable);
                        getActivityView().plusSceneOrTTSError(apiException, text);
                    }
                }
            });
        }
    }

    //此接口用于设置Plus机器人进入场景
    @Override
    public void enterTtsScene(final String text) {
        PlusSendTTSReq plusSendTTSReq = new PlusSendTTSReq();
        ExpressionTodo expressionTodo = new ExpressionTodo("EnterActor", null);
        plusSendTTSReq.setTodo(expressionTodo);
        // The success body is ignored; only the fact of success starts the delayed send.
        masterInfoModel.plusSendTTS(plusSendTTSReq, new CommonResponseCallback.Listener<String>() {
            @Override
            public void onResponse(BaseResponse<String> response) {
                //1秒钟后发送指令
                final Timer timer = new Timer();
                // A one-shot Timer waits 1000 ms and then calls plusSendTTS on the Timer's own
                // thread, not the caller's.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        plusSendTTS(text);
                        // Cancelling after the single run ends the Timer's thread; otherwise each
                        // call's Timer thread would stay alive waiting for more tasks.
                        timer.cancel();
                    }
                }, 1000);
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(throwable);
                    getActivityView().plusSceneOrTTSError(apiException, text);
                }

            }
        });
    }

    //TTS - 指定Avatar（虚拟形象）说一段话-plus
    @Override
    public void plusSendTTS(final String text) {
        PlusSendTTSReq plusSendTTSReq = new PlusSendTTSReq();
        //组装数据
        ArrayList<ExpressionTodoData> todoDataList = new ArrayList<>();
        ExpressionTodoData emotionData = new ExpressionTodoData("emotion", 0, "face_smile", "emotion");

        ExpressionTodoData textData = new ExpressionTodoData("tts", 0, text, "tts");

        todoDataList.add(emotionData);
        todoDataList.add(textData);

        // PlayAction wraps the two steps into the request that is sent.
        ExpressionTodo expressionTodo = new ExpressionTodo("PlayAction", todoDataList);
        plusSendTTSReq.setTodo(expressionTodo);
        masterInfoModel.plusSendTTS(plusSendTTSReq, new CommonResponseCallback.Listener<String>() {
            @Override
            public void onResponse(BaseResponse<String> response) {
                // Recording the time only on success is what opens the 20-second window in
                // judgePlusOrS. A failed send leaves the earlier timestamp in place.
                PuddingHandleView.TTS_PLUS_SEND_TIME = System.currentTimeMillis();
                if (getActivityView() != null) {
                    // The view receives both the spoken text and the server's String data.
                    getActivityView().plusSendTTSSuccess(text, response.getData());
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(throwable);
                    getActivityView().plusSceneOrTTSError(apiException, text);
                }
            }
        });
    }

    //发送tts语音指令
    @Override
    public void sendTTSText(final String text){
        SendTTSTextData sendMasterCmdData = new SendTTSTextData();
        // The target is the current master's id, read at send time.
        sendMasterCmdData.setMainctl(AccountUtil.getCurrentMasterId());
        sendMasterCmdData.setText(text);

        // Posted to the VoiceServer/textToSpeech command path. The response data is ignored, and
        // success is reported with the original text.
        masterInfoModel.sendMasterCmd(sendMasterCmdData, "VoiceServer/textToSpeech", new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {

                // Any exception thrown by the view's handler is caught and printed, so it does not
                // reach the network callback.
                try {
                    if (getActivityView() != null) {
                        getActivityView().sendMasterCmdSuccess(text);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {

            @Override
            public void onErrorResponse(Throwable throwable) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(throwable);
                    getActivityView().sendMasterCmdError(apiException, text);
                }
            }
        });
    }
}
