/*
 * Captures PCM audio from a microphone, playback or VoIP source on one background RecordThread and
 * hands the frames to an AudioRecordListener and to two debug PCM recorders. startRecord builds
 * and starts the thread under mSync. The thread's run then picks a source, starts it and chooses
 * one of three read loops: a plain copy loop when offline, a voice-activity loop that drops
 * silence but replays recent pre-speech frames, or an uplink/downlink loop for dual-channel
 * proxies. stopRecord clears the running flag, interrupts the thread and ends the debug recorders,
 * while the thread releases its own source in run's finally block. mSync is shared by both sides,
 * so listener deliveries made inside it cannot overlap the clearing of shared fields.
 */
package audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;

import com.xiaomi.ai.android.vad.Vad;
import com.xiaomi.aiasst.vision.control.translation.debug.AiTranslatePCMDataDebug;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.engine.audio.bean.AudioFrame;
import com.xiaomi.aiasst.vision.engine.audio.bean.LimitedQueue;
import com.xiaomi.aiasst.vision.utils.SystemUtils;

import java.util.Iterator;

import app.audio.DualAudioRecordProxy;
import app.device2.FeatureCheck;
import app.vision.log.Logger;
import app.reflect.AudioReflectionUtils;
import app.statusbar.flare.StatusBarFlare;
import app.util.AudioInputRoute;
import app.view.styleable.AppContextHolder;

/**
 * Starts one recording thread at a time and feeds its PCM frames to the listener. Frames also go
 * to the two AiTranslatePCMDataDebug recorders. Recording runs only between startRecord and stopRecord, and
 * a second startRecord is ignored while a thread exists.
 */
public class AudioRecordTask {
    private static final String TAG = "AudioRecordTask";

    /**
     * Record type values for startRecord; together with 1 for the microphone they are the only
     * types createAudioSource builds a source for and the read loops accept.
     */
    public static int VOIP_CALL = 3001;
    public static int MEDIA_PROJECTION = 3002;

    /**
     * Lock shared by callers of startRecord/stopRecord and by the record thread; it guards
     * mRecordThread, the two debug recorder fields and the listener deliveries that check them.
     */
    private final Object mSync = new Object();
    private Context mContext;
    /**
     * Non-null from startRecord until stopRecord; once it is cleared, the old thread may still be
     * stopping and releasing its source.
     */
    private RecordThread mRecordThread;
    /**
     * Created on the first VAD read and kept for later sessions; readWithVad re-initialises it
     * after runs of silence.
     */
    private Vad mVad;
    private Boolean mTimingEnabled = false;
    private long mStartTime = -1;

    /**
     * Both are replaced by each RecordThread constructor and ended and set to null by stopRecord,
     * so every use checks for null first.
     */
    private AiTranslatePCMDataDebug mNormalRecorder;
    private AiTranslatePCMDataDebug mOfflineRecorder;
    /**
     * Dereferenced without a null check in the RecordThread constructor, stopRecord and several
     * read-loop paths, so it must be non-null.
     */
    private AudioRecordListener mListener;

    /**
     * Owns one capture session: run creates and starts the source, loops in a read method while
     * running is true and the thread is not interrupted, then stops and releases the source.
     */
    private class RecordThread extends Thread {
        /**
         * volatile because stopRecord sets it to 0 from another thread; each read loop returns at
         * its next frame when it sees a type other than 1, VOIP_CALL or MEDIA_PROJECTION.
         */
        private volatile int recordType;
        private volatile String eventId;
        /**
         * Set true only after the source has started; stopRecord clears it, and each loop checks
         * it both before and after every blocking read.
         */
        private volatile boolean running;
        /**
         * Pre-speech history for readWithVad, sized there to 4 seconds' worth of frames.
         */
        private LimitedQueue frameQueue;

        /**
         * Runs on the startRecord caller inside mSync, not on the new thread: it replaces both
         * debug recorders with fresh ones prepared for this type and tells the listener recording
         * has begun before the thread starts.
         */
        public RecordThread(String asrEventId, int type) {
            super("AudioRecordThread");
            eventId = asrEventId;
            recordType = type;
            mOfflineRecorder = new AiTranslatePCMDataDebug(mContext, "_OfflineAudioRecordTask_");
            mOfflineRecorder.preStart(1048576, recordType);
            mNormalRecorder = new AiTranslatePCMDataDebug(mContext, "_normal_");
            mNormalRecorder.preStart(1048576, recordType);
            mListener.onRecordStart(recordType, eventId);
        }


