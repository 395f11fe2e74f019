/*
 * Loads the native support library at most once per process and records whether the load
 * succeeded, reports a fixed version name and code, detects debug OS builds, and asks the system
 * package manager whether hardware features are declared. Call init before relying on isInit; a
 * failed load leaves the flag false, so a later init call retries the load. hasFeature reads the
 * package manager through ActivityThread and answers false whenever that query cannot be made.
 */
package com.minonix;

import android.app.ActivityThread;
import android.content.pm.IPackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

public class MinonixCore {

    /**
     * Feature names for hasFeature; each counts as present only if the system package manager
     * declares it.
     */
    public static final String FEATURE_LED = "minonix.hardware.led";
    public static final String FEATURE_MOTION = "minonix.hardware.motion";
    public static final String FEATURE_MOTION_JOINT = "minonix.hardware.motion.joint";
    public static final String FEATURE_MOTION_WHEEL = "minonix.hardware.motion.wheel";
    public static final String FEATURE_MOTOR = "minonix.hardware.motor";
    public static final String FEATURE_MCU = "minonix.hardware.mcu";

    public static final String MCU_SERVICENAME = "minonix_mcuservice";
    public static final String NVRAM_SERVICENAME = "minonix_nvramservice";
    public static final String ZIGBEE_SERVICENAME = "minonix_zigbeeservice";


    /**
     * Shared by init and isInit, and set to true only after System.loadLibrary returns without
     * error.
     */
    private static boolean libraryLoaded = false;

    private static boolean isSupported() {
        return true;
    }

    public static void init() {
        // isSupported returns true, so this check never throws as the code stands.
        if (false == isSupported()) {
            throw new UnsupportedOperationException();
        }
        try {
            // Once loaded, later init calls skip the load and only log again.
            if (false == libraryLoaded) {
                System.loadLibrary("minonix_jni");
                libraryLoaded = true;
            }
            Log.i("minonixCore", "loadLibrary libroobo_jni done");
        } catch (UnsatisfiedLinkError e) {
            // Kept false so isInit reports the failure and the next init call retries the load.
            libraryLoaded = false;
            Log.e("minonixCore", "Unable to load libroobo_jni native support libraries.");
        }
    }

    public static boolean isInit() {
        return libraryLoaded;
    }

    public static String getVersionName() {
        Log.i("minonixCore", "minonixCore verson: " + "v0.0.1");
        return "v0.0.1";
    }

    public static int getVersionCode() {
        return 1;
    }

    public static boolean isDebugOsBuild() {
        // Build.TYPE values "userdebug" and "eng" count as debug; any other type, such as "user",
        // returns false.
        return "userdebug".equals(Build.TYPE) || "eng".equals(Build.TYPE);
    }

    public static boolean hasFeature(String feature) {
        // Starts false, so a missing package manager or a failed binder call reads as the feature
        // being absent.
        boolean result = false;
        IPackageManager pm = ActivityThread.getPackageManager();
        if (pm == null) {
            Log.e("minonixCore", "Cannot get package manager, assuming no " + feature
                    + " feature");
        } else {
            try {
                // The second argument is the minimum feature version, and 0 accepts any declared
                // version.
                result = pm.hasSystemFeature(feature, 0);
            } catch (RemoteException e) {
                Log.e("minonixCore", "Package manager query failed, assuming no "
                        + feature + " feature");
            }
        }
        return result;
    }

}
