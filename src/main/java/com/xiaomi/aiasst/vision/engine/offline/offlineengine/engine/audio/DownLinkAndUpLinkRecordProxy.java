/*
 * Presents two AudioRecord instances, an uplink and a downlink, as one recorder whose reads mix
 * both streams. State is reported only when both recorders agree, and start, stop and release act
 * on the downlink first. Each read captures both links into fresh buffers, sums them sample by
 * sample as 16-bit PCM with clamping, and writes the mixed bytes into the caller's array. The raw
 * buffers from the latest read stay available through getUpBuffer and getDownBuffer.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.audio;

import android.media.AudioRecord;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.utils.AudioChannelDataUtils;

public class DownLinkAndUpLinkRecordProxy implements AudioRecordProxy {
    private static final String TAG = "VoidAudioRecordProxy";
    private AudioRecord mUpAudioRecord;
    private AudioRecord mDownAudioRecord;
    /**
     * Replaced on every read; they stay null until the first read.
     */
    private byte[] mUpBuffer;
    private byte[] mDownBuffer;

    public DownLinkAndUpLinkRecordProxy(AudioRecord upAudioRecord,
                                        AudioRecord downAudioRecord) {
        this.mUpAudioRecord = upAudioRecord;
        this.mDownAudioRecord = downAudioRecord;
    }

    @Override
    public int getState() {
        int upState = mUpAudioRecord.getState();
        int downState = mDownAudioRecord.getState();
        SmartLog.i(TAG, "upState = " + upState + " downState = " + downState);
        // A mismatch, such as one recorder initialized and the other not, counts as uninitialized,
        // so the pair is treated as unusable.
        if (upState != downState) {
            return AudioRecord.STATE_UNINITIALIZED;
        } else {
            return upState;
        }
    }

    @Override
    public void startRecording() {
        mDownAudioRecord.startRecording();
        mUpAudioRecord.startRecording();
    }

    @Override
    public void stop() {
        mDownAudioRecord.stop();
        mUpAudioRecord.stop();
    }

    @Override
    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        // Each link gets its own zeroed buffer of the requested size, so the bytes past a short
        // read stay zero.
        mUpBuffer = new byte[sizeInBytes];
        mDownBuffer = new byte[sizeInBytes];
        int upLen = mUpAudioRecord.read(mUpBuffer, offsetInBytes, mUpBuffer.length);
        if (SmartLog.isDebug()) {
            StringBuilder upHex = new StringBuilder();
            for (int i = 0; i < upLen; i++) {
                upHex.append(Integer.toHexString(mUpBuffer[i]));
            }
            SmartLog.d(TAG, "up = " + mUpAudioRecord.getAudioSource() + "  " + upHex);
        }
        int downLen = mDownAudioRecord.read(mDownBuffer, offsetInBytes, mDownBuffer.length);
        if (SmartLog.isDebug()) {
            StringBuilder downHex = new StringBuilder();
            for (int i = 0; i < downLen; i++) {
                downHex.append(Integer.toHexString(mDownBuffer[i]));
            }
            SmartLog.d(TAG, "down = " +
                    mDownAudioRecord.getAudioSource() + "  " +
                    downHex);
        }
        // The longer of the two reads sets the length, e.g. 320 and 300 bytes give 320.
        int dataLength = Math.max(upLen, downLen);
        // The maximum is negative only when both reads returned errors, and that code is passed
        // back as is.
        if (dataLength < 0) {
            return dataLength;
        }

        // Whole buffers are converted, but only the first upShortLen and downShortLen samples are
        // used below.
        short[] shortUp = AudioChannelDataUtils.bytesToShort(mUpBuffer);
        short[] shortDown = AudioChannelDataUtils.bytesToShort(mDownBuffer);

        // number of 16-bit samples actually read from each link
        int upShortLen = upLen / 2;
        int downShortLen = downLen / 2;
        // For example, 320 and 300 bytes give 160 and 150 samples, so 160 mixed samples are
        // produced.
        int shortLength = Math.max(upShortLen, downShortLen);

        short[] audioDataShort1 = new short[shortLength];
        for (int i = 0; i < shortLength; i++) {
            // Past the shorter read, the longer link's sample is copied alone.
            if (i < upShortLen && i < downShortLen) {
                // Summing in int lets the clamp work: 30000 + 10000 = 40000 becomes 32767.
                int tmpInt = shortUp[i] + shortDown[i];
                // 混音策略2 - 防止溢出，溢出啦没办法放入short
                if (tmpInt >= Short.MAX_VALUE) {
                    audioDataShort1[i] = Short.MAX_VALUE;
                } else if (tmpInt <= Short.MIN_VALUE) {
                    audioDataShort1[i] = Short.MIN_VALUE;
                } else {
                    audioDataShort1[i] = (short) tmpInt;
                }
            } else {
                if (i < upShortLen) {
                    audioDataShort1[i] = shortUp[i];
                } else {
                    // This is reached only when i is below downShortLen, because i is below
                    // shortLength.
                    audioDataShort1[i] = shortDown[i];
                }
            }

            int remainderUp = upLen % 2;
            int remainderDown = downLen % 2;
            // The audioData byte logged here is still the caller's content, since the mix is
            // copied in after the loop.
            SmartLog.d(TAG, "read:upBuffer[i] = " + mUpBuffer[i] + "     downBuffer[i] = " + mDownBuffer[i] +
                    "    " + audioData[i] + "   remainderUp:" + remainderUp + "   remainderDown:" + remainderDown);
        }
        byte[] bytesMerge = AudioChannelDataUtils.shortToBytes(audioDataShort1);
        // Copies the merged samples' bytes into the start of audioData, ignoring offsetInBytes; an
        // odd trailing byte is dropped.
        System.arraycopy(bytesMerge, 0, audioData, 0, shortLength * 2);

        if (SmartLog.isDebug()) {
            StringBuilder mergeHex = new StringBuilder();
            for (int i = 0; i < audioDataShort1.length; i++) {
                mergeHex.append(Integer.toHexString(audioData[i]));
            }
            SmartLog.d(TAG, "merge = " + mergeHex);
        }

        SmartLog.d(TAG, "upLen = " + upLen + " downLen = " + downLen +
                "   remainderUp:" + upLen % 2 + "   remainderDown:" + downLen % 2);

        // The result is the mixed byte count, for example 320 for reads of 320 and 300 bytes, or
        // 320 for 321.
        return shortLength * 2;
    }

    @Override
    public void release() {
        mDownAudioRecord.release();
        mUpAudioRecord.release();
    }

    /**
     * Holds the whole sizeInBytes array, including any unfilled tail.
     */
    public byte[] getUpBuffer() {
        return mUpBuffer;
    }

    public byte[] getDownBuffer() {
        return mDownBuffer;
    }
}
