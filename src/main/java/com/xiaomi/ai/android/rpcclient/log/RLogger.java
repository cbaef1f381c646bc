/*
 * Static logging front end that checks the shared level, may prefix the tag with the calling
 * thread's id and name, then forwards to the current hooker. Level and hooker are global mutable
 * state, so setLogLevel and setLogHooker change every later call on any thread.
 */
package com.xiaomi.ai.android.rpcclient.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class RLogger {
    public static final int LOG_LEVEL_ERROR = 0;
    public static final int LOG_LEVEL_WARN = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_DEBUG = 3;
    /**
     * Defaults to info, so debug messages are dropped until the level is set to 3 or higher.
     */
    private static int sLogLevel = LOG_LEVEL_INFO;
    private static LoggerHooker sLoggerHooker = new LogcatLogger();
    private static boolean needThreadTag;

    private RLogger() {

    }

    public static void d(String tag, String msg) {
        // Higher level values admit more messages, so debug passes only at level 3 or above.
        if (sLogLevel >= LOG_LEVEL_DEBUG) {
            sLoggerHooker.d(getThreadTag(tag), msg);
        }
    }

    public static void e(String tag, String msg) {
        // Errors pass at any non-negative level; only a negative level filters them out.
        if (sLogLevel >= LOG_LEVEL_ERROR) {
            sLoggerHooker.e(getThreadTag(tag), msg);
        }
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    private static String getThreadTag(String tag) {
        if (needThreadTag) {
            String threadName = Thread.currentThread().getName();
            // Caps long thread names at 64 characters; for example, thread 12 named main turns tag
            // Net into "[RPCClient 12-main] Net".
            if (threadName != null && threadName.length() > 64) {
                threadName = threadName.substring(0, 64);
            }
            tag = "[RPCClient " + Thread.currentThread().getId() + "-" + threadName + "] " + tag;
        }
        return tag;
    }

    public static void i(String tag, String msg) {
        if (sLogLevel >= LOG_LEVEL_INFO) {
            sLoggerHooker.i(getThreadTag(tag), msg);
        }
    }

    public static void setLogHooker(LoggerHooker loggerHooker) {
        sLoggerHooker = loggerHooker;
    }

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    public static String throwableToString(Throwable tr) {
        final StringWriter str = new StringWriter();
        // Captures the full stack trace text, including causes, as one string.
        tr.printStackTrace(new PrintWriter(str));
        return str.toString();
    }

    public static void w(String tag, String msg) {
        if (sLogLevel >= LOG_LEVEL_WARN) {
            sLoggerHooker.w(getThreadTag(tag), msg);
        }
    }
}