        /**
         * Used by readDualChannel only; AudioRecord.getMinBufferSize returns a negative error code
         * for unsupported settings, and any non-positive result falls back to 1280 bytes.
         */
        private int getMinBufferSize(int sampleRate, int channel, int format) {
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, format);
            if (bufferSize > 0) {
                return bufferSize;
            } else {
                return 1280;
            }
        }


        /**
         * Reached when starting the source throws IllegalStateException.
         */
        private void onAudioOccupied() {
            Logger.error(TAG, "audio occupied by other app");
            if (mListener != null) {
                mListener.onError("audio occupied by other app");
            }
        }

        /**
         * True as soon as any byte is non-zero, and false for an empty array; readWithVad uses it
         * to raise onStart only once real signal appears.
         */
        private boolean hasNonZeroSample(byte c[]) {
            for (byte b : c) {
                if (b != 0) {
                    return true;
                }
            }
            return false;
        }


        /**
         * Online path from run: a dual-channel proxy goes to the uplink/downlink loop unless VAD
         * filtering is on, and every other case goes through the VAD loop.
         */
        private void readAudio(AudioRecorder recorder) {
            if ((recorder instanceof DualAudioRecordProxy) && !FeatureCheck.isVadFilterEnabled()) {
                readDualChannel((DualAudioRecordProxy) recorder);
            } else {
                readWithVad(recorder);
            }
        }

        /**
         * Offline path from run: forwards every frame without voice detection.
         */
        private void readPcmFrames(AudioRecorder recorderProxy) {
            int minBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            byte[] buffer = new byte[minBufferSize];
            while (running && !isInterrupted()) {
                if (recorderProxy != null ) {
                    // Blocking read; running is checked again afterwards because stopRecord may
                    // have run while it waited, and a frame read after that must not be delivered.
                    int read = recorderProxy.read(buffer, 0, minBufferSize);
                    if (!running) {
                        break;
                    }
                    if (read > 0) {
                        byte[] data;
                        // All three accepted types get a copy trimmed to the bytes read; the type
                        // 0 set by stopRecord ends the loop here.
                        if (recordType == 1 || recordType == MEDIA_PROJECTION) {
                            data = new byte[read];
                            System.arraycopy(buffer, 0, data, 0, read);
                        } else if (recordType == VOIP_CALL) {
                            data = new byte[read];
                            System.arraycopy(buffer, 0, data, 0, read);

                        } else {
                            Logger.error(TAG, "error recording type: " + recordType);
                            return;
                        }
                        // Under mSync so stopRecord cannot finish between the running check and
                        // the deliveries, or null mOfflineRecorder midway.
                        synchronized (mSync) {
                            if (mListener != null && running ) {
                                mListener.onAudioData(data, false);

                                // A dual proxy also exposes its latest uplink and downlink
                                // buffers; these go to the offline debug recorder together with
                                // the mixed frame, and to onVoiceData.
                                if (recorderProxy instanceof DualAudioRecordProxy) {
                                    DualAudioRecordProxy dualAudioRecordProxy = (DualAudioRecordProxy) recorderProxy;
                                    byte[] upBuffer = dualAudioRecordProxy.getUpBuffer();
                                    byte[] downBuffer = dualAudioRecordProxy.getDownBuffer();
                                    if (mOfflineRecorder != null) {
                                        mOfflineRecorder.handleAudioData(data, data.length, upBuffer, upBuffer.length, downBuffer, downBuffer.length);
                                    }
                                    mListener.onVoiceData(upBuffer, downBuffer);
                                } else if (mOfflineRecorder != null) {
                                    mOfflineRecorder.handleNewAudio(data, data.length);
                                }
                            }
                        }
                    } else {
                        Logger.error(TAG, "audiorecord read error: " + read);
                        synchronized (mSync) {
                            // Only the thread that is still current stops the session, so an older
                            // thread cannot stop a newer session; mSync is re-entrant, so calling
                            // stopRecord while holding it works.
                            if (mRecordThread == this) {
                                stopRecord();
                            }
                        }
                        break;
                    }
                }
            }
        }


