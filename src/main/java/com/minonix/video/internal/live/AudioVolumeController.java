/*
 * Maps the system media volume onto the live client's audio level. start and stop flip the started
 * flag and the volume provider on a private serial executor. Each volume-change broadcast calls
 * adjustVolume on that same executor, which reads the provider's percentage, converts it to a
 * 102–255 level, skips repeats, and hands the client call to the executor supplied by the caller.
 * setClient must run before broadcasts arrive, or the receiver passes a null client and nothing is
 * applied.
 */
package com.minonix.video.internal.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.minonix.live.player.LiveClient;
import com.minonix.video.internal.config.ConfigMap;
import com.minonix.video.internal.audio.VolumeProvider;
import com.minonix.video.internal.thread.SerialTaskExecutor;
import com.minonix.video.util.Logger;

/**
 * 音量控制类。根据系统音量通过 {@link com.minonix.live.player.LiveClient#setAudioVolume(int, int)}接口控制音量。
 */
class AudioVolumeController {
    private Logger logger = Logger.getLogger("AudioManager");
    private LiveClient client;
    private Context context;
    private SerialTaskExecutor volumeExecutor;
    /**
     * Runs start, stop and adjustVolume one at a time, in submission order, so started and
     * lastVolume are only touched from this queue.
     */
    private SerialTaskExecutor executor = new SerialTaskExecutor("AudioManager");
    /**
     * Starts at 0 and computed levels are at least 102, so the first adjustment after construction
     * always goes through.
     */
    private int lastVolume = 0;
    /**
     * Defaults to 1 until loadVolumeScale overrides it; it is passed as the second argument of
     * setAudioVolume.
     */
    private int volumeScale = 1;
    private boolean started = false;
    private VolumeProvider volumeProvider;

    /**
     * 构造函数。
     * @param context context
     * @param volumeExecutor 执行 client 音量设置的线程
     */
    @SuppressWarnings("ResourceType")
    public AudioVolumeController(Context context, SerialTaskExecutor volumeExecutor) {
        // The application context is used for the receiver registration, so it does not depend on
        // the lifetime of the caller's component.
        this.context = context.getApplicationContext();
        this.volumeExecutor = volumeExecutor;
        volumeProvider = VolumeProvider.getInstance(this.context, null);
    }

    /**
     * 读取音量 scale 配置。
     * @param configMap 包含音量 scale 值的 {@link ConfigMap}
     */
    public void loadVolumeScale(ConfigMap configMap) {
        // A missing "volumeScale" key keeps the scale at 1.
        volumeScale = configMap.getInt("volumeScale", 1);
    }

    /**
     * 初始化 client。
     * @param client Client
     */
    public void setClient(LiveClient client) {
        this.client = client;
    }

    /**
     * 开启音量控制。
     */
    public void start() {
        // started is set inside the queued task, so an adjustVolume queued after start sees it as
        // true.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                started = true;
                if (volumeProvider != null) {
                    volumeProvider.start();
                }
            }
        });
    }

    /**
     * 停止音量控制。
     */
    public void stop() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                started = false;
                if (volumeProvider != null) {
                    volumeProvider.stop();
                }
            }
        });
    }

    /**
     * 注册监听系统音量变化的广播接收器。
     */
    public void registerReceiver() {
        // Any failure to register is swallowed, so the caller gets no sign that volume changes
        // will not arrive.
        try {
            IntentFilter ft = new IntentFilter();
            ft.addAction("android.media.VOLUME_CHANGED_ACTION");
            context.registerReceiver(volumeReceiver, ft);
        } catch (Exception e) {}
    }

    /**
     * 取消对系统音量变化的广播监听。
     */
    public void unregisterReceiver() {
        try {
            // Android throws IllegalArgumentException when the receiver was never registered; that
            // case is ignored here.
            context.unregisterReceiver(volumeReceiver);
        } catch (Exception e) {}
    }

    /**
     * 收到系统音量变化后根据本地音量调节 client 音量。
     * @param client Client
     */
    public void adjustVolume(final LiveClient client) {
        // Uses the client passed in, not the field, so the receiver decides which client is
        // adjusted.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (volumeProvider == null || !started) {
                    return;
                }

                // 百分比音量换算到 0~255，最小为 102
                int systemVolume = volumeProvider.getVolume();
                // Integer math: 80% gives 80*255/100 = 204, 100% gives 255, and 30% gives 76,
                // which is raised to the floor of 102.
                int volume = Math.max(102, systemVolume * 255 / 100);
                logger.v("client volume = " + volume);
                // A broadcast that does not change the computed level sends nothing to the client.
                if (lastVolume == volume) {
                    return;
                }

                lastVolume = volume;
                logger.v("adjust volume.");

                int vScale = volumeScale;
                if (lastVolume == 0) {
                    vScale = 0;
                }

                final int vol = volume;
                final int finalVScale = vScale;
                // The actual client call runs on the caller's executor, separate from the queue
                // that computes the level.
                volumeExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (client != null) {
                            client.setAudioVolume(vol, finalVScale);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reacts only to the volume-changed action and forwards the current client field to
     * adjustVolume.
     */
    private BroadcastReceiver volumeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                // The stream type is only logged (-1 when the extra is absent); changes on any
                // stream trigger an adjustment.
                logger.d("volume type" + intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1));
                adjustVolume(client);
            }
        }
    };
}
