/*
 * Appends text lines to one file on a background thread, fed through a shared queue. Callers get
 * the single instance with getInstance, which opens the file in append mode and starts
 * WriterThread. addQueue enqueues a line and wakes the thread. closeWriter stops the thread, which
 * drains the queue, closes the file, and then either broadcasts an upload action or deletes the
 * file. After closeWriter, the next getInstance builds a new writer for the path it is given.
 */
package com.minonix.applogcat.log;

import android.content.Intent;

import com.minonix.appcommon.BaseApplication;
import com.minonix.applogcat.MLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 后台线程将队列中的视频录制信息逐行写入本地文件。
 */

public class LogWriteQueue {
    /**
     * Cleared by closeWriter. While an instance exists, getInstance ignores its argument, so a
     * different path only takes effect after closing.
     */
    private static LogWriteQueue instance;

    private ConcurrentLinkedQueue<String> queue;
    private WriterThread writer;
    private String filePath = "";

    private LogWriteQueue(String videoLogPath) {
        queue = new ConcurrentLinkedQueue<String>();
        filePath = videoLogPath;
        // If opening the file fails, writer stays null: lines still queue up but are not written,
        // and closeWriter only sends a notify.
        try {
            writer = new WriterThread();
            writer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LogWriteQueue getInstance(String videoLogPath) {
        if (instance == null) {
            instance = new LogWriteQueue(videoLogPath);
        }
        return instance;
    }

    /**
     * The line is added before taking the queue monitor; notify then wakes a thread waiting in
     * run.
     */
    public synchronized void addQueue(String content) {
        queue.add(content);
        synchronized (queue) {
            queue.notify();
        }
    }

    /*
     * uploadAfterClose=true：关闭后发送广播上传该文件；
     * false：删除本地文件
     */
    public void closeWriter(boolean uploadAfterClose) {
        if (writer != null) {
            writer.uploadAfterClose = uploadAfterClose;
            writer.running = false;
        }
        synchronized (queue) {
            queue.notify();
        }
        // Lines still in the queue when running becomes false are written before the streams close.
        instance = null;
    }

    class WriterThread extends Thread {
        private boolean running = true;
        private boolean uploadAfterClose = false;

        private BufferedWriter bufferedWriter = null;
        private FileWriter fileWriter;

        /**
         * Creates any missing parent folders and the file. FileWriter with true appends to
         * existing content instead of replacing it.
         */
        WriterThread() throws IOException {
            File videoLogFile = new File(filePath);
            if (!videoLogFile.exists()) {
                videoLogFile.getParentFile().mkdirs();
                videoLogFile.createNewFile();
            }
            fileWriter = new FileWriter(videoLogFile, true);
            bufferedWriter = new BufferedWriter(fileWriter);
        }

        private void closeStreams() {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            bufferedWriter = null;
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fileWriter = null;
        }

        private void writeLine(String line) {
            try {
                // Null and empty lines are skipped. Flushing after each line hands it to the file
                // before the next one is taken.
                if (bufferedWriter == null || line == null || line.isEmpty()) {
                    return;
                }
                bufferedWriter.write(line);
                bufferedWriter.newLine();
                bufferedWriter.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            while (running || !queue.isEmpty()) {
                // The queue and running flag are checked again under the monitor before waiting, so
                // a notify that comes after the first check is not lost.
                if (!queue.isEmpty()) {
                    writeLine(queue.poll());
                } else {
                    synchronized (queue) {
                        try {
                            if (queue.isEmpty() && running) {
                                queue.wait();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Streams are closed before the file is sent or deleted, so every written line has
            // been flushed first.
            closeStreams();
            if (uploadAfterClose) {
                // The broadcast names only the action and carries no extras such as the file path.
                Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.send.videolog");
                BaseApplication.mApp.sendBroadcast(intent);
            } else {
                // Without upload, the file at filePath is removed once the thread has finished
                // writing.
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                MLog.logd("VideoLog", Thread.currentThread().getId()
                        + "****************删除SD卡日志文件****************");
            }
        }
    }
}