        /**
         * Delivers frames the VAD marks as speech, plus silent frames that fall on a periodic
         * upload slot; on the first speech frame after non-speech it first replays queued frames
         * that were not yet sent.
         */
        private void readWithVad(AudioRecorder recorder) {
            if (mVad == null) {
                mVad = new Vad(15, 200);
                mVad.init();
            }
            int minBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            byte[] buf = new byte[minBufferSize];
            boolean isSpeakBefore = false;
            boolean isStartGive = false;
            long frameCountSinceLastSpk = 0;


            getTranslateModule().resetAudioPackageStatistics();
            AudioBufferAttr bufferAttr = new AudioBufferAttr();
            // In frames: 2 s of silence between VAD resets, 15 s between periodic uploads, and 4 s
            // of pre-speech history.
            int silenceThresholdFrames = bufferAttr.framesForDuration(2);
            int uploadIntervalFrames = bufferAttr.framesForDuration(15);
            int uploadStartFrames = bufferAttr.framesForDuration(4);
            // recent frames kept so the audio just before speech can be sent once speech starts
            frameQueue = new LimitedQueue(uploadStartFrames);
            while (running && !isInterrupted()) {
                // timed recording stops itself after 30 seconds
                if(mTimingEnabled && mStartTime != -1){
                    long nowTime = System.currentTimeMillis();
                    if((nowTime -mStartTime)>= 30000L){
                        stopRecord();
                        mListener.onStop();
                        return;
                    }
                }
                if (recorder != null ) {
                    int read = recorder.read(buf, 0, minBufferSize);
                    if (!running) {
                        break;
                    }
                    if (read > 0) {
                        byte[] data;
                        // Catches the type 0 set by stopRecord as well as unknown types, before
                        // anything is copied or delivered.
                        if (recordType != 1 && recordType != MEDIA_PROJECTION && recordType != VOIP_CALL ) {
                            Logger.error(TAG, "error recording type: " + recordType);
                            return;
                        }
                        data = new byte[read];
                        System.arraycopy(buf, 0, data, 0, read);
                        // The normal debug recorder gets every frame, speech or not.
                        if (mNormalRecorder != null) {
                            mNormalRecorder.handleNewAudio(data, read);
                        }
                        // onStart fires once per loop, on the first frame with any non-zero byte,
                        // so leading digital silence does not count as a start.
                        if (!isStartGive && hasNonZeroSample(data)) {
                            Logger.error(TAG, "voice get !! vad start!! ");
                            mListener.onStart();
                            isStartGive = true;
                        }
                        // With the VAD filter disabled every frame counts as speech, so every
                        // frame is sent.
                        boolean frameIsSpeak = FeatureCheck.isVadFilterEnabled() ? mVad.isSpeak(data, 0, read) : true;
                        boolean uploadPackage = false;


                        // The module-wide frame counter marks every uploadIntervalFrames-th frame;
                        // with 180 that is frames 180, 360 and so on. The flag is stored with the
                        // frame so a replay does not send it twice.
                        getTranslateModule().setFrameNumIncrease();
                        if (((getTranslateModule().getFrameNum() % uploadIntervalFrames) != 0)) {
                            uploadPackage = false;
                        } else {
                            uploadPackage = true;
                        }


                        synchronized (mSync) {

                            if (mListener != null && running && frameIsSpeak) {
                                if (!isSpeakBefore && (frameQueue.size() > 0)) {
                                    Iterator<AudioFrame> iterator = frameQueue.iterator();
                                    while (iterator.hasNext()) {
                                        AudioFrame frame = iterator.next();
                                        // Skips frames already delivered: speech frames, and
                                        // silent frames that went out on a periodic upload slot.
                                        if ((frame.getFrameIsSpeak()) || frame.getFrameIsForConnected() && !frame.getFrameIsSpeak()) {
                                            continue;
                                        }
                                        byte[] speak = frame.getFrameBuffer();
                                        mListener.onAudioData(speak, false);
                                        getTranslateModule().setUploadNumIncrease();
                                        if (mOfflineRecorder != null) {
                                            mOfflineRecorder.handleNewAudio(speak, speak.length);
                                        }
                                    }
                                    // Cleared so the same history is not replayed at the next
                                    // speech onset.
                                    frameQueue.clear();
                                }


                                mListener.onAudioData(data, false);
                                getTranslateModule().setUploadNumIncrease();
                                if (mOfflineRecorder != null) {
                                    mOfflineRecorder.handleNewAudio(data, read);
                                }
                            } else if (mListener != null && running && uploadPackage) {


                                // A silent frame is still sent when it falls on the periodic
                                // upload slot.
                                mListener.onAudioData(data, false);
                                getTranslateModule().setUploadNumIncrease();
                                if (mOfflineRecorder != null) {
                                    mOfflineRecorder.handleNewAudio(data, read);
                                }
                            }
                        }

                        // Counts consecutive silent frames; a speech frame and the first silent
                        // frame after speech reset it, and every silenceThresholdFrames-th count,
                        // e.g. the 24th and 48th, re-initialises the VAD.
                        if (frameIsSpeak) {
                            frameCountSinceLastSpk = 0;
                        } else if (isSpeakBefore) {
                            frameCountSinceLastSpk = 0;
                        } else {
                            frameCountSinceLastSpk++;
                            if (frameCountSinceLastSpk % silenceThresholdFrames == 0) {
                                mVad.init();
                            }
                        }
                        // Every frame joins the history with its speech and periodic-upload flags,
                        // whether or not it was sent.
                        frameQueue.add(new AudioFrame(frameIsSpeak, data, uploadPackage));
                        isSpeakBefore = frameIsSpeak;
                    } else {
                        Logger.error(TAG, "audiorecord read error: " + read);
                        // Here a failed read only notifies the listener and leaves the loop; run's
                        // finally block still handles the source.
                        mListener.onStop();
                        break;
                    }
                }
            }
        }

