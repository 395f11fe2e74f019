/*
 * Records microphone audio to one fixed file and plays it back, or plays another path or URL,
 * through a single shared instance. rec_start creates and starts a MediaRecorder writing to
 * fileName; rec_stop finalizes and releases it, after which playStart can read that file. Each
 * play method releases the current MediaPlayer before making a new one, so one player is held at a
 * time. isPlay is set only by playStart and cleared on completion, by playStop or by playHandler.
 */
package com.minonix.wonderfull.puddingplus.chat.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.minonix.wonderfull.puddingplus.WUtils.WLog;

import java.io.IOException;

public class WVoiceRecord {
    private static String recorderTag = "TomLee";

    static String getRecorderTag() {
        return recorderTag;
    }


    /**
     * Eager singleton; every caller shares the same recorder, player and flag.
     */
    private final static WVoiceRecord instance = new WVoiceRecord();
    private MediaRecorder recorder = null;
    /**
     * Written by rec_start and read by playStart; changing it between the two plays a different
     * file than was recorded.
     */
    public String fileName = "/sdcard/record.mp4";
    public MediaPlayer player = new MediaPlayer();
    public Boolean isPlay = false;

    public static WVoiceRecord getInstance() {
        return instance;
    }

    public void rec_start() {
        Log.d(recorderTag, "WVoiceRecord ==> start");
        // Setter order follows MediaRecorder's rules: audio source, then output format, then
        // output file and encoder, all before prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(fileName);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.e(recorderTag, "Recording prepare() failed");
            // Releasing and clearing the field here makes a later rec_stop a no-op.
            recorder.release();
            recorder = null;
            return;
        }
        // Runs only after prepare succeeded; MediaRecorder's start throws IllegalStateException otherwise.
        recorder.start();
    }

    public void rec_stop() {
        Log.d(recorderTag, "WVoiceRecord ==> stop");
        if (null != recorder) {
            // stop throws if called before start succeeded; release still runs.
            try {
                // stop finalizes the output file; release follows in finally either way.
                recorder.stop();
            } catch (RuntimeException e) {
                Log.e(recorderTag, "Recording stop() failed", e);
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * 클라우드에있는 소리, 온라인에서 받을때 여기에 url 파일명을 넣어주어야한다.
     */
    public void playTalkStart(String fileName) {
        // Releases any earlier player, including one made by playStart, so only one plays at a
        // time.
        if (null != player) {
            player.stop();
            player.release();
            player = null;
        }

        Log.d(recorderTag, "WVoiceRecord ==> playStart" + "녹음된 파일을 재생합니다.");
        // Errors from setDataSource, prepare or start are only logged, leaving player non-null but
        // possibly unprepared and isPlay as it was.
        try {
            player = new MediaPlayer();
            // Takes a local path or a URL; prepare is synchronous, so a remote source blocks the
            // calling thread until it is ready.
            player.setDataSource(fileName);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("WVoiceRecord", "Audio play failed.", e);
        }
    }

    public void playStart() {

        if (null != player) {
            player.stop();
            player.release();
            player = null;
        }

        Log.d(recorderTag, "WVoiceRecord ==> playStart" + "녹음된 파일을 재생합니다.");
        try {
            player = new MediaPlayer();
            player.setDataSource(fileName);
            player.prepare();
            player.start();
            // Set only after start returns; the completion listener below clears it when playback
            // ends.
            isPlay = true;
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.d(recorderTag, "WVoiceRecord ==> playStart" + "녹음된 파일을 재생 ㅈㅗㅇㄹㅛㅈㅗㅇ.");
                    isPlay = false;
                }
            });
        } catch (Exception e) {
            Log.e("WVoiceRecord", "Audio play failed.", e);
        }
    }

    /**
     * 재생을 멈추는 함수
     */
    public void playStop() {
        // No-op when no player is held; otherwise stops, releases and clears the flag.
        if (null != player) {
            Log.d(recorderTag, "WVoiceRecord ==> playStop" + "재생이 중지되었습니다");
            player.stop();
            player.release();
            isPlay = false;
            player = null;
        }
    }

    /**
     * Clears the play flag on each message and posts message 1 again.
     */
    public Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isPlay = false;
            if (!isPlay) {
                WLog.d(recorderTag + ":::WVoiceRecord", "handleMessage");
                playHandler.removeMessages(1);
            }
            playHandler.sendEmptyMessage(1);
        }
    };

    /**
     * Releases both objects without stopping them and leaves isPlay unchanged.
     */
    protected void onPause() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }//onPause()

}
