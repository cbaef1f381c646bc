/*
 * Gives the two start modes as int constants on a source-only annotation, with Companion repeating
 * them as static fields.
 */
package com.xiaomi.ai.capability.protocol.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/** 启动模式 */
@Retention(RetentionPolicy.SOURCE)
public @interface StartMode {
  /** 默认 */
  int DEFAULT = 0;
  /** 打断上次的 */
  int INTERRUPT = 1;

  @NotNull
  Companion COMPANION = Companion.INSTANCE;

  final class Companion {
    static final Companion INSTANCE = new Companion();
    public static final int DEFAULT = StartMode.DEFAULT;
    /**
     * INTERRUPT is 1 and DEFAULT is 0, so an int field that was never assigned reads as DEFAULT.
     */
    public static final int INTERRUPT = StartMode.INTERRUPT;

    private Companion() {}
  }
}