        /**
         * Reads the uplink and then the downlink into separate buffers on each pass and hands both
         * to onVoiceData, with no VAD.
         */
        private void readDualChannel(DualAudioRecordProxy dualAudioRecordProxy) {
            int minBufferSize = getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            byte[] buffer = new byte[minBufferSize];
            byte[] upBuffer = new byte[minBufferSize];
            byte[] downBuffer = new byte[minBufferSize];
            boolean started = false;
            while (running && !isInterrupted()) {
                if (dualAudioRecordProxy != null) {
                    int readUp = dualAudioRecordProxy.readUp(upBuffer, 0, minBufferSize);
                    int readDown = dualAudioRecordProxy.readDown(downBuffer, 0, minBufferSize);

                    if (!running) {
                        break;
                    }
                    // The loop goes on while at least one side returns data; when both sides fail,
                    // onStop is called and the loop ends.
                    if (readUp > 0 || readDown > 0) {
                        byte[] downData;
                        if (recordType != 1 && recordType != MEDIA_PROJECTION && recordType != VOIP_CALL) {
                            Logger.error(TAG, "error recording type: " + recordType);
                            return;
                        }
                        // One side may read a non-positive count while the other has data. That
                        // side is then passed on as an empty array.
                        byte[] upData = new byte[Math.max(readUp, 0)];
                        System.arraycopy(upBuffer, 0, upData, 0, upData.length);
                        downData = new byte[Math.max(readDown, 0)];
                        System.arraycopy(downBuffer, 0, downData, 0, downData.length);
                        // Unlike readWithVad, onStart fires on the first successful read
                        // regardless of content.
                        if (!started) {
                            Logger.error(TAG, "voice get !! vad start!! ");
                            mListener.onStart();
                            started = true;
                        }
                        synchronized (mSync) {
                            if (mListener != null && running) {
                                mListener.onVoiceData(upData, downData);
                                getTranslateModule().setUploadNumIncrease();
                            }
                        }
                    } else {
                        mListener.onStop();
                        return;
                    }
                }
            }
        }

