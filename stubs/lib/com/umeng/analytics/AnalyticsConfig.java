/*
 * Stand-in for Umeng analytics (com.umeng.analytics), not the library itself: written for this
 * project from its callers. It keeps the settings in memory and sends nothing.
 */
package com.umeng.analytics;

/**
 * Analytics settings.
 */
public class AnalyticsConfig {
    private static volatile String channel;

    /**
     * Sets the distribution channel that reports would be tagged with.
     */
    public static void setChannel(String channel) {
        AnalyticsConfig.channel = channel;
    }

    static String getChannel() {
        return channel;
    }
}
