/*
 * Stand-in for the nordatra voice codec library (com.nordatra.lib.voicecodec), not the library
 * itself: written for this project from its callers, with its own tone scheme.
 */
package com.nordatra.lib.voicecodec;

import java.io.ByteArrayOutputStream;

/**
 * The tone scheme shared by {@link VoiceSender} and {@link VoiceReceiver}.
 * <p>
 * 44.1 kHz mono 16-bit audio made of 50 ms symbols, each one sine tone. Tones 0-15 (1800 Hz to
 * 3300 Hz in 100 Hz steps) carry one 4-bit nibble, high nibble first; tone 16 (3400 Hz) is the
 * start mark, sent for four symbols, and tone 17 (3500 Hz) the end mark, sent for two. The
 * payload is followed by a CRC-8 (polynomial 0x07) byte.
 * <p>
 * The decoder looks for the start mark with short overlapping windows, takes the moment it ends
 * as the symbol clock, then reads the middle half of each symbol until the end mark, and keeps a
 * message only if its CRC matches.
 */
final class ToneCodec {
    static final int SAMPLE_RATE = 44100;
    private static final int SYMBOL = SAMPLE_RATE / 20;
    private static final int WINDOW = SYMBOL / 2;
    private static final int STEP = SYMBOL / 8;
    private static final int TONES = 18;
    private static final int START = 16;
    private static final int END = 17;
    private static final int START_SYMBOLS = 4;
    private static final int END_SYMBOLS = 2;
    private static final int EDGE = SAMPLE_RATE / 200;
    private static final int SILENCE = SAMPLE_RATE / 20;
    private static final int MAX_PAYLOAD = 1024;
    /** Least share of a window's energy that must lie in its strongest tone. */
    private static final double MIN_CONCENTRATION = 0.25;
    /** Mean square below which a window counts as silence. */
    private static final double MIN_MEAN_SQUARE = 30 * 30;

    private static final double[] HANN = new double[WINDOW];
    private static final double[] COEFF = new double[TONES];

    static {
        for (int i = 0; i < WINDOW; i++) {
            HANN[i] = 0.5 - 0.5 * Math.cos(2 * Math.PI * i / (WINDOW - 1));
        }
        for (int t = 0; t < TONES; t++) {
            COEFF[t] = 2 * Math.cos(2 * Math.PI * frequency(t) / SAMPLE_RATE);
        }
    }

    private ToneCodec() {
    }

    private static double frequency(int tone) {
        return 1800 + 100 * tone;
    }

    /**
     * The audio for a payload, with a little silence before and after.
     */
    static short[] encode(byte[] payload) {
        int symbols = START_SYMBOLS + (payload.length + 1) * 2 + END_SYMBOLS;
        short[] out = new short[SILENCE * 2 + symbols * SYMBOL];
        int pos = SILENCE;
        for (int i = 0; i < START_SYMBOLS; i++) {
            pos = tone(out, pos, START);
        }
        for (int i = 0; i <= payload.length; i++) {
            int b = i < payload.length ? payload[i] & 0xff : crc8(payload, payload.length);
            pos = tone(out, pos, b >> 4);
            pos = tone(out, pos, b & 0x0f);
        }
        for (int i = 0; i < END_SYMBOLS; i++) {
            pos = tone(out, pos, END);
        }
        return out;
    }

    private static int tone(short[] out, int pos, int tone) {
        double step = 2 * Math.PI * frequency(tone) / SAMPLE_RATE;
        for (int i = 0; i < SYMBOL; i++) {
            double gain = Math.min(1.0, Math.min(i, SYMBOL - 1 - i) / (double) EDGE);
            out[pos + i] = (short) (16000 * gain * Math.sin(step * i));
        }
        return pos + SYMBOL;
    }

