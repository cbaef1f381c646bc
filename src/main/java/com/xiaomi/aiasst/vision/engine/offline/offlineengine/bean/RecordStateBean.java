/*
 * Value object posted when the recording state changes, carrying an integer state code and the
 * current volume. TranslateService posts state 1 with the live volume and state 4 with volume 0.0
 * when recording stops.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.bean;

/**
 * 录音的状态改变时携带的值对象。
 */
public class RecordStateBean {

    /** 录音的状态 */
    private int recordState;
    /** 声音的大小 */
    private double volume;

    /**
     * Both fields stay mutable through the setters after construction.
     */
    public RecordStateBean(int recordState, double volume) {
        this.recordState = recordState;
        this.volume = volume;
    }

    public int getRecordState() {
        return recordState;
    }

    public double getVolume() {
        return volume;
    }


    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }
    public void setVolume(double volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "RecordStateBean{" +
                "recordState=" + recordState +
                ", volume=" + volume +
                '}';
    }
}
