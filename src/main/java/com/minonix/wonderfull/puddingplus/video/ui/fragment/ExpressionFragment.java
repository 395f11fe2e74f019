/*
 * Offers six preset expression buttons. A tap sends a talk command over a WConnector, and on a
 * server response the sent item is echoed into the supplied DasomHandleView with a timestamp. The
 * fragment also acts as the view for an expression presenter. Scene-check results decide whether
 * to enter the TTS scene directly, show a toast, or first ask through a dialog, and send results
 * become toasts plus a statistics event chosen by isVideo. The connector is built in onViewCreated
 * and the presenter exists between attachPresenter and detachPresenter; any scene dialog is
 * dismissed in onDestroy.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.ChatResponseData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.tts.ExpressionTodo;
import com.minonix.wonderfull.puddingplus.chat.ui.view.DasomHandleView;
import com.minonix.wonderfull.puddingplus.chat.util.WConnector;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.neartts.ui.activity.NearTTSActivity;
import com.minonix.wonderfull.puddingplus.video.presenter.ExpressionFragmentPresenter;
import com.minonix.wonderfull.puddingplus.video.presenter.ExpressionFragmentPresenterImpl;
import com.minonix.wonderfull.puddingplus.video.ui.view.ExpressionFragmentView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExpressionFragment extends BaseVideoFragment implements ExpressionFragmentView {

    private static String TAG = ExpressionFragment.class.getSimpleName();
    private ExpressionFragmentPresenter presenter;
    /**
     * Within this class its value serves only as the log tag in the send callbacks.
     */
    private static String defaultSpeaker = "SamPark";


    // WConnect 推送消息的连接
    private WConnector connector;
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat timeFormat = new SimpleDateFormat("a hh:mm ");
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd E");
    String defaultDate = "0000-00-00 0";
    private CustomDialog dialog;

    // 视频通话事件统计
    private boolean isVideo;

    static String getDefaultSpeaker() {
        return defaultSpeaker;
    }

    /**
     * handleView is put on the instance directly, not into the arguments Bundle. The empty Bundle
     * keeps getArguments non-null, and with no isVideo key the flag reads false.
     */
    public static ExpressionFragment newInstance(DasomHandleView handleView) {
        ExpressionFragment fragment = new ExpressionFragment();
        fragment.setArguments(new Bundle());
        fragment.handleView = handleView;
        return fragment;
    }

    private DasomHandleView handleView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        connector = new WConnector(getContext());
        if (getArguments() != null) {
            // A missing key gives false, so the non-video statistics event is the default.
            isVideo = getArguments().getBoolean("isVideo");
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_expression;
    }

    @Override
    protected void attachPresenter() {
        presenter = new ExpressionFragmentPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Bind(R.id.tv_tts_kiss)
    TextView tvTtsKiss;
    @Bind(R.id.tv_tts_flower)
    TextView tvTtsFlower;
    @Bind(R.id.tv_tts_birthday)
    TextView tvTtsBirthday;
    @Bind(R.id.tv_tts_love)
    TextView tvTtsLove;
    @Bind(R.id.tv_tts_sugar)
    TextView tvTtsSugar;
    @Bind(R.id.tv_tts_night)
    TextView tvTtsNight;

    /**
     * view事件监听
     * @param v
     */
    @OnClick({R.id.tv_tts_kiss, R.id.tv_tts_flower, R.id.tv_tts_birthday,
        R.id.tv_tts_love, R.id.tv_tts_sugar, R.id.tv_tts_night})
    public void onViewClicked(View v) {
        // The keyword sent can differ from the id name: love sends like and sugar sends candy.
        // Every button uses code E.
        switch (v.getId()){
            case R.id.tv_tts_kiss:
                performSetVoiceCheck("kiss","E");
                break;

            case R.id.tv_tts_flower:
                performSetVoiceCheck("flower","E");
                break;

            case R.id.tv_tts_birthday:
                performSetVoiceCheck("birthday","E");
                break;

            case R.id.tv_tts_love:
                performSetVoiceCheck("like","E");
                break;

            case R.id.tv_tts_sugar:
                performSetVoiceCheck("candy","E");
                break;

            case R.id.tv_tts_night:
                performSetVoiceCheck("goodnight","E");
                break;
            default:
                break;
        }
    }

    /**
     * 发送当前选中的表情
     * @param todo
     * @param code
     */
    public void performSetVoiceCheck(final String todo, final String code) {
        // The send is asynchronous; a failure is only logged.
        connector.performSendTalk(new WConnector.OnSendResponse() {
            @Override
            public void onSendServerResponse(String data) {
                Log.d(getDefaultSpeaker(), "success:: onSendServerResponse");
                SimpleDateFormat myFmt = new SimpleDateFormat("a hh:mm");
                String time = myFmt.format(new Date());
                // When handleView is null the command is still sent, but nothing is echoed.
                if (handleView != null) {
                    Log.d(getDefaultSpeaker(), "RecordFragment.this.dasomHandleView != null ");
                    handleView.setSendMessage(todo, "1", time, code, "");
                }
            }

            @Override
            public void responseFail() {
                Log.d(getDefaultSpeaker() + ":::" + TAG , "fail:: onSendServerResponse");
            }
        }, null, todo, code);
    }

    @Override
    public void getMasterSceneSuccess(MasterSceneData data,final ExpressionTodo todo) {

        /*
         type 等于0 那么进入到天粒场景
              等于1 弹出提示
              等于2 弹出提示用户是否进入场景
         */
        if (data.getType() == 0) {
            enterTtsScene(todo);
        } else if (data.getType() == 1){
            // Type 1 only informs the user: a video scene gets the interaction toast, any other
            // scene the update tip.
            if(data.isSceneVideo()) {
                //   发送表情时的提示
                Toaster.show(R.string.plus_interact);
            } else {
                Toaster.show(R.string.app_update_tip);
            }
        } else if (data.getType() == 2) {
            // Any toast still showing is cancelled before the confirmation dialog appears. The
            // dialog is kept in a field so onDestroy can dismiss it. The scene is entered only
            // from the dialog's click listener.
            Toaster.cancel();
            dialog = DialogUtil.showSceneHintDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    enterTtsScene(todo);
                }
            },data.getName() , getString(R.string.title_near_tts));
        } else {
            // Any other type, for example 3, falls back to the update tip.
            Toaster.show(R.string.app_update_tip);
        }
    }

    private void enterTtsScene(ExpressionTodo requestData) {
        // The flag is set on a NearTTSActivity host before the presenter request; hosts of any
        // other type get no flag.
        if(getActivity() instanceof NearTTSActivity) {
            ((NearTTSActivity) getActivity()).setEnterTtsScene(true);
        }
        presenter.enterTtsScene(requestData);
    }

    @Override
    public void sendTTSSuccess(String status) {
        // An empty status counts as success, the same as execute_success. Event 237 is recorded
        // for video use and 235 otherwise.
        if(TextUtils.isEmpty(status) || TextUtils.equals(status, "execute_success")){
            Toaster.show(R.string.send_success);
            // 统计发送设备成功
            if (isVideo) {
                EventAgent.onEvent("237");
            } else {
                EventAgent.onEvent("235");
            }
        } else if (TextUtils.equals(status, "two_way_video_online")){
            Toaster.show(R.string.plus_interact);
        } else if (TextUtils.equals(status, "scene_switchOut")){
            Toaster.show(R.string.send_fail_newly);
            // scene_switchOut also resets the shared send timestamp on PuddingHandleView to 0.
            PuddingHandleView.TTS_PLUS_SEND_TIME = 0L;
        } else{
            Toaster.show(R.string.send_fail);
        }
    }

    @Override
    public void plusSceneOrTTSError(ApiException ex) {
        String result = null;
        if (ex != null) {
            // An unmapped code yields an empty message, so result can stay empty and fall back to
            // send_fail, as it does for a null exception.
            result = ErrorCodeData.getErrorMsg(ex.getErrorCode());
        }
        if (TextUtils.isEmpty(result)) {
            result = getString(R.string.send_fail);
        }

        Toaster.show(result);
    }

    /**
     * Required by the view interface; both master-command callbacks do nothing in this fragment.
     */
    @Override
    public void sendMasterCmdSuccess(ChatResponseData dataObject) {

    }

    @Override
    public void sendMasterCmdError(ApiException e) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog may already be closed, so it is dismissed only while it is showing.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
