/*
 * Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk), not the library itself: written
 * for this project from its callers. WeChat is never installed here, so nothing is sent.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A shared message: title, description, thumbnail and one media object.
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Stores the thumbnail as JPEG bytes.
     */
    public final void setThumbImage(Bitmap thumb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    /**
     * Content carried by a message (image, file, video...).
     */
    public interface IMediaObject {
    }
}
