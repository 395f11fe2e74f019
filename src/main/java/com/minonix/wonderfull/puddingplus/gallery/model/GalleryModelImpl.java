/*
 * Loads the local gallery off the main thread. Each call to loadLocalGallery starts a new thread
 * that asks MinonixGalleryHepler for the entries and wraps them in a BaseResponse. That thread
 * then posts either the response or the thrown exception through mainHandler, so both callbacks
 * run on the main thread. Nothing but the handler is shared between calls, so two overlapping
 * calls read the gallery twice and may answer in either order.
 */
package com.minonix.wonderfull.puddingplus.gallery.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.gallery.helper.MinonixGalleryHepler;

import java.util.List;

/**
 * Reads the local snapshot and recording gallery on a background thread and answers on the main
 * thread, newest first, in a response with result 0.
 */
public class GalleryModelImpl extends AbstractServiceImpl implements GalleryModel {

    /**
     * Bound to the main looper when the model is built, so callbacks reach the UI thread whichever
     * thread constructed it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GalleryModelImpl(Context context) {
        super(context);
    }

    @Override
    public void loadLocalGallery(final CommonResponseCallback.Listener<List<MinonixImageEntity>> listener,
                                 final CommonResponseCallback.ErrorListener errorListener) {
        // A fresh thread per call; nothing cancels it, so the listeners can fire after the caller
        // has gone away.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An exception from the helper skips the success post entirely; only the error
                // listener hears of it.
                try {
                    final BaseResponse<List<MinonixImageEntity>> response = new BaseResponse<>();
                    response.setResult(0);
                    response.setData(MinonixGalleryHepler.getInstance().loadLocalGallery());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null listener is allowed; the result is then dropped.
                            if (listener != null) {
                                listener.onResponse(response);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (errorListener != null) {
                                errorListener.onErrorResponse(e);
                            }
                        }
                    });
                }
            }
        }, "local_gallery").start();
    }
}
