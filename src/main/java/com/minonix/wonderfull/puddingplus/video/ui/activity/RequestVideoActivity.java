/*
 * Shows an incoming video-call prompt as a dialog and plays a ring sound from the app assets while
 * it is up. `onCreate` reads a title and a master id from the launching intent. Only a non-empty
 * title produces the dialog. Accepting makes the requesting master current if needed, opens
 * PuddingVideoActivity and finishes. Refusing finishes. Any dismissal clears the dialog reference
 * and finishes too. The sound player is released in `onStop`.
 */
package com.minonix.wonderfull.puddingplus.video.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import com.minonix.applogcat.MLog;
import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.RequestVideoDialog;

import java.util.LinkedList;

/**
 * 来电通知
 */
public class RequestVideoActivity extends PlusBaseActivity {
    private RequestVideoDialog requestDialog;
    private String title;
    private String masterId;
    //提示音
    private MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutResID() {
        return 0;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("EXTRA_TITLE");
            masterId = getIntent().getStringExtra("EXTRA_MASTER_ID");
        }
        // A null or empty title extra means no dialog and no sound; `onCreate` just returns.
        if (!TextUtils.isEmpty(title)) {
            // A dialog that is already showing is left untouched. One that exists but is not
            // showing is cancelled and replaced by a fresh one.
            if (requestDialog == null || !requestDialog.isShowing()) {
                if (requestDialog != null) {
                    requestDialog.cancel();
                    requestDialog = null;
                }
                requestDialog = new RequestVideoDialog(this);
                // When this is the only running page, the caller's title becomes the message under
                // `title_invite_video2`. Otherwise a fixed title and message pair is used instead.
                if(!hasOtherRunningPages()){
                    requestDialog.setTitle(R.string.title_invite_video2);
                    requestDialog.setMessage(title);
                }else {
                    requestDialog.setTitle(R.string.title_invite_video);
                    requestDialog.setMessage(R.string.msg_invite_video);
                }

                requestDialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing only closes this page; analytics event "182" records the
                        // refusal.
                        finish();
                        //拒绝次数统计
                        EventAgent.onEvent("182");
                    }
                });

                requestDialog.setConfirm(R.string.butn_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // `TextUtils.equals` treats two nulls as equal. So the current master
                        // changes only when the requesting id differs, and the video page then
                        // opens for that master.
                        if (!TextUtils.equals(masterId, AccountUtil.getCurrentMasterId())) {
                            AccountUtil.setCurrentMasterId(masterId);
                        }
                        PuddingVideoActivity.launch(RequestVideoActivity.this);
                        finish();
                        //接受次数统计
                        EventAgent.onEvent("181");
                    }
                });

                requestDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dropping the reference keeps later code from touching a dismissed
                        // dialog. Because this listener finishes the activity, closing the dialog
                        // by any means ends the page.
                        requestDialog = null;
                        finish();
                    }
                });

                requestDialog.show();

                // The sound starts only after the dialog is shown. A playback failure is caught
                // inside `playAssetSound`, so the prompt still appears silently.
                playAssetSound("requestvideo.mp3");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here stops the ringing as soon as the page is no longer visible, whether or
        // not the dialog was answered.
        releasePromptSound();
    }

    /**
     * 播放assets下音频
     */
    private void playAssetSound(String name) {
        try {
             /*获取assets文件资源*/
            AssetFileDescriptor fd = PuddingPlusApplication.mApp.getAssets().openFd(name);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The descriptor refers to the whole package file, so the start offset and length
            // restrict playback to just this asset's bytes.
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // `prepare` is synchronous, so `start` on the next line plays immediately without a
            // prepared callback.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releasePromptSound() {
        // The null check and reset make repeat calls harmless, for example when `onStop` runs more
        // than once.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //是否还有其他正在运行的页面
    private boolean hasOtherRunningPages() {
        // The count stays 0 when either the helper or its activity list is null, and the method
        // then returns false.
        int runningActivities = 0;
        if (mBaseHelper != null) {
            LinkedList<Activity> activities = mBaseHelper.getRunningActivities();
            if (activities != null) {
                runningActivities = activities.size();
            }
        }
        MLog.logi("RequestVideoActivity", "runningActivities:" + runningActivities);
        // Only a count above one returns true. For example, 2 running activities gives true, while
        // 0 or 1 gives false.
        return runningActivities > 1;
    }

}
