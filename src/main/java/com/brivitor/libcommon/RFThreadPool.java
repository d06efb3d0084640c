package com.brivitor.libcommon;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide pool for short background jobs (file IO, parsing, reports). Callers hand work over
 * with {@link #runInPool(Runnable)} and come back to the main thread through their own handler.
 */
public class RFThreadPool {
    /**
     * Core threads follow the CPU count (at least 2, at most 4); idle extra threads end after 30 s.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 8 CPUs give 4 core threads and 1 CPU gives 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT, 4));
    private static final int KEEP_ALIVE_SECONDS = 30;

    private static volatile ExecutorService sExecutor;

    private RFThreadPool() {
    }

    /**
     * Built lazily and rebuilt if someone shut it down, so a task is never rejected for that
     * reason.
     */
    private static ExecutorService getExecutor() {
        // A double-checked build on a volatile field: concurrent first callers create only one
        // executor.
        if (sExecutor == null || sExecutor.isShutdown()) {
            synchronized (RFThreadPool.class) {
                if (sExecutor == null || sExecutor.isShutdown()) {
                    // Core and max sizes are equal and the queue is unbounded, so the pool never
                    // grows past CORE_POOL_SIZE. Extra tasks wait in the queue instead of being
                    // rejected.
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
                            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                            new ThreadFactory() {
                                private final AtomicInteger mCount = new AtomicInteger(1);

                                @Override
                                public Thread newThread(Runnable r) {
                                    Thread thread = new Thread(r, "RFThreadPool #" + mCount.getAndIncrement());
                                    // Daemon threads never keep the process (or a test JVM) alive.
                                    thread.setDaemon(true);
                                    return thread;
                                }
                            });
                    // Core threads also end after 30 s idle, so an unused pool holds no threads.
                    executor.allowCoreThreadTimeOut(true);
                    sExecutor = executor;
                }
            }
        }
        return sExecutor;
    }

    /**
     * 在线程池中执行任务；任务抛出的异常只打印，不影响池中其他任务
     */
    public static void runInPool(final Runnable runnable) {
        // A null task is ignored rather than handed to the executor.
        if (runnable == null) {
            return;
        }
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Catching Throwable keeps one failing task from reaching the worker. Errors are
                // printed, not rethrown.
                try {
                    runnable.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
