/*
 * Stand-in for the Kakao SDK (KakaoLink v2), not the library itself: written for this project
 * from its callers. It stands for KakaoTalk on the phone: an upload keeps the image, a send hands
 * the feed to KakaoTalk.
 */
package com.kakao.util.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Media helpers of the Kakao SDK.
 */
public class MediaUtils {

    /**
     * Resolves an image Uri to a local file path: a plain path or file:// Uri directly, a
     * content:// Uri through the media store. Throws if no existing local file is found.
     */
    public static String getImageFilePathFromUri(Uri uri, Context context) throws FileNotFoundException {
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                path = uri.getPath();
            } else if ("content".equals(scheme)) {
                String[] projection = {MediaStore.Images.Media.DATA};
                try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                }
            }
        }
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException("no local image file for " + uri);
        }
        return path;
    }
}
