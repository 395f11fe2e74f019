/*
 * Walks a Throwable's cause chain to its innermost cause and tests that cause's type, so wrapped
 * Rx and network errors can be classified.
 */
package com.minonix.appcommon.network;

import java.net.UnknownHostException;

public class ApiUtil {
    /**
     * Returns null for null input, the throwable itself when it has no cause, and otherwise the
     * last non-null result of getCause.
     */
    private static Throwable getRootCause(Throwable throwable) {
        Throwable rootCause = null;
        if (throwable != null) {
            Throwable cause = throwable.getCause();
            rootCause = throwable;
            while (cause != null) {
                rootCause = cause;
                cause = cause.getCause();
            }
        }
        return rootCause;
    }

    public static UnknownHostException getUnknownHostException(Throwable throwable) {
        UnknownHostException e = null;
        if (throwable != null) {
            Throwable rootCause = getRootCause(throwable);
            // Only the innermost cause is checked, so an UnknownHostException that has a cause of
            // its own is not found.
            if (rootCause instanceof UnknownHostException) {
                e = (UnknownHostException) rootCause;
            }
        }
        return e;
    }


    /**
     * 返回ApiException
     *
     * @param throwable
     * @return ApiException
     */
    public static ApiException getApiException(Throwable throwable) {
        ApiException e;
        if (throwable == null) {
            e = new ApiException(throwable);
        } else {
            Throwable rootCause = getRootCause(throwable);
            // A root ApiException is returned as is; otherwise the new exception wraps the outer
            // throwable, not its root.
            if (rootCause instanceof ApiException) {
                e = (ApiException) rootCause;
            } else {
                e = new ApiException(throwable);
            }
        }
        return e;
    }

}
