/*
 * Reads the active network from the system connectivity service and reduces it to a yes/no, to an
 * int code, or to a matching string. getNetState builds on getNetworkState, which builds on
 * activeNetwork, so all three agree on what counts as connected. getMac reads the Wi-Fi service on
 * its own. A null context or a missing service gives no network rather than an error.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's network state.
 */
public class NetworkUtil {

    /**
     * Values of getNetworkState.
     */
    private static final int NETWORK_WIFI = 0;
    private static final int NETWORK_MOBILE = 1;
    private static final int NETWORK_NONE = 2;

    /**
     * Returns null for a null context or when the connectivity service is unavailable; both
     * callers read null as no connection.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Whether a network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * NETWORK_WIFI (0), NETWORK_MOBILE (1) or NETWORK_NONE (2).
     */
    public static int getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected, for example one still connecting, also
        // counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Every connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetState(Context context) {
        switch (getNetworkState(context)) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }

    /**
     * MAC address of the Wi-Fi card as the system reports it, or "" when unknown.
     */
    public static String getMac(Context context) {
        // A null context throws inside the try and, like any other failure here, ends as an empty
        // string.
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
