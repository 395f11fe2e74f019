/*
 * Hashes a password for the server by putting the fixed salt in front of it and passing the result
 * to MD5Util.md5; a null password is returned as null without hashing.
 */
package com.minonix.wonderfull.puddingplus.common;

import com.minonix.appcommon.util.MD5Util;

/**
 * Form in which passwords are sent to the server: the MD5 of the salt followed by the password,
 * the same form the password reset sends.
 */
public class PasswordUtil {

    private static final String SALT = "PASSWORD_SALT_PLACEHOLDER";

    public static String getJuanPassword(String password) {
        if (password == null) {
            return null;
        }
        return MD5Util.md5(SALT + password);
    }
}
