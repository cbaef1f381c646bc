/*
 * Receives each tag and message that RLogger lets through its level filter.
 */
package com.xiaomi.ai.android.rpcclient.log;

public interface LoggerHooker {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);
}
