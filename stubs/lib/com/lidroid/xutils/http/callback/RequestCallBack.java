/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), not the library itself: written for this project
 * from its callers; only the download callback types and the log helper.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Progress and result of a request. onSuccess or onFailure ends it; onLoading reports the
 * bytes done so far.
 */
public abstract class RequestCallBack<T> {

    /**
     * xUtils also offers onStart and onCancelled hooks; this stub has only this one.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
