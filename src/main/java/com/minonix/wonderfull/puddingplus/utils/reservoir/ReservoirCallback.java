/*
 * Receives an asynchronous call's outcome: its result, or the exception that ended it.
 */
package com.minonix.wonderfull.puddingplus.utils.reservoir;

/**
 * Result of an asynchronous Reservoir call, delivered on the main thread.
 */
public interface ReservoirCallback<T> {

    void onSuccess(T result);

    void onFailure(Exception e);
}
