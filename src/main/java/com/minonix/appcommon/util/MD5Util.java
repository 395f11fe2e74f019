/*
 * Hashes strings or files with a fresh MessageDigest on each call, so concurrent callers share no
 * digest state, and turns the 16-byte result into text through toHex. The static md5 and the
 * singleton's instance methods give the same output. A file that cannot be read gives null instead
 * of an exception.
 */
package com.minonix.appcommon.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of strings and files as 32 lower-case hex characters.
 */
public class MD5Util {

    private static final MD5Util instance = new MD5Util();

    private MD5Util() {
    }

    public static MD5Util getInstance() {
        return instance;
    }

    /**
     * MD5 of the UTF-8 bytes of text; null input gives null.
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        MessageDigest digest = newDigest();
        // Encodes explicitly as UTF-8 so the hash does not depend on the platform's default
        // charset.
        return toHex(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * Same as md5(String).
     */
    public String getStringHash(String text) {
        return md5(text);
    }

    /**
     * MD5 of a file's content, or null if the file cannot be read.
     */
    public String getFileHash(String filePath) {
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            MessageDigest digest = newDigest();
            // Reads in 8 KB chunks, so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Writes the high nibble first; the mask undoes sign extension, so byte 0xAB (-85)
            // gives 10 then 11, written "ab".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
