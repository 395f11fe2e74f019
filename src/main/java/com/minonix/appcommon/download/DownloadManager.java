/*
 * Records each request in a list and queues it on a three-thread pool, where a worker fetches the
 * address with OkHttp, streams the body into a temporary file beside the target, then renames it
 * into place. Progress, success and failure are posted to the main looper, so they reach the
 * RequestCallBack in the order they were posted. All callers share the list and the pool through
 * one lazily created instance; list access is synchronized on that instance, while the downloads
 * themselves take no lock.
 */
package com.minonix.appcommon.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP on a small thread pool and keeps the list of downloads it was given.
 * A file is written to "target.tmp" and renamed to its target only once complete, so a broken
 * download never leaves a partial file at the target. Callbacks run on the main thread.
 */
public class DownloadManager {

    /**
     * At most three downloads run at once; further ones wait in the pool's queue.
     */
    private static final int MAX_THREADS = 3;
    /**
     * Minimum gap between two progress callbacks while bytes arrive, so a fast download does not
     * flood the main thread with posts.
     */
    private static final long PROGRESS_STEP_MS = 300;

    private static DownloadManager instance;

    private final List<DownloadInfo> downloadInfoList = new ArrayList<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_THREADS,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // Daemon threads do not keep the process's Java runtime alive on their own.
                    Thread thread = new Thread(r, "DownloadManager");
                    thread.setDaemon(true);
                    return thread;
                }
            });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private DownloadManager() {
    }

    /**
     * The shared manager; the Context is not kept.
     */
    public static synchronized DownloadManager getDownloadManager(Context appContext) {
        // Creation happens under the class lock, so concurrent first calls still share one
        // instance.
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public synchronized int getDownloadInfoListCount() {
        return downloadInfoList.size();
    }

    public synchronized DownloadInfo getDownloadInfo(int index) {
        return downloadInfoList.get(index);
    }

    public synchronized void removeDownload(DownloadInfo info) {
        // Matches by identity, since DownloadInfo does not override equals; removing an entry does
        // not stop a download already running, because download never reads the list.
        downloadInfoList.remove(info);
    }

    /**
     * Starts downloading url to target.
     *
     * @param autoResume continue a ".tmp" file left by an earlier broken download, when the server
     *                   honours the Range request
     * @param autoRename not supported: the file is always saved at target
     */
    public void addNewDownload(final String url, String fileName, final String target, final boolean autoResume,
                               boolean autoRename, final RequestCallBack<File> callback) {
        synchronized (this) {
            // Recorded before the work is queued; the entry stays in the list after the download
            // ends, until removeDownload drops it.
            downloadInfoList.add(new DownloadInfo(url, fileName, target));
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(url, target, autoResume, callback);
            }
        });
    }

    private void download(String url, String target, boolean autoResume, final RequestCallBack<File> callback) {
        final File file = new File(target);
        File tmp = new File(target + ".tmp");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Resume offset: the temporary file's length when resuming, else 0; with autoResume off, a
        // leftover temporary file is deleted below so the new download starts empty.
        long done = autoResume && tmp.exists() ? tmp.length() : 0;
        if (done == 0 && tmp.exists()) {
            tmp.delete();
        }
        Request.Builder builder;
        try {
            // OkHttp rejects a malformed or non-HTTP address here with IllegalArgumentException,
            // which becomes an onFailure instead of escaping the worker.
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            fail(callback, new HttpException(e), e.getMessage());
            return;
        }
        if (done > 0) {
            // Asks only for the bytes after those already on disk, e.g. 1000 saved bytes give
            // "bytes=1000-".
            builder.header("Range", "bytes=" + done + "-");
        }
        Response response = null;
        try {
            response = client.newCall(builder.build()).execute();
            final int code = response.code();
            ResponseBody body = response.body();
            // A non-2xx status or a missing body ends the download; the temporary file is left as
            // it is.
            if (!response.isSuccessful() || body == null) {
                fail(callback, new HttpException(code, "HTTP " + code), "HTTP " + code);
                return;
            }
            // Only a 206 reply means the server honoured the range; a 200 carries the whole file,
            // so done is reset and the temporary file is rewritten from its start.
            boolean append = done > 0 && code == 206;
            if (!append) {
                done = 0;
            }
            long length = body.contentLength();
            // Total for progress: with 1000 bytes on disk and a 206 body of 4000 bytes, total is
            // 5000; an unknown length stays -1.
            final long total = length < 0 ? -1 : length + done;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(tmp, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // Starting at 0 makes the first chunk always report.
                long lastReport = 0;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_STEP_MS) {
                        lastReport = now;
                        progress(callback, total, done);
                    }
                }
            } finally {
                // Closing in finally releases the file even when a read or write throws; that
                // IOException then reaches the outer catch.
                out.close();
            }
            // A final report after the loop, so the last onLoading shows every byte written,
            // whatever the throttle skipped.
            progress(callback, total, done);
            if (file.exists()) {
                // renameTo does not reliably replace an existing file, so the old target is
                // removed first.
                file.delete();
            }
            if (!tmp.renameTo(file)) {
                fail(callback, new HttpException("cannot save " + target), "cannot save " + target);
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // code is the status of the reply, 200 or 206.
                        callback.onSuccess(new ResponseInfo<File>(code, file));
                    }
                }
            });
        } catch (IOException e) {
            // Network and file errors both end here; the partial temporary file remains and a
            // later call with autoResume continues from it.
            fail(callback, new HttpException(e), e.getMessage());
        } finally {
            if (response != null) {
                // Closing the response releases its connection on every path, the early returns
                // included.
                response.close();
            }
        }
    }

    /**
     * Posts one onLoading with the current byte counts, always passing false as the third
     * argument.
     */
    private void progress(final RequestCallBack<File> callback, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoading(total, current, false);
                }
            }
        });
    }

    /**
     * Every error path of download goes through here, so failures also arrive on the main thread.
     */
    private void fail(final RequestCallBack<File> callback, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(error, msg);
                }
            }
        });
    }
}