        /**
         * Maps a record type to a new source. It returns null for an unknown type, and for
         * VOIP_CALL when no VoIP source is available; run then logs that no audio record was
         * obtained. Media projection prefers the platform playback recorder when supported, and
         * VoIP prefers the new VoIP recorder when the system supports it.
         */
        private AudioRecorder createAudioSource(int type) {
            Logger.info(TAG, "get audio source type: " + type);
            boolean isSupportNewVoip = SystemUtils.isSupportNewVoip();
            Logger.info(TAG, "isSupportNewVoip = " + isSupportNewVoip);
            if (type == MEDIA_PROJECTION) {
                Logger.info(TAG, "create media audioRecord");
                if (AudioRecordUtils.getInstance().isSupportMiuiAudioPlaybackRecorder()) {
                    return AudioRecorderFactory.getInstance().createMiuiPlaybackRecorder(mContext, AudioInputRoute.isInnerRecordNeedRender());
                }
                return AudioRecorderFactory.getInstance().createPlaybackRecorder(mContext);
            } else if (type == VOIP_CALL) {
                if (AudioReflectionUtils.isVoipSourceAvailable()) {
                    Logger.info(TAG, "create voip audioRecord");
                    if (isSupportNewVoip) {
                        return AudioRecorderFactory.getInstance().createNewVoipRecorder();
                    }
                    return AudioRecorderFactory.getInstance().createVoipPlaybackRecorder(mContext);
                }
                Logger.warn(TAG, "ROM not support voip source!");
                return null;
            } else if (type == 1) {
                Logger.info(TAG, "create mic audioRecord");
                return AudioRecorderFactory.getInstance().createMicRecorder();
            } else {
                return null;
            }
        }

        public void setRunning(boolean run) {
            running = run;
        }


