/*
 * Builds and hands out the thread pools used by the public pool manager in this package. Each
 * shared pool lives in its own holder class, so it is created, and its creation logged, on the
 * first call to its getter. The class loader's initialization lock keeps that to one instance even
 * when first calls come at the same time. All threads come from one factory that names them by
 * prefix and counter and keeps them non-daemon at normal priority. Only the IO pool passes tasks
 * it cannot take to the single backup thread.
 */
package com.xiaomi.aiasst.vision.utils.concurrent;

import com.xiaomi.ai.capability.log.SmartLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class ExecutorFactory {
    private static final String TAG = "ExecutorFactory";

    /**
     * Read once at class load, and CORE_POOL_SIZE adds two. On 8 processors that gives 10, so the
     * fixed pool gets 12 threads and the IO pool a maximum of 22.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 2;
    private ExecutorFactory() {
    }

    // 创建单线程固定线程池
    static ExecutorService createSingleFixedPool(String name) {
        // Unlike the getters below, each call builds a new pool and the factory keeps no reference
        // to it, so only the caller can shut it down.
        return Executors.newFixedThreadPool(1,
            new DefaultThreadFactory(name, Thread.NORM_PRIORITY));
    }

    // 供io任务使用的变长线程池
    static ExecutorService getFixedIOExecutor() {
        return FixedIOExecutorHolder.EXECUTOR;
    }

    // 供通用的cpu计算任务（非io任务）使用的固定线程池
    static ExecutorService getFixedExecutor() {
        return FixedExecutorHolder.EXECUTOR;
    }

    // 供耗时比较久的单线程独占任务使用的单线程
    static ExecutorService getSingleExecutor() {
        return SingleExecutorHolder.EXECUTOR;
    }

    // 供瞬时（如事件分发）的单线程独占任务使用的单线程
    static ExecutorService getInsSingleExecutor() {
        return InsSingleExecutorHolder.EXECUTOR;
    }

    // 延迟处理任务的线程池，避免每次都create新的线程池
    static ScheduledExecutorService getScheduledExecutor() {
        return ScheduledExecutorHolder.EXECUTOR;
    }

    // 备用的线程池，有上面的线程池使用了Reject处理逻辑，用新的线程池来处理
    static ExecutorService getBackupExecutor() {
        return BackupExecutorHolder.EXECUTOR;
    }

    private static class SingleExecutorHolder {
        private static final ExecutorService EXECUTOR = getSingleThreadPoolExecutor();

        private static ExecutorService getSingleThreadPoolExecutor() {
            SmartLog.i(TAG, "getSingleThreadPoolExecutor");
            return Executors.newSingleThreadExecutor(
                new DefaultThreadFactory("Single_task_", Thread.NORM_PRIORITY));
        }
    }

    private static class InsSingleExecutorHolder {
        private static final ExecutorService EXECUTOR = getInsSingleThreadPoolExecutor();

        private static ExecutorService getInsSingleThreadPoolExecutor() {
            SmartLog.i(TAG, "getInsSingleThreadPoolExecutor");
            return Executors.newSingleThreadExecutor(
                new DefaultThreadFactory("Ins_single_task_", Thread.NORM_PRIORITY));
        }
    }

    private static class FixedExecutorHolder {
        private static final ExecutorService EXECUTOR = getFixedThreadPoolExecutor();

        private static ExecutorService getFixedThreadPoolExecutor() {
            SmartLog.i(TAG, "getFixedThreadPoolExecutor");
            // A fixed-size pool has an unbounded queue, so once all threads are busy, extra tasks
            // wait in the queue rather than starting threads or being rejected.
            return Executors.newFixedThreadPool(CORE_POOL_SIZE + 2,
                new DefaultThreadFactory("Fixed_task_", Thread.NORM_PRIORITY));
        }
    }

    private static class FixedIOExecutorHolder {
        private static final ExecutorService EXECUTOR = getFixedIOThreadPoolExecutor();

        private static ExecutorService getFixedIOThreadPoolExecutor() {
            SmartLog.i(TAG, "getFixedIOThreadPoolExecutor");
            final int maxCount = CORE_POOL_SIZE * 2 + 2;
            // Starts with one core thread and grows up to maxCount. A SynchronousQueue stores
            // nothing, so each task goes straight to an idle thread or a new one. Once maxCount
            // threads are busy, the task is rejected and passed to the handler.
            ThreadPoolExecutor executor =
                    new ThreadPoolExecutor(1, maxCount, 15, TimeUnit.SECONDS,
                        new SynchronousQueue<>(),
                        new DefaultThreadFactory("IO_task_", Thread.NORM_PRIORITY));
            // Lets the single core thread also end after 15 idle seconds, so an unused pool
            // shrinks to no threads.
            executor.allowCoreThreadTimeOut(true);
            executor.setRejectedExecutionHandler(new DefaultRejectedExecutionHandler());
            return executor;
        }
    }

    private static class ScheduledExecutorHolder {
        private static final ScheduledExecutorService EXECUTOR = getScheduledThreadPoolExecutor();

        private static ScheduledExecutorService getScheduledThreadPoolExecutor() {
            SmartLog.i(TAG, "getScheduledThreadPoolExecutor");
            // A core size of zero reserves no thread up front; the executor starts a worker when a
            // task is scheduled.
            return Executors.newScheduledThreadPool(0,
                new DefaultThreadFactory("Scheduled_task_", Thread.NORM_PRIORITY));
        }
    }

    private static class BackupExecutorHolder {
        private static final ExecutorService EXECUTOR = getBackupThreadPoolExecutor();

        private static ExecutorService getBackupThreadPoolExecutor() {
            SmartLog.i(TAG, "getBackupThreadPoolExecutor");
            return Executors.newSingleThreadExecutor(
                new DefaultThreadFactory("Back_up_", Thread.NORM_PRIORITY));
        }
    }

    private static class DefaultThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;
        private final int priority;

        DefaultThreadFactory(String name, int priority) {
            SecurityManager manager = System.getSecurityManager();
            // The group is picked once, on the thread that builds the factory. For the holders,
            // that is whichever thread first calls the getter.
            group = (manager != null) ? manager.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the thread that creates them, so
            // both are reset to keep pool threads non-daemon at the requested priority.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != priority) {
                thread.setPriority(priority);
            }
            return thread;
        }
    }

    private static class DefaultRejectedExecutionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            SmartLog.w(TAG, "rejectedExecution");
            // Runs the rejected task on the backup thread instead of dropping it. That thread has
            // an unbounded queue, so under heavy IO load overflow tasks wait there and run one at
            // a time in arrival order.
            ExecutorService es = getBackupExecutor();
            if (es == null) {
                SmartLog.w(TAG, "rejectedExecution: backupExecutor is null");
                return;
            }
            es.execute(r);
        }
    }
}
