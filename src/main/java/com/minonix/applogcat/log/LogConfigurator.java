package com.minonix.applogcat.log;

/**
 * Configures log4j to write to a rolling log file; the file name, levels and pattern are those of
 * android-logging-log4j's configurator.
 */
public class LogConfigurator extends de.mindpipe.android.logging.log4j.LogConfigurator {
}
