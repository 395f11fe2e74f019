/*
 * Runs immediate and delayed tasks in series on the one daemon worker of a
 * ScheduledThreadPoolExecutor; the worker is named after the executor. Each delayed task is also
 * kept with its future in a list guarded by the list's monitor. That lets cancel find entries by
 * Runnable identity and lets shutdown cancel them all; finished entries are pruned each time one
 * is added. afterExecute logs every failure under the executor's name, whether the task threw
 * directly or its future captured the exception.
 */
package com.minonix.video.internal.thread;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks one at a time, in the order they were given, on one named thread. Delayed tasks
 * can be cancelled by the Runnable they were scheduled with. A task that throws is logged and
 * the next one runs.
 */
public class SerialTaskExecutor {
    private final String name;
    private final List<Scheduled> scheduled = new ArrayList<Scheduled>();
    /**
     * Set by the thread factory when the pool creates its worker on the first task, and null
     * before that; volatile, so isCurrentThread can read it from any thread.
     */
    private volatile Thread thread;
    private final ScheduledThreadPoolExecutor executor;

    private static class Scheduled {
        final Runnable task;
        final ScheduledFuture<?> future;

        Scheduled(Runnable task, ScheduledFuture<?> future) {
            this.task = task;
            this.future = future;
        }
    }

    public SerialTaskExecutor(String name) {
        this.name = name;
        executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, SerialTaskExecutor.this.name);
                // A daemon thread, so the worker does not keep the JVM alive.
                t.setDaemon(true);
                thread = t;
                return t;
            }
        }) {
            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                // The pool wraps tasks in futures that capture exceptions, so t is null even when
                // a task threw; reading the finished future back brings the exception out.
                if (t == null && r instanceof Future<?> && ((Future<?>) r).isDone()) {
                    try {
                        ((Future<?>) r).get();
                    } catch (CancellationException e) {
                        // cancelled on purpose
                    } catch (ExecutionException e) {
                        // Logs the task's own exception rather than the ExecutionException
                        // wrapper.
                        t = e.getCause();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                if (t != null) {
                    Log.e(SerialTaskExecutor.this.name, "task failed", t);
                }
            }
        };
        // Cancelled delayed tasks leave the work queue at once instead of staying until their time
        // comes.
        executor.setRemoveOnCancelPolicy(true);
    }

    /**
     * Queues the task behind those already given; dropped after {@link #shutdown()}.
     */
    public void execute(Runnable task) {
        // The check drops a task given after shutdown instead of letting the pool reject it with
        // an exception.
        if (!executor.isShutdown()) {
            executor.execute(task);
        }
    }

    /**
     * Runs the task after the delay, unless it is cancelled first.
     */
    public void schedule(final Runnable task, long delayMillis) {
        if (executor.isShutdown()) {
            return;
        }
        synchronized (scheduled) {
            // Pruning on each add stops the list from growing with delayed tasks that already ran.
            purge();
            scheduled.add(new Scheduled(task, executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS)));
        }
    }

    /**
     * Cancels every pending delayed run of the task.
     */
    public void cancel(Runnable task) {
        synchronized (scheduled) {
            Iterator<Scheduled> it = scheduled.iterator();
            while (it.hasNext()) {
                Scheduled s = it.next();
                // Matched by identity, not equals, so the caller must pass the same instance it
                // scheduled.
                if (s.task == task) {
                    // false: a run already under way is not interrupted, only later ones are
                    // cancelled.
                    s.future.cancel(false);
                    it.remove();
                }
            }
        }
    }

    /**
     * Lets queued tasks finish and accepts no new ones; pending delayed tasks are dropped.
     */
    public void shutdown() {
        synchronized (scheduled) {
            for (Scheduled s : scheduled) {
                s.future.cancel(false);
            }
            scheduled.clear();
        }
        // Returns without waiting, while queued tasks may still be running.
        executor.shutdown();
    }

    public boolean isCurrentThread() {
        // False on every thread until the worker exists.
        return Thread.currentThread() == thread;
    }

    private void purge() {
        Iterator<Scheduled> it = scheduled.iterator();
        while (it.hasNext()) {
            if (it.next().future.isDone()) {
                it.remove();
            }
        }
    }
}
