package standin;

import android.os.Handler;
import android.os.Message;

import com.minonix.media.RoboAudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the robot's audio service (minonix.audio_record) behind RoboAudioRecord's native
 * methods (the device and its native library), not the real service: the robot's four
 * microphones hear the room's air ({@link Room}) at 16 kHz, as 32-bit little-endian samples
 * (PCM_FORMAT_S32_LE); its CAE (the wake-word engine) gives the audio of its beam as one channel.
 * A synchronous recording is read (read, readNonBlock) at that rate by the real clock. An
 * asynchronous one is delivered through the recorder's event handler every 20 ms, in the buffers
 * the app added for each kind (or new ones): in DATA_ASYNCHRONOUS_MODE the CAE's audio (2) and the
 * four microphones' raw audio (4), in DATA_CHANNEL_ASYNC_MODE the audio of the channels (16), a
 * disabled channel silent. Once the CAE has its resource (setResPath with a file), a wake word
 * spoken in the room ({@link #wakeWord(int)}) wakes each recording CAE that sleeps: it turns its
 * beam to the speaker and posts the wake-up (8); resetCAE puts it back to sleep.
 */
@Implements(value = RoboAudioRecord.class, isInAndroidSdk = false)
public class ShadowRoboAudioRecord {
    public static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = RoboAudioRecord.MAX_CHANNEL;
    private static final int BEAMS = RoboAudioRecord.MAX_BEAM;
    private static final int PERIOD_FRAMES = SAMPLE_RATE / 50;
    private static final long SECOND = 1_000_000_000L;
    private static final int CAE_DATA = 2;
    private static final int RAW_DATA = 4;
    private static final int WAKEUP = 8;
    private static final int CHANNEL_DATA = 16;
    private static final List<ShadowRoboAudioRecord> recording = new CopyOnWriteArrayList<>();

    @RealObject
    private RoboAudioRecord record;
    private final Map<Integer, Deque<byte[]>> buffers = new ConcurrentHashMap<>();
    private final boolean[] channels = {true, true, true, true};
    private volatile int beam;
    private volatile int wakeState = RoboAudioRecord.SLEEP_STATE;
    private volatile String resource;
    /** When recording started (System.nanoTime), or -1 while stopped. */
    private volatile long started = -1;
    private int mode;
    /** Frames read (synchronous) or delivered (asynchronous) since recording started. */
    private long frames;
    private Thread delivery;

    /**
     * Someone in the room says the wake word, from this direction (degrees around the robot):
     * each recording CAE with its resource that sleeps wakes, its beam and channel the ones facing
     * the speaker (the word heard at full power, score 100).
     */
    public static void wakeWord(int angle) {
        for (ShadowRoboAudioRecord cae : recording) {
            cae.wake(angle);
        }
    }

    @Implementation
    protected static boolean native_checkservice() {
        return true;
    }

    @Implementation
    protected int native_setup(Object roboRecorderThis) {
        return RoboAudioRecord.SUCCESS;
    }

    @Implementation
    protected int native_start(int callbackMode) {
        synchronized (this) {
            if (started >= 0) {
                return RoboAudioRecord.ERROR_INVALID_OPERATION;
            }
            mode = callbackMode;
            frames = 0;
            started = System.nanoTime();
            if (mode != RoboAudioRecord.DATA_SYNCHRONOUS_MODE) {
                delivery = new Thread(this::deliver, "RoboAudioRecord");
                delivery.start();
            }
        }
        recording.add(this);
        return RoboAudioRecord.SUCCESS;
    }

    @Implementation
    protected void native_stop() {
        recording.remove(this);
        Thread stopping;
        synchronized (this) {
            started = -1;
            stopping = delivery;
            delivery = null;
            notifyAll();
        }
        if (stopping != null && stopping != Thread.currentThread()) {
            try {
                stopping.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Implementation
    protected void native_release() {
        native_stop();
        buffers.clear();
    }

    @Implementation
    protected int native_read(byte[] audioData, int sizeInBytes) {
        return read(audioData, 0, sizeInBytes, true);
    }

    @Implementation
    protected int native_readNonBlock(byte[] audioData, int sizeInBytes) {
        return read(audioData, 0, sizeInBytes, false);
    }

    @Implementation
    protected int native_readInDirectBuffer(Object jBuffer, int sizeInBytes, boolean isBlocking) {
        byte[] bytes = new byte[sizeInBytes];
        int n = read(bytes, 0, sizeInBytes, isBlocking);
        ((ByteBuffer) jBuffer).duplicate().put(bytes, 0, Math.max(n, 0));
        return n;
    }

    /** One period's worth: the CAE's single channel, or the four microphones' frames. */
    @Implementation
    protected int native_getMinBufferSize(int callbackMode) {
        return PERIOD_FRAMES * 4 * (callbackMode == RoboAudioRecord.DATA_SYNCHRONOUS_MODE ? 1 : CHANNELS);
    }

    /** The CAE's audio heard and not yet read, up to what the service keeps (one second). */
    @Implementation
    protected int native_getCurrentDataSize() {
        synchronized (this) {
            if (started < 0 || mode != RoboAudioRecord.DATA_SYNCHRONOUS_MODE) {
                return 0;
            }
            long heard = (System.nanoTime() - started) * SAMPLE_RATE / SECOND - frames;
            return (int) Math.min(heard * 4, native_getMaxDataSize());
        }
    }

    @Implementation
    protected int native_getMaxDataSize() {
        return SAMPLE_RATE * 4;
    }

    @Implementation
    protected int native_getAudioFormat() {
        return RoboAudioRecord.PCM_FORMAT_S32_LE;
    }

    @Implementation
    protected int native_getSampleRate() {
        return SAMPLE_RATE;
    }

    @Implementation
    protected void native_addCallbackBuffer(byte[] array, int datatype) {
        buffers.computeIfAbsent(datatype, k -> new ArrayDeque<>());
        synchronized (buffers) {
            buffers.get(datatype).add(array);
        }
    }

    @Implementation
    protected int native_setBeam(int beam) {
        this.beam = beam;
        return RoboAudioRecord.SUCCESS;
    }

    @Implementation
    protected int native_setChannel(boolean enable, int channel) {
        channels[channel] = enable;
        return RoboAudioRecord.SUCCESS;
    }

    /** Dumps are taken and not written: the stand-in keeps no dump files. */
    @Implementation
    protected int native_setDumpType(int dumpType) {
        return RoboAudioRecord.SUCCESS;
    }

    @Implementation
    protected int native_setDumpWithPath(int dumpType, String path) {
        return RoboAudioRecord.SUCCESS;
    }

    /** The CAE's resource (the wake word's model): a file it can read. */
    @Implementation
    protected int native_setResPath(String path, long offset, long length) {
        File file = new File(path);
        if (!file.isFile() || offset < 0 || length <= 0 || offset + length > file.length()) {
            return RoboAudioRecord.ERROR_BAD_VALUE;
        }
        resource = path;
        return RoboAudioRecord.SUCCESS;
    }

    @Implementation
    protected int native_resetCAE() {
        wakeState = RoboAudioRecord.SLEEP_STATE;
        return RoboAudioRecord.SUCCESS;
    }

    @Implementation
    protected int native_getWakeState() {
        return wakeState;
    }

    /** wparam 0: the environment (quiet or noisy), which the stand-in's CAE does not need. */
    @Implementation
    protected int native_setWParam(int wparam, int lparam) {
        return wparam == 0 ? RoboAudioRecord.SUCCESS : RoboAudioRecord.ERROR_BAD_VALUE;
    }

    private void wake(int angle) {
        if (resource == null || wakeState != RoboAudioRecord.SLEEP_STATE || started < 0) {
            return;
        }
        int facing = Math.floorMod(Math.round(angle * BEAMS / 360f), BEAMS);
        RoboAudioRecord.WakeupInfo info = new RoboAudioRecord.WakeupInfo();
        info.angle = (short) Math.floorMod(angle, 360);
        info.beam = (short) facing;
        info.channel = (short) facing;
        info.power = 1f;
        info.cmScore = 100;
        beam = facing;
        wakeState = RoboAudioRecord.WAKE_UP_STATE;
        post(WAKEUP, info);
    }

    private int read(byte[] audioData, int offset, int sizeInBytes, boolean blocking) {
        long from;
        int count;
        synchronized (this) {
            if (started < 0 || mode != RoboAudioRecord.DATA_SYNCHRONOUS_MODE) {
                return RoboAudioRecord.ERROR_INVALID_OPERATION;
            }
            int wanted = sizeInBytes / 4;
            from = started + frames * SECOND / SAMPLE_RATE;
            long due = started + (frames + wanted) * SECOND / SAMPLE_RATE;
            if (blocking && !await(due)) {
                return 0;
            }
            long heard = (System.nanoTime() - started) * SAMPLE_RATE / SECOND - frames;
            count = (int) Math.max(0, Math.min(wanted, heard));
            frames += count;
        }
        ByteBuffer out = ByteBuffer.wrap(audioData, offset, count * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (short sample : Room.hear(from, SAMPLE_RATE, count)) {
            out.putInt(sample << 16);
        }
        return count * 4;
    }

    /** Waits (holding this stand-in's lock, released while waiting) until then; false if stopped. */
    private boolean await(long then) {
        try {
            for (long now; started >= 0 && (now = System.nanoTime()) < then; ) {
                long wait = Math.min(then - now, 20_000_000L);
                wait(wait / 1_000_000L, (int) (wait % 1_000_000L));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return started >= 0;
    }

    /** The native side's thread of an asynchronous recording: one period every 20 ms. */
    private void deliver() {
        while (true) {
            long from;
            synchronized (this) {
                if (delivery != Thread.currentThread()) {
                    return;
                }
                from = started + frames * SECOND / SAMPLE_RATE;
                if (!await(started + (frames + PERIOD_FRAMES) * SECOND / SAMPLE_RATE) || delivery != Thread.currentThread()) {
                    return;
                }
                frames += PERIOD_FRAMES;
            }
            short[] heard = Room.hear(from, SAMPLE_RATE, PERIOD_FRAMES);
            if (mode == RoboAudioRecord.DATA_CHANNEL_ASYNC_MODE) {
                post(CHANNEL_DATA, frames(heard, channels));
            } else {
                post(CAE_DATA, frames(heard, new boolean[] {true}));
                post(RAW_DATA, frames(heard, new boolean[] {true, true, true, true}));
            }
        }
    }

    /** The samples as 32-bit frames of the given channels (a disabled one silent), in a buffer. */
    private byte[] frames(short[] heard, boolean[] enabled) {
        int size = heard.length * 4 * enabled.length;
        ByteBuffer out = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        for (short sample : heard) {
            for (boolean on : enabled) {
                out.putInt(on ? sample << 16 : 0);
            }
        }
        return out.array();
    }

    private void post(int what, Object data) {
        if (data instanceof byte[]) {
            byte[] bytes = (byte[]) data;
            byte[] buffer = null;
            synchronized (buffers) {
                Deque<byte[]> queued = buffers.get(what);
                if (queued != null && !queued.isEmpty() && queued.peek().length >= bytes.length) {
                    buffer = queued.poll();
                }
            }
            if (buffer != null) {
                System.arraycopy(bytes, 0, buffer, 0, bytes.length);
                data = buffer;
            }
        }
        Handler handler = ReflectionHelpers.getField(record, "eventHandler");
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, data));
        }
    }
}
