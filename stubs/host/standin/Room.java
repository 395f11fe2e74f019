package standin;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.nordatra.lib.voicecodec.VoiceReceiver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the room the phone is in (devices, not the app): its air, its Wi-Fi networks and
 * the robots standing in it. What the phone's speaker plays (AudioTrack, 16-bit PCM) goes into the
 * air, and every microphone open in the room (AudioRecord) hears it from the moment it opened; a
 * microphone hears nothing (no samples) while nothing plays. The phone's media player plays any
 * sound it is given for one second. The networks are what the phone's Wi-Fi scan finds; the phone
 * is connected to the first. A robot in Wi-Fi setup mode listens with its own microphone (the
 * voice codec's receiver, as on the robot); when it hears its network's name, password and the
 * user's id ("v1#ssid#password#userId#..", '#' and '\' escaped by '\'), it joins the network if
 * the password is right and reports to the cloud as configured by that user.
 */
public final class Room {
    private static final Map<String, String> networks = new ConcurrentHashMap<>();
    /** What each open microphone (by its AudioRecord) has heard and not read yet. */
    private static final Map<Object, ConcurrentLinkedQueue<Short>> microphones = new ConcurrentHashMap<>();
    private static final List<VoiceReceiver> robots = new CopyOnWriteArrayList<>();
    private static final List<ScanResult> scanResults = new CopyOnWriteArrayList<>();

    /** The air: what a speaker plays reaches every open microphone. */
    private static final ShadowAudioTrack.OnAudioDataWrittenListener AIR = (track, data, format) -> {
        ByteBuffer bytes = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        List<Short> samples = new ArrayList<>(data.length / 2);
        while (bytes.remaining() >= 2) {
            samples.add(bytes.getShort());
        }
        for (ConcurrentLinkedQueue<Short> microphone : microphones.values()) {
            microphone.addAll(samples);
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
        microphones.clear();
    }

    /** Opens the room for a test: quiet air, no networks, no robots. */
    public static void open() {
        networks.clear();
        microphones.clear();
        for (VoiceReceiver robot : robots) {
            robot.stopListen();
        }
        robots.clear();
        ShadowAudioTrack.removeAudioDataListener(AIR);
        ShadowAudioTrack.addAudioDataListener(AIR);
        ShadowAudioRecord.setSourceProvider(record -> {
            ConcurrentLinkedQueue<Short> heard = microphones.computeIfAbsent(record, r -> new ConcurrentLinkedQueue<>());
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                    int n = 0;
                    Short sample;
                    while (n < sizeInShorts && (sample = heard.poll()) != null) {
                        audioData[offsetInShorts + n++] = sample;
                    }
                    return n;
                }

                @Override
                public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                    int n = 0;
                    Short sample;
                    while (n + 1 < sizeInBytes && (sample = heard.poll()) != null) {
                        audioData[offsetInBytes + n++] = (byte) (sample & 0xFF);
                        audioData[offsetInBytes + n++] = (byte) (sample >> 8);
                    }
                    return n;
                }
            };
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        scanResults.clear();
        wifi().setScanResults(new ArrayList<>());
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
