/*
 * Shows an empty-state screen with its own title bar for one of two screens chosen by type: 0 for
 * the chat screen hosted by a ChatActivity, 1 for the talk screen hosted by a TalkFriendActivity,
 * while other values leave titles and texts unset. show fills in an image and texts, using the
 * name of the first saved senior for the current master id, or a fixed default word when that list
 * is empty. The title bar's back button finishes the host activity and then closes the dialog; the
 * back key closes it too, finishing the host activity only for type 1. The shared WActionBar
 * singleton is rebound to this dialog's views whenever onCreate runs.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WActionBar;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.chat.ui.activity.ChatActivity;
import com.minonix.wonderfull.puddingplus.chat.ui.activity.TalkFriendActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;

public class NoChatDialog extends Dialog {
    private static String TAG = NoChatDialog.class.getSimpleName();
    /**
     * Joined with TAG as prefix + ":::" + TAG for each log line in this class except the WLog call
     * in onBackPressed.
     */
    private static String logPrefix = "JohnDoe";
    static String getLogPrefix() {
        return logPrefix;
    }
    TextView startButton;
    ImageView noChatImage;
    TextView noTitle;
    TextView noTitleContent;
    /**
     * Shared singleton instance; onCreate points its tv and iv at this dialog's own title and left
     * button views.
     */
    WActionBar actionBar = WActionBar.getInstance();

    Context context;
    int type;

    public NoChatDialog(Context context) {
        super(context);
    }

    /**
     * type picks the screen, and because the handlers cast context, type 0 needs a ChatActivity
     * and type 1 a TalkFriendActivity as context.
     */
    public NoChatDialog(Context context, int theme, int type) {
        super(context, theme);
        Log.d(logPrefix + ":::" + TAG, "start");
        this.context = context;
        this.type = type;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dasom_no_chat);
        // Clearing FLAG_FULLSCREEN lets the status bar stay visible while the dialog is up.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startButton = (TextView) findViewById(R.id.startBtn);
        noChatImage = (ImageView)findViewById(R.id.noChatImg);
        noTitle = (TextView)findViewById(R.id.no_title);
        noTitleContent = (TextView)findViewById(R.id.no_title_content);
        // Rebinding the shared action bar to this layout has to happen before initTitleBar sets
        // the title text and back handler on it.
        actionBar.tv = (TextView) findViewById(R.id.title);
        actionBar.iv = (ImageView) findViewById(R.id.butn_left);
        initTitleBar();
    }

    private void initTitleBar() {
        switch (type){
            case 0:
                actionBar.setTitleText(R.string.title_messenger);
                actionBar.setTitleLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(getLogPrefix() + ":::" + TAG, "back click");
                        ((ChatActivity) context).finish();
                        // finish only marks the activity as finishing, so this check is normally
                        // true right after the call and the dialog closes along with the activity.
                        if (((ChatActivity) context).isFinishing()) {
                            dismiss();
                        }

                    }
                });
                break;
            case 1:
                actionBar.setTitleText(R.string.title_talkFriend);
                actionBar.setTitleLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(getLogPrefix() + ":::" + TAG, "back click");
                        ((TalkFriendActivity) context).finish();
                        if (((TalkFriendActivity) context).isFinishing()) {
                            dismiss();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // super.show() comes first because Dialog creates its content on the first show, which
        // runs onCreate and binds noChatImage and the text views used below.
        super.show();
        Log.d(logPrefix + ":::" + TAG, "show");
        switch (type){
            case 0:
                noChatImage.setBackgroundResource(R.drawable.nodata_chat);
                // With an empty senior list the fixed default word fills every placeholder;
                // otherwise the first entry's name N is passed once to txt_no_chat and twice to
                // txt_no_chat_explain.
                if (SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).size() == 0) {
                    noTitle.setText(context.getResources().getString(R.string.txt_no_chat, "부모"));
                    noTitleContent.setText(getContext().getResources().getString(R.string.txt_no_chat_explain, "부모", "부모"));
                } else {
                    // Only the first entry of the list is used.
                    String name = SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getName();
                    noTitle.setText(context.getResources().getString(R.string.txt_no_chat, name));
                    noTitleContent.setText(context.getResources().getString(R.string.txt_no_chat_explain, name, name));
                }
                startButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                noChatImage.setBackgroundResource(R.drawable.nodata_hottopic);
                noTitle.setText(context.getResources().getString(R.string.txt_no_talk));
                // The talk screen uses a title with no placeholder and puts the name, or the
                // default word, only into the explanation text.
                if (SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).size() == 0) {
                    noTitleContent.setText(getContext().getResources().getString(R.string.txt_no_txt_no_talk_explain, "부모"));
                } else {
                    String name = SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getName();
                    noTitleContent.setText(context.getResources().getString(R.string.txt_no_txt_no_talk_explain, name));
                }
                // The start button is hidden on the talk screen, so the click listener set below
                // matters only where the button is visible.
                startButton.setVisibility(View.GONE);
                break;
            default:
               break;
        }

        // Set on every show; a click closes only the dialog and leaves the host activity running.
        startButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(getLogPrefix() + ":::" + TAG, "onClick");
                dismiss();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // For a cancelable Dialog, super.onBackPressed already cancels it; the branches below then
        // decide what happens to the host activity.
        super.onBackPressed();
        WLog.d(TAG,"onBackPressed");
        switch (type){
            case 0:
                // On the chat screen the activity is not finished here, so dismiss runs only when
                // the activity is already finishing for another reason.
                if (((ChatActivity) context).isFinishing()) {
                dismiss();
            }
                break;
            case 1:
                ((TalkFriendActivity) context).finish();
                if (((TalkFriendActivity) context).isFinishing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }



}
