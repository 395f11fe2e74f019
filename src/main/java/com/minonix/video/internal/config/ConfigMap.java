/*
 * A HashMap from setting name to a loosely typed value. Its typed getters accept either a real
 * Number or Boolean or its text form, and fall back to the default otherwise.
 */
package com.minonix.video.internal.config;

import java.util.HashMap;

/**
 * Video settings by name (see VideoConfiguration); values are numbers, booleans or their text.
 */
public class ConfigMap extends HashMap<String, Object> {

    public int getInt(String key, int defaultValue) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Text is trimmed before parsing, so " 30 " gives 30, while "30.5" or "abc" fails
                // and yields the default.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Any other string, in any case, gives false rather than the default; only a missing
            // key or a value of another type uses the default.
            return Boolean.valueOf("true".equalsIgnoreCase(((String) value).trim()));
        }
        return Boolean.valueOf(defaultValue);
    }
}
