/*
 * Lets a caller cancel one task by its String id, or call release.
 */
package com.xiaomi.ai.capability.request;

import org.jetbrains.annotations.NotNull;

public interface IManager {
    void cancel(@NotNull String taskId);

    void release();
}
