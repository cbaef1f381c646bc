/*
 * Names the three recognition modes as int constants on a source-retained annotation used to mark
 * int values; Companion repeats them as static fields of a final class.
 */
package com.xiaomi.ai.capability.protocol.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/** 识别模式 */
@Retention(RetentionPolicy.SOURCE)
public @interface RecognizeMode {
  /** 云端识别模式 */
  int ONLINE = 0;
  /** 端上识别模式 */
  int OFFLINE = 1;
  /** 云端或端上识别模式 */
  int ONLINE_OR_OFFLINE = 2;

  /**
   * Shared singleton that holds the mirrored values.
   */
  @NotNull
  Companion COMPANION = Companion.INSTANCE;

  final class Companion {
    static final Companion INSTANCE = new Companion();
    public static final int ONLINE = RecognizeMode.ONLINE;
    public static final int OFFLINE = RecognizeMode.OFFLINE;
    public static final int ONLINE_OR_OFFLINE = RecognizeMode.ONLINE_OR_OFFLINE;

    private Companion() {}
  }
}
