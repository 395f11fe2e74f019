package com.minonix.appcommon.network;

public class CommonResponseCallback {
    /**
     * onResponse is called only for responses whose result is 0.
     */
    public interface Listener<T> {
        /**
         * Called when response received.
         */
        void onResponse(BaseResponse<T> response);
    }

    /**
     * Receives either the stream's throwable or an ApiException carrying a server result code.
     */
    public interface ErrorListener {
        /**
         * Callback method thats called on any request error.
         */
        void onErrorResponse(Throwable throwable);
    }
}
