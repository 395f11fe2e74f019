/*
 * Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk), not the library itself: written
 * for this project from its callers. WeChat is never installed here, so nothing is sent.
 */
package com.tencent.mm.sdk.openapi;

/**
 * Connection to the WeChat app.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean sendReq(SendMessageToWX.Req req);
}
