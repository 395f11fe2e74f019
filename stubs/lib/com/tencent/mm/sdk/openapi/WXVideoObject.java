/*
 * Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk), not the library itself: written
 * for this project from its callers. WeChat is never installed here, so nothing is sent.
 */
package com.tencent.mm.sdk.openapi;

/**
 * A video given by its URL.
 */
public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
}
