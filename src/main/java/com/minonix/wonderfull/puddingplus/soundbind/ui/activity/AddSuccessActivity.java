/*
 * Plays a bundled video and then moves on. When playback completes, it sends a ceremony command to
 * the current master, opens ConfigAfterActivity and finishes itself shortly after. Playback is
 * stopped in onStop and restarted in onResume, and commands go straight through MasterInfoModel
 * rather than a presenter.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Bind;

import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.NearHeartReqData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;

public class AddSuccessActivity extends PlusBaseActivity {

    @Bind(R.id.videoView) VideoView mVideoView;

    private MasterInfoModel masterInfoModel;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // handler and masterInfoModel are only used from the completion listener, which runs on
        // the main thread after onCreate returns, so creating them after bindViews is enough.
        handler = new Handler();
        masterInfoModel = new MasterInfoModelImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onStop calls stopPlayback, which releases the player; resume() reopens the same video
        // path before start(), so returning to the screen plays it again.
        if (mVideoView != null && !mVideoView.isPlaying()) {
            mVideoView.resume();
            mVideoView.start();
        }
    }

    private void bindViews() {
        mVideoView = (VideoView) findViewById(R.id.videoView);

        String uri="android.resource://" + getPackageName() + "/raw/" + R.raw.ceremony_movie;

        mVideoView.setVideoPath(uri);

        // MATCH_PARENT plus alignment to all four parent edges stretches the video over the whole
        // parent; the rules only apply when that parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        mVideoView.setLayoutParams(layoutParams);

        mVideoView.canPause();
        mVideoView.start();

        //播放完成回调
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                sendCeremonyCmd();
                MLog.logd("-------------video play complete-----------");
                ConfigAfterActivity.showConfigAfterActivity(AddSuccessActivity.this);
                finishDelayed();
            }
        });

    }

    /**
     * Runs after ConfigAfterActivity has been started, so finishing is posted 300 ms later instead
     * of happening at once.
     */
    private void finishDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips finish() if the activity is already finishing when the delayed task runs,
                // for example when something else finished it within the 300 ms.
                if (!AddSuccessActivity.this.isFinishing()) {
                    AddSuccessActivity.this.finish();
                }
            }
        }, 300);
    }

    private void sendCeremonyCmd() {
        NearHeartReqData reqData = new NearHeartReqData();
        reqData.setMainctl(AccountUtil.getCurrentMasterId());
        reqData.setUid(AccountUtil.getUserId());

        // Both callbacks are empty, so a failed ceremony command is ignored and does not stop the
        // switch to ConfigAfterActivity.
        masterInfoModel.sendMasterCmd(reqData, "VoiceServer/ceremony", new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {

            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {

            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_add_success;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }
}
