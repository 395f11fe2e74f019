/*
 * Each dump method runs a system command and copies its standard output into a named file under
 * files/crash, creating that folder first through crashFile; getFileHierarchy writes a recursive
 * listing instead. All of them throw IOException when the folder cannot be made or when the
 * command or the write fails, and the caller decides what to skip. copyFileToSdcardFolder copies
 * any file into another folder under its own name.
 */
package com.minonix.applogcat.exception;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Writes the extra files of a crash report into files/crash (the folder CrashHandler zips): the
 * log, the system properties, the app's file tree and the process list.
 */
public class CrashFileHelper {

    /**
     * Creates the folder when it is missing. Returns whether it exists as a folder afterwards.
     */
    public static boolean makeSurePathExists(File folder) {
        if (folder == null) {
            return false;
        }
        if (!folder.exists()) {
            // The mkdirs result is not checked; isDirectory decides instead, so an existing plain
            // file with that name gives false.
            folder.mkdirs();
        }
        return folder.isDirectory();
    }

    public static void getLog(File filesDir) throws IOException {
        dumpCommand(new String[]{"logcat", "-d", "-v", "time"}, crashFile(filesDir, "logcat.txt"));
    }

    public static void getProp(File filesDir) throws IOException {
        dumpCommand(new String[]{"getprop"}, crashFile(filesDir, "props.txt"));
    }

    public static void getPsFile(File filesDir) throws IOException {
        dumpCommand(new String[]{"ps"}, crashFile(filesDir, "ps.txt"));
    }

    /**
     * Lists every file below the app's data folder (the parent of files/) with its size.
     */
    public static void getFileHierarchy(File filesDir) throws IOException {
        // Falls back to filesDir itself when it has no parent.
        File root = filesDir.getParentFile() != null ? filesDir.getParentFile() : filesDir;
        // try-with-resources closes the writer even if the listing throws.
        try (PrintWriter writer = new PrintWriter(crashFile(filesDir, "files.txt"))) {
            listFiles(root, writer);
        }
    }

    public static void copyFileToSdcardFolder(File file, String folder) throws IOException {
        File target = new File(folder);
        if (!makeSurePathExists(target)) {
            throw new IOException("no folder " + folder);
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(new File(target, file.getName()))) {
            copy(in, out);
        }
    }

    private static File crashFile(File filesDir, String name) throws IOException {
        File folder = new File(filesDir, "crash");
        if (!makeSurePathExists(folder)) {
            throw new IOException("no folder " + folder);
        }
        return new File(folder, name);
    }

    private static void listFiles(File file, PrintWriter writer) {
        // Writes one line per entry, whether folder or file: the absolute path, a space, then
        // File.length.
        writer.println(file.getAbsolutePath() + " " + file.length());
        // listFiles returns null for plain files and for unreadable folders, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                listFiles(child, writer);
            }
        }
    }

    private static void dumpCommand(String[] command, File target) throws IOException {
        Process process = Runtime.getRuntime().exec(command);
        // Only standard output is copied; the loop ends when the command closes its output.
        try (InputStream in = process.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        } finally {
            // destroy runs in finally, so the process is ended even when the copy fails.
            process.destroy();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
