/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), not the library itself: written for this project
 * from its callers; only the download callback types and the log helper.
 */
package com.lidroid.xutils.http;

/**
 * A finished request: its HTTP status code and result (for a download, the saved file).
 */
public class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
