/*
 * Defines four int priority levels as constants on an annotation kept only in source, so @Priority
 * can tag int parameters without appearing in compiled classes. Values grow by 500 from HIGH to
 * LOW.
 */
package com.xiaomi.ai.capability.protocol.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/** 能力优先级 */
@Retention(RetentionPolicy.SOURCE)
public @interface Priority {
  /** 高 */
  int HIGH = 500;
  /** 前景 */
  int FOREGROUND = 1000;
  /** 后景 */
  int BACKGROUND = 1500;

  /** 低 */
  int LOW = 2000;

  @NotNull
  Companion COMPANION = Companion.INSTANCE;

  /**
   * Mirror that holds the same four values as static fields of a plain final class.
   */
  final class Companion {
    static final Companion INSTANCE = new Companion();
    public static final int HIGH = Priority.HIGH;
    public static final int FOREGROUND = Priority.FOREGROUND;
    public static final int BACKGROUND = Priority.BACKGROUND;
    public static final int LOW = Priority.LOW;

    private Companion() {}
  }
}
