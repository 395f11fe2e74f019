/*
 * Supports recording in pieces and then saving as WAV. getRecordPiceDir picks a fresh folder name.
 * getRecordPiceName names piece files in it by read index. readRecordPices reads them back in
 * index order into one sample array. writeWav puts samples behind a 44-byte RIFF header whose
 * fields are little-endian. getRecordPiceDir only names the folder; createDir makes it.
 */
package com.minonix.pudding.lib.voicechange;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * File helpers of the voice changer: piece folders and names, reading a recording back, writing
 * WAV files.
 */
public class Utils {

    private static final String PICE_SUFFIX = ".pcm";

    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
    }

    /**
     * A new, not yet existing folder for the pieces of one recording.
     */
    public static String getRecordPiceDir() {
        // The name is the current millisecond. If that folder already exists, _1, _2 and so on are
        // tried in turn, giving base, then base_1, then base_2.
        String base = Constant.RECORD_FILE_PICE_DIR + File.separator + System.currentTimeMillis();
        String dir = base;
        int n = 1;
        while (new File(dir).exists()) {
            dir = base + "_" + n++;
        }
        return dir;
    }

    /**
     * File of piece number index (0 for the first read) in a recording folder.
     */
    public static String getRecordPiceName(String dir, int index) {
        return dir + File.separator + index + PICE_SUFFIX;
    }

    /**
     * Reads all pieces of a recording folder in recording order and joins their samples. Pieces
     * hold big-endian 16-bit samples, as RecordingThread writes them.
     */
    public static short[] readRecordPices(String dir) throws IOException {
        File[] files = new File(dir).listFiles();
        // listFiles returns null when the path is missing or is not a folder, which gives an empty
        // array here.
        if (files == null) {
            return new short[0];
        }
        List<File> pieces = new ArrayList<>();
        for (File file : files) {
            // Only files ending in .pcm count; sub-folders and other files are skipped.
            if (file.isFile() && file.getName().endsWith(PICE_SUFFIX)) {
                pieces.add(file);
            }
        }
        File[] sorted = pieces.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Sorting by the number in the name rather than its text keeps 10.pcm after 9.pcm.
                return Integer.compare(piceIndex(a), piceIndex(b));
            }
        });
        int total = 0;
        for (File file : sorted) {
            // Each sample is two bytes, so an odd last byte in a piece is left out.
            total += (int) (file.length() / 2);
        }
        short[] samples = new short[total];
        int pos = 0;
        for (File file : sorted) {
            int count = (int) (file.length() / 2);
            try (DataInputStream in = new DataInputStream(
                    new BufferedInputStream(new FileInputStream(file)))) {
                // If a file shrinks between sizing and reading, readShort throws EOFException,
                // which leaves this method.
                for (int i = 0; i < count; i++) {
                    samples[pos++] = in.readShort();
                }
            }
        }
        return samples;
    }

    private static int piceIndex(File file) {
        String name = file.getName();
        try {
            return Integer.parseInt(name.substring(0, name.length() - PICE_SUFFIX.length()));
        } catch (NumberFormatException e) {
            // A stem that is not a number sorts last. A file named only .pcm parses an empty
            // string and also lands here.
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Writes 16-bit mono samples as a PCM WAV file.
     */
    public static void writeWav(short[] samples, int sampleRate, File file) throws IOException {
        // Two bytes per 16-bit sample: 16000 samples give 32000 data bytes.
        int dataSize = samples.length * 2;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
            // The RIFF size counts everything after this field: the 36 remaining header bytes plus
            // the data, so 32000 data bytes give 32036.
            writeIntLe(out, 36 + dataSize);
            out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
            writeIntLe(out, 16);            // fmt chunk size
            writeShortLe(out, 1);           // PCM
            writeShortLe(out, 1);           // mono
            writeIntLe(out, sampleRate);
            // The byte rate is the sample rate times 2 bytes per mono 16-bit frame: 16000 Hz gives
            // 32000.
            writeIntLe(out, sampleRate * 2); // byte rate
            writeShortLe(out, 2);           // block align
            writeShortLe(out, 16);          // bits per sample
            out.write(new byte[]{'d', 'a', 't', 'a'});
            writeIntLe(out, dataSize);
            for (short s : samples) {
                writeShortLe(out, s);
            }
        }
    }

    private static void writeIntLe(OutputStream out, int v) throws IOException {
        // The least significant byte goes first: 32036, which is 0x7D24, is written as 24 7D 00
        // 00. The masks keep each write to one byte.
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }

    private static void writeShortLe(OutputStream out, int v) throws IOException {
        // Negative samples work the same way: -2 is written as FE FF.
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
