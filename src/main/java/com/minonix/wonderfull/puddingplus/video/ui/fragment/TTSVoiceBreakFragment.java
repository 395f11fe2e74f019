/*
 * Records a voice clip while the user holds the record area, plays it back with one of four voice
 * effects, and sends the processed file through the presenter. A touch down posts
 * MSG_RECORDER_START to the handler, delayed by 100 ms if a call had to be stopped first, and
 * startRecording runs when that message fires. A touch up either cancels a start that has not
 * fired yet or calls stopRecording. stopRecording keeps the clip and switches to the menu panel,
 * but drops the clip if recording failed or was too short. Tapping an effect icon previews the
 * clip with that effect, and tapping the same icon again stops the preview. Send asks
 * VoiceChangeManager for the converted file and passes it to the presenter, which reports back
 * through sendChangeVoiceSuccess or sendChangeVoiceError. voiceChangeType, changedVoicePath and
 * lastPlayedType carry the state between these steps, and voiceChangeType is saved to preferences
 * under VOICE_CHANGE_TYPE.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.lib.voicechange.VoiceChangeManager;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.video.presenter.TTSVoiceBreakFragmentPresenter;
import com.minonix.wonderfull.puddingplus.video.presenter.TTSVoiceBreakFragmentPresenterImpl;
import com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivity;
import com.minonix.wonderfull.puddingplus.video.ui.dialog.RecordeChangeVoiceDialog;
import com.minonix.wonderfull.puddingplus.video.ui.manager.PuddingVideoManager;
import com.minonix.wonderfull.puddingplus.video.ui.view.TTSMenu;
import com.minonix.wonderfull.puddingplus.video.ui.view.TTSVoiceBreakFragmentView;

/**
 * 多媒体语音播报页面
 *
 */
