/*
 * Runs screenshot tasks on one lazily created, shared ThreadPoolExecutor whose queue holds a
 * single waiting task. execute creates the pool on first use through double-checked locking and
 * hands each task to it. When the queue is full and the pool is at its maximum size, the rejected
 * task is passed to the queue's replaceHead instead of being dropped or thrown.
 */
package com.bravavia.device.helper;

import android.support.annotation.NonNull;

import com.bravavia.bizlibrary.utils.MyLinkedBlockingQueue;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ScreenshotThreadPool {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is cpuCount - 1 held between 2 and 3: 8 CPUs give 3, 2 CPUs give 2, and 1 CPU
     * gives 2, equal to the maximum of 1 + 1.
     */
    private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 3));
    private static final int maximumPoolSize = cpuCount + 1;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "ScreenshotThreadPool #" + threadCounter.getAndIncrement());
        }
    };

    // 被拒绝的任务替换掉队列头部的任务
    private static final RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            if (runnable != null) {
                workQueue.replaceHead(runnable);
                Rlog.e("ScreenshotThreadPool", "\n\n\nRejectedExecution: Runnable = " + runnable.toString() + "\n\n\n");
            }
        }
    };

    /**
     * With capacity 1, a task waits here while all core threads are busy; a second waiting task
     * makes the pool add threads up to maximumPoolSize.
     */
    private static final MyLinkedBlockingQueue<Runnable> workQueue = new MyLinkedBlockingQueue<>(1);

    /**
     * volatile lets the unsynchronized first null check see a fully built executor.
     */
    private static volatile ExecutorService executor;

    private static Executor getExecutor() {
        if (executor == null) {
            synchronized (ScreenshotThreadPool.class) {
                if (executor == null) {
                    //初始化一个核心线程池的线程数量为corePoolSize个
                    //如果核心线程池已满，则判断任务队列是否已满，没满添加到任务队列中
                    executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 15, TimeUnit.SECONDS, workQueue, threadFactory, rejectedHandler);
                }
            }
            Rlog.d("ScreenshotThreadPool", "CPU_COUNT" + cpuCount);
        }
        return executor;
    }

    public static void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
