/*
 * Records microphone audio on its own thread and stores it as numbered raw PCM piece files. The
 * owner sets an error callback, starts the thread, and later calls stopRecordVoice. That call
 * raises a volatile flag the read loop polls and supplies the callback that receives the piece
 * directory. Read failures and any Throwable are reported through the error callback.
 */
package com.minonix.pudding.lib.voicechange;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class RecordingThread extends Thread {
    /**
     * volatile so the loop on this thread sees the write that stopRecordVoice makes from another
     * thread.
     */
    private volatile boolean stopRequested = false;//是否请求停止录音
    private VoiceChangeManager.ResultCallback resultCallback;
    private VoiceChangeManager.ErrorCallback errorCallback;

    public void setErrorCallback(VoiceChangeManager.ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void stopRecordVoice(VoiceChangeManager.ResultCallback resultCallback) {
        stopRequested = true;
        this.resultCallback = resultCallback;
    }

    /*
        启动线程时，判断是否主动调用停止录音
        如果请求停止录音，则不继续录音；否则继续录音
        当调用停止录音时，在stopRecordVoice()方法中设置了stopRequested参数
     */
    @Override
    public void run() {
        super.run();
        recordVoice();
    }

    /*
        开始录音
        将录到的语音分批写入到文件中
        当调用停止录音时将停止录音
     */
    private void recordVoice() {
        try {
            Utils.createDir(Constant.RECORD_FILE_PICE_DIR);
            // The parent record directory is created before the piece directory, whose path Utils
            // supplies.
            String voicPiceDir = Utils.getRecordPiceDir();
            Utils.createDir(voicPiceDir);

            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    Constant.FREQUENCY, Constant.IN_CHANNEL, Constant.ENCODING,
            VoiceChangeManager.AUDIO_RECORD_BUFFERSIZE);
            // 创建数组保存录取的声音
            short[] buffer = new short[VoiceChangeManager.AUDIO_RECORD_BUFFERSIZE];
            int audioRead = 0;

            try {
            audioRecord.startRecording();
            int i = 0;
            while (!stopRequested) {
                // read waits for up to the requested number of shorts and returns how many
                // arrived; a negative value is an error code.
                audioRead = audioRecord.read(buffer, 0, VoiceChangeManager.AUDIO_RECORD_BUFFERSIZE);
                Log.d("Api",audioRead + "^^^^^^^^^^^^^^" + Build.MODEL);
                if (audioRead < 0){
                    if (errorCallback != null)
                        errorCallback.onError(new Throwable("Record Voice Fail"));
                    break;
                }else if (audioRead == 0 && Build.MODEL.equals("A0001")){
                    if (errorCallback != null)
                        errorCallback.onError(new Throwable("Record Voice Fail"));
                    break;
                }else {
                    // Each read gets its own file, named from index i, so pieces 0, 1, 2 and so on
                    // keep capture order.
                    File file = new File(Utils.getRecordPiceName(voicPiceDir, i));
                    FileOutputStream fos = new FileOutputStream(file);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    DataOutputStream dos = new DataOutputStream(bos);
                    try {
                    // 循环将buffer中的音频数据写入到OutputStream中
                    for (int j = 0; j < audioRead; j++) {
                        // writeShort emits each sample high byte first, so a read of 1024 samples
                        // becomes a 2048-byte big-endian file.
                        dos.writeShort(buffer[j]);
                    }
                    } finally {
                    dos.close();// 关闭写入流
                    bos.close();
                    fos.close();// 关闭写入流
                    }

                    i++;
                }
            }

            } finally {
                try {
                    // The nested finally releases the recorder even if stop throws.
                    audioRecord.stop();
                } finally {
                    audioRecord.release();
                }
            }
            if (resultCallback != null)
                resultCallback.onResult(voicPiceDir);
        } catch (Throwable e) {
            if (errorCallback != null)
                errorCallback.onError(e);
        }
    }
}
