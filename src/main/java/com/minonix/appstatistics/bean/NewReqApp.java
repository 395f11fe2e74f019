/*
 * Reads the versions once, in the constructor, from the package manager. If that lookup fails,
 * including when BaseApplication.mApp is null, cver and vname stay null while osver is still set.
 */
package com.minonix.appstatistics.bean;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.minonix.appcommon.BaseApplication;

import java.io.Serializable;

/**
 * The "app" block of update requests: the client's version and the phone's system version, filled
 * in when the object is created.
 */
public class NewReqApp implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cver;
    private String vname;
    private String osver;

    public NewReqApp() {
        // Set before the try, so this value survives a failed lookup.
        osver = Build.VERSION.RELEASE;
        try {
            PackageInfo info = BaseApplication.mApp.getPackageManager()
                    .getPackageInfo(BaseApplication.mApp.getPackageName(), 0);
            cver = String.valueOf(info.versionCode);
            vname = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
