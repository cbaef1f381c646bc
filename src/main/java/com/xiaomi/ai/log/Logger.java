package com.xiaomi.ai.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's static logger: a message goes to logcat only when the current
 * level is at or above its own level, so higher levels are more verbose.
 */
public final class Logger {
    public static final int LOG_LEVEL_ERROR = 0;
    public static final int LOG_LEVEL_WARN = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_DEBUG = 3;
    private static int sLogLevel = LOG_LEVEL_INFO;

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        if (sLogLevel >= LOG_LEVEL_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (sLogLevel >= LOG_LEVEL_INFO) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (sLogLevel >= LOG_LEVEL_WARN) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (sLogLevel >= LOG_LEVEL_ERROR) {
            Log.e(tag, msg);
        }
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    public static String throwableToString(Throwable tr) {
        StringWriter str = new StringWriter();
        tr.printStackTrace(new PrintWriter(str));
        return str.toString();
    }
}
