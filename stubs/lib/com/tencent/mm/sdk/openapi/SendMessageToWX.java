/*
 * Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk), not the library itself: written
 * for this project from its callers. WeChat is never installed here, so nothing is sent.
 */
package com.tencent.mm.sdk.openapi;

/**
 * The "send a message to WeChat" request.
 */
public class SendMessageToWX {

    public static class Req {
        /** Send to one chat. */
        public static final int WXSceneSession = 0;
        /** Post to the moments timeline. */
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
