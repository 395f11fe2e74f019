/*
 * Stand-in for Fabric (io.fabric.sdk.android), not the library itself: written for this project
 * from its callers. It only records that it was started; it never reaches the network.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Entry point that "starts" the given kits. Only the initialised flag is kept.
 */
public class Fabric {
    private static final String TAG = "Fabric";
    private static volatile Fabric singleton;

    private Fabric() {
    }

    /**
     * Starts Fabric once per process with the given kits; later calls return the first instance.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        // The kits are only counted and never started, whereas the real Fabric initialises each
        // kit it is given.
        if (singleton == null) {
            singleton = new Fabric();
            Log.d(TAG, "initialized with " + kits.length + " kit(s) (local stand-in)");
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }
}
