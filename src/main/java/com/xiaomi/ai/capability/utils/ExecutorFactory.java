/*
 * Supplies process-wide thread pools. Each pool is built lazily through a holder class: the
 * holder's static EXECUTOR is created, and its creation logged, only when its getter is first
 * called, and JVM class initialization keeps that thread-safe without locks. The IO pool queues
 * nothing; when all of its threads are busy, it hands rejected tasks to the single-thread backup
 * pool. Every pool gets its threads from DefaultThreadFactory, which names them by prefix and
 * counter, makes them non-daemon and sets their priority to 5.
 */
package com.xiaomi.ai.capability.utils;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorFactory {
    private static final String TAG = "ExecutorFactory";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Sizes derive from the processor count. For example, with 8 processors CORE_POOL_SIZE is 10,
     * the fixed pool has 12 threads and the IO pool allows up to 22.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 2;

    private ExecutorFactory() {

    }

    /**
     * Returns the same shared instance on every call, so callers must not shut it down.
     */
    public static ExecutorService getFixedExecutor() {
        return ExecutorFactory.FixedExecutorHolder.EXECUTOR;
    }

    public static ExecutorService getSingleExecutor() {
        return ExecutorFactory.SingleExecutorHolder.EXECUTOR;
    }

    static ExecutorService getInsSingleExecutor() {
        return ExecutorFactory.InsSingleExecutorHolder.EXECUTOR;
    }

    static ScheduledExecutorService getScheduledExecutor() {
        return ExecutorFactory.ScheduledExecutorHolder.EXECUTOR;
    }

    static ExecutorService getFixedIOExecutor() {
        return ExecutorFactory.FixedIOExecutorHolder.EXECUTOR;
    }

    static ExecutorService getBackupExecutor() {
        return ExecutorFactory.BackupExecutorHolder.EXECUTOR;
    }

    /**
     * Unlike the getters, this builds a new one-thread pool on every call; the pool is neither
     * cached nor tracked here, so the caller owns it.
     */
    static ExecutorService createSingleFixedPool(String prefix) {
        return Executors.newFixedThreadPool(1, new DefaultThreadFactory(prefix, 5));
    }

    private static class FixedExecutorHolder {
        private static final ExecutorService EXECUTOR = getFixedThreadPoolExecutor();

        private static ExecutorService getFixedThreadPoolExecutor() {
            Log.i("ExecutorFactory", "getFixedThreadPoolExecutor");
            return Executors.newFixedThreadPool(ExecutorFactory.CORE_POOL_SIZE + 2, new ExecutorFactory.DefaultThreadFactory("Fixed_task_", 5));
        }
    }

    private static class SingleExecutorHolder {
        private static final ExecutorService EXECUTOR = getSingleThreadPoolExecutor();

        private static ExecutorService getSingleThreadPoolExecutor() {
            Log.i("ExecutorFactory", "getSingleThreadPoolExecutor");
            return Executors.newSingleThreadExecutor(new ExecutorFactory.DefaultThreadFactory("Single_task_", 5));
        }
    }

    private static class InsSingleExecutorHolder {
        private static final ExecutorService EXECUTOR = getInsSingleThreadPoolExecutor();

        private static ExecutorService getInsSingleThreadPoolExecutor() {
            Log.i("ExecutorFactory", "getInsSingleThreadPoolExecutor");
            return Executors.newSingleThreadExecutor(new ExecutorFactory.DefaultThreadFactory("Ins_single_task_", 5));
        }
    }

    private static class ScheduledExecutorHolder {
        private static final ScheduledExecutorService EXECUTOR = getScheduledThreadPoolExecutor();

        private static ScheduledExecutorService getScheduledThreadPoolExecutor() {
            Log.i("ExecutorFactory", "getScheduledThreadPoolExecutor");
            // Scheduled pool with a core size of zero, so threads are created only as scheduled
            // tasks need them.
            return Executors.newScheduledThreadPool(0, new ExecutorFactory.DefaultThreadFactory("Scheduled_task_", 5));
        }
    }

    private static class FixedIOExecutorHolder {
        private static final ExecutorService EXECUTOR = getFixedIOThreadPoolExecutor();

        private static ExecutorService getFixedIOThreadPoolExecutor() {
            Log.i("ExecutorFactory", "getFixedIOThreadPoolExecutor");
            int maxPoolSize = CORE_POOL_SIZE * 2 + 2;
            // A SynchronousQueue holds no tasks. A submitted task runs only if an idle thread
            // takes it or a new thread can be started below maxPoolSize; otherwise the executor
            // rejects it.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, maxPoolSize, 15L, TimeUnit.SECONDS, new SynchronousQueue(), new ExecutorFactory.DefaultThreadFactory("IO_task_", 5));
            // Lets even the single core thread exit after 15 idle seconds, so an unused IO pool
            // shrinks to zero threads.
            executor.allowCoreThreadTimeOut(true);
            // Replaces the default abort policy before the executor is published, so overflow
            // tasks are rerouted instead of raising RejectedExecutionException.
            executor.setRejectedExecutionHandler(new ExecutorFactory.DefaultRejectedExecutionHandler());
            return executor;
        }
    }

    private static class BackupExecutorHolder {
        private static final ExecutorService EXECUTOR = getBackupThreadPoolExecutor();

        private static ExecutorService getBackupThreadPoolExecutor() {
            Log.i("ExecutorFactory", "getBackupThreadPoolExecutor");
            return Executors.newSingleThreadExecutor(new ExecutorFactory.DefaultThreadFactory("Back_up_", 5));
        }
    }

    private static class DefaultRejectedExecutionHandler implements RejectedExecutionHandler {
        private DefaultRejectedExecutionHandler() {
        }

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            Log.w("ExecutorFactory", "rejectedExecution");
            // Overflow from the IO pool runs here, on the single backup thread, one task at a time
            // in the order the tasks were rejected.
            Executor backupExecutor = ExecutorFactory.getBackupExecutor();
            if (backupExecutor == null) {
                Log.w("ExecutorFactory", "rejectedExecution: backupExecutor is null");
            } else {
                backupExecutor.execute(runnable);
            }
        }
    }

    private static class DefaultThreadFactory implements ThreadFactory {
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;

        /**
         * All thread naming, group and priority rules for every pool come from this one factory
         * type, with a separate counter per instance.
         */
        DefaultThreadFactory(String namePrefix, int priority) {
            SecurityManager securityManager = System.getSecurityManager();
            // Without a security manager, the group is taken from the thread that constructs the
            // factory, which is whichever thread first triggers the holder's initialization.
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = namePrefix;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at 1, so threads are named, for example, IO_task_1, IO_task_2. A
            // stack size of 0 leaves the stack at the platform default.
            Thread t = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            // A new thread inherits daemon status and priority from the thread submitting the
            // task, so both are reset here to keep pool threads independent of their caller.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != this.priority) {
                // Thread.setPriority clamps the value to the thread group's maximum priority, so
                // the resulting priority can be lower than 5.
                t.setPriority(this.priority);
            }

            return t;
        }
    }
}
