/*
 * Recognition mode codes 0 to 2, declared through an androidx IntDef so lint checks ints annotated
 * with RecognizeMode. ONLINE_OR_OFFLINE, value 2, is documented as preferring online recognition.
 * SOURCE retention drops the annotation after compilation.
 */
package com.xiaomi.ai.capability.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@IntDef({RecognizeMode.ONLINE, RecognizeMode.OFFLINE, RecognizeMode.ONLINE_OR_OFFLINE})
@Retention(RetentionPolicy.SOURCE)
public @interface RecognizeMode {
  /**
   * 在线识别模式
   */
  int ONLINE = 0;

  /**
   * 离线识别模式
   */
  int OFFLINE = 1;

  /**
   * 优先采用在线模式识别
   */
  int ONLINE_OR_OFFLINE = 2;

  // Implicitly public static final; it gives access to the same codes as
  // RecognizeMode.Companion.ONLINE and so on.
  @NotNull
  Companion Companion = RecognizeMode.Companion.INSTANCE;

  // Mirrors the three values, which must stay equal to the annotation members and the IntDef list.
  final class Companion {
    /**
     * 在线识别模式
     */
    public static final int ONLINE = 0;

    /**
     * 离线识别模式
     */
    public static final int OFFLINE = 1;

    /**
     * 优先采用在线模式识别
     */
    public static final int ONLINE_OR_OFFLINE = 2;

    static final Companion INSTANCE = new Companion();

    private Companion() {
    }
  }
}
