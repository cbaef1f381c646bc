/*
 * Declares a factory that builds a non-null AivsConfig from an AiConfig, so the conversion can be
 * supplied by an implementation.
 */
package com.xiaomi.ai.capability.online.config;

import com.xiaomi.ai.capability.AiConfig;
import com.xiaomi.ai.core.AivsConfig;

import org.jetbrains.annotations.NotNull;

public
interface IAivsConfigFactory {
    @NotNull AivsConfig create(@NotNull AiConfig aiConfig);
}
