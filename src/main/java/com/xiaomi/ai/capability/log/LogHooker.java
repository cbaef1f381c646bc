/*
 * Declares a logging sink with one method per level, debug, warn, error, info and verbose, each
 * taking a non-null tag and message, so an implementation chooses where log output goes.
 */
package com.xiaomi.ai.capability.log;

import org.jetbrains.annotations.NotNull;

public interface LogHooker {
    void d(@NotNull String tag, @NotNull String text);

    void w(@NotNull String tag, @NotNull String text);

    void e(@NotNull String tag, @NotNull String text);

    void i(@NotNull String tag, @NotNull String text);

    void v(@NotNull String tag, @NotNull String text);
}