    static int crc8(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xff;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xff : (crc << 1) & 0xff;
            }
        }
        return crc;
    }

    /**
     * Finds messages in a stream of samples fed in pieces of any size.
     */
    static final class Decoder {
        private short[] buffer = new short[SAMPLE_RATE];
        private int length;
        /** Next window to look at while searching for a start mark. */
        private int scan;
        /** Number of consecutive start-mark windows seen, while searching. */
        private int startRun;
        /** Sample where the data symbols begin, or -1 while searching. */
        private int dataStart = -1;
        private final ByteArrayOutputStream nibbles = new ByteArrayOutputStream();

        /**
         * Adds samples and returns the payload of a message completed by them, or null.
         */
        byte[] feed(short[] samples, int count) {
            if (length + count > buffer.length) {
                compact();
                if (length + count > buffer.length) {
                    short[] bigger = new short[Math.max(buffer.length * 2, length + count)];
                    System.arraycopy(buffer, 0, bigger, 0, length);
                    buffer = bigger;
                }
            }
            System.arraycopy(samples, 0, buffer, length, count);
            length += count;
            return run();
        }

        private byte[] run() {
            while (true) {
                if (dataStart < 0) {
                    if (scan + WINDOW > length) {
                        return null;
                    }
                    int tone = strongestTone(scan);
                    if (tone == START) {
                        startRun++;
                    } else {
                        if (startRun >= START_SYMBOLS * 8 / 3) {
                            dataStart = scan + WINDOW / 2 - STEP / 2;
                            nibbles.reset();
                        }
                        startRun = 0;
                    }
                    scan += STEP;
                } else {
                    int at = dataStart + nibbles.size() * SYMBOL + SYMBOL / 4;
                    if (at + WINDOW > length) {
                        return null;
                    }
                    int tone = strongestTone(at);
                    if (tone >= 0 && tone < 16 && nibbles.size() < (MAX_PAYLOAD + 1) * 2) {
                        nibbles.write(tone);
                        continue;
                    }
                    dataStart = -1;
                    scan = at;
                    if (tone == END) {
                        byte[] payload = assemble(nibbles.toByteArray());
                        if (payload != null) {
                            return payload;
                        }
                    }
                }
            }
        }

        private static byte[] assemble(byte[] nibbles) {
            if (nibbles.length < 2 || nibbles.length % 2 != 0) {
                return null;
            }
            byte[] bytes = new byte[nibbles.length / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ((nibbles[2 * i] << 4) | nibbles[2 * i + 1]);
            }
            int size = bytes.length - 1;
            if (crc8(bytes, size) != (bytes[size] & 0xff)) {
                return null;
            }
            byte[] payload = new byte[size];
            System.arraycopy(bytes, 0, payload, 0, size);
            return payload;
        }

        /**
         * Index of the tone that dominates the window starting at pos, or -1 for silence or
         * noise. Uses the Goertzel filter on the Hann-windowed samples.
         */
        private int strongestTone(int pos) {
            double energy = 0;
            double[] x = new double[WINDOW];
            for (int i = 0; i < WINDOW; i++) {
                x[i] = buffer[pos + i] * HANN[i];
                energy += x[i] * x[i];
            }
            if (energy / WINDOW < MIN_MEAN_SQUARE * 3 / 8) {
                return -1;
            }
            int best = -1;
            double bestPower = 0;
            for (int t = 0; t < TONES; t++) {
                double s1 = 0;
                double s2 = 0;
                for (int i = 0; i < WINDOW; i++) {
                    double s = x[i] + COEFF[t] * s1 - s2;
                    s2 = s1;
                    s1 = s;
                }
                double power = s1 * s1 + s2 * s2 - COEFF[t] * s1 * s2;
                if (power > bestPower) {
                    bestPower = power;
                    best = t;
                }
            }
            // A pure tone puts about WINDOW / 3 times the window energy into its Goertzel power.
            return bestPower / (energy * WINDOW / 3) >= MIN_CONCENTRATION ? best : -1;
        }

        /**
         * Drops samples that no longer matter and shifts the positions to match.
         */
        private void compact() {
            int keep = dataStart >= 0 ? dataStart : scan;
            keep = Math.max(0, Math.min(keep, length));
            System.arraycopy(buffer, keep, buffer, 0, length - keep);
            length -= keep;
            scan -= keep;
            if (dataStart >= 0) {
                dataStart -= keep;
            }
        }
    }
}
