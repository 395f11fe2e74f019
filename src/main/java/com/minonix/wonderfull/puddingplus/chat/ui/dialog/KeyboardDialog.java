/*
 * Presents the dialog_keyboard layout with a PuddingHandleView for typing, and takes results from
 * a NearTTSPresenter for text-to-speech sends and from an upload flow for answers. initViews has
 * to finish before any result arrives, since it binds handleView and builds the presenter that the
 * pre-send hook relies on. A successful send or upload dismisses the dialog, an upload also asking
 * the caller to refresh its data; failures show a toast or a log line and keep the dialog open.
 * Mode, context and callback are held from construction until initViews and uploadSuccess use
 * them.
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

public class KeyboardDialog extends BaseDialog implements UploadAnswerView, NearTTSActivityView {
    private static String TAG = KeyboardDialog.class.getSimpleName();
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

    public KeyboardDialog(Context context, String mode, FragmentManager fragmentManager, Callback callback) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.callback = callback;
        this.fragmentManager = fragmentManager;

    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_keyboard;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        // Tapping outside the keyboard closes the dialog after hiding the soft input, so the input
        // method does not outlive the dialog.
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
                // The TTS heartbeat is opened before every send; this reads presenter, which is
                // set later in initViews, so sends must only start after initViews completes.
                presenter.openOrCloseTTSHeartBeat(true);
            }

            @Override
            public void sendSuccess(TTSContent content) {
                sending = false;
            }
        });
        // Passes the constructor's mode and this dialog on to the handle view.
        handleView.setMode(mode, this);
        presenter = new NearTTSPresenterImpl(context);
        // Once attached, this dialog is the NearTTSActivityView that the presenter reports send
        // results to through the methods below.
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
        // Three cases reach the user: a mapped message for the error code, or send_fail when that
        // message is empty, or send_fail when no exception is given; for example a null exception
        // skips the lookup entirely.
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
     * This dialog does nothing with response topics or with the loading, error and empty notices.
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
        // Hides the keyboard, then lets the caller reload its data via the callback before
        // dismissing.
        handleView.hideSoftInput();
        callback.refreshData();
        dismiss();
    }

    @Override
    public void uploadFail(String errMsg) {
        // Only logs the message with an error suffix; nothing is shown and the dialog is not
        // closed.
        Log.d(TAG, errMsg + "::error");
    }
}
