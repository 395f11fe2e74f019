/*
 * Thin layer over the system WifiManager, obtained once in the constructor and used by every
 * method. Card and scan calls go straight to the public API; the hotspot calls look up hidden
 * methods by reflection on each call and fall back quietly when they are missing. getSSID
 * normalises the name the platform reports.
 */
package com.minonix.appcommon.task;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Wraps WifiManager for the Wi-Fi setup screens: turning the Wi-Fi card and the phone's hotspot
 * on or off, scanning and reading the connected network's name.
 */
public class WifiController {

    private final WifiManager wifiManager;

    public WifiController(Context context) {
        // Taken from the application context, so the service is not bound to an Activity's
        // lifetime.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * State of the Wi-Fi card: WifiManager.WIFI_STATE_DISABLING (0), DISABLED (1), ENABLING (2),
     * ENABLED (3) or UNKNOWN (4).
     */
    public int checkNetCardState() {
        return wifiManager.getWifiState();
    }

    /**
     * Turns the Wi-Fi card on if it is off.
     */
    public void openNetCard() {
        if (!wifiManager.isWifiEnabled()) {
            // The switch happens asynchronously and its boolean result is ignored;
            // checkNetCardState shows ENABLING until it completes.
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Turns the Wi-Fi card off if it is on.
     */
    public void closeNetCard() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * Starts a scan; the results come with the SCAN_RESULTS_AVAILABLE_ACTION broadcast.
     */
    public void startScan() {
        // The platform's boolean result is not passed on; getWifiList keeps returning the previous
        // results until a scan completes.
        wifiManager.startScan();
    }

    /**
     * The networks found by the last scan.
     */
    public List<ScanResult> getWifiList() {
        return wifiManager.getScanResults();
    }

    /**
     * Whether the phone's own hotspot is on. The platform keeps this call hidden, so it is made by
     * reflection; where it is not available the hotspot counts as off.
     */
    public boolean isWifiApEnabled() {
        try {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            // Any lookup or invocation failure, including a null result being unboxed, lands in
            // the catch and reads as off.
            return (Boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Turns the phone's hotspot off where the platform allows it (a hidden call, made by
     * reflection); otherwise nothing happens.
     */
    public void closeWifiAp() {
        // Skipped when the hotspot is off or its state cannot be read.
        if (!isWifiApEnabled()) {
            return;
        }
        try {
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled",
                    WifiConfiguration.class, boolean.class);
            // Passes no configuration and false, the switch-off form of the hidden call.
            method.invoke(wifiManager, null, false);
        } catch (Exception e) {
            // Failure is only logged; callers can read isWifiApEnabled afterwards to see the
            // outcome.
            e.printStackTrace();
        }
    }

    /**
     * Name of the connected Wi-Fi network without surrounding quotes, or null when not
     * connected.
     */
    public String getSSID() {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return null;
        }
        String ssid = info.getSSID();
        // The platform reports "<unknown ssid>" when it cannot give a name, which is treated like
        // no connection.
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return null;
        }
        // Names that decode as text come wrapped in quotes, e.g. the reported value "Home" (quotes
        // included) becomes Home; unquoted names are returned as they are, and the length check
        // keeps a lone quote intact.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
