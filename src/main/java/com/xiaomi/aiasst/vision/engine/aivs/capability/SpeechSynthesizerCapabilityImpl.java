/*
 * Captures synthesized speech audio from the SDK into a PCM file in the app cache and hands the
 * finished file's path to EngineManager. onPlayStart opens a fresh file, onPcmData appends each
 * chunk, and onPlayFinish closes it and posts the path if the file holds data. Start, end and
 * data-over notices pass through a handler on a dedicated foreground-priority thread, so
 * TtsManager and EngineManager are called off the SDK callback thread, in the order posted.
 * cleanVars tears down the file and that thread.
 */
package com.xiaomi.aiasst.vision.engine.aivs.capability;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.xiaomi.ai.android.capability.SpeechSynthesizerCapability;
import com.xiaomi.aiasst.vision.engine.aivs.EngineManager;
import com.xiaomi.aiasst.vision.engine.aivs.tts.TtsManager;
import com.xiaomi.ai.capability.log.SmartLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

@Deprecated
public class SpeechSynthesizerCapabilityImpl extends SpeechSynthesizerCapability {
    public static final String TAG = "AiVision_SpeechSynthesizerCapabilityImpl";
    public static final String TTS_CACHE_FILE_PREFIX = "tts_cache_";
    private static final int TTS_TRANS_TIMEOUT = 3 * 1000;  //启动tts播报超时时长
    private static final int MSG_TTS_TIMEOUT = 1;
    private static final int MSG_TTS_DATA_CHANGE_START = 2;
    private static final int MSG_TTS_DATA_CHANGE_END = 3;
    private static final int MSG_TTS_DATA_OVER = 4;  //合成结束，通知外部播放

    /**
     * Set by initFile; cleared once onPlayFinish has checked it, or by cleanVars.
     */
    private String filePath;
    /**
     * Open only between onPlayStart and onPlayFinish; while null, incoming PCM is dropped.
     */
    private FileOutputStream fileOutputStream;
    private Context mContext;
    /**
     * Null after cleanVars, which makes every later callback skip its message.
     */
    private TtsControlHandler workHandler;

    public SpeechSynthesizerCapabilityImpl() {
        HandlerThread handlerThread = new HandlerThread("tts-trans-work-thread", Process.THREAD_PRIORITY_FOREGROUND);
        handlerThread.start();
        workHandler = new TtsControlHandler(handlerThread.getLooper());
    }

    /**
     * Must be set before onPlayStart, since initFile and deleteCacheFile take the cache directory
     * from it.
     */
    public void setApplicationContext(Context context){
        this.mContext = context;
    }

    @Override
    public void onPlayStart(int sampleRate) {
        SmartLog.i(TAG, "采样率" + sampleRate);
        if (workHandler != null) {
            Message message = new Message();
            message.what = MSG_TTS_DATA_CHANGE_START;
            workHandler.sendMessage(message);
        }
        // A stream left open by a start without a matching finish is closed and its file deleted
        // here, so that earlier audio is lost.
        initFile();
        onTtsTransBegin();
    }

