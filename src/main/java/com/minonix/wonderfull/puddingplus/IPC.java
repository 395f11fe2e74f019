/*
 * Process-wide flag telling whether code is running in the main UI process.
 */
package com.minonix.wonderfull.puddingplus;

public class IPC {
    /**
     * Set only by PuddingPlusApplication.attachBaseContext, which runs before onCreate, so it is
     * already valid there and in later callbacks.
     */
    public static boolean sIsUiProcess = false;
}
