/*
 * Mixes an uplink and a downlink AudioRecord into one 16-bit PCM stream. read takes the same byte
 * count from each record into fresh buffers and turns both into shorts. It adds them sample by
 * sample, clamped to the short range, and copies the longer side's tail unchanged. startRecording,
 * stop and release act on the downlink record first and then on the uplink record. getState
 * reports a state only when both records agree, while getRecordingState reflects only the uplink
 * record. readUp and readDown read one side alone, and the raw bytes of the last read stay
 * reachable through getUpBuffer and getDownBuffer.
 */
package com.xiaomi.aiasst.vision.engine.audio.audioproxy;

import android.media.AudioRecord;
import android.util.Log;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.audio.AudioRecordProxy;
import com.xiaomi.aiasst.vision.utils.AudioChannelDataUtils;

/**
 * 通路byte[]读拼接，上下行混音
 */
public class DownLinkAndUpLinkRecordProxy implements AudioRecordProxy {

    private static final String TAG = "VoidAudioRecordProxy";

    private AudioRecord mUpAudioRecord;
    private AudioRecord mDownAudioRecord;
    /**
     * Both buffers are reallocated on every read and hold that read's raw bytes; before the first
     * read they are null.
     */
    private byte mUpBuffer[];
    private byte mDownBuffer[];

    public DownLinkAndUpLinkRecordProxy(AudioRecord upAudioRecord, AudioRecord downAudioRecord) {
        this.mUpAudioRecord = upAudioRecord;
        this.mDownAudioRecord = downAudioRecord;
    }

    @Override
    public int getState() {
        int upState = mUpAudioRecord.getState();
        int downState = mDownAudioRecord.getState();
        SmartLog.i(TAG, "upState = " + upState + " downState = " + downState);
        // If both records are STATE_INITIALIZED, that state is returned; if only one is, the
        // result is STATE_UNINITIALIZED.
        return upState == downState ? upState : AudioRecord.STATE_UNINITIALIZED;
    }

    @Override
    public int getRecordingState() {
        return mUpAudioRecord.getRecordingState();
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

    /*处理下行数据*/
    public int readDown(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        if (mDownAudioRecord == null) {
            Log.w(TAG, "audioRecord down read: error");
            return 0;
        }

        return mDownAudioRecord.read(audioData, offsetInBytes, sizeInBytes);
    }

    /*处理上行数据*/
    public int readUp(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        if (mUpAudioRecord == null) {
            Log.w(TAG, "audioRecord up read: error");
            return 0;
        }

        return mUpAudioRecord.read(audioData, offsetInBytes, sizeInBytes);
    }

    @Override
    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        // Each call allocates sizeInBytes bytes per side, and offsetInBytes is passed to both
        // reads.
        mUpBuffer = new byte[sizeInBytes]; //接收上行数据
        mDownBuffer = new byte[sizeInBytes]; //接收下行数据

        int upLength = mUpAudioRecord.read(mUpBuffer, offsetInBytes, mUpBuffer.length);
        if (SmartLog.isDebug()) {
            StringBuilder upSb = new StringBuilder();
            for (int i = 0; i < upLength; i++) {
                upSb.append(Integer.toHexString(mUpBuffer[i]));
            }
            SmartLog.d(TAG, "up = " + mUpAudioRecord.getAudioSource() + "  " + upSb);
        }
        int downLength = mDownAudioRecord.read(mDownBuffer, offsetInBytes, mDownBuffer.length);
        if (SmartLog.isDebug()) {
            StringBuilder downSb = new StringBuilder();
            for (int i = 0; i < downLength; i++) {
                downSb.append(Integer.toHexString(mDownBuffer[i]));
            }
            SmartLog.d(TAG, "down = " + mDownAudioRecord.getAudioSource() + "  " + downSb);
        }
        // A negative result is returned only when both reads fail. If just one side fails, its
        // negative length yields no shorts and the other side fills the output alone.
        int length = Math.max(upLength, downLength); //取上行和下行最长的数据长度
        if (length < 0) {
            return length;
        }

        short[] shortUp = AudioChannelDataUtils.bytesToShort(mUpBuffer);
        short[] shortDown = AudioChannelDataUtils.bytesToShort(mDownBuffer);

        // An upLength of 641 gives 320 shorts with remainderUp 1, and the odd byte is left out of
        // the mix.
        int upShortLength = upLength / 2; //实际读到的上行short数据个数
        int remainderUp = upLength % 2; //判断是否存在一个byte存储一个数据，如果为0，就是两个byte存储一个数据
        int downShortLength = downLength / 2; //实际读到的下行short数据个数
        int remainderDown = downLength % 2;

        int maxShortLength = Math.max(upShortLength, downShortLength);
        short[] shortResult = new short[maxShortLength]; //最大short数组的长度
        for (int i = 0; i < maxShortLength; i++) {
            if (i < upShortLength && i < downShortLength) { //小于上下行数据中最短的数组长度，不会出现数组越界
                // The sum is computed in int, so it cannot wrap before the check; 30000 + 10000 =
                // 40000 clamps to 32767.
                if (shortUp[i] + shortDown[i] >= Short.MAX_VALUE) {
                    shortResult[i] = Short.MAX_VALUE;
                } else if (shortUp[i] + shortDown[i] <= Short.MIN_VALUE) {
                    shortResult[i] = Short.MIN_VALUE;
                } else {
                    shortResult[i] = (short) (shortUp[i] + shortDown[i]);
                }
            } else { //第一个条件满足不了，需要补齐短的数组长度
                // With 320 uplink shorts and 200 downlink shorts, indices 200 to 319 take the
                // uplink samples alone.
                if (i < upShortLength) { //判断上行和下行哪个数组保存的数据更长，剩余部分取更长的一方
                    shortResult[i] = shortUp[i]; //给剩余的数据加到最后面
                } else {
                    shortResult[i] = shortDown[i]; //给剩余的数据加到最后面
                }
            }
            SmartLog.d(TAG, "read:upBuffer[i] = " + mUpBuffer[i]
                    + "     downBuffer[i] = " + mDownBuffer[i]
                    + "    " + audioData[i] + "   remainderUp:" + remainderUp + "   remainderDown:" + remainderDown
            );
        }
        byte[] bytesResult = AudioChannelDataUtils.shortToBytes(shortResult);
        // Copies and returns the 2 * maxShortLength bytes of bytesResult, without an odd trailing
        // byte of the longer read.
        System.arraycopy(bytesResult, 0, audioData, 0, maxShortLength * 2);

        if (SmartLog.isDebug()) {
            StringBuilder resultBy = new StringBuilder();
            for (int i = 0; i < maxShortLength; i++) {
                // Only the first maxShortLength bytes are logged, which is half of the bytes
                // written.
                resultBy.append(Integer.toHexString(audioData[i]));
            }
            SmartLog.d(TAG, "merge = " + resultBy);
        }
        SmartLog.d(TAG, "upLen = " + upLength + " downLen = " + downLength
                + "   remainderUp:" + remainderUp + "   remainderDown:" + remainderDown);
        // The return value counts the bytes copied into audioData: an up read of 640 bytes and a
        // down read of 600 give 640.
        return maxShortLength * 2;
    }

    @Override
    public void release() {
        mDownAudioRecord.release();
        mUpAudioRecord.release();
    }

    /**
     * Returns the buffer from the most recent read, or null before any read; the next read
     * replaces it.
     */
    public byte[] getUpBuffer() {
        return mUpBuffer;
    }

    public byte[] getDownBuffer() {
        return mDownBuffer;
    }
}
