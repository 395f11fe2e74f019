/*
 * Maps the three trace levels of the Paho Android service onto android.util.Log: debug lines to
 * Log.d, errors to Log.e, and exceptions to Log.e with their stack trace.
 */
package com.minonix.wonderfull.puddingplus.service;

import android.util.Log;

import org.eclipse.paho.android.service.MqttTraceHandler;

/**
 * Writes the MQTT client's trace lines to the log, under the tag the client passes.
 */
public class MqttTraceCallback implements MqttTraceHandler {

    @Override
    public void traceDebug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void traceError(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void traceException(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }
}
