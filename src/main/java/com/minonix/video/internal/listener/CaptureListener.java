/*
 * Implementers write only onCaptureResult; overriding onCaptureDone instead would bypass it, since
 * only the default forwards there.
 */
package com.minonix.video.internal.listener;

/**
 * Result of a snapshot of the remote video.
 */
public interface CaptureListener {
    void onCaptureResult(boolean success, String filePath);

    /**
     * Called by the engine; goes to {@link #onCaptureResult}.
     */
    default void onCaptureDone(boolean success, String filePath) {
        onCaptureResult(success, filePath);
    }
}
