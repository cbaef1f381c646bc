/*
 * Mutable holder for a stream-control message, made of a state from the nested enum plus optional
 * details about a preceding audio segment, set and read through plain accessors with no checks.
 * The toString methods nest, so the outer text embeds the segment's own text, or "null" when no
 * segment was set.
 */
package com.xiaomi.ai.android.helper;

public class AudioStreamControlMsg {

  private AudioStreamControlType type;
  /**
   * Stays null until the setter is called, so callers of the getter must handle null.
   */
  private PrecedingAudioSegmentInfo preceding_audio_segment_info;

  public PrecedingAudioSegmentInfo getPrecedingAudioSegmentInfo() {
    return preceding_audio_segment_info;
  }

  public void setPrecedingAudioSegmentInfo(PrecedingAudioSegmentInfo preInfo) {
    preceding_audio_segment_info = preInfo;
  }

  public AudioStreamControlType getType() {
    return type;
  }

  public void setType(AudioStreamControlType type) {
    this.type = type;
  }

  @Override
  public String toString() {
    return "AudioStreamControlMsg{type="
        + type
        + ", preceding_audio_segment_info="
        + preceding_audio_segment_info
        + '}';
  }

  /** 流播控指定状态 */
  public enum AudioStreamControlType {
    UNKNOWN,
    START,
    INFO,
    END,
  }

  /** 关于首段音频的信息 */
  public static class PrecedingAudioSegmentInfo {
    /**
     * Both ints default to 0 until set, so an unset segment reads as zero.
     */
    private int sequence_id;
    private int duration;
    private String speak_stream;

    public int getDuration() {
      return duration;
    }

    public int getSequenceId() {
      return sequence_id;
    }

    public String getSpeakStream() {
      return speak_stream;
    }

    public void setDuration(int duration) {
      this.duration = duration;
    }

    public void setSequenceId(int sequenceId) {
      sequence_id = sequenceId;
    }

    public void setSpeakStream(String speakStream) {
      speak_stream = speakStream;
    }

    @Override
    public String toString() {
      // The stream value is wrapped in single quotes, so a missing stream prints as 'null'.
      return "PrecedingAudioSegmentInfo{"
          + "sequence_id="
          + sequence_id
          + ", speak_stream='"
          + speak_stream
          + '\''
          + ", duration="
          + duration
          + '}';
    }
  }
}
