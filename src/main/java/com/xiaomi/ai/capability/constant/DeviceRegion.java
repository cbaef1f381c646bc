/*
 * Region codes 0 to 3, declared through an androidx IntDef so that lint checks int values
 * annotated with DeviceRegion against this set. With SOURCE retention, the annotation does not
 * exist at run time.
 */
package com.xiaomi.ai.capability.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@IntDef({DeviceRegion.IN, DeviceRegion.RU, DeviceRegion.EEA, DeviceRegion.SGP})
@Retention(RetentionPolicy.SOURCE)
public @interface DeviceRegion {
  /**
   * 印度
   */
  int IN = 0;

  /**
   * 俄罗斯
   */
  int RU = 1;

  /**
   * EEA 区域（欧盟及欧洲宏观区域）
   */
  int EEA = 2;

  /**
   * 新加坡
   */
  int SGP = 3;

  // Interface fields are implicitly public static final, so this exposes the nested holder and
  // lets the same codes be read as DeviceRegion.Companion.IN and so on.
  @NotNull
  Companion Companion = DeviceRegion.Companion.INSTANCE;

  // Repeats the four values, so a new region must be added here, as an annotation member and in
  // the IntDef list, all together.
  final class Companion {
    /**
     * 印度
     */
    public static final int IN = 0;

    /**
     * 俄罗斯
     */
    public static final int RU = 1;

    /**
     * EEA 区域（欧盟及欧洲宏观区域）
     */
    public static final int EEA = 2;

    /**
     * 新加坡
     */
    public static final int SGP = 3;

    static final Companion INSTANCE = new Companion();

    private Companion() {
    }
  }
}
