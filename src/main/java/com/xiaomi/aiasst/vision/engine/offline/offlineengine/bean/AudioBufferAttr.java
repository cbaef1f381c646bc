/*
 * Works out how many reads of the minimum 16 kHz mono 16-bit recording buffer fit into a given
 * number of seconds.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.bean;

import android.media.AudioFormat;
import android.media.AudioRecord;

import app.vision.log.Logger;

public class AudioBufferAttr {
    private static final String TAG = "AudioBufferAttr";

    final int mSampleRate = 16000;
    int mReadBufferLen;

    public AudioBufferAttr() {
        mReadBufferLen = AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        Logger.info(TAG, "AudioBufferAttr: bufferLen: " + mReadBufferLen);
    }

    public int secondToFrameNum(int seconds) {
        // Integer division: a buffer length of 1280 gives n = 16000 / 1280 = 12, so 5 seconds
        // yields 60.
        int n = this.mSampleRate / this.mReadBufferLen;
        int num = n * seconds;
        Logger.info(TAG, "AudioBufferAttr: frameNum/second: " + n + " seconds: " + seconds + " total frame: " + num);
        return num;
    }
}
