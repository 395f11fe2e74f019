/*
 * Static forwards to the hidden android.os.SystemProperties API: read a property as a string, int,
 * long or boolean with a fallback, set one, or register a Runnable to run on property changes.
 */
package com.minonix.os;

import android.os.SystemProperties;

/**
 * SystemProperties类修改
 */
public class SystemPropertiesEx {
    public static String get(String key){
        return SystemProperties.get(key);
    }

    public static String get(String key,String v){
        return SystemProperties.get(key,v);
    }

    /**
     * def comes back when the key is unset or its value does not parse as an int.
     */
    public static int getInt(String key, int def){
        return SystemProperties.getInt(key,def);
    }

    public static long getLong(String key,long v){
        return  SystemProperties.getLong(key,v);
    }

    public static boolean getBoolean(String key,boolean v){
        return SystemProperties.getBoolean(key,v);
    }

    public static void set(String key,String val){
        SystemProperties.set(key,val);
    }

    public static void addChangeCallback(Runnable callBack){
        SystemProperties.addChangeCallback(callBack);
    }
}
