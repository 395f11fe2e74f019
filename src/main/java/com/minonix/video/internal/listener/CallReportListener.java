/*
 * Implementers write only onCallReport; the engine-facing default forwards the session id and
 * report unchanged.
 */
package com.minonix.video.internal.listener;

/**
 * Receives the engine's stream report (JSON) of a call.
 */
public interface CallReportListener {
    void onCallReport(String sessionId, String reportJson);

    /**
     * Called by the engine; goes to {@link #onCallReport}.
     */
    default void onReport(String sessionId, String reportJson) {
        onCallReport(sessionId, reportJson);
    }
}
