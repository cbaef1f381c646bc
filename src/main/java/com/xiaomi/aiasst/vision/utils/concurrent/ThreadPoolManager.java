/*
 * Public entry point for running tasks on the shared pools built by the package's executor
 * factory. Each execute method logs and drops a null task, fetches the lazily created shared pool
 * and submits the task. None of them reports failure to the caller, and no method here shuts a
 * pool down.
 */
package com.xiaomi.aiasst.vision.utils.concurrent;

import com.xiaomi.ai.capability.log.SmartLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager {
    private static final String TAG = "ThreadPoolManager";

    private ThreadPoolManager() {
    }

    public static ExecutorService createSingleFixedPool(String name) {
        return ExecutorFactory.createSingleFixedPool(name);
    }

    /**
     * Returns the shared IO pool itself, so anything done to it, such as shutting it down, affects
     * every other user of the IO methods.
     */
    public static ExecutorService getFixedIOThreadPool() {
        return ExecutorFactory.getFixedIOExecutor();
    }

    // 供io任务使用的变长线程池
    public static void executeOnFixedIOThreadPool(Runnable r) {
        if (r == null) {
            SmartLog.w(TAG, "executeOnFixedIOThreadPool: runnable is null");
            return;
        }
        ExecutorService es = ExecutorFactory.getFixedIOExecutor();
        if (es == null) {
            SmartLog.w(TAG, "executeOnFixedIOThreadPool: executor is null");
            return;
        }
        // When every IO thread is busy, the task is not queued here but handed to the backup
        // single thread, where it may wait behind other overflow tasks.
        es.execute(r);
    }

    // 供通用的cpu计算任务（非io任务）使用的固定线程池
    public static void executeOnFixedThreadPool(Runnable r) {
        if (r == null) {
            SmartLog.w(TAG, "executeOnFixedThreadPool: runnable is null");
            return;
        }
        ExecutorService es = ExecutorFactory.getFixedExecutor();
        if (es == null) {
            SmartLog.w(TAG, "executeOnFixedThreadPool: executor is null");
            return;
        }
        es.execute(r);
    }

    // 供耗时比较久的单线程独占任务使用的单线程
    public static void executeOnSingleThreadPool(Runnable r) {
        if (r == null) {
            SmartLog.w(TAG, "executeOnSingleThreadPool: runnable is null");
            return;
        }
        ExecutorService es = ExecutorFactory.getSingleExecutor();
        if (es == null) {
            SmartLog.w(TAG, "executeOnSingleThreadPool: executor is null");
            return;
        }
        // Tasks run one at a time in submission order on one shared thread, so a long task delays
        // every later one.
        es.execute(r);
    }

    // 供瞬时（如事件分发）的单线程独占任务使用的单线程
    public static void executeOnInsSingleThreadPool(Runnable r) {
        if (r == null) {
            SmartLog.w(TAG, "executeOnInsSingleThreadPool: runnable is null");
            return;
        }
        ExecutorService es = ExecutorFactory.getInsSingleExecutor();
        if (es == null) {
            SmartLog.w(TAG, "executeOnInsSingleThreadPool: executor is null");
            return;
        }
        es.execute(r);
    }

    public static void executeOnScheduledThreadPool(Runnable r, long delay, TimeUnit unit) {
        if (r == null) {
            SmartLog.w(TAG, "executeOnScheduledThreadPool: runnable is null");
            return;
        }
        // A zero delay is accepted and runs the task as soon as the pool can. Only a negative
        // delay or a null unit is refused, and refusal only logs a warning.
        if (delay < 0) {
            SmartLog.w(TAG, "executeOnScheduledThreadPool: delay is negative");
            return;
        }
        if (unit == null) {
            SmartLog.w(TAG, "executeOnScheduledThreadPool: unit is null");
            return;
        }
        ScheduledExecutorService es = ExecutorFactory.getScheduledExecutor();
        if (es == null) {
            SmartLog.w(TAG, "executeOnScheduledThreadPool: executor is null");
            return;
        }
        // The returned future is discarded, so the caller can't cancel or wait for a task
        // scheduled here.
        es.schedule(r, delay, unit);
    }
}
