/*
 * Finds the log directory on external storage and creates it if absent. getStoragePath returns
 * null when storage is not mounted, and returns the File even if mkdirs fails.
 */
package com.minonix.applogcat.util;

import android.os.Environment;

import java.io.File;

public class Storage {

    public static File getStoragePath() {
        File path = null;
        File externalDir = getExternalDir();
        if (externalDir != null) {
            path = new File(externalDir, "puddingplus/log");
        }
        if (path != null) {
            if(!path.exists()){
                path.mkdirs();
            }
        }
        return path;
    }

    private static File getExternalDir() {
        return getExternalDirIfMounted();
    }

    private static File getExternalDirIfMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }
}
