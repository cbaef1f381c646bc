/*
 * Encodes speech speed as an int equal to four times the multiplier, e.g. 1.5x gives 6 and 0.5x
 * gives 2; only the six listed steps are named.
 */
package com.xiaomi.ai.capability.protocol.constant;

import org.jetbrains.annotations.NotNull;

/** TTS 合成语速, 4->1.0x */
public final class TtsSpeed {
  /** 0.5x */
  public static final int _0_5X = 2;
  /** 0.75x */
  public static final int _0_75X = 3;
  /** 1x */
  public static final int _1_0X = 4;
  /** 1.25x */
  public static final int _1_25X = 5;
  /** 1.5x */
  public static final int _1_5X = 6;
  /** 2x */
  public static final int _2_0X = 8;

  @NotNull public static final TtsSpeed INSTANCE = new TtsSpeed();

  private TtsSpeed() {}
}
