package com.ralvolio.wonderful_cv_library.CV_Package;

import android.os.Environment;
import android.util.Log;

import com.minonix.appcommon.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the face server login (email and token) in an encrypted file under
 * external storage/wonderful_cv. The file holds a random IV and the AES-GCM cipher text of
 * "email\ntoken"; the AES key is generated on first save and kept in "&lt;file name&gt;.key" in the
 * app's private files/wonderful_cv, out of other apps' reach.
 * A relative file name is taken inside external storage/wonderful_cv, an absolute path as it is.
 */
public class Crypto {

    /** Name WonderfulCV uses for its auth file. */
    public static final String DEFAULT_FILENAME = "auth.txt";

    private static final String TAG = "CV_Crypto";
    private static final String DIR_NAME = "wonderful_cv";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    /**
     * Encrypts and writes the login; failures are logged and leave no file behind.
     */
    public void saveAuthFileToStorage(String email, String token, String filePath) {
        File file = resolve(filePath);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            SecretKey key = loadOrCreateKey(file);
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal((email + "\n" + token).getBytes(StandardCharsets.UTF_8));
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(iv);
                out.write(sealed);
            } finally {
                out.close();
            }
        } catch (IOException | GeneralSecurityException e) {
            Log.e(TAG, "saving auth file failed: " + e);
            file.delete();
        }
    }

    public static boolean checkIfTokenFileExists(String filename) {
        File file = resolve(filename);
        return file.exists() && keyFile(file).exists();
    }

    /**
     * The saved token, or null when there is none or it cannot be read.
     */
    public static String readTokenFromStorage(String filename) {
        String[] auth = readAuth(filename);
        return auth != null ? auth[1] : null;
    }

    /**
     * The saved email, or null when there is none or it cannot be read.
     */
    public static String readEmailFromStorage(String filename) {
        String[] auth = readAuth(filename);
        return auth != null ? auth[0] : null;
    }

    /**
     * Removes the default auth file and its key, so the next login asks the server again.
     */
    public static void deleteExistingTokenFromStorage() {
        File file = resolve(DEFAULT_FILENAME);
        file.delete();
        keyFile(file).delete();
    }

    private static String[] readAuth(String filename) {
        File file = resolve(filename);
        if (!checkIfTokenFileExists(filename)) {
            return null;
        }
        try {
            byte[] content = readAll(file);
            if (content.length <= IV_LENGTH) {
                return null;
            }
            SecretKey key = new SecretKeySpec(readAll(keyFile(file)), "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, content, 0, IV_LENGTH));
            String plain = new String(cipher.doFinal(content, IV_LENGTH, content.length - IV_LENGTH),
                    StandardCharsets.UTF_8);
            int split = plain.indexOf('\n');
            if (split < 0) {
                return null;
            }
            return new String[]{plain.substring(0, split), plain.substring(split + 1)};
        } catch (IOException | GeneralSecurityException e) {
            Log.e(TAG, "reading auth file failed: " + e);
            return null;
        }
    }

    private static SecretKey loadOrCreateKey(File file) throws IOException, GeneralSecurityException {
        File keyFile = keyFile(file);
        if (keyFile.exists()) {
            return new SecretKeySpec(readAll(keyFile), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        keyFile.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(keyFile);
        try {
            out.write(key.getEncoded());
        } finally {
            out.close();
        }
        return key;
    }

    private static File resolve(String name) {
        File file = new File(name);
        if (file.isAbsolute()) {
            return file;
        }
        return new File(new File(Environment.getExternalStorageDirectory(), DIR_NAME), name.trim());
    }

    private static File keyFile(File file) {
        return new File(new File(BaseApplication.mApp.getFilesDir(), DIR_NAME), file.getName() + ".key");
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    throw new IOException("unexpected end of " + file.getName());
                }
                read += n;
            }
            return data;
        } finally {
            in.close();
        }
    }
}
