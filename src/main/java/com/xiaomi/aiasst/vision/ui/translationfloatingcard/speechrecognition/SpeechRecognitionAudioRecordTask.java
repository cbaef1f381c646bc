package com.xiaomi.aiasst.vision.ui.translationfloatingcard.speechrecognition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.xiaomi.ai.capability.log.SmartLog;

/**
 * Records the microphone for the card's speech recognition: 16 kHz mono 16-bit PCM, handed to the
 * listener buffer by buffer on a recording thread. With the time limit on, a recording stops by
 * itself after MAX_RECORD_TIME_MS.
 */
public class SpeechRecognitionAudioRecordTask {
    private static final String TAG = "SpeechRecognitionAudioRecordTask";
    private static final int SAMPLE_RATE = 16000;
    static final long MAX_RECORD_TIME_MS = 30 * 1000L;

    private final boolean limitRecordTime;
    private volatile RecordCallbackListener listener;
    private volatile RecordThread recordThread;

    public SpeechRecognitionAudioRecordTask(Context context, RecordCallbackListener listener, boolean limitRecordTime) {
        this.listener = listener;
        this.limitRecordTime = limitRecordTime;
    }

    /**
     * Starting while a recording runs keeps the running one.
     */
    public synchronized void startRecord(String eventId, int source) {
        if (recordThread != null && recordThread.running) {
            SmartLog.i(TAG, "already recording for " + eventId);
            return;
        }
        recordThread = new RecordThread(source);
        recordThread.start();
    }

    public boolean isRecordStart() {
        RecordThread thread = recordThread;
        return thread != null && thread.running;
    }

    public synchronized void stopRecord() {
        if (recordThread != null) {
            recordThread.running = false;
            recordThread = null;
        }
    }

    public void clearListener() {
        listener = null;
    }

    public interface RecordCallbackListener {
        void onStart();

        void onEnd();

        void onError(String msg);

        void onReceiveData(byte[] buffer);
    }

    private class RecordThread extends Thread {
        private final int source;
        volatile boolean running = true;

        RecordThread(int source) {
            super(TAG);
            this.source = source;
        }

        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord audioRecord = null;
            try {
                audioRecord = new AudioRecord(source == 1 ? MediaRecorder.AudioSource.MIC : source,
                        SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        Math.max(bufferSize, SAMPLE_RATE / 5));
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new IllegalStateException("audio record not initialized");
                }
                audioRecord.startRecording();
                RecordCallbackListener startListener = listener;
                if (startListener != null) {
                    startListener.onStart();
                }
                long startTime = System.currentTimeMillis();
                // 100 ms of audio per buffer.
                byte[] buffer = new byte[SAMPLE_RATE / 5];
                while (running) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        byte[] data = new byte[read];
                        System.arraycopy(buffer, 0, data, 0, read);
                        RecordCallbackListener dataListener = listener;
                        if (dataListener != null) {
                            dataListener.onReceiveData(data);
                        }
                    }
                    if (limitRecordTime && System.currentTimeMillis() - startTime > MAX_RECORD_TIME_MS) {
                        running = false;
                    }
                }
                RecordCallbackListener endListener = listener;
                if (endListener != null) {
                    endListener.onEnd();
                }
            } catch (RuntimeException e) {
                running = false;
                SmartLog.e(TAG, "record error: " + e.getMessage());
                RecordCallbackListener errorListener = listener;
                if (errorListener != null) {
                    errorListener.onError(String.valueOf(e.getMessage()));
                }
            } finally {
                if (audioRecord != null) {
                    try {
                        audioRecord.stop();
                    } catch (IllegalStateException ignored) {
                        // never started
                    }
                    audioRecord.release();
                }
            }
        }
    }
}
