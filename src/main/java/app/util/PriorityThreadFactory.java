package app.util;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {
    private final String namePrefix;
    private final int priority;
    private final AtomicInteger threadCounter = new AtomicInteger();

    public PriorityThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Threads are numbered from 0 per factory, as in "prefix-0".
        return new Thread(runnable, this.namePrefix + "-" + this.threadCounter.getAndIncrement()) {
            @Override
            public void run() {
                // The priority is set inside run because Process.setThreadPriority applies to the
                // calling thread.
                Process.setThreadPriority(PriorityThreadFactory.this.priority);
                super.run();
            }
        };
    }
}
