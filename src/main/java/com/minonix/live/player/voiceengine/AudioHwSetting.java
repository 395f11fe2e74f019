/*
 * Holds three process-wide volatile switches that AudioRecordFactory reads each time it builds a
 * recorder. A change therefore affects only recorders built afterwards. By default the AEC
 * decision is false, because automatic use starts off, while noise suppression is on.
 */
package com.minonix.live.player.voiceengine;

/**
 * Switches for the platform's echo canceller and noise suppressor, applied by
 * {@link AudioRecordFactory} to each recorder it builds. The platform AEC is used only when
 * automatic use is on and the server has not disabled it.
 */
public class AudioHwSetting {
    private static volatile boolean autoHardwareAec = false;
    private static volatile boolean hardwareAecEnabled = true;
    private static volatile boolean hardwareNsEnabled = true;

    private AudioHwSetting() {
    }

    public static void setAutoHardwareAec(boolean auto) {
        autoHardwareAec = auto;
    }

    public static void setHarwareAecEnable(boolean enable) {
        hardwareAecEnabled = enable;
    }

    public static void setHarwareNsEnable(boolean enable) {
        hardwareNsEnabled = enable;
    }

    static boolean useHardwareAec() {
        return autoHardwareAec && hardwareAecEnabled;
    }

    static boolean useHardwareNs() {
        // This decision rests on this one switch only, unlike the AEC decision.
        return hardwareNsEnabled;
    }
}
