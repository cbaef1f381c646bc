/*
 * Presents two AudioRecord sources as one AudioRecorder by reading both and summing them sample by
 * sample. Lifecycle calls go to whichever recorders are non-null, but read needs both and fills
 * the caller's buffer with mixed 16-bit samples. Each read also keeps the raw bytes from each
 * source in upBuffer and downBuffer, which the getters expose until the next read replaces them.
 * readUp and readDown skip the mixing and read one source directly.
 */
package app.audio;

import android.media.AudioRecord;

import app.util.ShortArrayUtil;

import audio.AudioRecorder;

import app.vision.log.Logger;

public class DualAudioRecordProxy implements AudioRecorder {

    private static final String TAG = "VoidAudioRecordProxy";

    private AudioRecord upRecord;
    private AudioRecord downRecord;

    /**
     * Hold the raw bytes of the latest read; they stay null until read first runs with both
     * recorders present.
     */
    private byte[] upBuffer;
    private byte[] downBuffer;


    public byte[] getDownBuffer() {
        return downBuffer;
    }

    public byte[] getUpBuffer() {
        return upBuffer;
    }

    public DualAudioRecordProxy(AudioRecord upRecord, AudioRecord downRecord) {
        this.upRecord = upRecord;
        this.downRecord = downRecord;
    }

    public int readDown(byte[] buffer, int offsetInBytes, int sizeInBytes) {
        if (downRecord == null) {
            Logger.warn(TAG, "audioRecord down read: error");
            return 0;
        }
        return downRecord.read(buffer, offsetInBytes, sizeInBytes);
    }

    public int readUp(byte[] buffer, int offsetInBytes, int sizeInBytes) {
        if (upRecord == null) {
            Logger.warn(TAG, "audioRecord up read: error");
            return 0;
        }
        return upRecord.read(buffer, offsetInBytes, sizeInBytes);
    }


    @Override
    public void start() {
        if (upRecord != null) {
            upRecord.startRecording();
        }
        if (downRecord != null) {
            downRecord.startRecording();
        }
    }

    @Override
    public int getRecordingState() {
        // Only the up recorder's recording state is reported; the down recorder is not consulted.
        return upRecord == null ? 1 : upRecord.getRecordingState();
    }

    @Override
    public int getState() {
        // The combined state is 0 unless both recorders exist and agree: states 1 and 1 give 1,
        // while states 1 and 0 give 0.
        if (upRecord == null || downRecord == null) {
            return 0;
        }
        int upState = upRecord.getState();
        int downState = downRecord.getState();
        Logger.debug(TAG, "upState = " + upState + " downState = " + downState);
        return upState != downState ? 0 : upState;
    }

    @Override
    public int read(byte[] buffer, int offsetInBytes, int sizeInBytes) {
        if (upRecord == null || downRecord == null) {
            Logger.warn(TAG, "audioRecord read: error");
            return 0;
        }
        // New arrays are made on each call, so arrays returned earlier by the getters keep the
        // older data.
        upBuffer = new byte[sizeInBytes];
        downBuffer = new byte[sizeInBytes];

        int upLen = upRecord.read(upBuffer, offsetInBytes, upBuffer.length);
        if (Logger.isLoggable()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < upLen; i++) {
                builder.append(Integer.toHexString(upBuffer[i]));
            }
            Logger.verbose(TAG, "up = " + upRecord.getAudioSource() + "  " + builder);
        }

        int downLen = downRecord.read(downBuffer, offsetInBytes, downBuffer.length);
        if (Logger.isLoggable()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < downLen; i++) {
                builder.append(Integer.toHexString(downBuffer[i]));
            }
            Logger.verbose(TAG, "down = " + downRecord.getAudioSource() + "  " + builder);
        }

        // The longer of the two reads sets the length; the shorter source contributes only to its
        // own length.
        int len = Math.max(upLen, downLen);
        // The value is negative only when both reads returned an error code, and that code is
        // passed through unchanged.
        if (len < 0) {
            return len;
        }

        short[] upShortBuffer = ShortArrayUtil.bytesToShorts(upBuffer);
        short[] downShortBuffer = ShortArrayUtil.bytesToShorts(downBuffer);

        // Byte counts become whole 16-bit sample counts, and the remainders record a leftover odd
        // byte, which is dropped. For example, upLen 7 and downLen 4 give 3 and 2 samples, so len2
        // is 3.
        int upLen2 = upLen / 2;
        int upRemainder = upLen % 2;
        int downLen2 = downLen / 2;
        int downRemainder = downLen % 2;

        int len2 = Math.max(upLen2, downLen2);

        short[] shortBuffer = new short[len2];

        for (int i = 0; i < len2; i++) {
            // Where both sources have a sample, the two are added as an int and clamped to the
            // short range, so 20000 + 20000 = 40000 becomes 32767. Past the end of the shorter
            // source, only the longer source's sample is copied.
            if (i < upLen2 && i < downLen2) {
                int mix = upShortBuffer[i] + downShortBuffer[i];
                //超出表示范围
                if (mix >= Short.MAX_VALUE) {
                    shortBuffer[i] = Short.MAX_VALUE;
                } else if (mix <= Short.MIN_VALUE) {
                    shortBuffer[i] = Short.MIN_VALUE;
                } else {
                    shortBuffer[i] = (short) (mix);
                }
            } else if (i < upLen2) {
                shortBuffer[i] = upShortBuffer[i];
            } else {
                shortBuffer[i] = downShortBuffer[i];
            }
            Logger.verbose(TAG, "read:upBuffer[i] = " + upBuffer[i] + "     downBuffer[i] = " + downBuffer[i] + "    " +
                    buffer[i] + "   remainderUp:" + upRemainder + "   remainderDown:" + downRemainder);
        }
        // Copies and returns the len2 mixed samples' bytes, without the odd trailing byte.
        System.arraycopy(ShortArrayUtil.shortsToBytes(shortBuffer), 0, buffer, 0, len2 * 2);

        if (Logger.isLoggable()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < len2; i++) {
                builder.append(Integer.toHexString(buffer[i]));
            }
            Logger.verbose(TAG, "merge = " + builder);
        }
        Logger.verbose(TAG, "upLen = " + upLen + " downLen = " + downLen + "   remainderUp:" + upRemainder
                + "   remainderDown:" + downRemainder);
        // Returns the mixed byte count, which is always even: in the example above, 3 samples give
        // 6, and the raw counts of 7 and 4 are not returned.
        return len2 * 2;
    }

    @Override
    public void release() {
        if (upRecord != null) {
            upRecord.release();
        }
        if (downRecord != null) {
            downRecord.release();
        }
    }

    @Override
    public void stop() {
        if (upRecord != null) {
            upRecord.stop();
        }
        if (downRecord != null) {
            downRecord.stop();
        }
    }
}
