/*
 * Converts objects to and from JSON through one static Gson, which is thread-safe, so callers on
 * any thread share it. Parse failures are printed and turned into null rather than thrown.
 */
package com.minonix.appcommon.util;

import com.google.gson.Gson;

/**
 * JSON conversion through one shared Gson instance.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * Serializes any object to JSON; null gives "null".
     */
    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Parses JSON into the given class. Returns null for empty or malformed input.
     */
    public static <T> T getObject(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            // A syntax error or type mismatch also ends as null, so callers cannot tell malformed
            // JSON from empty input.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