    @Override
    public void onPlayFinish() {
        onTtsTransFinish();
        if (workHandler != null) {
            Message message = new Message();
            message.what = MSG_TTS_DATA_CHANGE_END;
            workHandler.sendMessage(message);
        }

        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
                fileOutputStream = null;
            } catch (IOException e) {
                SmartLog.e(TAG, "onPlayFinish", e);
            }
        }
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            boolean exists = file.exists();
            SmartLog.i(TAG, "file.exists():" + exists);
            long fileSize = file.length();
            SmartLog.i(TAG, "file.length():" + fileSize);
            // Only an existing file with at least one byte is handed on; a failed open or a
            // synthesis with no PCM only logs a warning.
            if (exists && fileSize > 0) {
                if (workHandler != null) {
                    Message message = new Message();
                    message.what = MSG_TTS_DATA_OVER;
                    message.obj = filePath;
                    workHandler.sendMessage(message);
                }
            } else {
                SmartLog.w(TAG, "tts cache file is null");
            }
            // With the path cleared, a repeated onPlayFinish without a new start posts nothing.
            filePath = null;
        } else {
            SmartLog.w(TAG, "SpeechSynthesizer onPlayFinish, filePath is null");
        }
    }

    private void onTtsTransBegin() {
    }

    private void onTtsTransFinish() {
    }

    /**
     * Exceptions are logged and swallowed so one bad chunk does not propagate into the SDK
     * callback.
     */
    @Override
    public void onPcmData(byte[] bytes) {
        SmartLog.d(TAG, "onPcmData");
        try {
            addToTemp(bytes);
        } catch (Exception e) {
            SmartLog.e(TAG, "onPcmData", e);
        }
    }

    /**
     * Each chunk is written and flushed at once; chunks arriving outside a start and finish pair
     * are dropped with a warning.
     */
    private void addToTemp(byte[] bytes) {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
            } catch (IOException e) {
                SmartLog.e(TAG, "addToTemp", e);
            }
        } else {
            SmartLog.w(TAG, "fileOutputStream is null");
        }
    }

    private void initFile() {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
                fileOutputStream = null;
            } catch (IOException e) {
                SmartLog.e(TAG, "initFile", e);
            }
        }
        // Every earlier tts_cache_ file is removed first, including one whose path a previous
        // data-over message handed on, so at most one cache file remains.
        deleteCacheFile();
        // The name carries the current time in milliseconds, e.g. 12345 gives the cache directory
        // plus /tts_cache_12345.pcm.
        filePath = mContext.getCacheDir() + "/" + TTS_CACHE_FILE_PREFIX + System.currentTimeMillis() + ".pcm";

        SmartLog.d(TAG, "initFile():" + filePath);
        // If opening fails, the stream stays null while the path stays set, so chunks are dropped
        // and onPlayFinish finds no usable file.
        try {
            fileOutputStream = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * listFiles yields null when the cache directory cannot be listed, and then nothing is
     * deleted.
     */
    private void deleteCacheFile() {
        File[] files = mContext.getCacheDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return null != name && name.startsWith(TTS_CACHE_FILE_PREFIX);
            }
        });
        if (null != files) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.exists()) {
                    boolean delete = file.delete();
                    SmartLog.d(TAG, "delete " + file.getPath() + " delete = " + delete);
                }
            }
        }
    }

    /**
     * Closes any open stream, removes all cache files and stops the worker thread; afterwards the
     * start, end and data-over notices are no longer sent.
     */
    public void cleanVars() {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
                fileOutputStream = null;
            } catch (IOException e) {
                SmartLog.e(TAG, "cleanVars", e);
            }
        }
        deleteCacheFile();
        filePath = null;
        if (workHandler != null) {
            // Pending messages are removed before quitSafely, which would otherwise still deliver
            // a queued data-over whose file was just deleted.
            workHandler.removeCallbacksAndMessages(null);
            try {
                workHandler.getLooper().quitSafely();
            } catch (Exception e) {
                SmartLog.e(TAG, "cleanVars quitSafely", e);
            }
            workHandler = null;
        }
    }


    /**
     * Handles messages one at a time on the worker thread in the order sent, so for one synthesis
     * the start notice precedes the end notice, which precedes the data-over.
     */
    class TtsControlHandler extends Handler {
        public TtsControlHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TTS_TIMEOUT: {
                    SmartLog.w(TAG, "try to play tts on trans timeout");
                    onPlayFinish();
                    break;
                }
                case MSG_TTS_DATA_CHANGE_START: {
                    TtsManager.ins(mContext).onDataTransChange(true);
                    break;
                }
                case MSG_TTS_DATA_CHANGE_END: {
                    TtsManager.ins(mContext).onDataTransChange(false);
                    break;
                }
                case MSG_TTS_DATA_OVER: {
                    // Set in onPlayFinish to the finished file's path.
                    String path = (String) msg.obj;
                    EngineManager.ins().onTtsDataOver(path);
                    break;
                }
            }
        }
    }

}
