/*
 * Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk), not the library itself: written
 * for this project from its callers. WeChat is never installed here, so nothing is sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

/**
 * Creates the WeChat API object. The one returned here reports WeChat as not installed and
 * refuses every request.
 */
public class WXAPIFactory {
    private static final String TAG = "WXAPI";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Every method here returns a fixed answer: nothing is registered, installed, supported or
        // sent, whereas the real SDK asks the WeChat app on the device.
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                Log.w(TAG, "WeChat is not installed; request " + req.transaction + " not sent");
                return false;
            }
        };
    }
}
