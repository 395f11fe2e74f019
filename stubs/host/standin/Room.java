/*
 * open must run before a test uses the room: it clears all state and registers AIR with
 * ShadowAudioTrack, removing it first so it is never added twice, and close stops and drops the
 * robots. AIR mixes each write down to mono by averaging its channels and starts it after that
 * track's previous sound; two 1-second writes at 8000 Hz made back to back play from now until 2
 * seconds later. Sounds and speaker entries that ended more than 10 seconds ago are dropped at the
 * next write. hear samples every overlapping sound by time and clamps the sum to the 16-bit range.
 * heard splits the text on unescaped '#' and acts only when there are at least four fields, the
 * first is v1, and the password matches the one stored for that network, which is empty for an
 * open network.
 */
package standin;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.nordatra.lib.voicecodec.VoiceReceiver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the room the phone is in (devices, not the app): its air, its Wi-Fi networks and
 * the robots standing in it. What a speaker plays (AudioTrack, 16-bit PCM) goes into the air for
 * as long as it plays at its rate, a track's writes one after the other, and every microphone
 * recording in the room ({@link ShadowPcmMicrophone}) hears what the air carries while it records:
 * one that starts while a sound plays hears the rest of it; the air is silent while nothing plays.
 * The networks are what the phone's Wi-Fi scan finds; the phone is connected to the first. A robot
 * in Wi-Fi setup mode listens with its own microphone (the voice codec's receiver, as on the
 * robot); when it hears its network's name, password and the user's id ("v1#ssid#password#userId#..",
 * '#' and '\' escaped by '\'), it joins the network if the password is right and reports to the
 * cloud as configured by that user.
 */
public final class Room {
    private static final long SECOND = 1_000_000_000L;
    private static final Map<String, String> networks = new ConcurrentHashMap<>();
    /** The sounds played in the air (kept a while after they end, for microphones behind). */
    private static final List<Sound> air = new CopyOnWriteArrayList<>();
    /** When the sound each speaker (its AudioTrack) has been given ends playing. */
    private static final Map<Object, Long> speakers = new ConcurrentHashMap<>();
    private static final List<VoiceReceiver> robots = new CopyOnWriteArrayList<>();
    private static final List<ScanResult> scanResults = new CopyOnWriteArrayList<>();

    /** A sound in the air: mono samples at a rate, played from a moment (System.nanoTime). */
    private static final class Sound {
        final long start;
        final int rate;
        final short[] samples;

        Sound(long start, int rate, short[] samples) {
            this.start = start;
            this.rate = rate;
            this.samples = samples;
        }

        long end() {
            return start + samples.length * SECOND / rate;
        }
    }

    /** The air: what a speaker plays is heard from when its earlier sound ends, or from now. */
    private static final ShadowAudioTrack.OnAudioDataWrittenListener AIR = (track, data, format) -> {
        int channels = Math.max(1, format.getChannelCount());
        ByteBuffer bytes = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        short[] samples = new short[data.length / 2 / channels];
        for (int i = 0; i < samples.length; i++) {
            int sum = 0;
            for (int c = 0; c < channels; c++) {
                sum += bytes.getShort();
            }
            samples[i] = (short) (sum / channels);
        }
        long now = System.nanoTime();
        synchronized (air) {
            air.removeIf(sound -> sound.end() < now - 10 * SECOND);
            speakers.values().removeIf(end -> end < now - 10 * SECOND);
            Sound sound = new Sound(Math.max(now, speakers.getOrDefault(track, now)), format.getSampleRate(), samples);
            speakers.put(track, sound.end());
            air.add(sound);
        }
    };

    private Room() {
    }

    /** Closes the room after a test: the robots stop listening. */
    public static void close() {
        for (VoiceReceiver robot : robots) {
            robot.stopListen();
        }
        robots.clear();
        air.clear();
    }

    /** Opens the room for a test: quiet air, no networks, no robots. */
    public static void open() {
        networks.clear();
        air.clear();
        speakers.clear();
        for (VoiceReceiver robot : robots) {
            robot.stopListen();
        }
        robots.clear();
        ShadowAudioTrack.removeAudioDataListener(AIR);
        ShadowAudioTrack.addAudioDataListener(AIR);
        scanResults.clear();
        wifi().setScanResults(new ArrayList<>());
    }

    /**
     * What a microphone hears of the air: count samples at the rate, the first at the moment from
     * (System.nanoTime); the sounds playing then add up.
     */
    static short[] hear(long from, int rate, int count) {
        short[] heard = new short[count];
        long to = from + count * SECOND / rate;
        for (Sound sound : air) {
            if (sound.start >= to || sound.end() <= from) {
                continue;
            }
            for (int i = 0; i < count; i++) {
                long at = from + i * SECOND / rate - sound.start;
                int index = at < 0 ? -1 : (int) (at * sound.rate / SECOND);
                if (index >= 0 && index < sound.samples.length) {
                    heard[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, heard[i] + sound.samples[index]));
                }
            }
        }
        return heard;
    }

    /** A Wi-Fi network in the room (null password: open); the phone is connected to the first. */
    public static void network(String ssid, String password) {
        boolean first = networks.isEmpty();
        networks.put(ssid, password == null ? "" : password);
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = String.format("02:00:00:00:00:%02x", networks.size());
        result.capabilities = password == null ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]";
        result.level = -50;
        result.frequency = 2437;
        scanResults.add(result);
        wifi().setScanResults(new ArrayList<>(scanResults));
        if (first) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(ssid);
            wifi().setConnectionInfo(info);
        }
    }

    /** A robot in the room, switched on and waiting for its network (it listens from now on). */
    public static void robot(Cloud cloud, String robotId) {
        VoiceReceiver ears = new VoiceReceiver(RuntimeEnvironment.getApplication(), text -> heard(cloud, robotId, text));
        robots.add(ears);
        ears.startListen();
    }

    private static void heard(Cloud cloud, String robotId, String text) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\\' && i + 1 < text.length()) {
                field.append(text.charAt(++i));
            } else if (ch == '#') {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(ch);
            }
        }
        fields.add(field.toString());
        if (fields.size() < 4 || !"v1".equals(fields.get(0))) {
            return;
        }
        String password = networks.get(fields.get(1));
        if (password != null && password.equals(fields.get(2))) {
            BindRoutes.configured(cloud, robotId, fields.get(1), fields.get(3));
        }
    }

    private static org.robolectric.shadows.ShadowWifiManager wifi() {
        return shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
    }
}
