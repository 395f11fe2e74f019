/*
 * Every method works in getDir, which creates the folder on each call. writeEvent and
 * sealForUpload are synchronized on the class, so an event is never appended while the current
 * file is being renamed. Sealed files stay until the caller deletes them, so files from failed
 * uploads are returned again by later calls. deleteFile empties the folder outright.
 */
package com.minonix.appstatistics.utils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appstatistics.StatisticsConstant;
import com.minonix.appstatistics.bean.Event;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The statistics folder in the app's files: recorded events are appended to a current file, which
 * is sealed under a time-stamped name before an upload, and the video call log lives beside them.
 */
public class StatisticsFile {

    private static final String CURRENT_FILE = "events.log";
    /**
     * The current file's name has no underscore, so only sealed files match this prefix; the video
     * log never does.
     */
    private static final String SEALED_PREFIX = "events_";
    private static final String VIDEO_LOG_FILE = "video.log";

    /**
     * The statistics folder, created if missing.
     */
    public static File getDir() {
        File dir = new File(BaseApplication.mApp.getFilesDir(), StatisticsConstant.PATH_STATISTICS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Path of the video call log file.
     */
    public static String getVideoLogPath() {
        return new File(getDir(), VIDEO_LOG_FILE).getAbsolutePath();
    }

    /**
     * Appends one event as a line "type|eventId|data|time".
     */
    public static synchronized void writeEvent(Event event) throws IOException {
        // Null data becomes an empty field, which keeps four fields on every line.
        String data = event.getData() == null ? "" : event.getData();
        String line = event.getType() + StatisticsConstant.SPLTER_ONE + event.getEventId()
                + StatisticsConstant.SPLTER_ONE + data + StatisticsConstant.SPLTER_ONE + event.getTime();
        // true opens the file in append mode; the file is created on the first write.
        FileWriter writer = new FileWriter(new File(getDir(), CURRENT_FILE), true);
        try {
            writer.write(line);
            writer.write("\n");
        } finally {
            writer.close();
        }
    }

    /**
     * Seals the current event file under a time-stamped name, so events recorded during an upload
     * go to a fresh file, and returns every sealed file waiting for upload.
     */
    public static synchronized List<File> sealForUpload() {
        File dir = getDir();
        File current = new File(dir, CURRENT_FILE);
        // A missing or empty current file is not sealed, so no empty file is uploaded.
        if (current.exists() && current.length() > 0) {
            // The name carries the current milliseconds, so each seal creates a new file beside
            // older unsent ones.
            current.renameTo(new File(dir, SEALED_PREFIX + System.currentTimeMillis() + ".log"));
        }
        List<File> files = new ArrayList<>();
        File[] all = dir.listFiles();
        if (all != null) {
            for (File f : all) {
                if (f.isFile() && f.getName().startsWith(SEALED_PREFIX)) {
                    files.add(f);
                }
            }
        }
        return files;
    }

    /**
     * Deletes every statistics file, the video log included.
     */
    public static synchronized void deleteFile() {
        File[] all = getDir().listFiles();
        if (all != null) {
            for (File f : all) {
                // Only files are removed; subfolders stay.
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }
}
