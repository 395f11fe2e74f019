/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), not the library itself: written for this project
 * from its callers; only the download callback types and the log helper.
 */
package com.lidroid.xutils.exception;

/**
 * A failed HTTP request, with the HTTP status code when there was one (0 otherwise).
 */
public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
