/*
 * Holds process-wide static settings that any class can read. The static initializer selects the
 * online hosts when the class first loads, and chooseNethubCfg can later overwrite all six host
 * fields together. Version, channel and window fields start at zero or empty, and other code
 * writes them at start, so a read before that sees these defaults. Cache paths are fixed once at
 * class load and derive from the external storage directory.
 */
package com.minonix.wonderfull.puddingplus;

import android.os.Environment;

import com.minonix.appcommon.util.AppCommonUtil;

/**
 * App-wide settings: the server hosts of the chosen environment, local cache paths, the window
 * size and the client's version and channel (filled in by PuddingPlusApplication at start).
 * Every host goes through AppCommonUtil.localUrl, so the "puddingplus.host" property points it at
 * a local stand-in.
 */
public class AppConfig {

    /**
     * Environments accepted by chooseNethubCfg.
     */
    private static final int ENV_DEV = 0;
    private static final int ENV_ALPHA = 1;
    private static final int ENV_ONLINE = 2;

    /**
     * Client version code and name, from the package info.
     */
    public static int CLIENT_VERSION_CODE = 0;
    public static String CLIENT_VERSION_NAME = "";

    /**
     * Distribution channel name (picks the environment) and number.
     */
    public static String APP_CHANNEL_NAME = "";
    public static int APP_CHANNEL_NUMBER = 0;

    /**
     * Window size in pixels; 0 until ViewUtil.initSize measures it.
     */
    public static int WINDOW_WIDTH = 0;
    public static int WINDOW_HEIGHT = 0;

    /**
     * Text that a verification SMS contains, used to pick the code out of incoming messages.
     */
    public static final String SMS_AUTH_FILTER = "Pudding";

    /**
     * Computed once when the class loads, so the snapshot, record and share paths all hang off the
     * external storage path of that moment and end under the "pudding" folder.
     */
    private static final String CACHE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pudding/";

    /**
     * Local folders for video-call snapshots and recordings (with a trailing slash).
     */
    public static final String VIDEO_SNAPSHOT_CACHE_DIR = CACHE_ROOT + "snapshot/";
    public static final String VIDEO_RECORD_CACHE_DIR = CACHE_ROOT + "record/";

    /**
     * Path, without extension, of the temporary image written before sharing.
     */
    public static final String SHARE_TEMP_CACHE_PATH = CACHE_ROOT + "share/share_temp";

    /**
     * Main API host (ApiHelper).
     */
    public static String URL_HOST;
    /**
     * Host of app and robot update checks.
     */
    public static String URL_UPDATE_HOST;
    /**
     * Host of user feedback.
     */
    public static String URL_FEEDBACK_HOST;
    /**
     * Host of diagnosis log uploads.
     */
    public static String URL_DIAGNOSIS_HOST;
    /**
     * Video signalling websocket, and the websocket of live video rooms.
     */
    public static String URL_WEBSOCKET;
    public static String URL_WEBSOCKET_ROOM_URL;

    static {
        // Runs on first use of the class, so every host field is set before any caller can read
        // it; a later chooseNethubCfg call replaces all of them.
        chooseNethubCfg(ENV_ONLINE);
    }

    /**
     * Sets every host for an environment: ENV_DEV (0), ENV_ALPHA (1) or ENV_ONLINE (2); any other
     * value is treated as online.
     */
    public static void chooseNethubCfg(int env) {
        String prefix;
        switch (env) {
            case ENV_DEV:
                prefix = "dev.";
                break;
            case ENV_ALPHA:
                prefix = "alpha.";
                break;
            default:
                prefix = "";
                break;
        }
        // The four HTTP hosts keep a trailing slash, while the two websocket addresses already end
        // in their path, signal or room.
        URL_HOST = AppCommonUtil.localUrl("http://" + prefix + "api.service.example/");
        URL_UPDATE_HOST = AppCommonUtil.localUrl("http://" + prefix + "update.service.example/");
        URL_FEEDBACK_HOST = AppCommonUtil.localUrl("http://" + prefix + "feedback.service.example/");
        URL_DIAGNOSIS_HOST = AppCommonUtil.localUrl("http://" + prefix + "diagnosis.service.example/");
        URL_WEBSOCKET = AppCommonUtil.localUrl("ws://" + prefix + "video.service.example/signal");
        URL_WEBSOCKET_ROOM_URL = AppCommonUtil.localUrl("ws://" + prefix + "video.service.example/room");
    }
}
