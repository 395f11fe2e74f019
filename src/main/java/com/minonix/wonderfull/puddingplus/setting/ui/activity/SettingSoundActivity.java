/*
 * Lets the user pick one of two voice timbres for the device and preview each with a bundled audio
 * clip. On creation it draws the two cards from the locally cached current master, then asks the
 * master-info presenter for fresh data, and each successful fetch redraws the cards. Tapping a
 * card sends a timbre change through the sound presenter only when it differs from the cached one,
 * and a successful change triggers another fetch. The two preview buttons share one MediaPlayer
 * and a pair of flags so that at most one clip plays, and pausing or destroying the screen stops
 * or releases it.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorMessageHelper;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.ui.view.MasterInfoView;
import com.minonix.wonderfull.puddingplus.setting.presenter.SettingSoundActivityPresenter;
import com.minonix.wonderfull.puddingplus.setting.presenter.SettingSoundActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.setting.ui.view.SettingSoundActivityView;

public class SettingSoundActivity extends PlusBaseActivity implements MasterInfoView, SettingSoundActivityView {
    public static final String TAG = SettingSoundActivity.class.getSimpleName();
    private MasterInfoPresenter masterInfoPresenter;
    private SettingSoundActivityPresenter soundPresenter;
    /**
     * Cached by updateCardState and read by selectTimbre; when no current master is stored it is
     * null, and then every card tap sends a change.
     */
    private MasterDetail masterDetail;
    /**
     * Replaced by a new instance on every preview, so it always holds the player of the latest
     * clip; null only after onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Fetched lazily on the first preview and kept for the volume check.
     */
    private AudioManager audioManager;

    @Bind(R.id.layout_card1)
    View mCard1;
    @Bind(R.id.layout_card2)
    View mCard2;
    @Bind(R.id.layout_listener1)
    View mListen1;
    @Bind(R.id.layout_listener2)
    View mListen2;
    @Bind(R.id.sound_background_iv1)
    ImageView mSoundBackgroundIv1;
    @Bind(R.id.sound_background_iv2)
    ImageView mSoundBackgroundIv2;
    @Bind(R.id.sound_enable_iv1)
    ImageView mSoundEnableIv1;
    @Bind(R.id.sound_enable_iv2)
    ImageView mSoundEnableIv2;
    @Bind(R.id.iv_listener1)
    ImageView mTryListenIv1;
    @Bind(R.id.iv_listener2)
    ImageView mTryListenIv2;
    /**
     * At most one of these is true; each marks which preview button currently shows the stop icon.
     */
    private boolean listening1 = false;
    private boolean listening2 = false;

    /**
     * Starts the screen with no extras; all state comes from AccountUtil and the network.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingSoundActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPlayerAndCards runs from here, so the presenter must already be attached by the base
        // class before this point or its getMasterDetailFromNet call throws.
        bindViews();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_setting_sound;
    }

    @Override
    protected void attachPresenter() {
        masterInfoPresenter = new MasterInfoPresenterImpl(this);
        masterInfoPresenter.attachView(this);

        soundPresenter = new SettingSoundActivityPresenterImpl(this);
        soundPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        masterInfoPresenter.detachView();
        masterInfoPresenter = null;

        soundPresenter.detachView();
        soundPresenter = null;

    }

    private void bindViews() {
        setActionBarTitle(R.string.title_sound_setting);
        initPlayerAndCards();
    }

    private void initPlayerAndCards() {
        // Created up front so playAssetVoice can call isPlaying and release on it even for the
        // first preview.
        mediaPlayer = new MediaPlayer();
        // The cards are drawn from cached data first, then drawn again when the network request
        // reports back through getMasterInfoSuccess.
        updateCardState();
        masterInfoPresenter.getMasterDetailFromNet();
    }

    private void updateCardState() {
        // 更新界面上的点击状态
        masterDetail = AccountUtil.getCurrentMaster();
        if (masterDetail != null) {
            // Case-insensitive match with the literal first: a timbre of "nannan" selects card 2,
            // and any other value, including null, selects card 1. With no current master the
            // cards keep their layout defaults.
            if ("NANNAN".equalsIgnoreCase(masterDetail.getTimbre())) {
                mSoundBackgroundIv1.setImageResource(R.drawable.setting_buddingvoice_cardunenable);
                mSoundEnableIv1.setVisibility(View.GONE);
                mSoundBackgroundIv2.setImageResource(R.drawable.setting_buddingvoice_card_enable);
                mSoundEnableIv2.setVisibility(View.VISIBLE);
            } else {
                mSoundBackgroundIv1.setImageResource(R.drawable.setting_buddingvoice_card_enable);
                mSoundEnableIv1.setVisibility(View.VISIBLE);
                mSoundBackgroundIv2.setImageResource(R.drawable.setting_buddingvoice_cardunenable);
                mSoundEnableIv2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 播放安装包下的assets路径中的音频
     */
    private void playAssetVoice(final String assetVoicePath) {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) BaseApplication.mApp.getSystemService(Context.AUDIO_SERVICE);
            }
            // Zero music volume only shows a warning; playback still goes ahead.
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                Toaster.show(R.string.sound_setting_increase_volum);
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // The old player is released and a new one built instead of reused, because a stopped
            // MediaPlayer cannot start again without being prepared anew; the fresh instance also
            // drops the previous completion listener.
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = BaseApplication.mApp.getAssets().openFd(assetVoicePath);
            // When a clip ends by itself, both flags and icons go back to the idle state, just as
            // a manual stop does.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    MLog.logi(TAG, "onCompletion assetVoicePath:" + assetVoicePath);
                    resetPlayState();
                }
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The offset and length select this clip's bytes within the packaged asset's file
            // descriptor.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare is synchronous, so the UI thread waits here until the clip is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // Any failure, such as a missing asset, is only printed; the flags set by onViewClick
            // stay as they are until the next tap.
            e.printStackTrace();
        }
    }

    /**
     * 停止播放试听音频
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // Runs even when nothing is playing, so the icons always return to the play state.
            resetPlayState();
        }
    }

    private void resetPlayState() {
        listening1 = false;
        listening2 = false;
        mTryListenIv1.setImageResource(R.drawable.setting_buddingvoice_icon_broadcast);
        mTryListenIv2.setImageResource(R.drawable.setting_buddingvoice_icon_broadcast);
    }

    /**
     * 选择音色
     *
     * @param voice
     */
    private void selectTimbre(String voice) {
        // Example: with a cached timbre of "nannan", a tap on card 2 compares equal and sends
        // nothing; a tap on card 1 with "MINONIX_BOY" differs and calls setPuddingSound.
        if (masterDetail == null || !voice.equalsIgnoreCase(masterDetail.getTimbre())) {
            soundPresenter.setPuddingSound(voice);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any preview and resets both buttons.
        stopPlaying();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's resources; the null check and the nulling keep a later
        // stopPlaying call harmless.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    public void getMasterInfoSuccess(int from) {
        // Ignores the source argument and re-reads the master from AccountUtil.
        updateCardState();
    }

    @Override
    public void getMasterInfoError(ApiException error) {

    }


    @Override
    public void setPuddingSoundSuccess() {
        // The cards are not redrawn here; this refetch lets getMasterInfoSuccess redraw them from
        // the updated master.
        masterInfoPresenter.getMasterDetailFromNet();
    }

    @Override
    public void setPuddingSoundError(ApiException e) {
        // Hands the error and the generic sound_setting_error text to ErrorMessageHelper to build
        // the toast.
        Toaster.show(ErrorMessageHelper.getMessage(e, getResources().getString(R.string.sound_setting_error)));
    }


    @OnClick({
            R.id.layout_card1,
            R.id.layout_card2,
            R.id.layout_listener1,
            R.id.layout_listener2
    }
    )
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_card1:
                selectTimbre("MINONIX_BOY");
                break;
            case R.id.layout_card2:
                selectTimbre("NANNAN");
                // Records an analytics event only when card 2 is chosen.
                EventAgent.onEvent("225");
                break;
            case R.id.layout_listener1:
                // A second tap on the same button stops it. A tap while the other clip plays
                // switches instead: the flags and icons flip, and playAssetVoice stops the old
                // clip before starting smartsound.mp3.
                if (listening1) {
                    stopPlaying();
                } else {
                    listening1 = true;
                    listening2 = false;
                    mTryListenIv1.setImageResource(R.drawable.setting_buddingvoice_icon_stop);
                    mTryListenIv2.setImageResource(R.drawable.setting_buddingvoice_icon_broadcast);
                    playAssetVoice("smartsound.mp3");
                }
                break;
            case R.id.layout_listener2:
                // Mirrors the first button, playing normalsound.mp3 and showing the stop icon on
                // the second button.
                if (listening2) {
                    stopPlaying();
                } else {
                    listening2 = true;
                    listening1 = false;
                    mTryListenIv1.setImageResource(R.drawable.setting_buddingvoice_icon_broadcast);
                    mTryListenIv2.setImageResource(R.drawable.setting_buddingvoice_icon_stop);
                    playAssetVoice("normalsound.mp3");
                }
                break;
        }
    }
}
