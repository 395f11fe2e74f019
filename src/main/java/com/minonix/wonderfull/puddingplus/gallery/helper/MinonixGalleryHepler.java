/*
 * Lists the app's locally saved snapshots and recordings and copies or downloads gallery items
 * into the phone's photo folder. It also fetches cloud videos for playback. One lazily created
 * instance owns a single-thread executor, so saves and downloads run one at a time in the order
 * asked. Results, progress and toasts are posted through a main-thread Handler. download writes
 * into a temporary file that is renamed into place, so a target that exists is taken as already
 * complete.
 */
package com.minonix.wonderfull.puddingplus.gallery.helper;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.MD5Util;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.gallery.ui.adapter.PuddingGalleryDetailPagerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The phone's own gallery of robot pictures: snapshots (AppConfig.VIDEO_SNAPSHOT_CACHE_DIR) and
 * recordings (AppConfig.VIDEO_RECORD_CACHE_DIR, each "name.mp4" with its cover "name.jpg" beside
 * it). Also saves gallery items into the phone's photo album and downloads cloud videos to play
 * them. File work runs on one background thread; callbacks and toasts come on the main thread.
 */
public class MinonixGalleryHepler {

    private static final String TAG = MinonixGalleryHepler.class.getSimpleName();
    private static final String VIDEO_SUFFIX = ".mp4";
    private static final String IMAGE_SUFFIX = ".jpg";
    /** Local copies of cloud videos, named by the hash of their address. */
    private static final String PLAY_CACHE_DIR = "play_video";

    private static MinonixGalleryHepler instance;

    /**
     * One thread means two saves or downloads never write at the same time, and each runs in
     * request order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Synchronized so threads racing on first use still get one shared instance, and with it one
     * worker queue.
     */
    public static synchronized MinonixGalleryHepler getInstance() {
        if (instance == null) {
            instance = new MinonixGalleryHepler();
        }
        return instance;
    }

    private MinonixGalleryHepler() {
    }

