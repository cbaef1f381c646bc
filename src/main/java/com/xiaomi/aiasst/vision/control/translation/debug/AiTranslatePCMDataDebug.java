/*
 * Records raw audio buffers into .pcm files under the app's files directory for debugging, and
 * writes a WAV copy of each file when recording ends. preStart starts a worker HandlerThread and
 * opens the main file, setAudioRecordProxy can add up-link and down-link files, the two data
 * methods post writes to the worker, and endAudio posts the close and conversion, then quits the
 * thread. All file writes run on that one worker, and mEnd stops new work once the session ends or
 * the main file cannot be opened.
 */
package com.xiaomi.aiasst.vision.control.translation.debug;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.ai.capability.log.SmartLog;
import audio.AudioRecordTask;
import com.xiaomi.aiasst.vision.utils.WaveFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AiTranslatePCMDataDebug {
    public static final String TAG = "AiVision_AiTranslatePCMDataDebug";
    private String mAudioSmartLogPath = null;
    private String mFileIndex;
    private HandlerThread mWorkThread = null;
    private Handler mWorkThreadHandler = null;
    private String mFileNamePath = null;
    private boolean mEnd;
    private Context mContext;
    /**
     * Every public method checks this first; while it is false each of them returns without doing
     * anything.
     */
    private boolean mPCMLogEnable = false;
    private FileOutputStream mFileOutputStream;
    private FileOutputStream mUpLinkFileOutputStream;
    private String mUpLinkFileNamePath = null;
    private FileOutputStream mDownLinkFileOutputStream;
    private String mDownLinkFileNamePath = null;
    private int mMediaSourceType;

    public AiTranslatePCMDataDebug(Context context, String fileIndex) {
        mContext = context;
        mFileIndex = fileIndex;
        mAudioSmartLogPath = mContext.getFilesDir().getAbsolutePath();
        SmartLog.e(TAG, "Log Path: " + mAudioSmartLogPath);
    }

    /**
     * Must run before any data call: it stores the media source type used in file names and, when
     * logLimit is positive, starts the worker and opens the main stream with type "finally". A
     * logLimit of zero or less leaves mWorkThread null, so later calls return early.
     */
    public void preStart(int logLimit, int mediaSourceType) {
        if (!mPCMLogEnable) return;
        mMediaSourceType = mediaSourceType;
        if (logLimit > 0) {
            mWorkThread = new HandlerThread("record-pcm-data" + mFileIndex);
            mWorkThread.start();
            mWorkThreadHandler = new Handler(mWorkThread.getLooper());
            if (mAudioSmartLogPath == null || mAudioSmartLogPath.length() <= 0) {
                return;
            }

            mFileNamePath = getOutputFileNamePath("finally");
            SmartLog.e(TAG, "pcm SmartLog path:" + mFileNamePath);
            try {
                mFileOutputStream = new FileOutputStream(mFileNamePath);
            } catch (FileNotFoundException e) {
                mEnd = true;
                SmartLog.e(TAG, "" + e);
            }
        }

    }

    /**
     * Builds <dir>/<timestamp><fileIndex><type>.pcm with a millisecond timestamp, creating the
     * directory if absent; for example fileIndex "1" and type "up_link" give
     * <timestamp>1up_link.pcm.
     */
    private String getOutputFileNamePath(String type) {
        File file = new File(mAudioSmartLogPath);
        if (!file.exists()) {
            final boolean mkdirs = file.mkdirs();
            if (mkdirs) {
                SmartLog.e(TAG, "make file success");
            }
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmssSSS", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String index = formatter.format(curDate);
        // For the VOIP_CALL source the name gains a _meeting_L suffix before the extension.
        if (mMediaSourceType == AudioRecordTask.VOIP_CALL) {
            return mAudioSmartLogPath + File.separator + index + mFileIndex + type + "_meeting_L" + ".pcm";
        }
        return mAudioSmartLogPath + File.separator + index + mFileIndex + type + ".pcm";
    }

    /**
     * Opens the up-link and down-link files when either stream is missing; a FileNotFoundException
     * goes to the caller.
     */
    private void addUpLinkAndDownLink() throws FileNotFoundException {
        if (mUpLinkFileOutputStream == null || mDownLinkFileOutputStream == null) {
            mUpLinkFileNamePath = getOutputFileNamePath("up_link");
            mDownLinkFileNamePath = getOutputFileNamePath("down_link");
            mUpLinkFileOutputStream = new FileOutputStream(mUpLinkFileNamePath);
            mDownLinkFileOutputStream = new FileOutputStream(mDownLinkFileNamePath);
        }
    }


    public void handleNewAudio(byte[] buffer, int size) {
        if (!mPCMLogEnable) return;
        if (mEnd || mWorkThread == null) {
            return;
        }
        // The caller's buffer is copied later on the worker, not here, so callers should not reuse
        // it until the posted write has run.
        mWorkThreadHandler.post(() -> outputStream(buffer, size, mFileOutputStream));
    }

    public void handleAudioData(byte[] meetingByte, int meetingSize, byte[] upLinkByte, int upLinkByteSize, byte[] downLinkByte, int downLinkByteSize) {
        if (!mPCMLogEnable) return;
        if (mEnd || mWorkThread == null) {
            return;
        }

        mWorkThreadHandler.post(() -> {
            outputStream(meetingByte, meetingSize, mFileOutputStream);
            // Side-channel data is written only after setAudioRecordProxy has opened both streams;
            // otherwise only the meeting buffer is kept.
            if (mUpLinkFileOutputStream != null && mDownLinkFileOutputStream != null) {
                outputStream(upLinkByte, upLinkByteSize, mUpLinkFileOutputStream);
                outputStream(downLinkByte, downLinkByteSize, mDownLinkFileOutputStream);
            }
        });
    }

    /**
     * Copies the first size bytes and writes them; size must lie between zero and buffer.length or
     * System.arraycopy throws. Write errors are logged and dropped so one failure does not stop
     * later writes.
     */
    private void outputStream(byte[] buffer, int size, FileOutputStream stream) {
        if (buffer == null) {
            SmartLog.e(TAG, "buffer == null");
            return;
        }
        byte[] writeBuf = new byte[size];
        System.arraycopy(buffer, 0, writeBuf, 0, size);
        try {
            stream.write(writeBuf);
        } catch (IOException e) {
            SmartLog.e(TAG, "" + e);
        }
    }


    /**
     * Posted behind any pending writes, so all queued data reaches the files before they are
     * closed and converted.
     */
    public void endAudio() {
        if (!mPCMLogEnable) return;
        if (mEnd || mWorkThread == null) {
            return;
        }
        mWorkThreadHandler.post(() -> {

            String finallyPath = mFileNamePath;
            outputWavFile(mFileOutputStream, finallyPath);


            if (mUpLinkFileOutputStream != null) {
                outputWavFile(mUpLinkFileOutputStream, mUpLinkFileNamePath);
            }

            if (mDownLinkFileOutputStream != null) {
                outputWavFile(mDownLinkFileOutputStream, mDownLinkFileNamePath);
            }

            mEnd = true;

            // After quitSafely, further posts to this handler do nothing.
            mWorkThread.quitSafely();
        });
    }


    /**
     * Closes the stream, then writes a WAV copy whose path replaces "pcm" with "wav", e.g.
     * ...finally.pcm becomes ...finally.wav.
     */
    private void outputWavFile(FileOutputStream outputStream, String name) {
        try {
            outputStream.close();
            // 16 kHz, 16 bit, mono
            WaveFileUtils.copyWaveFile(name, name.replace("pcm", "wav"),
                    16000,
                    16,
                    1);
        } catch (IOException e) {
            SmartLog.e(TAG, "" + e);
        }
    }


    /**
     * Call after preStart so the names use the current media source type, and before
     * handleAudioData so side-channel writes are kept.
     */
    public void setAudioRecordProxy() {
        if (!mPCMLogEnable) return;
        try {
            addUpLinkAndDownLink();
        } catch (FileNotFoundException e) {
            SmartLog.e(TAG, "" + e);
        }
    }
}
