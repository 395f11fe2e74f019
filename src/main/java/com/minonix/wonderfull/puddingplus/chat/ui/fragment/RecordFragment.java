/*
 * Drives a voice record, replay and send panel as a state machine held in the int field state.
 * Taps on the voice container move INIT to REC_RUN, REC_RUN to REC_PAUSE, and REC_PAUSE to
 * PLAY_RUN; a second tap in PLAY_RUN returns to REC_PAUSE. Cancel returns to INIT, and send stops
 * recording, hands the recorded file name to WConnector and resets the panel. Two Handlers run
 * loops by re-posting their own message: timerHandler refreshes the elapsed-time label and
 * playHandler polls voiceRecord.isPlay. onClick depends on onCreate having built the connector and
 * onCreateView having bound the views.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.appcommon.base.BaseView;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.chat.ui.view.DasomHandleView;
import com.minonix.wonderfull.puddingplus.chat.util.WConnector;
import com.minonix.wonderfull.puddingplus.chat.util.WVoiceRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordFragment extends Fragment implements BaseView {
    /**
     * Values of state; onClick switches on them to choose what each tap does.
     */
    public static final int INIT = 0;
    public static final int REC_RUN = 1;
    public static final int REC_PAUSE = 2;
    public static final int PLAY_RUN = 3;
    public static final int PLAY_PAUSE = 4;
    private static String TAG = RecordFragment.class.getSimpleName();
    private static String logTag = "DevTrace";
    private WConnector connector;
    @Bind(R.id.btn_cancel_container)
    LinearLayout btn_cancel_container;
    @Bind(R.id.btn_voice_container)
    LinearLayout btn_voice_container;
    @Bind(R.id.btn_send_container)
    LinearLayout btn_send_container;
    @Bind(R.id.txt_record)
    TextView txt_record;
    @Bind(R.id.btn_cancel)
    ImageView btn_cancel;
    @Bind(R.id.btn_record)
    ImageView btn_record;
    @Bind(R.id.btn_send)
    ImageView btn_send;
    /**
     * Base time for formatElapsedTime, reset from SystemClock.elapsedRealtime when recording
     * starts and when playback starts.
     */
    long startTime;
    long stopTime;

    /**
     * Shared recorder; its fileName is what the send button uploads, and its isPlay flag is what
     * playHandler polls.
     */
    private WVoiceRecord voiceRecord = WVoiceRecord.getInstance();
    /**
     * Set only by the one-argument newInstance; when it is null, a successful send logs nothing
     * and updates no chat view.
     */
    private DasomHandleView dasomHandleView;
    /**
     * The view goes into a plain field rather than the arguments bundle, so an instance the system
     * re-creates from its arguments has dasomHandleView null.
     */
    public static  RecordFragment newInstance(DasomHandleView dasomHandleView){
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(new Bundle());
        fragment.dasomHandleView=dasomHandleView;
        return fragment;
    }
    public static RecordFragment newInstance(){
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a Context, so it is created here rather than at field initialisation;
        // performSetVoiceCheck uses it.
        connector = new WConnector(getContext());
        Log.d(logTag + ":::" + TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(logTag + ":::" + TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        // The parent container is kept for show and hide; the cast fails with a ClassCastException
        // unless the container is a FrameLayout, and a null container leaves the field null.
        overlayLayout = (FrameLayout) container;
        // Fills the @Bind fields and attaches the click listeners through
        // RecordFragment$$ViewBinder, so onClick works only after this call.
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(logTag + ":::" + TAG, "onViewCreated");

    }
    @OnClick({R.id.btn_voice_container, R.id.btn_cancel_container, R.id.btn_send_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_voice_container:
                Log.d(logTag + ":::" + TAG, "btn_voice_container onClick" + state);
                switch (state) {
                    // Starts recording and the timer loop. The single message 0 posted here keeps
                    // re-posting itself in timerHandler until it is removed.
                    case INIT:
                        btn_record.setBackgroundResource(R.drawable.btn_rec_stop);
                        voiceRecord.rec_start();
                        txt_record.setTextColor(getResources().getColor(R.color.dasom_coral_color));
                        txt_record.setTextSize(24);
                        startTime = SystemClock.elapsedRealtime();
                        System.out.println(startTime);
                        timerHandler.sendEmptyMessage(0);
                        state = REC_RUN;
                        break;
                    // Stopping the timer here freezes the label at the last elapsed time shown.
                    // The cancel and send buttons switch to their active drawables.
                    case REC_RUN:
                        voiceRecord.rec_stop();
                        btn_record.setBackgroundResource(R.drawable.btn_rec_replay);
                        btn_cancel.setBackgroundResource(R.drawable.btn_cancel_ac);
                        btn_send.setBackgroundResource(R.drawable.btn_send_ac);
                        timerHandler.removeMessages(0);
                        stopTime = SystemClock.elapsedRealtime();
                        state = REC_PAUSE;
                        break;
                    case REC_PAUSE:
                        btn_record.setBackgroundResource(R.drawable.btn_play_stop);
                        voiceRecord.playStart();
                        WLog.d(logTag + ":::" + TAG, "REC_PAUSE::" + voiceRecord.isPlay);
                        startTime = SystemClock.elapsedRealtime();
                        System.out.println(startTime);
                        // If playback has already ended by the time playStart returns, state moves
                        // straight to PLAY_RUN and no polling is started. Otherwise state moves to
                        // PLAY_RUN and the polling loop starts; the poller resets it to REC_PAUSE.
                        if (!voiceRecord.isPlay) {
                            stopTime = SystemClock.elapsedRealtime();
                           playHandler.removeMessages(1);
                            state = PLAY_RUN;
                        } else {
                            state = PLAY_RUN;
                            playHandler.sendEmptyMessage(1);
                        }
                        break;
                    // The poller is not removed here; it keeps re-posting until it reads isPlay as
                    // false, then sets REC_PAUSE itself.
                    case PLAY_RUN:
                        voiceRecord.playStop();
                        btn_record.setBackgroundResource(R.drawable.btn_rec_replay);
                        btn_record.setEnabled(true);
                        state = REC_PAUSE;
                        break;
                    case PLAY_PAUSE:
                        state = INIT;
                        break;

                }
                break;
            case R.id.btn_cancel_container:
                Log.d(logTag + ":::" + TAG, "btn_cancel_container onClick" + state);
                switch (state) {
                    // In INIT, cancel only resets the UI and disables the cancel button; state is
                    // already INIT and is left unchanged.
                    case INIT:
                        voiceRecord.rec_stop();
                        txt_record.setText(R.string.txt_rec_info);
                        txt_record.setTextColor(getResources().getColor(R.color.dasom_black_80_color));
                        txt_record.setTextSize(12);
                        btn_cancel.setBackgroundResource(R.drawable.btn_cancel_inac);
                        btn_record.setBackgroundResource(R.drawable.btn_rec_start);
                        btn_send.setBackgroundResource(R.drawable.btn_send_inac);
                        btn_cancel.setEnabled(false);
                        break;

                    case REC_RUN:
                        Log.d(logTag + ":::" + TAG, "btn_cancel_container onClick1");
                        timerHandler.removeMessages(0);
                        voiceRecord.rec_stop();
                        txt_record.setTextColor(getResources().getColor(R.color.dasom_black_80_color));
                        txt_record.setTextSize(12);
                        txt_record.setText(R.string.txt_rec_info);
                        btn_cancel.setEnabled(false);
                        btn_cancel.setBackgroundResource(R.drawable.btn_cancel_inac);
                        btn_record.setBackgroundResource(R.drawable.btn_rec_start);
                        btn_send.setBackgroundResource(R.drawable.btn_send_inac);
                        state = INIT;

                        break;
                    case REC_PAUSE:
                        timerHandler.removeMessages(0);
                        voiceRecord.rec_stop();
                        txt_record.setTextColor(getResources().getColor(R.color.dasom_black_80_color));
                        txt_record.setTextSize(12);
                        txt_record.setText(R.string.txt_rec_info);
                        btn_cancel.setEnabled(false);
                        btn_cancel.setBackgroundResource(R.drawable.btn_cancel_inac);
                        btn_record.setBackgroundResource(R.drawable.btn_rec_start);
                        btn_send.setBackgroundResource(R.drawable.btn_send_inac);
                        state = INIT;
                        break;
                    case PLAY_RUN:
                        // Cancel from playback stops playback, its poller, the recorder and the
                        // timer.
                        voiceRecord.playStop();
                        playHandler.removeMessages(1);
                        timerHandler.removeMessages(0);
                        voiceRecord.rec_stop();
                        txt_record.setTextColor(getResources().getColor(R.color.dasom_black_80_color));
                        txt_record.setTextSize(12);
                        txt_record.setText(R.string.txt_rec_info);
                        btn_cancel.setEnabled(false);
                        btn_cancel.setBackgroundResource(R.drawable.btn_cancel_inac);
                        btn_record.setBackgroundResource(R.drawable.btn_rec_start);
                        btn_send.setBackgroundResource(R.drawable.btn_send_inac);
                        state = INIT;

                        break;
                    case PLAY_PAUSE:
                        timerHandler.removeMessages(0);
                        voiceRecord.rec_stop();
                        txt_record.setTextColor(getResources().getColor(R.color.dasom_black_80_color));
                        txt_record.setTextSize(12);
                        txt_record.setText(R.string.txt_rec_info);
                        btn_cancel.setEnabled(false);
                        btn_cancel.setBackgroundResource(R.drawable.btn_cancel_inac);
                        btn_record.setBackgroundResource(R.drawable.btn_rec_start);
                        btn_send.setBackgroundResource(R.drawable.btn_send_inac);
                        state = INIT;
                        break;
                }
                break;
            case R.id.btn_send_container:
                Log.d(logTag + ":::" + TAG, "btn_send_container onClick" + state);
                // Send is not gated by state. In every state it stops the recorder and the timer,
                // then sends whatever voiceRecord.fileName holds, even from INIT.
                voiceRecord.rec_stop();
                timerHandler.removeMessages(0);
                 performSetVoiceCheck(voiceRecord.fileName);
                // Only INIT disables the send button; in the other states it stays enabled after
                // the reset below.
                switch (state) {
                    case INIT:
                        btn_send.setEnabled(false);
                        Log.d(logTag + ":::" + TAG, "btn_emotion_container  btn_send.setEnabled(false)");
                        break;
                }
                // Unlike cancel, send sets the label to "00:00" instead of the info string, and it
                // leaves the text size and colour as they were.
                txt_record.setText("00:00");
                state = INIT;
                btn_cancel.setEnabled(false);
                btn_cancel.setBackgroundResource(R.drawable.btn_cancel_inac);
                btn_record.setBackgroundResource(R.drawable.btn_rec_start);
                btn_send.setBackgroundResource(R.drawable.btn_send_inac);
                break;
        }
    }
    private Fragment currentFragment;
    private FrameLayout overlayLayout;
    private boolean started = false;

    /**
     * Whole minutes and leftover seconds since startTime, both zero-padded. For example, 125300 ms
     * gives 125 s, which is "02:05". Minutes are not capped, so 3700 s gives "61:40".
     */
    String formatElapsedTime() {
        long elapsedMillis = SystemClock.elapsedRealtime() - startTime;
        String text = String.format("%02d:%02d", elapsedMillis / 1000 / 60, elapsedMillis / 1000 % 60);
        return text;
    }

    /**
     * Read and written both by onClick and by playHandler. Both Handlers use the Looper of the
     * thread that constructs the fragment, so these reads and writes share that thread with the
     * handlers.
     */
    int state = INIT;
    int startState = 1;
    /**
     * Switches which child fragment is visible in R.id.content_container. currentFragment
     * remembers the last target, so calling again with the same fragment does nothing.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                // 先判断是否被add过
                if (from != null && from.isAdded()) {
                    transaction.hide(from);
                }
                // commitAllowingStateLoss also commits after the state has been saved; the change
                // can then be lost when the state is restored.
                transaction.add(R.id.content_container, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                if (from != null && from.isAdded()) {
                    transaction.hide(from);
                }
                transaction.show(to).commitAllowingStateLoss();
                // 隐藏当前的fragment，显示下一个
            }
            currentFragment = to;
        }
    }

    /**
     * overlayLayout is the container the view was created in, so this needs the view created
     * first; unlike hide(), it has no null check.
     */
    public void show() {
        if (overlayLayout.getVisibility() != View.VISIBLE) {
            overlayLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Safe to call before onCreateView because it checks for null, and it does nothing when the
     * container is already hidden.
     */
    public void hide() {
        if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
            overlayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The BaseView callbacks are empty; this fragment shows no loading, error or empty states.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showEmpty(String errorCode) {

    }
    /**
     * Polls playback as a loop with no delay. Each message immediately posts message 1 again, and
     * the loop ends when isPlay reads false: the handler then restores the replay drawable, sets
     * REC_PAUSE and removes the message it just queued.
     */
    public Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // sendEmptyMessage returns false when the message cannot be queued, for example when
            // the Looper is quitting; the body is then skipped and the loop ends.
            if(playHandler.sendEmptyMessage(1))
            {
                WLog.d(logTag + ":::" + "WVoiceRecord", "handleMessage : " + voiceRecord.isPlay);
                if (!voiceRecord.isPlay) {
                    btn_record.setBackgroundResource(R.drawable.btn_rec_replay);
                    state = REC_PAUSE;
                    voiceRecord.isPlay=false;
                    playHandler.removeMessages(1);
                }
            }
        }

    };
    /**
     * Same self-re-posting pattern as playHandler, with no delay. Each turn rewrites the label
     * from formatElapsedTime, and only removeMessages(0) stops it.
     */
    Handler timerHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if(timerHandler.sendEmptyMessage(0))
            {
                    txt_record.setText(formatElapsedTime());
            }

        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        timerHandler.removeMessages(0);
        playHandler.removeMessages(1);
    }

    /**
     * Uploads the recorded file through WConnector with type "R". On success it adds a sent entry
     * to dasomHandleView stamped with the current time; on failure it only logs. The panel has
     * already been reset by onClick whichever way the request ends.
     */
    public void performSetVoiceCheck(final String fileName) {
        connector.performSendTalk(new WConnector.OnSendResponse() {
            @Override
            public void onSendServerResponse(String pushId) {
                Log.d(logTag, "success:: onSendServerResponse");
                // "a hh:mm" gives the AM/PM marker and a 12-hour clock in the default locale;
                // 14:05 becomes "PM 02:05" in English.
                SimpleDateFormat sdfNew = new SimpleDateFormat("a hh:mm");
                String nowTime = sdfNew.format(new Date());
                if(dasomHandleView != null) {
                    Log.d(logTag, "RecordFragment.this.dasomHandleView != null ");
                    dasomHandleView.setSendMessage("", "1", nowTime, "R",fileName);
                }
            }
            @Override
            public void responseFail() {
                Log.d(logTag, "fail:: onSendServerResponse");
            }
        }, fileName,null,"R");
    }
}
