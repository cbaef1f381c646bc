package app.speech2;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.audio.CommonAudioRecordProxy;
import app.vision.log.Logger;
import audio.AudioRecorder;

/**
 * Records the microphone (through the app's common audio record proxy) as 16 kHz mono 16-bit PCM
 * on a thread of its own and hands each chunk to the listener, from start until stop or release.
 */
public class VoiceRecorder {
    private static final String TAG = "VoiceRecorder";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHUNK_BYTES = 3200;

    public interface Listener {
        void onStart();

        void onData(byte[] data);

        void onFinish();

        void onError(String error);
    }

    private final Listener listener;
    private volatile Thread recordThread;

    /**
     * The flag is taken as the callers give it; this recorder always records until stopped.
     */
    public VoiceRecorder(Context context, Listener listener, Boolean flag) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recordThread != null;
    }

    /**
     * The event id and type name the recording for the log only.
     */
    public synchronized void start(String eventId, int type) {
        if (recordThread != null) {
            return;
        }
        Logger.debug(TAG, "start " + eventId + ", type " + type);
        recordThread = new Thread(this::record, "VoiceRecorder");
        recordThread.start();
    }

    public synchronized void stop() {
        Thread thread = recordThread;
        recordThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void release() {
        stop();
    }

    private void record() {
        int bufferSize = Math.max(CHUNK_BYTES, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        AudioRecorder audioRecord = new CommonAudioRecordProxy(new AudioRecord(MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize));
        try {
            audioRecord.start();
            listener.onStart();
            byte[] chunk = new byte[CHUNK_BYTES];
            while (recordThread == Thread.currentThread()) {
                int read = audioRecord.read(chunk, 0, chunk.length);
                if (read < 0) {
                    listener.onError("audio record read error: " + read);
                    break;
                }
                if (read > 0) {
                    byte[] data = new byte[read];
                    System.arraycopy(chunk, 0, data, 0, read);
                    listener.onData(data);
                }
            }
        } catch (IllegalStateException e) {
            listener.onError(String.valueOf(e));
        } finally {
            audioRecord.release();
            synchronized (this) {
                if (recordThread == Thread.currentThread()) {
                    recordThread = null;
                }
            }
            listener.onFinish();
        }
    }
}
