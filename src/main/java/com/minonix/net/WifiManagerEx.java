/*
 * Static pass-throughs that let callers reach WifiManager.clearBlacklist and
 * WifiConfiguration.isValid by passing in the target object. Each returns that method's result.
 */
package com.minonix.net;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * WifiManager类修改
 */
public class WifiManagerEx {
    public static boolean clearBlacklist(WifiManager wifiManager){
        return wifiManager.clearBlacklist();
    }
    public static boolean isValidConfiguration(WifiConfiguration wifiConfiguration){
        return wifiConfiguration.isValid();
    }
}
