/*
 * Two independent helpers: a connectivity check through ConnectivityManager, and an address
 * rewriter that redirects server addresses to a host named by a system property when that property
 * is set.
 */
package com.minonix.appcommon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Small helpers shared by the appcommon modules.
 */
public class AppCommonUtil {

    /**
     * System property that points every fixed server address at a local stand-in, e.g.
     * "127.0.0.1:8097". When it is not set, addresses are used as they are.
     */
    public static final String PROPERTY_LOCAL_HOST = "puddingplus.host";

    /**
     * Whether the device has a connected network.
     */
    public static boolean hasNetwork(Context context) {
        if (context == null) {
            // A null context simply means no network.
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network; a network that is present
        // but still connecting also counts as none.
        return info != null && info.isConnected();
    }

    /**
     * Rewrites a server address to the local stand-in named by the system property
     * "puddingplus.host", and returns it unchanged when the property is not set.
     * <p>
     * http, https, ws and wss keep the original host as the first path segment, e.g.
     * "http://st.service.example/a/b" becomes "http://127.0.0.1:8097/st.service.example/a/b";
     * the stand-ins speak no TLS, so https and wss become http and ws.
     * Any other scheme keeps its own port on the property's host, e.g. "tcp://203.0.113.10:1883"
     * becomes "tcp://127.0.0.1:1883".
     */
    public static String localUrl(String url) {
        String local = System.getProperty(PROPERTY_LOCAL_HOST);
        // An unset, empty or blank property, or a null address, leaves the address untouched.
        if (url == null || local == null || local.trim().isEmpty()) {
            return url;
        }
        local = local.trim();
        int sep = url.indexOf("://");
        if (sep < 0) {
            // An address without "://" is returned as is.
            return url;
        }
        String scheme = url.substring(0, sep);
        String rest = url.substring(sep + 3);
        int end = rest.length();
        // The authority ends at the first /, ? or #, e.g. "host:80?x" splits into "host:80" and
        // "?x".
        for (char c : new char[]{'/', '?', '#'}) {
            int i = rest.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        String authority = rest.substring(0, end);
        String tail = rest.substring(end);
        String lower = scheme.toLowerCase();
        if (lower.equals("http") || lower.equals("https") || lower.equals("ws") || lower.equals("wss")) {
            // Only the lower-cased scheme is compared; http and ws keep the spelling they came
            // with.
            return (lower.equals("https") ? "http" : lower.equals("wss") ? "ws" : scheme) + "://" + local + "/" + authority + tail;
        }
        int localColon = local.lastIndexOf(':');
        String localHost = localColon > local.lastIndexOf(']') && localColon >= 0
                ? local.substring(0, localColon) : local;
        int colon = authority.lastIndexOf(':');
        // Keeps the original port with its colon, or nothing when none is given, so the scheme's
        // default port applies.
        String port = colon > authority.lastIndexOf(']') && colon >= 0 ? authority.substring(colon) : "";
        return scheme + "://" + localHost + port + tail;
    }
}
