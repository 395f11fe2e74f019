/*
 * Shows a keyboard dialog whose PuddingHandleView sends text, and reacts to results from two
 * sides: a NearTTSPresenter reporting text-to-speech sends through sendTTSTextSuccess and
 * sendTTSTextError, and an upload flow reporting through uploadSuccess and uploadFail. initViews
 * must run before any of these callbacks, because it looks up handleView and creates the presenter
 * that the send listener calls. Success paths close the dialog, while the failure paths only show
 * a message or log and leave it open. The constructor just stores the context, mode and callback
 * that initViews and uploadSuccess read later.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseTopic;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.chat.ui.view.UploadAnswerView;
import com.minonix.wonderfull.puddingplus.common.dialog.BaseDialog;
import com.minonix.wonderfull.puddingplus.neartts.presenter.NearTTSPresenter;
import com.minonix.wonderfull.puddingplus.neartts.presenter.NearTTSPresenterImpl;
import com.minonix.wonderfull.puddingplus.neartts.ui.view.NearTTSActivityView;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.PuddingHandleView;

import java.util.List;

public class ChatKeyboardDialog extends BaseDialog implements UploadAnswerView, NearTTSActivityView {
    private static String TAG = ChatKeyboardDialog.class.getSimpleName();
    //UI references;
    private Handler handler = new Handler();
    private View windowView;
    private PuddingHandleView handleView;
    //Data
    Context context;
    String mode;

    private boolean sending;
    private NearTTSPresenter presenter;
    private FragmentManager fragmentManager;
    private Callback callback;

    public ChatKeyboardDialog(Context context, String mode, FragmentManager fragmentManager, Callback callback) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.callback = callback;
        this.fragmentManager = fragmentManager;

    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_chat_keyboard;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        // A tap on the window area outside the keyboard hides the soft input first, so the
        // keyboard is not left on screen once the dialog is gone.
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleView.hideSoftInput();
                dismiss();
            }
        });
        handleView = (PuddingHandleView) findViewById(R.id.keyboard);
        handleView.setViewEnable(true);
        handleView.setOnSendSuccessListener(new PuddingHandleView.OnSendTTSListener() {
            @Override
            public void preSend() {
                // Turns the presenter's TTS heartbeat on before each send; presenter is only
                // assigned at the end of initViews, so this relies on no send happening before
                // initViews returns.
                presenter.openOrCloseTTSHeartBeat(true);
            }

            @Override
            public void sendSuccess(TTSContent content) {
                sending = false;
            }
        });
        // Hands this dialog to the handle view together with the mode given to the constructor.
        handleView.setMode(mode, this);
        presenter = new NearTTSPresenterImpl(context);
        // Attaching this dialog makes it the NearTTSActivityView that receives the sendTTSText and
        // getNewResponseData callbacks below.
        presenter.attachView(this);
        presenter.initDatabase();
    }

    @Override
    public void sendTTSTextSuccess() {
        Toaster.show(R.string.send_success);
        Log.d(TAG, "Success");
        dismiss();
    }

    @Override
    public void sendTTSTextError(ApiException exception) {
        // A null exception and an error code with no mapped text both fall back to the generic
        // send_fail string; for example a code whose getErrorMsg returns an empty string shows
        // send_fail.
        if (exception != null) {
            String msg = ErrorCodeData.getErrorMsg(exception.getErrorCode());
            if (!TextUtils.isEmpty(msg)) {
                Toaster.show(msg);
            } else {
                Toaster.show(R.string.send_fail);
            }
        } else {
            Toaster.show(R.string.send_fail);
        }
    }

    /**
     * Response-topic results and the loading, error and empty notices are ignored by this dialog.
     */
    @Override
    public void getNewResponseDataSuccess(List<TtsNewResponseTopic> ttsNewResponseTopics) {

    }

    @Override
    public void getNewResponseDataError(ApiException exception) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void showEmpty(String tip) {

    }

    @Override
    public void uploadSuccess() {
        Log.d(TAG, "uploaded");
        // The soft input is hidden before the caller's data is refreshed through the callback and
        // the dialog closes.
        handleView.hideSoftInput();
        callback.refreshData();
        dismiss();
    }

    @Override
    public void uploadFail(String errMsg) {
        // An upload failure is only logged and the dialog stays open.
        Log.d(TAG, errMsg + "::error");
    }
}
