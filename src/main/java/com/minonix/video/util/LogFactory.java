/*
 * Asked once, when the factory is installed; a null result keeps android.util.Log.
 */
package com.minonix.video.util;

/**
 * Supplies the {@link LogDelegate} that every SDK {@link Logger} writes to.
 */
public interface LogFactory {
    LogDelegate getLogger();
}
