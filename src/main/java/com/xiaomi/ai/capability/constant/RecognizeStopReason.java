/*
 * Reasons delivered as the reason argument of SpeechRecognizeCallback.onRecognizeStop, and checked
 * by lint against the IntDef list, which names all six values. The codes run from 0 to 4, with
 * UNKNOWN set apart as -1, so UNKNOWN does not continue that sequence. A new reason has to be
 * added as an annotation member, to the IntDef list and to Companion.
 */
package com.xiaomi.ai.capability.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * 语音识别结束原因
 */
@IntDef({RecognizeStopReason.REMOTE_STOP, RecognizeStopReason.DIALOG_FINISH, RecognizeStopReason.IS_FINAL, RecognizeStopReason.STOP_CAPTURE, RecognizeStopReason.ERROR, RecognizeStopReason.UNKNOWN})
@Retention(RetentionPolicy.SOURCE)
public @interface RecognizeStopReason {
  /**
   * 云端控制停止语音识别
   */
  int REMOTE_STOP = 0;

  /**
   * 语音识别会话结束（表示此轮会话已经结束）
   */
  int DIALOG_FINISH = 1;

  /**
   * 收到 isFinal == true 后停止收听
   */
  int IS_FINAL = 2;

  /**
   * 停止拾音
   */
  int STOP_CAPTURE = 3;

  /**
   * 语音识别异常
   */
  int ERROR = 4;

  /**
   * 未知原因
   */
  int UNKNOWN = -1;

  // Implicitly public static final, so the reasons can also be read as
  // RecognizeStopReason.Companion.ERROR and so on.
  @NotNull
  Companion Companion = RecognizeStopReason.Companion.INSTANCE;

  // Holds the same six values; "final static" and "static final" mean the same thing in Java. Each
  // value here must stay equal to its annotation member, for example ERROR is 4 in both places.
  final class Companion {
    /**
     * 云端控制停止语音识别
     */
    public final static int REMOTE_STOP = 0;

    /**
     * 语音识别会话结束（表示此轮会话已经结束）
     */
    public final static int DIALOG_FINISH = 1;

    /**
     * 收到 isFinal == true 后停止收听
     */
    public final static int IS_FINAL = 2;

    /**
     * 停止拾音
     */
    public static final int STOP_CAPTURE = 3;

    /**
     * 语音识别异常
     */
    public static final int ERROR = 4;

    /**
     * 未知原因
     */
    public static final int UNKNOWN = -1;

    /**
     * Created during class initialization; with the private constructor below, it is the only
     * instance.
     */
    static final Companion INSTANCE = new Companion();

    private Companion() {
    }
  }
}