public class TTSVoiceBreakFragment extends BaseVideoFragment implements
        TTSVoiceBreakFragmentView {
    private static final String TAG = TTSVoiceBreakFragment.class.getSimpleName();
    /**
     * Each of the four arrays holds three ints, passed in order as the first three arguments of
     * getChangeVoicePath and startPlayChangeVoice. Voice type 1 uses this array, 2 uses MONSTER, 3
     * uses UNCLE, and any other type uses NATIVE.
     */
    private static final int[] LOLI_PARAMS = {0, 8, 22};// 萝莉音频特效
    private static final int[] MONSTER_PARAMS = {-20, 0, 30};// 怪物音频特效
    private static final int[] UNCLE_PARAMS = {0, -5, 0};// 大叔音频特效
    private static final int[] NATIVE_PARAMS = {0, 0, 0};// 普通特效
    static String getLogTag() {
        return TAG;
    }
    /**
     * The fields bound below are set by the ViewBinder in onCreateView and nulled in
     * onDestroyView, so they are only usable while the view exists.
     */
    @Bind(R.id.voice_break_tips)
    TextView mTips;
    @Bind(R.id.btn_voice_loli)
    ImageView mBtnLoli;
    @Bind(R.id.btn_voice_loli_tag)
    TextView mBtnLoliTag;
    @Bind(R.id.btn_voice_loli_container)
    LinearLayout btnVoiceLoliContainer;
    @Bind(R.id.btn_voice_monster)
    ImageView mBtnMonster;
    @Bind(R.id.btn_voice_monster_tag)
    TextView mBtnMonsterTag;
    @Bind(R.id.btn_voice_uncle)
    ImageView mBtnUncle;
    @Bind(R.id.btn_voice_uncle_tag)
    TextView mBtnUncleTag;
    @Bind(R.id.btn_voice_native)
    ImageView mBtnNative;
    @Bind(R.id.btn_voice_native_tag)
    TextView mBtnNativeTag;
    @Bind(R.id.voice_break_container)
    LinearLayout mVoiceBreakContainer;
    @Bind(R.id.voice_break_record)
    ImageView voiceBreakRecord;
    @Bind(R.id.voice_break_action)
    TextView voiceBreakAction;
    @Bind(R.id.record_container)
    LinearLayout mRecordContainer;
    @Bind(R.id.tts_menu)
    TTSMenu mMenu;
    /**
     * 当前用户所选择的 音频的类型
     */
    private int voiceChangeType = 4;
    /**
     * 上次播放的类型
     */
    private int lastPlayedType = -1;
    /**
     * 音频转换的相关的变量
     */
    private VoiceChangeManager voiceChangeManager;
    /**
     * 播放中的 动画
     */
    private LayerDrawable voiceIconDrawable;
    /**
     * Holds the frame animation at layer index 1 of the icon that is currently previewing;
     * updateVoiceIconAnimation replaces it each time.
     */
    private AnimationDrawable voiceIconAnimation;

    /**
     * 错误失败的处理
     */
    private boolean recordFailed = false;


    /**
     * 录音的相关的
     */
    private RecorderListener recorderListener;
    /**
     * Created in initManagers. It shows the recording dialog, tracks the recording duration that
     * stopRecording checks against MIN_RECORDE_DURATION, and fires the max-duration callback.
     */
    private RecordeChangeVoiceDialog changeVoiceDialog;

    /**
     * 上传初始化变量
     */
    private TTSVoiceBreakFragmentPresenter presenter;
    /**
     * 是否视频页发起
     */
    private boolean isVideo = false;

    /**
     * isVideo goes into the arguments Bundle rather than a field, so it is read back in onCreate
     * even when the system recreates the fragment. It decides which event id
     * sendChangeVoiceSuccess logs.
     */
    public static TTSVoiceBreakFragment newInstance(boolean isVideo) {
        TTSVoiceBreakFragment fragment = new TTSVoiceBreakFragment();
        Bundle args = new Bundle();
        args.putBoolean("isVideo", isVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isVideo = getArguments().getBoolean("isVideo");
        }
        // This runs before the view exists, so voiceChangeType is already restored from
        // preferences when bindViews styles the tags.
        initManagers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound here, before onViewCreated, because bindViews reads the bound fields
        // straight away.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /******************************
     *** Back *****************
     ******************************/
    public interface OnBackPressedListener {
        public void onBackPressed();
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    private OnBackPressedListener onBackPressedListener;

    @Override
    public boolean onBackPressed() {
        // Stopping the recording with a callback that nulls changedVoicePath throws the clip away
        // instead of keeping it. Every path through the method returns false.
        if (voiceChangeManager != null) {
            voiceChangeManager.stopRecordVoice(new VoiceChangeManager.ResultCallback() {
                @Override
                public void onResult(String path) {
                    changedVoicePath = null;
                }
            });
            voiceChangeManager.stopPlayChangeVoice();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is dismissed on every resume, so a recording dialog left open when the
        // fragment was paused does not reappear.
        if (changeVoiceDialog != null) {
            changeVoiceDialog.dimissDialog();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_voice_break;
    }

    @Override
    protected void attachPresenter() {
        // The presenter is created with the host activity and given this fragment as its view, so
        // send results come back through sendChangeVoiceSuccess and sendChangeVoiceError.
        presenter = new TTSVoiceBreakFragmentPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    /**
     * presenter is null after this call, so sendVoiceFile sends nothing once the presenter is
     * detached.
     */
    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    private PuddingVideoActivity puddingActivity;

    /**
     * voiceChangeType falls back to 4 when no value was saved. puddingActivity stays null unless
     * the host is a PuddingVideoActivity, and in that case onRecordTouchDown never stops a call or
     * adds a delay.
     */
    private void initManagers() {
        voiceChangeManager = new VoiceChangeManager();
        changeVoiceDialog = new RecordeChangeVoiceDialog(getActivity());
        voiceChangeType = SharedPreferencesUtil.getIntValue("VOICE_CHANGE_TYPE", 4);
        if (getActivity() != null && getActivity() instanceof PuddingVideoActivity) {
            puddingActivity = (PuddingVideoActivity) getActivity();
        }
    }

    /**
     * Starts on the record panel, connects the menu's back and send buttons, and turns touches on
     * the record area into recording start and stop.
     */
    private void bindViews(View v) {
        updateVoiceTagStyles();
        showRecordPanel();
        mMenu.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.logi(getLogTag(), "back");
                handleBackClick();
            }
        });
        mMenu.setBtnsendClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.logi(getLogTag(), "send");
                sendChangedVoice();
            }
        });
        // Without this, a plain LinearLayout's onTouchEvent would not claim ACTION_DOWN, because
        // onTouch returns false. The ACTION_UP that stops recording would then never reach this
        // listener.
        mRecordContainer.setLongClickable(true);
        mRecordContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof LinearLayout) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            onRecordTouchDown();
                            break;
                        case MotionEvent.ACTION_UP:
                            // If the finger lifts before the delayed start fires, recording never
                            // began, so the pending start is cancelled instead of calling
                            // stopRecording.
                            if (handler.hasMessages(MSG_RECORDER_START)) {
                                handler.removeMessages(MSG_RECORDER_START);
                                break;
                            }
                            stopRecording();
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Gives the selected voice type's tag the _p background and white text, and the other three
     * the _n background and voice_txt_color. Types 1 to 3 pick their own tag, and any other value,
     * including the default 4, highlights the native tag.
     */
    private void updateVoiceTagStyles() {
        if (voiceChangeType == 1) {
            mBtnLoliTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_p);
            mBtnMonsterTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_n);
            mBtnUncleTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_n);
            mBtnNativeTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_n);
            mBtnLoliTag.setTextColor(getResources().getColor(R.color.white));
            mBtnMonsterTag.setTextColor(getResources().getColor(R.color.voice_txt_color));
            mBtnUncleTag.setTextColor(getResources().getColor(R.color.voice_txt_color));
            mBtnNativeTag.setTextColor(getResources().getColor(R.color.voice_txt_color));
        } else if (voiceChangeType == 2) {
            mBtnLoliTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_n);
            mBtnMonsterTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_p);
            mBtnUncleTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_n);
            mBtnNativeTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_n);
            mBtnLoliTag.setTextColor(getResources().getColor(R.color.voice_txt_color));
            mBtnMonsterTag.setTextColor(getResources().getColor(R.color.white));
            mBtnUncleTag.setTextColor(getResources().getColor(R.color.voice_txt_color));
            mBtnNativeTag.setTextColor(getResources().getColor(R.color.voice_txt_color));
        } else if (voiceChangeType == 3) {
            mBtnLoliTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_n);
            mBtnMonsterTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_n);
            mBtnUncleTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_p);
            mBtnNativeTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_n);
            mBtnLoliTag.setTextColor(getResources().getColor(R.color.voice_txt_color));
            mBtnMonsterTag.setTextColor(getResources().getColor(R.color.voice_txt_color));
            mBtnUncleTag.setTextColor(getResources().getColor(R.color.white));
            mBtnNativeTag.setTextColor(getResources().getColor(R.color.voice_txt_color));
        } else {
            mBtnLoliTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_n);
            mBtnMonsterTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_n);
            mBtnUncleTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_n);
            mBtnNativeTag.setBackgroundResource(R.drawable.bg_voice_txt_oval_p);
            mBtnLoliTag.setTextColor(getResources().getColor(R.color.voice_txt_color));
            mBtnMonsterTag.setTextColor(getResources().getColor(R.color.voice_txt_color));
            mBtnUncleTag.setTextColor(getResources().getColor(R.color.voice_txt_color));
            mBtnNativeTag.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Puts the replay layer drawable on the selected icon and starts the AnimationDrawable at its
     * layer 1, then clears the other three icons. As in updateVoiceTagStyles, any type other than
     * 1 to 3 falls to the native icon.
     */
    private void updateVoiceIconAnimation() {
        if (voiceChangeType == 1) {
            mBtnLoli.setImageResource(R.drawable.layer_voice_recording_replay);
            voiceIconDrawable = (LayerDrawable)mBtnLoli.getDrawable();
            voiceIconAnimation = (AnimationDrawable)voiceIconDrawable.getDrawable(1);
            voiceIconAnimation.start();
            mBtnMonster.setImageResource(0);
            mBtnUncle.setImageResource(0);
            mBtnNative.setImageResource(0);
        } else if (voiceChangeType == 2) {
            mBtnLoli.setImageResource(0);
            mBtnMonster.setImageResource(R.drawable.layer_voice_recording_replay);
            voiceIconDrawable = (LayerDrawable)mBtnMonster.getDrawable();
            voiceIconAnimation = (AnimationDrawable)voiceIconDrawable.getDrawable(1);
            voiceIconAnimation.start();
            mBtnUncle.setImageResource(0);
            mBtnNative.setImageResource(0);
        } else if (voiceChangeType == 3) {
            mBtnLoli.setImageResource(0);
            mBtnMonster.setImageResource(0);
            mBtnUncle.setImageResource(R.drawable.layer_voice_recording_replay);
            voiceIconDrawable = (LayerDrawable)mBtnUncle.getDrawable();
            voiceIconAnimation = (AnimationDrawable)voiceIconDrawable.getDrawable(1);
            voiceIconAnimation.start();
            mBtnNative.setImageResource(0);
        } else {
            mBtnLoli.setImageResource(0);
            mBtnMonster.setImageResource(0);
            mBtnUncle.setImageResource(0);
            mBtnNative.setImageResource(R.drawable.layer_voice_recording_replay);
            voiceIconDrawable = (LayerDrawable)mBtnNative.getDrawable();
            voiceIconAnimation = (AnimationDrawable)voiceIconDrawable.getDrawable(1);
            voiceIconAnimation.start();
        }
    }

    /**
     * Setting resource 0 removes each icon's drawable, which takes away any running preview
     * animation from the screen.
     */
    private void clearVoiceIcons() {
        mBtnLoli.setImageResource(0);
        mBtnMonster.setImageResource(0);
        mBtnUncle.setImageResource(0);
        mBtnNative.setImageResource(0);
    }

    /**
     * The clip is dropped before the visibility check, so both branches leave no recording to
     * preview or send.
     */
    private void handleBackClick() {
        changedVoicePath = null;
        clearVoiceIcons();
        if (mVoiceBreakContainer.getVisibility() == View.VISIBLE) {
            if (voiceChangeManager != null) {
                voiceChangeManager.stopRecordVoice(null);
                voiceChangeManager.stopPlayChangeVoice();
            }
            showRecordPanel();
        } else {
            if (onBackPressedListener != null) {
                onBackPressedListener.onBackPressed();
            }
        }
    }

    /**
     * The only message the handler acts on; its presence in the queue means a recording start is
     * pending.
     */
    private static final int MSG_RECORDER_START = 0;

    /**
     * Created with the no-arg constructor, so messages run on the looper of the thread that builds
     * the fragment. That keeps startRecording on the same thread as the touch events.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECORDER_START:
                    startRecording();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Recording and preview are stopped first, then the current clip is converted with the
     * parameters for voiceChangeType and the result path is handed to sendVoiceFile.
     * showRecordPanel then nulls changedVoicePath, but the path was already passed as an argument,
     * so the pending conversion still gets it.
     */
    private void sendChangedVoice() {
        if (voiceChangeManager != null) {
            voiceChangeManager.stopRecordVoice(null);
            voiceChangeManager.stopPlayChangeVoice();
        }
        if (voiceChangeManager != null) {
            if (voiceChangeType == 1) {
                voiceChangeManager.getChangeVoicePath(LOLI_PARAMS[0], LOLI_PARAMS[1],
                        LOLI_PARAMS[2], new VoiceChangeManager.ResultCallback() {
                    @Override
                    public void onResult(String resultPath) {
                        MLog.logi(getLogTag(), "onResult: " + resultPath);
                        sendVoiceFile(resultPath);
                    }
                }, changedVoicePath);
            } else if (voiceChangeType == 2) {
                voiceChangeManager.getChangeVoicePath(MONSTER_PARAMS[0],
                        MONSTER_PARAMS[1], MONSTER_PARAMS[2],
                        new VoiceChangeManager.ResultCallback() {
                    @Override
                    public void onResult(String resultPath) {
                        MLog.logi(getLogTag(), "onResult: " + resultPath);
                        sendVoiceFile(resultPath);
                    }
                }, changedVoicePath);
            } else if (voiceChangeType == 3) {
                voiceChangeManager.getChangeVoicePath(UNCLE_PARAMS[0], UNCLE_PARAMS[1],
                        UNCLE_PARAMS[2], new VoiceChangeManager.ResultCallback() {
                    @Override
                    public void onResult(String resultPath) {
                        MLog.logi(getLogTag(), "onResult: " + resultPath);
                        sendVoiceFile(resultPath);
                    }
                }, changedVoicePath);
            } else {
                voiceChangeManager.getChangeVoicePath(NATIVE_PARAMS[0], NATIVE_PARAMS[1],
                        NATIVE_PARAMS[2], new VoiceChangeManager.ResultCallback() {
                    @Override
                    public void onResult(String resultPath) {
                        MLog.logi(getLogTag(), "onResult: " + resultPath);
                        sendVoiceFile(resultPath);
                    }
                }, changedVoicePath);
            }
            showRecordPanel();
        }
    }

    /**
     * Example: during an active call, the call is stopped and the start is delayed 100 ms.
     * Otherwise the delay is 0, but the start is still posted, so an ACTION_UP handled first can
     * still cancel it. Removing any earlier pending start keeps at most one in the queue.
     */
    private void onRecordTouchDown() {
        int delayTime = 0;
        if (puddingActivity != null && PuddingVideoManager.getInstance().isCallEnabled()) {
            puddingActivity.stopCall();
            delayTime = 100;
        }
        if (handler.hasMessages(MSG_RECORDER_START)) {
            handler.removeMessages(MSG_RECORDER_START);
        }
        handler.sendEmptyMessageDelayed(MSG_RECORDER_START, delayTime);
    }

    /**
     * Runs from the handler. Playback and any earlier recording are stopped, and the old clip
     * discarded, before the new recording starts. recordFailed is reset so that only an error from
     * this recording marks it as failed.
     */
    private void startRecording() {
        MLog.logi(TAG, "按下");
        if (recorderListener != null) {
            recorderListener.recorderChanged(true);
        }
        mRecordContainer.setBackgroundResource(R.drawable.bg_recording_p);
        clearVoiceIcons();
        // When playback ends by itself (not stopped by the user), the icons are cleared and
        // lastPlayedType is reset, so the next tap on that effect plays again rather than acting
        // as a stop.
        voiceChangeManager.setOnPlayCompleteCallback(new VoiceChangeManager.PlayCompleteCallback() {
            @Override
            public void onPlayComplete(boolean isStopByUser) {
                MLog.logi(getLogTag(), "--------------onPlayComplete---------------isStopByUser:" + isStopByUser);
                if (!isStopByUser) {
                    clearVoiceIcons();
                    lastPlayedType = -1;
                }
            }
        });
        voiceChangeManager.stopPlayChangeVoice();
        voiceChangeManager.stopRecordVoice(new VoiceChangeManager.ResultCallback() {
            @Override
            public void onResult(String resultPath) {
                changedVoicePath = null;
            }
        });
        recordFailed = false;
        // The error may arrive off the UI thread, so the handling is posted with runOnUiThread. It
        // is skipped entirely once the fragment has no activity.
        voiceChangeManager.startRecordVoice(new VoiceChangeManager.ErrorCallback() {
            @Override
            public void onError(Throwable exception) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recordFailed = true;
                            Toaster.show(R.string.recorder_failed_for_exception);
                            stopRecording();
                        }
                    });
                }
            }
        });
        changeVoiceDialog.setMaxRecordeDurationCallback(new RecordeChangeVoiceDialog.MaxRecordeDurationCallback() {
            @Override
            public void onResult() {
                Toaster.show(R.string.recorder_duration_toolong);
                stopRecording();
            }
        });
        changeVoiceDialog.showRecordingDialog();
    }

    /**
     * Reached from ACTION_UP, from a recording error and from the max-duration callback. A failed
     * or too-short recording is discarded, and the too-short toast is skipped on failure because
     * the error toast was already shown. Otherwise the stop callback stores the clip path and the
     * menu panel appears.
     */
    private void stopRecording() {
        MLog.logi(TAG, "松开");
        if (recorderListener != null) {
            recorderListener.recorderChanged(false);
        }
        mRecordContainer.setBackgroundResource(R.drawable.bg_recording_n);
        voiceChangeManager.stopPlayChangeVoice();
        changeVoiceDialog.dimissDialog();
        if (recordFailed || changeVoiceDialog.getRecordeDuration() < RecordeChangeVoiceDialog.MIN_RECORDE_DURATION) {
            if (!recordFailed) {
                Toaster.show(R.string.recorder_duration_tooshort);
            }
            voiceChangeManager.stopRecordVoice(new VoiceChangeManager.ResultCallback() {
                @Override
                public void onResult(String resultPath) {
                    changedVoicePath = null;
                }
            });
        } else {
            voiceChangeManager.stopRecordVoice(new VoiceChangeManager.ResultCallback() {
                @Override
                public void onResult(String resultPath) {
                    changedVoicePath = resultPath;
                }
            });
            showMenuPanel();
        }
    }

    /**
     * Resets to the recording state: no icons, no clip, record area shown, and the menu with its
     * send and back buttons hidden.
     */
    private void showRecordPanel() {
        clearVoiceIcons();
        changedVoicePath = null;
        mRecordContainer.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.GONE);
        mMenu.setSendVisibility(View.GONE);
        mMenu.setBackVisibility(View.GONE);
        mTips.setText(R.string.select_sound_effect);
    }

    /**
     * Shown only after a recording is kept; it hides the record area and reveals send and back.
     */
    private void showMenuPanel() {
        mRecordContainer.setVisibility(View.GONE);
        mMenu.setVisibility(View.VISIBLE);
        mMenu.setSendVisibility(View.VISIBLE);
        mMenu.setBackVisibility(View.VISIBLE);
        mTips.setText(R.string.click_portrait_to_listen);
    }

    /**
     * Maps the four icon ids to voice types 1 to 4, the same numbering used by the parameter
     * arrays and the style methods.
     */
    @OnClick({R.id.btn_voice_loli, R.id.btn_voice_monster, R.id.btn_voice_uncle, R.id.btn_voice_native})
    public void onViewClick(View v) {
        MLog.logi(TAG, "onClick: " + v.getId());
        switch (v.getId()) {
            case R.id.btn_voice_loli:
                selectVoiceType(1);
                break;
            case R.id.btn_voice_monster:
                selectVoiceType(2);
                break;
            case R.id.btn_voice_uncle:
                selectVoiceType(3);
                break;
            case R.id.btn_voice_native:
                selectVoiceType(4);
                break;
            default:
                break;
        }
    }


    /**
     * Example: with a clip kept and lastPlayedType -1, tapping type 2 plays the clip with
     * MONSTER_PARAMS, sets lastPlayedType to 2 and animates that icon. Tapping 2 again only resets
     * lastPlayedType to -1, since playback was already stopped above, so a second tap works as a
     * stop. With no clip, a tap just changes and styles the selection.
     */
    private void selectVoiceType(int changeType) {
        voiceChangeManager.stopRecordVoice(null);
        voiceChangeManager.stopPlayChangeVoice();
        clearVoiceIcons();
        MLog.logi(TAG, "---:" + lastPlayedType + "  voiceChangeType:" + changeType);
        voiceChangeType = changeType;
        updateVoiceTagStyles();
        if (lastPlayedType == changeType || TextUtils.isEmpty(changedVoicePath)) {
            lastPlayedType = -1;
        } else {
            if (changeType == 1) {
                voiceChangeManager.startPlayChangeVoice(LOLI_PARAMS[0],
                        LOLI_PARAMS[1], LOLI_PARAMS[2], changedVoicePath);
            } else if (changeType == 2) {
                voiceChangeManager.startPlayChangeVoice(MONSTER_PARAMS[0],
                        MONSTER_PARAMS[1], MONSTER_PARAMS[2], changedVoicePath);
            } else if (changeType == 3) {
                voiceChangeManager.startPlayChangeVoice(UNCLE_PARAMS[0],
                        UNCLE_PARAMS[1], UNCLE_PARAMS[2], changedVoicePath);
            } else if (changeType == 4) {
                voiceChangeManager.startPlayChangeVoice(NATIVE_PARAMS[0],
                        NATIVE_PARAMS[1], NATIVE_PARAMS[2], changedVoicePath);
            }
            lastPlayedType = changeType;
            updateVoiceIconAnimation();
        }
    }

    /**
     * Does nothing once detachPresenter has run, so a conversion that finishes after that is
     * dropped.
     */
    private void sendVoiceFile(String path) {
        if (presenter != null) {
            presenter.sendChangeVoice(path);
        }
    }

    /**
     * The event id logged depends on whether the page was opened from the video page.
     */
    @Override
    public void sendChangeVoiceSuccess() {
        Toaster.show(R.string.send_success);
        if (isVideo) {
            EventAgent.onEvent("238");
        } else {
            EventAgent.onEvent("236");
        }
    }

    /**
     * A null error, or a code with no mapped message, both fall back to the generic send_fail
     * text.
     */
    @Override
    public void sendChangeVoiceError(ApiException error) {
        if (error != null) {
            String msg = ErrorCodeData.getErrorMsg(error.getErrorCode());
            if (TextUtils.isEmpty(msg)) {
                Toaster.show(R.string.send_fail);
            } else {
                Toaster.show(msg);
            }
        } else {
            Toaster.show(R.string.send_fail);
        }
    }


    /**
     * Set only when stopRecording keeps a recording; nulled by back, send, a new recording and
     * panel resets. A non-empty value is what allows previewing in selectVoiceType.
     */
    private String changedVoicePath;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stop callback clears changedVoicePath, so a recording still in progress is discarded
        // rather than kept.
        if (voiceChangeManager != null) {
            voiceChangeManager.stopRecordVoice(new VoiceChangeManager.ResultCallback() {
                @Override
                public void onResult(String resultPath) {
                    changedVoicePath = null;
                }
            });
            voiceChangeManager.stopPlayChangeVoice();
        }
        // Saving the selection here lets the next instance restore it in initManagers.
        SharedPreferencesUtil.setIntValue("VOICE_CHANGE_TYPE", voiceChangeType);
    }

    /**
     * Notified with true at the start of startRecording and with false at the start of
     * stopRecording.
     */
    public interface RecorderListener {
        void recorderChanged(boolean isRecording);
    }

    public void setRecorderListener(RecorderListener recorderListener) {
        this.recorderListener = recorderListener;
        MLog.logd(TAG, "------------------setRecorderListener------------------");
    }
}
