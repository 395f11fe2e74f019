/*
 * Stand-in for the Kakao SDK (KakaoLink v2), not the library itself: written for this project
 * from its callers. It stands for KakaoTalk on the phone: an upload keeps the image, a send hands
 * the feed to KakaoTalk.
 */
package com.kakao.util.helper.log;

import android.util.Log;

/**
 * Kakao SDK log helper.
 */
public class Logger {
    private static final String TAG = "KakaoSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
