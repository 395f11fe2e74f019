/*
 * Keeps the engine's global settings in static fields. A message reaches the callback only when
 * its level is at most the level that was set. With the default level 0, the level-1 init message
 * is dropped. To see it, call setLogCallBack and nativeSetLogLevel(1) before nativeInit.
 */
package com.minonix.live.player;

import android.content.Context;

/**
 * Stand-in for the native media engine's global entry points (init, log level, log callback).
 * No native library is loaded: the engine's log lines would go to the callback set here, and
 * the stand-in only reports its own init through it.
 */
public class MinonixMedia {

    /**
     * Receives the engine's log lines.
     */
    public interface MediaLogCallback {
        void OnNativeLog(String msg);
    }

    private static volatile MediaLogCallback sLogCallback;
    private static volatile int sLogLevel = 0;
    private static volatile Context sContext;

    private MinonixMedia() {
    }

    public static void nativeInit(Context context) {
        // Only the application context is kept in this static field, so a passed Activity is not
        // held.
        sContext = context.getApplicationContext();
        log(1, "media engine stand-in initialised");
    }

    /**
     * 0 logs errors only, 1 logs everything.
     */
    public static void nativeSetLogLevel(int level) {
        sLogLevel = level;
    }

    public static void setLogCallBack(MediaLogCallback callback) {
        sLogCallback = callback;
    }

    private static void log(int level, String msg) {
        // The volatile field is read once, so a callback cleared on another thread between the
        // check and the call cannot lead to a call on null.
        MediaLogCallback callback = sLogCallback;
        if (callback != null && level <= sLogLevel) {
            callback.OnNativeLog(msg);
        }
    }
}
