/*
 * Numbers the scenario templates as int constants on an annotation kept only in source, so it can
 * mark int values without reaching compiled code. The real scenarios run from 0 to 6 without gaps,
 * and Companion copies all eight values, UNKNOWN included, into static fields of a final class.
 */
package com.xiaomi.ai.capability.protocol.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/** 场景模板枚举 */
@Retention(RetentionPolicy.SOURCE)
public @interface ScenarioType {
  /** 未知 */
  int UNKNOWN = -1;
  /** 字幕翻译场景 */
  int SUBTITLE_TRANSLATION = 0;
  /** 在线翻译场景 */
  int ONLINE_TRANSLATION = 1;
  /** 离线翻译场景 */
  int OFFLINE_TRANSLATION = 2;
  /** 手机录音翻译场景 */
  int RECORDER_TRANSLATION = 3;
  /** 反诈场景 */
  int SCAM_DETECTION = 4;
  /** 视频翻译场景 */
  int VIDEO_TRANSLATION = 5;
  /** 多路翻译场景 */
  int MULTI_AUDIO_TRANSLATION = 6;

  @NotNull
  Companion COMPANION = Companion.INSTANCE;

  final class Companion {
    static final Companion INSTANCE = new Companion();
    /**
     * Set to -1, outside the 0 to 6 range of the real scenarios, so it cannot be mistaken for one
     * of them.
     */
    public static final int UNKNOWN = ScenarioType.UNKNOWN;
    public static final int SUBTITLE_TRANSLATION = ScenarioType.SUBTITLE_TRANSLATION;
    public static final int ONLINE_TRANSLATION = ScenarioType.ONLINE_TRANSLATION;
    public static final int OFFLINE_TRANSLATION = ScenarioType.OFFLINE_TRANSLATION;
    public static final int RECORDER_TRANSLATION = ScenarioType.RECORDER_TRANSLATION;
    public static final int SCAM_DETECTION = ScenarioType.SCAM_DETECTION;
    public static final int VIDEO_TRANSLATION = ScenarioType.VIDEO_TRANSLATION;
    public static final int MULTI_AUDIO_TRANSLATION = ScenarioType.MULTI_AUDIO_TRANSLATION;

    private Companion() {}
  }
}
