/*
 * Fixes the voice changer's sample format at 16000 Hz, mono, 16-bit PCM. The folder paths are
 * worked out once, when the class loads, from the app's cache folder.
 */
package com.minonix.pudding.lib.voicechange;

import android.media.AudioFormat;

import com.minonix.appcommon.BaseApplication;

import java.io.File;

/**
 * Audio format and folders of the voice changer. Recordings are 16-bit mono PCM.
 */
public class Constant {

    public static final int FREQUENCY = 16000;
    public static final int IN_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    public static final int OUT_CHANNEL = AudioFormat.CHANNEL_OUT_MONO;
    public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Root folder, in the app's cache so the system may clear it.
     */
    public static final String VOICE_CHANGE_DIR = rootDir();
    /**
     * Each recording gets a sub-folder here holding its pieces, one file per read.
     */
    public static final String RECORD_FILE_PICE_DIR = VOICE_CHANGE_DIR + File.separator + "pice";
    /**
     * Changed voices, written as WAV files.
     */
    public static final String CHANGED_VOICE_DIR = VOICE_CHANGE_DIR + File.separator + "changed";

    /**
     * If BaseApplication.mApp is still null when the class loads, the root falls back to the JVM
     * temp folder. Because the constants are final, that choice holds for the rest of the process.
     */
    private static String rootDir() {
        File base = BaseApplication.mApp != null ? BaseApplication.mApp.getCacheDir()
                : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "voicechange").getAbsolutePath();
    }
}
