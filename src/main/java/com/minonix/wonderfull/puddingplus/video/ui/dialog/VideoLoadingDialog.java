/*
 * Shows a connecting screen for a video call, with a status line, the first senior's name and an
 * end-call button. onCreate inflates the layout, finds the views and loads the seniors for the
 * current master id from SharedPrefManager. setTitleContent and setError change the status text,
 * and show writes it out and wires the button on the activity's UI thread. Tapping the button
 * calls PuddingVideoManager.answerPassiveCall with false, logs event 182, dismisses the dialog and
 * has the PuddingVideoActivity finish its scene.
 */
package com.minonix.wonderfull.puddingplus.video.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivity;
import com.minonix.wonderfull.puddingplus.video.ui.manager.PuddingVideoManager;

import java.util.ArrayList;
import java.util.List;

// 连接中画面
public class VideoLoadingDialog extends Dialog{
    private static String simpleName = VideoLoadingDialog.class.getSimpleName();
    private static String logPrefix = "JohnDoe";
    private TextView titleContentView;
    private TextView titleNameView;
    private Button endCallButton;
    private List<SeniorInfo> seniors = new ArrayList<>();
    private Context context;
    /**
     * Pending status text: setTitleContent only stores it, and it reaches the screen on the next
     * show or setError.
     */
    private String titleText;

    static String getLogPrefix(){
        return logPrefix;
    }

    public VideoLoadingDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * setTitleContent, setError, onCreate and show all read context, which only this constructor
     * sets.
     */
    public VideoLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_dasom_video_loading);

        this.titleContentView = (TextView) findViewById(R.id.title_content);
        this.titleNameView = (TextView) findViewById(R.id.title_name);
        this.endCallButton = (Button) findViewById(R.id.btn_endCall);

        // Replaces the empty initial list; show checks the result for null and emptiness before
        // using it.
        this.seniors = SharedPrefManager.getInstance(this.context).getSeniorList(AccountUtil.getCurrentMasterId());
    }

    public void setTitleContent(int id) {
        Resources resources = this.context.getResources();
        this.titleText = resources.getString(id);
    }

    /**
     * The views come from onCreate, so the dialog must already be created. A null message falls
     * back to the loading string, and canClickClose must be non-null because it is unboxed for the
     * comparison.
     */
    public void setError(String message, Boolean canClickClose) {
        Log.d(getLogPrefix() + ":::" + simpleName, "setError "+message);
        if(message == null) {
            this.titleText = this.context.getResources().getString(R.string.txt_video_loading);
        } else {
            this.titleText = message;
        }

        if(canClickClose == true) {
            this.endCallButton.setVisibility(View.VISIBLE);
        } else {
            this.endCallButton.setVisibility(View.GONE);
        }

        this.titleContentView.setText(this.titleText);
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on first use, so the views and seniors exist by the following
        // lines.
        super.show();

        // Only the first senior's name is shown, followed by a fixed suffix; with no seniors the
        // name view keeps its previous text.
        if(this.seniors != null && this.seniors.size() > 0) {
            SeniorInfo seniorInfo = this.seniors.get(0);
            this.titleNameView.setText(seniorInfo.getName() + "님");
        }


        //UI 담당 스레드에서 동작을 실행시키기 위해서.
        if(this.context instanceof Activity) {
            // This block runs only for an Activity context; otherwise the status text is not
            // written and the button gets no handler.
            Activity activity = (Activity) this.context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleContentView.setText(titleText);
                    Log.d(getLogPrefix() + ":::" + simpleName, "show " + titleText);
                    endCallButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d(getLogPrefix() + ":::" + simpleName, "show onClick");
                            // The click casts context to PuddingVideoActivity, so the dialog must
                            // be created with that activity; the dialog is dismissed before the
                            // scene is finished.
                            PuddingVideoManager.getInstance().answerPassiveCall(AccountUtil.getCurrentMasterId(), false);
                            EventAgent.onEvent("182");
                            dismiss();
                            ((PuddingVideoActivity) context).finishDasomScene();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