    /**
     * All local pictures and recordings, newest first, with category 1. Runs on the caller's
     * thread.
     */
    public List<MinonixImageEntity> loadLocalGallery() {
        List<MinonixImageEntity> result = new ArrayList<>();
        // Every .jpg in the snapshot folder becomes an entry; recording covers only count when the
        // matching .mp4 exists, so a cover left without a video is skipped.
        for (File file : listJpg(AppConfig.VIDEO_SNAPSHOT_CACHE_DIR)) {
            result.add(buildLocalEntity(file, false));
        }
        for (File file : listJpg(AppConfig.VIDEO_RECORD_CACHE_DIR)) {
            String videoPath = getVideoPath(file.getAbsolutePath());
            if (!TextUtils.isEmpty(videoPath)) {
                MinonixImageEntity entity = buildLocalEntity(file, true);
                // Duration is cut from ms to whole seconds, e.g. 61999 ms gives 61. Each call
                // opens the video's metadata, all on the caller's thread.
                entity.setLength((int) (getVideoDurationLong(videoPath) / 1000));
                result.add(entity);
            }
        }
        // Newest first by file time. Collections.sort is stable, so on equal times snapshots stay
        // ahead of recordings.
        Collections.sort(result, new Comparator<MinonixImageEntity>() {
            @Override
            public int compare(MinonixImageEntity a, MinonixImageEntity b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return result;
    }

    private static List<File> listJpg(String dirPath) {
        List<File> files = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; that gives an empty
        // list.
        File[] all = new File(dirPath).listFiles();
        if (all != null) {
            for (File file : all) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(IMAGE_SUFFIX)) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    private static MinonixImageEntity buildLocalEntity(File image, boolean video) {
        MinonixImageEntity entity = new MinonixImageEntity();
        entity.setCategory(1);
        entity.setImagePath(image.getAbsolutePath());
        entity.setIsVideo(video);
        // The entry's time is the cover picture's modification time, even for a recording.
        entity.setTime(image.lastModified());
        return entity;
    }

    /**
     * The recording whose cover is imagePath ("name.jpg" -> "name.mp4" in the same folder), or ""
     * when there is no such recording.
     */
    public String getVideoPath(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        }
        int dot = imagePath.lastIndexOf('.');
        // A dot only counts as an extension when it comes after the last '/'. "/x/rec1.jpg" gives
        // "/x/rec1.mp4", while a path with no extension gets ".mp4" appended whole.
        String base = dot > imagePath.lastIndexOf('/') ? imagePath.substring(0, dot) : imagePath;
        File video = new File(base + VIDEO_SUFFIX);
        return video.exists() ? video.getAbsolutePath() : "";
    }

    /**
     * Length of a video file in ms, 0 when it cannot be read.
     */
    public long getVideoDurationLong(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a millisecond string; an empty value gives 0, and a parse
            // failure is caught below and also gives 0.
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            MLog.loge(TAG, "read duration failed: " + path + " " + e);
            return 0;
        } finally {
            try {
                // Released in finally, so the retriever is freed on the failure paths too.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Where the local copy of a cloud video is (or will be) kept; null when the entity has no
     * address.
     */
    public File getLocalPlayVideoFile(MinonixImageEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getContent())) {
            return null;
        }
        File dir = new File(Util.getCacheDir(BaseApplication.mApp), PLAY_CACHE_DIR);
        // The same address always maps to the same file name, the MD5 of the address plus ".mp4".
        return new File(dir, MD5Util.md5(entity.getContent()) + VIDEO_SUFFIX);
    }

    /**
     * Playing is only worth it while the screen that asked is still there.
     */
    public boolean isCanPlayVideo(Context context) {
        // Contexts that are not activities always allow playing.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /**
     * Downloads a cloud video to getLocalPlayVideoFile, reporting progress, then success with the
     * local path or fail.
     */
    public void downloadVideo2Play(final MinonixImageEntity entity,
                                   final PuddingGalleryDetailPagerAdapter.OnDownloadListener listener) {
        final File target = getLocalPlayVideoFile(entity);
        if (target == null) {
            // With no address, fail is called at once on the caller's thread, not posted.
            listener.fail();
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(entity.getContent(), target, listener);
                // Progress runnables are posted from this same thread before this one, so the
                // main-thread Handler runs success or fail after all progress callbacks.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.success(target.getAbsolutePath());
                        } else {
                            listener.fail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Puts the item into the phone's photo album: a local picture or recording is copied, a cloud
     * one downloaded. The result is shown as a toast.
     */
    public void save(final MinonixImageEntity entity) {
        if (entity == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String savedPath = null;
                if (entity.getCategory() == 1) {
                    // A local recording saves its .mp4, found through the cover path, not the
                    // cover picture; the copy keeps the source file's name.
                    String source = entity.isVideo() ? getVideoPath(entity.getImagePath()) : entity.getImagePath();
                    if (!TextUtils.isEmpty(source) && new File(source).exists()) {
                        File target = new File(FileUtil.getPhotoPath(), new File(source).getName());
                        if (copy(new File(source), target)) {
                            savedPath = target.getAbsolutePath();
                        }
                    }
                } else if (!TextUtils.isEmpty(entity.getContent())) {
                    String url = entity.getContent();
                    // Cloud videos are named by the MD5 of their address; pictures get the file
                    // FileUtil.getDownloadImageFile returns for the address.
                    File target = entity.isVideo()
                            ? new File(FileUtil.getPhotoPath(), MD5Util.md5(url) + VIDEO_SUFFIX)
                            : new File(FileUtil.getDownloadImageFile(url));
                    // A target that already exists counts as saved without downloading again; the
                    // download reports no progress.
                    if (target.exists() || download(url, target, null)) {
                        savedPath = target.getAbsolutePath();
                    }
                }
                final String path = savedPath;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The success toast needs both a saved path and Util.updateGallery
                        // returning true.
                        if (path != null && Util.updateGallery(path, BaseApplication.mApp)) {
                            Toaster.show(R.string.save_pic_success);
                        } else {
                            Toaster.show(R.string.save_pic_failed);
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes a local picture and its entry in the system media store.
     */
    public void deleteGalleryPic(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        FileUtil.deleteFile(new File(imagePath));
        // The file is deleted first, then its media store row; a failed row delete is only logged.
        deleteMediaRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, imagePath);
    }

    /**
     * Removes a (deleted) recording from the system media store.
     */
    public void deleteGalleryVideo(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // Only the media store row is removed; the file itself is left in place.
        deleteMediaRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA, videoPath);
    }

    private static void deleteMediaRow(android.net.Uri table, String column, String path) {
        try {
            // The path is bound to the "?" placeholder, not joined into the selection text.
            BaseApplication.mApp.getContentResolver().delete(table, column + "=?", new String[]{path});
        } catch (Exception e) {
            MLog.loge(TAG, "media store delete failed: " + path + " " + e);
        }
    }

    /**
     * Downloads url into target through a temporary file, so target exists only when complete.
     * Runs on the calling thread; progress (when a listener is given) is posted to the main thread.
     */
    private boolean download(String url, File target, final PuddingGalleryDetailPagerAdapter.OnDownloadListener listener) {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The temporary file sits next to the target. The final finally deletes it on every path;
        // after a successful rename it is already gone.
        File temp = new File(target.getPath() + ".tmp");
        Response response = null;
        try {
            response = httpClient.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            // OkHttp's contentLength is -1 when the size is unknown, and that value is passed on
            // as the total.
            final long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // One progress runnable is posted per buffer read, so a large file queues many
                    // main-thread callbacks.
                    if (listener != null) {
                        final long progress = done;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.downloading(total, progress, true);
                            }
                        });
                    }
                }
            } finally {
                // The output is closed before the rename so all bytes are on disk first; the input
                // stream is released by response.close below.
                out.close();
            }
            // A failed rename returns false, and the temporary file is then deleted.
            return temp.renameTo(target);
        } catch (Exception e) {
            MLog.loge(TAG, "download failed: " + url + " " + e);
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
            temp.delete();
        }
    }

    private static boolean copy(File source, File target) {
        try {
            InputStream in = new FileInputStream(source);
            try {
                // FileOutputStream replaces any file already at the target.
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                // Closes the output before the input, and closes both even when a read or write
                // throws.
                in.close();
            }
            return true;
        } catch (IOException e) {
            MLog.loge(TAG, "copy failed: " + source + " " + e);
            return false;
        }
    }
}