        /**
         * Does nothing when VAD filtering is enabled; otherwise run switches playback capture on
         * before start and off when stopping.
         */
        public void setPlaybackCapture(boolean enable) {
            if (FeatureCheck.isVadFilterEnabled()) {
                return;
            }
            // Key-value pairs end with ';' (the Android host here refuses a pair without it).
            ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).setParameters("audio_playback_capture_for_screen=" + enable + ";");
        }


        @Override
        public void run() {
            // Class-wide lock, so across all AudioRecordTask instances a new thread waits until
            // the previous one has released its source before creating another.
            synchronized (AudioRecordTask.class) {
                // stopRecord may have interrupted this thread while it waited for the lock; in
                // that case it exits without opening a source.
                if (isInterrupted()) {
                    running = false;
                    return;
                }
                AudioRecorder audioSource = null;
                try {
                    audioSource = createAudioSource(recordType);
                    if (mOfflineRecorder != null) {
                        mOfflineRecorder.setAudioRecordProxy();
                    }
                    // Only a source in state 1 is started; otherwise nothing is read, and the
                    // finally block still cleans up.
                    if (audioSource != null && audioSource.getState() == 1) {
                        try {
                            setPlaybackCapture(true);
                            audioSource.start();
                            // running becomes true only after start succeeds, so isRecordStart
                            // stays false for a source that never started.
                            running = true;
                            getTranslateModule().setRecordingState(audioSource.getRecordingState());
                        } catch (IllegalStateException e) {
                            Logger.exception(TAG, "IllegalStateException", e);
                            // A start failure is reported to the listener as the device being
                            // taken by another app.
                            onAudioOccupied();
                            running = false;
                            return;
                        }
                        // AudioRecordUtils state is 2 while the read loop runs and 3 after it
                        // returns.
                        AudioRecordUtils.getInstance().setState(2);
                        try {
                            // Online chooses readAudio; offline uses the plain copy loop.
                            if (isVoipSupported()) {
                                readAudio(audioSource);
                            } else {
                                readPcmFrames(audioSource);
                            }
                        } catch (Exception e) {
                            Logger.exception(TAG, "MibrainException: ", e);
                        }
                        AudioRecordUtils.getInstance().setState(3);
                    } else {
                        Logger.error(TAG, "can't get audio record");
                    }
                } finally {
                    // Only a source whose state is non-zero is stopped. Any non-null source is
                    // released, and the projection is released even when no source was created.
                    if (audioSource != null && audioSource.getState() != 0) {
                        Logger.info(TAG, "stop recording of audio");
                        setPlaybackCapture(false);
                        audioSource.stop();
                        getTranslateModule().setRecordingState(audioSource.getRecordingState());
                    }
                    AudioRecorderFactory.getInstance().releaseProjection();
                    if (audioSource != null) {
                        audioSource.release();
                        getTranslateModule().setRecordingState(audioSource.getRecordingState());
                    }
                }
            }
            // Also cleared here so isRecordStart reports false after the thread ends on its own.
            running = false;
        }

    }


    /**
     * onRecordStart runs on the startRecord caller and onStop on the stopRecord caller or the
     * record thread; the rest run on the record thread. This class always passes false to
     * onAudioData.
     */
    public interface AudioRecordListener {
        void onStop();

        void onRecordStart(int recordType, String eventId);

        void onVoiceData(byte[] upBuffer, byte[] downBuffer);

        void onAudioData(byte[] data, boolean cloudAsrVad);

        void onError(String description);

        void onStart();
    }

    /**
     * One session at a time: while a thread exists, a call only logs. Otherwise it sets
     * AudioRecordUtils state 1 and shows the status-bar indicator for the type.
     */
    public void startRecord(String eventID, int recordType) {
        synchronized (mSync) {
            if (mRecordThread == null) {
                Logger.info(TAG, "start record audio, mAsrEventId=" + eventID);
                AudioRecordUtils.getInstance().setState(1);
                mRecordThread = new RecordThread(eventID, recordType);
                mRecordThread.start();
                StatusBarFlare.create(AppContextHolder.getContext())
                        .show(recordType);
            } else {
                Logger.info(TAG, "mRecordThread already start. mAsrEventId=" + eventID);
            }
            if(mTimingEnabled) {
                mStartTime = System.currentTimeMillis();
            }
        }
    }

    /** The event id of the running session; "-1" when no recording thread exists. */
    public String getDialogId() {
        // Read once into a local so the null check and the field access see the same thread, even
        // if stopRecord clears the field in between.
        RecordThread recordThread = mRecordThread;
        return recordThread != null ? recordThread.eventId : "-1";
    }

    public boolean isRecordStart() {
        // Same single read as getDialogId; true only from a successful source start until running
        // is cleared.
        RecordThread recordThread = mRecordThread;
        return recordThread != null && recordThread.running;
    }

    /**
     * Returns without waiting for the thread, which stops and releases its source on its own; a
     * new session's thread waits for that through the class lock in run. With no session it still
     * ends any debug recorders and hides the indicator.
     */
    public void stopRecord() {
        // The new Exception is there only so the log shows the caller's stack trace.
        Logger.exception(TAG, "stop record audio mRecordThread=" + mRecordThread, new Exception());
        synchronized (mSync) {
            if (mRecordThread != null) {
                Logger.info(TAG, "stop record audio in mSync");
                // Type 0 makes a read loop that is already past its running check return at the
                // type check.
                mRecordThread.recordType = 0;
                mRecordThread.setRunning(false);
                mRecordThread.interrupt();

                getTranslateModule().setVadPercent();
                mRecordThread = null;
                mListener.onStop();
            }
            if (mOfflineRecorder != null) {
                mOfflineRecorder.endAudio();
                mOfflineRecorder = null;
            }
            if (mNormalRecorder != null) {
                mNormalRecorder.endAudio();
                mNormalRecorder = null;
            }
            if(mTimingEnabled){
                mStartTime = -1;
            }
            StatusBarFlare.create(AppContextHolder.getContext())
                    .hide();
        }
    }

    /**
     * Frame-count math for readWithVad, based on the minimum buffer size in bytes for 16 kHz mono
     * 16-bit input.
     */
    static class AudioBufferAttr {

        final int sampleRate = 16000;


        int bufferLength;


        public AudioBufferAttr() {

            bufferLength = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            Logger.error(TAG, "AudioBufferAttr: bufferLen: " + bufferLength);
        }

        /**
         * Integer math: frames per second is sampleRate / bufferLength rounded down, multiplied by
         * the seconds; e.g. bufferLength 1280 gives 16000 / 1280 = 12, so 2 seconds is 24 and 15
         * seconds is 180.
         */
        public int framesForDuration(int seconds) {
            int frameForSecond = sampleRate / bufferLength;
            int totalFrameNum = frameForSecond * seconds;
            Logger.error(TAG, "AudioBufferAttr: frameNum/second: " + frameForSecond + " seconds: " + seconds + " total frame: " + totalFrameNum);
            return totalFrameNum;
        }


    }

    public AudioRecordTask(Context context, AudioRecordListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Fetches the module singleton, with a null argument, on every call.
     */
    private AiTranslateModule getTranslateModule() {
        return AiTranslateModule.getInstance(null);
    }

    /**
     * Returns the online flag; run uses it to pick between readAudio and readPcmFrames.
     */
    private boolean isVoipSupported() {
        return FeatureCheck.isOnline();
    }
}
