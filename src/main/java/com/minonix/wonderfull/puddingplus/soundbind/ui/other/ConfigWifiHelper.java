/*
 * Keeps one shared helper that plays sound clips from the app's assets on the music stream at full
 * volume and builds the escaped, '#'-separated payload string. It also sends local broadcasts that
 * close or rewind the network-configuration screens. Each play call first raises the music stream
 * to its maximum, saving the earlier level only on the first raise since the last reset. It then
 * starts a new MediaPlayer that reports its end to one of two listeners. releaseConfigWifiVoice
 * restores the saved level and frees the current player. All of this state lives in the singleton,
 * so every caller shares it.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.content.LocalBroadcastManager;

import com.minonix.appcommon.BaseApplication;

public class ConfigWifiHelper {
    private static volatile boolean initialized = false;
    private static final byte[] instanceLock = new byte[0];
    private static ConfigWifiHelper instance = null;
    public static final int CONFIG_WIFI_MAX_HEIGHT = 1000;

    private AudioManager audioManager;
    private int maxVolume;
    private int originalVolume;
    /**
     * True between a raise and the next reset. While it is set, later raises keep originalVolume
     * instead of overwriting it with the already-raised level.
     */
    private boolean volumeRaised = false;
    private MediaPlayer mediaPlayer;

    private ConfigWifiHelper() {
    }

    /**
     * Creates the single instance lazily under instanceLock. The volatile flag lets calls after
     * the first skip the lock. The second check inside the lock stops two racing threads from each
     * creating an instance.
     */
    public static ConfigWifiHelper getInstance() {
        if (!initialized) {
            synchronized (instanceLock) {
                if (initialized) {
                    return instance;
                }
                instance = new ConfigWifiHelper();
                initialized = true;
            }
        }
        return instance;
    }

    /**
     * Returns true when the music stream reads back at its maximum after the set. Returns false
     * when it reads back another value or when any step throws. Example: at level 7 of 15, the
     * first call saves 7 and sets 15; a second call before a reset still keeps 7 as the level to
     * restore.
     */
    public boolean increaseConfigWifiVoice() {
        boolean handled = true;
        try {
            audioManager = (AudioManager) BaseApplication.mApp.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (!volumeRaised) {
                originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeRaised = true;
            }
            int targetVolume = (int) (maxVolume * 1f);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
            if (targetVolume != audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
                handled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            handled = false;
        }
        return handled;
    }

    /**
     * Does nothing until a raise has fetched the AudioManager. After that it writes back the saved
     * level and clears the flag, so the next raise records the level again.
     */
    public void resetConfigWifiVoice() {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
            volumeRaised = false;
        }
    }

    private MyOnCompletionListener puddingListener;

    private MyOnCompletionListener notifyListener;

    public void setPuddingListener(MyOnCompletionListener listener){
        this.puddingListener = listener;
    }

    public void setNotifyListener(MyOnCompletionListener listener){
        this.notifyListener = listener;
    }

    /**
     * Plays the named asset and reports its end to notifyListener. The listener is read at
     * completion time, so one set after start still fires. Any failure, such as a name missing
     * from the assets, is only printed, and the volume stays raised until release or reset.
     */
    public void playConfigWifiVoice( String name) {
        try {
            increaseConfigWifiVoice();
            AssetFileDescriptor fileDescriptor = BaseApplication.mApp.getAssets().openFd(name);

            // This field is replaced on every play call, so release acts on the player from the
            // latest call.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if(notifyListener !=null){
                        notifyListener.onCompletion();
                    }
                }
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the same steps as playConfigWifiVoice, except that completion goes to puddingListener.
     */
    public void playConfigWifiVoiceCope( String name) {
        try {
            increaseConfigWifiVoice();
            AssetFileDescriptor fileDescriptor = BaseApplication.mApp.getAssets().openFd(name);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if(puddingListener !=null){
                        puddingListener.onCompletion();
                    }
                }
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the volume first, then releases the player and clears the field, so a repeat call
     * skips the release.
     */
    public void releaseConfigWifiVoice() {
        resetConfigWifiVoice();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Builds "v1#ssid#password#userId#extra1#extra2" with '#' as field separator. A null field
     * stays empty but keeps its separator, so there are always five fields. For example ("p",
     * "x#y", null, "k", "WPA") gives "v1#p#x\#y##k#WPA".
     */
    public String generateSoundwaveStr(String ssid, String password, String userId,
                                       String extra1, String extra2) {
        StringBuilder builder = new StringBuilder();
        builder.append("v1#");
        if (ssid != null) {
            builder.append(escape(ssid));
        }
        builder.append('#');
        if (password != null) {
            builder.append(escape(password));
        }
        builder.append('#');
        if (userId != null) {
            builder.append(escape(userId));
        }
        builder.append('#');
        if (extra1 != null) {
            builder.append(escape(extra1));
        }
        builder.append('#');
        if (extra2 != null) {
            builder.append(escape(extra2));
        }
        return builder.toString();
    }

    /**
     * Puts a backslash before each '#' and each backslash, so a reader can tell them apart from
     * field separators; other characters pass through unchanged. Example: a\b# becomes a\\b\#.
     */
    private String escape(String source) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            char ch = source.charAt(i);
            if (ch == '#') {
                builder.append('\\');
            } else if (ch == '\\') {
                builder.append('\\');
            }
            builder.append(ch);
        }
        return builder.toString();
    }

    /**
     * Sends the finish-all action through LocalBroadcastManager, so only receivers registered for
     * it in this process get it. The activity is used only as the Context.
     */
    public void closeAllConfigNetworkActivity(Activity context) {
        Intent intent = new Intent(ConfigWifiHelper.ACTION_BROADCAST_FINISH_ALL_CONFIG_NETWORK);
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                intent);
    }

    /**
     * Sends the go-to-first-page action the same way, through the local broadcast manager.
     */
    public void stepToFirstConfigNetworkActivity(Activity context) {
        Intent intent = new Intent(ConfigWifiHelper.ACTION_BROADCAST_GO_TO_FIRST_CONFIG_PAGE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                intent);
    }

    public static final String ACTION_BROADCAST_FINISH_ALL_CONFIG_NETWORK = "com.minonix.pudding.action.finish.all.configwork";
    public static final String ACTION_BROADCAST_GO_TO_FIRST_CONFIG_PAGE = "com.minonix.pudding.action.go.to.first_config_page";

    public interface MyOnCompletionListener{
        public void onCompletion();
    }
}
