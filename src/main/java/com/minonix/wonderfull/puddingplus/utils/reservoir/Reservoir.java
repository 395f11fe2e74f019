/*
 * Keeps JSON-encoded values on disk, one file per key named after the MD5 of the key, under a
 * folder set by init, which must run before any other call. The synchronous methods are
 * synchronized on the class, so reads, writes, size counts and trimming never overlap. The async
 * variants queue on a single daemon thread, run in submission order and post their results to the
 * main looper. Each put ends with trim, which deletes files in order of last-modified time until
 * the folder total is back under the limit.
 */
package com.minonix.wonderfull.puddingplus.utils.reservoir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import com.minonix.appcommon.util.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Small key-value cache on disk: each value is stored as JSON (through the Gson given to init) in
 * its own file under the app's cache folder. When the folder grows past the size given to init,
 * the least recently written entries are removed. The async variants run on one background thread
 * and report on the main thread.
 */
public class Reservoir {

    /**
     * Fixed so put and get agree whatever the platform's default charset is.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Null until init; until then fileFor and bytesUsed throw IOException.
     */
    private static File cacheDir;
    /**
     * Limit in bytes, checked after each put; a limit of zero leaves only the entry just written.
     */
    private static long maxSize;
    private static Gson gson;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "Reservoir");
                    thread.setDaemon(true);
                    return thread;
                }
            });
    /**
     * Callbacks always run on the main thread through this handler, whatever thread started the
     * async call.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Opens the cache in the "Reservoir" folder of the app's cache directory.
     *
     * @param maxSizeBytes size the folder is trimmed back to after each write
     */
    public static synchronized void init(Context context, long maxSizeBytes, Gson gsonInstance) throws IOException {
        File dir = new File(context.getCacheDir(), "Reservoir");
        // An existing folder is reused with its entries; when the folder cannot be made, the
        // exception is thrown before any setting changes, so the previous ones stay.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create cache folder " + dir);
        }
        cacheDir = dir;
        maxSize = maxSizeBytes;
        gson = gsonInstance != null ? gsonInstance : new Gson();
    }

    private static File fileFor(String key) throws IOException {
        if (cacheDir == null) {
            throw new IOException("Reservoir is not initialised");
        }
        // Hashing turns any key, even one containing slashes, into a single valid file name.
        return new File(cacheDir, MD5Util.md5(key));
    }

    /**
     * Whether a value is stored under the key.
     */
    public static synchronized boolean contains(String key) throws IOException {
        return fileFor(key).exists();
    }

    /**
     * Stores the object (null included) under the key, replacing any earlier value.
     */
    public static synchronized void put(String key, Object object) throws IOException {
        File file = fileFor(key);
        // Gson writes null as the text null, which get reads back as null.
        byte[] json = gson.toJson(object).getBytes(UTF8);
        // FileOutputStream truncates any old file, and the write gives it a new modified time,
        // which moves this key to the newest end for trim.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(json);
        } finally {
            out.close();
        }
        // Trimming after the write counts the new value toward the limit; the new file is passed
        // in so that trim never removes it.
        trim(file);
    }

    /**
     * Reads the value stored under the key as the given type.
     *
     * @throws IOException when nothing is stored under the key or it cannot be read
     */
    public static synchronized <T> T get(String key, Type type) throws IOException {
        File file = fileFor(key);
        if (!file.exists()) {
            throw new IOException("no value for key " + key);
        }
        // The loop repeats read because one call may return fewer bytes than asked for, and it
        // stops early at end of file.
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        try {
            // Decoding errors become IOException, so callers handle a missing entry and a corrupt
            // one the same way.
            return gson.fromJson(new String(data, UTF8), type);
        } catch (RuntimeException e) {
            throw new IOException("cannot parse value for key " + key, e);
        }
    }

    /**
     * Removes the value stored under the key, if any.
     */
    public static synchronized void delete(String key) throws IOException {
        File file = fileFor(key);
        // A missing file is not an error; only a failed delete of an existing file throws.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete value for key " + key);
        }
    }

    /**
     * Total size of the stored values in bytes.
     */
    public static synchronized long bytesUsed() throws IOException {
        if (cacheDir == null) {
            throw new IOException("Reservoir is not initialised");
        }
        long total = 0;
        // Counts every file in the folder; a null listing counts as zero.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                total += f.length();
            }
        }
        return total;
    }

    /**
     * put on the background thread; callback may be null.
     */
    public static void putAsync(final String key, final Object object, final ReservoirCallback<Void> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    put(key, object);
                    // Success is reported with a null value for the Void callback.
                    deliver(callback, null, null);
                } catch (Exception e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    /**
     * get on the background thread; callback may be null.
     */
    public static <T> void getAsync(final String key, final Type type, final ReservoirCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    T value = get(key, type);
                    deliver(callback, value, null);
                } catch (Exception e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    /**
     * delete on the background thread; callback may be null.
     */
    public static void deleteAsync(final String key, final ReservoirCallback<Void> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    delete(key);
                    deliver(callback, null, null);
                } catch (Exception e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    private static <T> void deliver(final ReservoirCallback<T> callback, final T value, final Exception error) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each task leads to exactly one of onFailure or onSuccess, and only when a
                // callback was given.
                if (error != null) {
                    callback.onFailure(error);
                } else {
                    callback.onSuccess(value);
                }
            }
        });
    }

    /**
     * Removes the oldest entries, never the one just written, until the folder fits maxSize.
     */
    private static void trim(File justWritten) throws IOException {
        // Runs only inside put, which holds the class lock, so nothing else is written while
        // trimming.
        long used = bytesUsed();
        if (used <= maxSize) {
            return;
        }
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        // Oldest first. For example, three 40-byte files modified at 100, 200 and 300 with a
        // 100-byte limit give used = 120; deleting the one from 100 brings it to 80 and ends the
        // loop.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (used <= maxSize) {
                break;
            }
            if (f.equals(justWritten)) {
                continue;
            }
            long length = f.length();
            // A file that cannot be deleted is skipped and its size still counts, so the loop
            // moves on to newer files.
            if (f.delete()) {
                used -= length;
            }
        }
    }
}
