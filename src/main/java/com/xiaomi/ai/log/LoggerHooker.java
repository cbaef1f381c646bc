/*
 * Declares four callbacks, each receiving a tag and a message string.
 */
package com.xiaomi.ai.log;

/**
 * logger hooker， 用于logger拦截
 */
public interface LoggerHooker {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
