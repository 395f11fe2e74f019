/*
 * Callback type with one no-argument method, goBack, for implementers.
 */
package com.minonix.wonderfull.puddingplus.utils;

public interface GoBackListener {
    public void goBack();
}
