/*
 * Holds the speaker id array that the native GetAsd call returns, storing and returning the same
 * array reference.
 */
package com.xiaomi.aioffline.meetinglib;

//供native接口调用
public class AsdResultInfo {

    private int[] mSpeakerIds;

    public AsdResultInfo(int[] speaker_ids) {
        this.mSpeakerIds = speaker_ids;
    }

    public int[] GetSpeakerId() {
        return mSpeakerIds;
    }
}
