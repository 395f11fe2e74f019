/*
 * Exposes Uri.toSafeString as a plain static call on the given Uri.
 */
package com.minonix.net;

import android.net.Uri;

/**
 * Uri类修改增加的帮助函数
 */

public class UriEx {
    public static String toSafeString(Uri uri){
        return uri.toSafeString();
    }
}
