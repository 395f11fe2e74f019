/*
 * Singleton that maps each voice address to a cache file named after its MD5, downloads it through
 * DownloadUtil, and plays it with one MediaPlayer. A set of addresses in flight stops parallel
 * downloads of the same file, and it is cleared on success or failure so a retry is possible.
 * Playback always releases the previous player first, so only one voice sounds at a time. The
 * order the code needs is voiceFileIsExist, then downLoadVoice when that is false, then playVoice
 * after success.
 */
package com.minonix.wonderfull.puddingplus.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.download.DownloadUtil;
import com.minonix.appcommon.util.MD5Util;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Voice messages of the family moments: downloads each voice file once into the app's cache
 * (named after the MD5 of its address) and plays it from there, one at a time.
 */
public class VoicePlayHelper {

    private static final VoicePlayHelper instance = new VoicePlayHelper();

    /**
     * Only the player started last; playVoice replaces it and releaseMediaPlayer frees it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Addresses whose download has started but not yet reported success or fail; every access
     * synchronizes on the set itself.
     */
    private final Set<String> downloading = new HashSet<>();

    private VoicePlayHelper() {
    }

    public static VoicePlayHelper getInstance() {
        return instance;
    }

    private File voiceFile(String url) {
        File dir = new File(BaseApplication.mApp.getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The same address always maps to the same file name, so a finished download is found
        // again for as long as the cache is kept.
        return new File(dir, MD5Util.md5(url));
    }

    /**
     * Whether the voice at this address has been downloaded.
     */
    public boolean voiceFileIsExist(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        File file = voiceFile(url);
        // A zero-length file counts as missing.
        return file.isFile() && file.length() > 0;
    }

    /**
     * Downloads the voice at this address into the cache; a download of the same address that is
     * still running is not started again.
     */
    public void downLoadVoice(final String url, final DownloadUtil.DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        synchronized (downloading) {
            // add returns false when the address is already in the set, meaning a download is
            // still running; this call then returns without ever calling its callback.
            if (!downloading.add(url)) {
                return;
            }
        }
        File file = voiceFile(url);
        DownloadUtil.download(BaseApplication.mApp, url, file.getName(), file.getAbsolutePath(),
                new DownloadUtil.DownloadCallback() {
                    @Override
                    public void downloading(long total, long current, boolean isUploading) {
                        if (callback != null) {
                            callback.downloading(total, current, isUploading);
                        }
                    }

                    @Override
                    public void success() {
                        // The address is released before the caller hears of the result, so the
                        // callback may start a new download at once.
                        finished(url);
                        if (callback != null) {
                            callback.success();
                        }
                    }

                    @Override
                    public void fail(HttpException e, String s) {
                        finished(url);
                        if (callback != null) {
                            callback.fail(e, s);
                        }
                    }
                });
    }

    private void finished(String url) {
        synchronized (downloading) {
            downloading.remove(url);
        }
    }

    /**
     * Plays the downloaded voice of this address, stopping any voice still playing. The listener
     * is called when playback ends, or at once when the file cannot be played.
     */
    public void playVoice(String url, MediaPlayer.OnCompletionListener listener) {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(voiceFile(url).getAbsolutePath());
            player.setOnCompletionListener(listener);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                // Reports completion with the failed player, so callers reset their play state the
                // same way as after a normal end; the player stays in mediaPlayer until the next
                // release.
                listener.onCompletion(player);
            }
        }
    }

    /**
     * Stops and frees the player.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
