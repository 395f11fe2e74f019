/*
 * Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk), not the library itself: written
 * for this project from its callers. WeChat is never installed here, so nothing is sent.
 */
package com.tencent.mm.sdk.openapi;

/**
 * An image given by its bytes or by a local path.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imagePath;

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
