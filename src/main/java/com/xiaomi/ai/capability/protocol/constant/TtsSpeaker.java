/*
 * Holds the two voice names as mixed-case String constants, readable statically or through
 * INSTANCE.
 */
package com.xiaomi.ai.capability.protocol.constant;

import org.jetbrains.annotations.NotNull;

/** TTS 合成发音人 */
public final class TtsSpeaker {
  @NotNull public static final TtsSpeaker INSTANCE = new TtsSpeaker();

  /** 男声 */
  @NotNull public static final String MALE = "Male";
  /** 女声 */
  @NotNull public static final String FEMALE = "Female";

  private TtsSpeaker() {}
}
