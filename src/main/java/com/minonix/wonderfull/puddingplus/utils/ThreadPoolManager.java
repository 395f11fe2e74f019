/*
 * Keeps one fixed-size executor for the whole process and hands tasks to it; null tasks are
 * dropped.
 */
package com.minonix.wonderfull.puddingplus.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One shared pool for short background jobs of the UI.
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager instance = new ThreadPoolManager();

    private final ExecutorService pool = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "ThreadPoolManager");
                    // Daemon threads do not keep the process alive at exit.
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    /**
     * Runs the task on the pool.
     */
    public void addTask(Runnable task) {
        if (task != null) {
            pool.execute(task);
        }
    }
}
