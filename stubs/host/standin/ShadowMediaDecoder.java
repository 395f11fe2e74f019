/*
 * Works out a source's length in milliseconds from its bytes, then hands the source on to
 * Robolectric's player, which plays for that length by its clock and completes; nothing is decoded
 * or rendered, unlike a device's MediaPlayer. Each setDataSource reads the whole source into
 * memory, millis picks the format by its leading bytes, and know either registers the length or
 * throws IOException before Robolectric's player ever sees the source.
 */
package standin;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone's media decoder behind android.media.MediaPlayer (a device part,
 * registered in robolectric.properties): Robolectric's player plays a source for the length it is
 * told, by the clock, and completes; this reads that length from the media the app sets, as the
 * decoder would: a file path, a URI (file, content, android.resource), an http address, or a span
 * of a file descriptor (an asset's or a raw resource's). It knows the formats the app's sounds and
 * videos have: MP3 (MPEG audio layer III frames), WAV (PCM data at its byte rate), MP4 (the movie
 * header's duration) and AMR-NB (20 ms a frame). A source that holds none of them, or cannot be
 * read, fails with an IOException, as the phone's player does.
 */
@Implements(MediaPlayer.class)
public class ShadowMediaDecoder extends ShadowMediaPlayer {
    /** Bytes after an AMR-NB frame's header byte, by its frame type. */
    private static final int[] AMR_FRAME = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
    /** Layer III bit rates (kbit/s) by index: MPEG-1, and MPEG-2 / 2.5. */
    private static final int[] MPEG1_RATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_RATES = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    @Override
    @Implementation
    protected void setDataSource(String path) throws IOException {
        know(DataSource.toDataSource(path), read(path));
        super.setDataSource(path);
    }

    @Override
    @Implementation
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies)
            throws IOException {
        know(DataSource.toDataSource(context, uri, headers, cookies), read(uri.toString()));
        super.setDataSource(context, uri, headers, cookies);
    }

    @Override
    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        FileChannel file = new FileInputStream(fd).getChannel();
        // A span that runs past the end of the file is cut at the end, so only the bytes that are
        // there are read.
        ByteBuffer span = ByteBuffer.allocate((int) Math.min(length, file.size() - offset));
        file.read(span, offset);
        know(DataSource.toDataSource(fd, offset, length), span.array());
        super.setDataSource(fd, offset, length);
    }

    /** Tells the player the source's length, or fails as the phone's player does on what is not media. */
    private static void know(DataSource source, byte[] media) throws IOException {
        int millis = millis(media);
        if (millis < 0) {
            throw new IOException("setDataSource failed.: status=0x80000000");
        }
        // The second MediaInfo value is the preparation delay: with 0, prepare finishes at once
        // under Robolectric's clock, where a device's player takes time to prepare.
        addMediaInfo(source, new MediaInfo(millis, 0));
    }

    /** The bytes at a path or address: a file, an http address, or what the content resolver opens. */
    private static byte[] read(String source) throws IOException {
        Uri uri = Uri.parse(source);
        try (InputStream in = uri.getScheme() == null ? new FileInputStream(source)
                : uri.getScheme().startsWith("http") ? new URL(source).openStream()
                : RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** The length in milliseconds of the media these bytes hold, -1 if they hold none it knows. */
    static int millis(byte[] media) {
        ByteBuffer bytes = ByteBuffer.wrap(media);
        String head = new String(media, 0, Math.min(12, media.length), StandardCharsets.ISO_8859_1);
        if (head.startsWith("#!AMR\n")) {
            int frames = 0;
            for (int at = 6; at < media.length; at += 1 + AMR_FRAME[(media[at] >> 3) & 15]) {
                frames++;
            }
            return frames * 20;
        }
        if (head.startsWith("RIFF") && head.endsWith("WAVE")) {
            bytes.order(ByteOrder.LITTLE_ENDIAN);
            int byteRate = 0;
            for (int at = 12; at + 8 <= media.length; at += 8 + (bytes.getInt(at + 4) + 1) / 2 * 2) {
                String chunk = new String(media, at, 4, StandardCharsets.ISO_8859_1);
                if (chunk.equals("fmt ")) {
                    byteRate = bytes.getInt(at + 16);
                } else if (chunk.equals("data") && byteRate > 0) {
                    return (int) ((bytes.getInt(at + 4) & 0xFFFFFFFFL) * 1000 / byteRate);
                }
            }
            return -1;
        }
        if (head.startsWith("ftyp", 4)) {
            for (int at = 0; at + 8 <= media.length; ) {
                long size = bytes.getInt(at) & 0xFFFFFFFFL;
                String box = new String(media, at + 4, 4, StandardCharsets.ISO_8859_1);
                if (box.equals("moov")) {
                    at += 8;
                } else if (box.equals("mvhd")) {
                    boolean wide = media[at + 8] == 1;
                    long scale = bytes.getInt(at + (wide ? 28 : 20)) & 0xFFFFFFFFL;
                    long duration = wide ? bytes.getLong(at + 32) : bytes.getInt(at + 24) & 0xFFFFFFFFL;
                    return scale == 0 ? -1 : (int) (duration * 1000 / scale);
                } else if (size < 8) {
                    return -1;
                } else {
                    at += size;
                }
            }
            return -1;
        }
        int at = 0;
        if (head.startsWith("ID3") && media.length >= 10) {
            at = 10 + ((media[6] & 0x7F) << 21 | (media[7] & 0x7F) << 14 | (media[8] & 0x7F) << 7 | (media[9] & 0x7F));
        }
        long micros = 0;
        while (at + 4 <= media.length) {
            int header = bytes.getInt(at);
            int version = (header >> 19) & 3;
            int rate = (header >> 12) & 15;
            int hz = (header >> 10) & 3;
            if (header >>> 21 != 0x7FF || version == 1 || ((header >> 17) & 3) != 1 || rate == 0 || rate == 15 || hz == 3) {
                break;
            }
            hz = new int[]{44100, 48000, 32000}[hz] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int samples = version == 3 ? 1152 : 576;
            at += samples / 8 * (version == 3 ? MPEG1_RATES : MPEG2_RATES)[rate] * 1000 / hz + ((header >> 9) & 1);
            micros += samples * 1_000_000L / hz;
        }
        return micros == 0 ? -1 : (int) (micros / 1000);
    }
}
