package standin;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.minonix.live.player.LiveClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stand-in for the video SDK's native media engine (LiveClient's native methods; a device part,
 * registered in robolectric.properties). No media flows and no UDP socket opens. Each client keeps
 * what the SDK sets on it (media server, client id, what it sends and plays, the remote streams it
 * receives) and reports to its observer, on the engine's own thread, the states the SDK waits for:
 * started (or failed to reach a media server when none was set), stopped, media arriving from each
 * remote stream it receives while started (after a network's latency) with a stream report of the
 * call, a snapshot of the remote video written as a JPEG to the file named (or failed when that
 * cannot be written or no remote video plays), and a recording written to its file between start
 * and stop. What the recording holds (the remote video's frames, at 25 a second, for as long as it
 * ran) is handed to the host's media framework for that file, as a device's decoder would read
 * it: its length, size and frames to the metadata retriever; its length is also written in the
 * file (an MP4 movie header closing it), where the media player reads it.
 */
@Implements(value = LiveClient.class, isInAndroidSdk = false)
public class ShadowLiveClient {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Engine> ENGINES = new ConcurrentHashMap<>();
    /** Real milliseconds between asking for a remote stream and its first media arriving. */
    private static final long MEDIA_LATENCY = 600;
    /** Milliseconds between two frames of a recording. */
    private static final long RECORD_FRAME_MILLIS = 40;
    private static final byte[] MOOV = {'m', 'o', 'o', 'v'};
    private static final byte[] MVHD = {'m', 'v', 'h', 'd'};
    private static final ScheduledExecutorService THREAD = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "media-engine");
        t.setDaemon(true);
        return t;
    });

    /** One native client's state. */
    static final class Engine {
        volatile LiveClient.LiveClientObserver observer;
        volatile String serverHost;
        volatile int serverPort;
        volatile long clientId;
        volatile boolean started;
        volatile boolean connected;
        volatile boolean audioSend;
        volatile boolean videoSend;
        volatile boolean audioPlay;
        volatile boolean videoPlay;
        volatile String recordFile;
        volatile long recordStartedAt;
        volatile long connectedAt;
        final Set<Long> videoChannels = new LinkedHashSet<>();
    }

    private static Engine engine(long handle) {
        return ENGINES.computeIfAbsent(handle, h -> new Engine());
    }

    private static void post(Engine engine, java.util.function.Consumer<LiveClient.LiveClientObserver> event) {
        THREAD.execute(() -> {
            LiveClient.LiveClientObserver observer = engine.observer;
            if (observer != null) {
                event.accept(observer);
            }
        });
    }

    @Implementation
    protected static long nativeCreateClient() {
        long handle = NEXT_HANDLE.getAndIncrement();
        ENGINES.put(handle, new Engine());
        return handle;
    }

    @Implementation
    protected void nativeSetObserver(long client, LiveClient.LiveClientObserver observer) {
        engine(client).observer = observer;
    }

    @Implementation
    protected void nativeSetServerAddress(long client, String host, int port) {
        Engine e = engine(client);
        e.serverHost = host;
        e.serverPort = port;
    }

    @Implementation
    protected void nativeSetClientId(long client, long clientId) {
        engine(client).clientId = clientId;
    }

    @Implementation
    protected boolean nativeSetEnableAudioSend(long client, boolean enable) {
        engine(client).audioSend = enable;
        return true;
    }

    @Implementation
    protected boolean nativeSetEnableVideoSend(long client, boolean enable) {
        engine(client).videoSend = enable;
        return true;
    }

    @Implementation
    protected boolean nativeSetEnableAudioPlay(long client, boolean enable) {
        engine(client).audioPlay = enable;
        return true;
    }

    @Implementation
    protected boolean nativeSetEnableVideoPlay(long client, boolean enable) {
        engine(client).videoPlay = enable;
        return true;
    }

    @Implementation
    protected boolean nativeRemoteClientVPStreamFull(long client) {
        return false;
    }

    @Implementation
    protected int nativeGetAudioVolume(long client) {
        return 100;
    }

    /** Starting reaches the media server; without one the start fails with a UDP error (-1). */
    @Implementation
    protected void nativeStart(long client) {
        Engine e = engine(client);
        if (e.serverHost == null || e.serverHost.isEmpty()) {
            post(e, o -> o.OnClientStart(LiveClient.CLIENT_START_ERROR, LiveClient.CONNECTION_ERROR));
            return;
        }
        e.started = true;
        post(e, o -> o.OnClientStart(LiveClient.CLIENT_START_SUCCESS, LiveClient.CLIENT_NO_ERROR));
        connect(e);
    }

    @Implementation
    protected void nativeConnect(long client) {
        connect(engine(client));
    }

    private static void connect(Engine e) {
        if (!e.started || e.connected) {
            return;
        }
        e.connected = true;
        post(e, o -> o.OnConnectionEvent(LiveClient.CONNECTION_CREATE, LiveClient.CONNECT_SUCCEED, 0));
        Long[] channels;
        synchronized (e.videoChannels) {
            channels = e.videoChannels.toArray(new Long[0]);
        }
        for (long remote : channels) {
            dataBegins(e, remote);
        }
    }

    /** The remote stream's first media arrives after the network's latency, if still received. */
    private static void dataBegins(Engine e, long remote) {
        THREAD.schedule(() -> {
            LiveClient.LiveClientObserver o = e.observer;
            boolean receiving;
            synchronized (e.videoChannels) {
                receiving = e.connected && e.videoChannels.contains(remote);
            }
            if (o != null && receiving) {
                e.connectedAt = System.currentTimeMillis();
                o.OnConnectionEvent(LiveClient.DATARECEIVE_BEGIN, 0, remote);
                o.OnStreamReport(report(e));
            }
        }, MEDIA_LATENCY, TimeUnit.MILLISECONDS);
    }

    @Implementation
    protected void nativeAddVideoReceiveChannel(long client, long remoteId) {
        Engine e = engine(client);
        boolean added;
        synchronized (e.videoChannels) {
            added = e.videoChannels.add(remoteId);
        }
        if (added && e.connected) {
            dataBegins(e, remoteId);
        }
    }

    @Implementation
    protected void nativeDeleteVideoReceiveChannel(long client, long remoteId) {
        Engine e = engine(client);
        synchronized (e.videoChannels) {
            e.videoChannels.remove(remoteId);
        }
    }

    @Implementation
    protected void nativeDisConnect(long client) {
        Engine e = engine(client);
        e.connected = false;
        synchronized (e.videoChannels) {
            e.videoChannels.clear();
        }
    }

    @Implementation
    protected void nativeStop(long client) {
        Engine e = engine(client);
        e.started = false;
        e.connected = false;
        post(e, LiveClient.LiveClientObserver::OnClientStoped);
    }

    @Implementation
    protected void nativeFree(long client) {
        ENGINES.remove(client);
    }

    @Implementation
    protected String nativeGetNetWorkStatistics(long client) {
        return report(engine(client));
    }

    /** A snapshot of the remote video: a frame in the robot camera's size, as a JPEG. */
    @Implementation
    protected void nativeCaptureFrame(long client, String fileName) {
        Engine e = engine(client);
        THREAD.execute(() -> {
            boolean playing;
            synchronized (e.videoChannels) {
                playing = e.connected && e.videoPlay && !e.videoChannels.isEmpty();
            }
            int status = -1;
            if (playing) {
                try {
                    // The snapshot is always one even colour at 640 x 480, whatever the remote
                    // video shows, in this stub, whereas a real engine writes the frame it is
                    // playing.
                    BufferedImage frame = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = frame.createGraphics();
                    g.setColor(new Color(0x33, 0x66, 0x99));
                    g.fillRect(0, 0, 640, 480);
                    g.dispose();
                    status = ImageIO.write(frame, "jpg", new File(fileName)) ? 0 : -1;
                } catch (IOException | RuntimeException ex) {
                    status = -1;
                }
            }
            LiveClient.LiveClientObserver o = e.observer;
            if (o != null) {
                o.OnCaptureFrameDone(status, fileName);
            }
        });
    }

    /** Recording: events go as (recorder event, detail), as the engine reads them. */
    @Implementation
    protected void nativeStartRecordFile(long client, String fileName, int recordType) {
        Engine e = engine(client);
        THREAD.execute(() -> {
            LiveClient.LiveClientObserver o = e.observer;
            try (OutputStream out = new FileOutputStream(fileName)) {
                // In this stub the file gets only this ftyp box and, on stop, a movie box holding
                // the length, with no media data between them, whereas a real engine writes the
                // video it receives.
                out.write(new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2',
                        0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'});
                e.recordFile = fileName;
                e.recordStartedAt = System.currentTimeMillis();
                if (o != null) {
                    o.OnFileRecorderEvent(LiveClient.RECORDER_STARTED, 0);
                }
            } catch (IOException ex) {
                if (o != null) {
                    o.OnFileRecorderEvent(LiveClient.RECORDER_INIT_ERROR, LiveClient.CREATE_FILE_ERROR);
                }
            }
        });
    }

    @Implementation
    protected void nativeStopRecordFile(long client) {
        Engine e = engine(client);
        THREAD.execute(() -> {
            if (e.recordFile == null) {
                return;
            }
            recorded(e.recordFile, System.currentTimeMillis() - e.recordStartedAt);
            e.recordFile = null;
            LiveClient.LiveClientObserver o = e.observer;
            if (o != null) {
                o.OnFileRecorderEvent(LiveClient.RECORDER_STOPED, 0);
            }
        });
    }

    /**
     * What a recording of the given length holds, told to the host's media framework for its file:
     * the remote video's frames (320 x 240, 25 a second, each one whole picture), kept in whole
     * pairs so that the middle of the recording, where a cover is taken, falls on a frame; the file
     * gets its movie box (moov, its header mvhd: the length in milliseconds) at the end.
     */
    private static void recorded(String fileName, long millis) {
        // The length is rounded down to whole pairs of 40 ms frames, never fewer than two, rather
        // than taken from what was actually recorded: 1030 ms gives 25 frames, kept as 24, so the
        // duration is 960 ms.
        int frames = Math.max(2, (int) (millis / RECORD_FRAME_MILLIS) / 2 * 2);
        long duration = frames * RECORD_FRAME_MILLIS;
        DataSource source = DataSource.toDataSource(fileName);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // Every frame handed to the retriever is this same one-colour picture, not a frame of the
        // received video.
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(android.graphics.Color.rgb(0x33, 0x66, 0x99));
        for (int i = 0; i < frames; i++) {
            ShadowMediaMetadataRetriever.addFrame(source, i * RECORD_FRAME_MILLIS * 1000, frame);
        }
        ByteBuffer moov = ByteBuffer.allocate(116).putInt(116).put(MOOV).putInt(108).put(MVHD)
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) duration).putInt(0x10000).putShort((short) 0x100);
        try (OutputStream out = new FileOutputStream(fileName, true)) {
            out.write(moov.array());
        } catch (IOException e) {
            // the recording's file is gone: nothing plays it
        }
    }

    /** The call's statistics in the engine's report shape (bytes since media began). */
    private static String report(Engine e) {
        // In this stub the byte counts are not measured. They grow at fixed rates: 2000 a second
        // for each audio direction and 40000 for each video direction, counted only where that
        // direction is enabled, with Delay always 40. For example, 3 s after media began with only
        // video play on, VdRcv is 120000 and the others are 0. A real engine reports the traffic
        // it actually carried.
        long seconds = e.connectedAt == 0 ? 0 : Math.max(1, (System.currentTimeMillis() - e.connectedAt) / 1000);
        long audioIn = e.audioPlay ? seconds * 2000 : 0;
        long videoIn = e.videoPlay ? seconds * 40000 : 0;
        long audioOut = e.audioSend ? seconds * 2000 : 0;
        long videoOut = e.videoSend ? seconds * 40000 : 0;
        return "{\"AdSnd\":\"" + audioOut + "\",\"AdRcv\":\"" + audioIn + "\",\"VdSnd\":\"" + videoOut
                + "\",\"VdRcv\":\"" + videoIn + "\",\"SScRatio\":\"0\",\"Delay\":\"40\",\"ADDis\":[],\"VDDis\":[]}";
    }
}
