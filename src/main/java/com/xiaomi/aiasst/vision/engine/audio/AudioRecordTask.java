/*
 * Reads PCM audio on a background thread, in chunks sized for 16 kHz mono 16-bit audio, from a
 * microphone, media-playback or VoIP source picked by an integer code, and pushes each chunk to a
 * RecordCallbackListener. startRecord creates at most one AudioRecordThread under mSync.
 * stopRecord clears the thread's isStart flag, interrupts it, drops the reference and calls onEnd.
 * The thread gets a proxy recorder and starts it. It then runs one of three read loops, chosen by
 * online mode and by whether the proxy gives separate uplink and downlink streams, and in the end
 * stops and releases the recorder. Progress is mirrored into the AudioRecordUtils singleton and
 * the AiTranslateModule counters.
 */
package com.xiaomi.aiasst.vision.engine.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.util.Log;

import com.xiaomi.ai.android.vad.Vad;
import app.device2.FeatureCheck;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.debug.AiTranslatePCMDataDebug;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.engine.audio.audioproxy.DownLinkAndUpLinkRecordProxy;
import com.xiaomi.aiasst.vision.engine.audio.bean.AudioFrame;
import com.xiaomi.aiasst.vision.engine.audio.bean.LimitedQueue;
import com.xiaomi.aiasst.vision.system.AudioPlaybackStatus;
import com.xiaomi.aiasst.vision.utils.SharedPreferencesUtils;
import com.xiaomi.aiasst.vision.utils.SystemUtils;

public class AudioRecordTask {
    private static final String TAG = "AiVision_AudioRecordTask";
    /**
     * Limit in milliseconds (30 000) on how long the online single-stream loop keeps reading after
     * startRecord, counted from currentTimeMillis. It applies only when mIsSettingTimeout is true.
     */
    public static final int MAX_ONLINE_WAITING_SPEECH_RECOGNITION_RESULT_TIME = 30 * 1000;//ms

    /**
     * Guards creation and teardown of mRecordThread and every listener delivery from the loops.
     * Because of this, stopRecord cannot run in the middle of an onReceiveData call.
     */
    private final Object mSync = new Object();

    private RecordCallbackListener mListener;

    private AudioRecordThread mRecordThread;

    private Context mContext = null;
    private Boolean mIsSettingTimeout = false;
    /**
     * Created on the first online single-stream run and kept for later sessions of this task.
     */
    private Vad mVAD;

    /**
     * Per-session debug dumps. mPCMDataDebug receives what is delivered to the listener, and
     * mPCMDataDebugNonVADed receives every frame read. Both are created in the thread constructor
     * and ended and nulled in stopRecord.
     */
    private AiTranslatePCMDataDebug mPCMDataDebug;
    private AiTranslatePCMDataDebug mPCMDataDebugNonVADed;
    /**
     * Start time of the current timeout window in epoch ms. -1 means no window is running.
     */
    private long currentTimeMillis = -1;

    /**
     * Source codes accepted as recordingMediaSource, alongside AudioSource.MIC. getAudioRecord and
     * the read loops compare against these values.
     */
    public static int MEDIA_PROJECTION = 3002;

    public static int VOIP_CALL = 3001;

    public static final int VOIP_UPLINK = 2999;
    public static final int VOIP_DOWNLINK = 3000;


    public AudioRecordTask(Context context, RecordCallbackListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Whether in the online Original connection mode
     * <p>
     * Online has online, offline and automatic switching
     *
     * @return true in online environment, for example, Original;
     * false for others
     */
    private boolean isInOnlineMode() {
        return FeatureCheck.isOnline();
    }

    private AiTranslateModule getAiTranslateModule() {
        return AiTranslateModule.getInstance(null);
    }

    /**
     * A second call while a thread exists keeps the old thread and its event id and ignores the
     * new source. It still restarts the timeout clock when mIsSettingTimeout is set.
     */
    public void startRecord(final String eventId, final int recordingMediaSource) {
        synchronized (mSync) {
            if (mRecordThread == null) {
                SmartLog.i(TAG, "start record audio, mAsrEventId=" + eventId);
                AudioRecordUtils.getInstance().setAudioState(AudioRecordUtils.STATE_START_RECORD);
                mRecordThread = new AudioRecordThread(eventId, recordingMediaSource);
                mRecordThread.start();
            } else {
                SmartLog.i(TAG, "mRecordThread already start. mAsrEventId=" + eventId);
            }
            if (mIsSettingTimeout) {
                currentTimeMillis = System.currentTimeMillis();
            }
        }
    }

    /**
     * With no running thread, mRecordThread is null, and the resulting NullPointerException is
     * caught, so the method returns "-1".
     */
    public String getDialogId() {
        try {
            return mRecordThread.mAsrEventId;
        } catch (Exception e) {
            return "-1";
        }
    }

    public boolean isRecordStart() {
        // The field is read once into a local, so a concurrent stopRecord that nulls it cannot
        // cause a NullPointerException between the check and the call.
        AudioRecordThread recordThread = mRecordThread;
        if (recordThread != null) {
            return recordThread.isStart();
        }
        return false;
    }

    public void stopRecord() {
        // The new Exception() argument makes the log print the caller's stack trace.
        Log.i(TAG, "stop record audio mRecordThread=" + mRecordThread, new Exception());
        synchronized (mSync) {
            if (mRecordThread != null) {
                Log.i(TAG, "stop record audio in mSync");
                // Setting the source to AudioSource.DEFAULT makes the source checks in the read
                // loops fail, so a loop that gets past its isStart check returns.
                mRecordThread.mRecordingMediaSource = AudioSource.DEFAULT;

                mRecordThread.setIsStart(false);

                // The interrupt also makes run return at once if the thread is still waiting for
                // the class lock.
                mRecordThread.interrupt();
                getAiTranslateModule().setVadPercent();
                mRecordThread = null;
                // Called while holding mSync. The read loops call onEnd on their own as well, so a
                // listener can see onEnd more than once per session.
                mListener.onEnd();
            }
            if (mPCMDataDebug != null) {
                mPCMDataDebug.endAudio();
                mPCMDataDebug = null;
            }
            if (mPCMDataDebugNonVADed != null) {
                mPCMDataDebugNonVADed.endAudio();
                mPCMDataDebugNonVADed = null;
            }
            if (mIsSettingTimeout) {
                currentTimeMillis = -1;
            }
        }
    }

    /**
     * Gets the session's events. onCreate runs on the caller's thread during startRecord, and the
     * others run on the record thread. This class always passes isForced as false.
     */
    public interface RecordCallbackListener {
        void onCreate(int source, String id);

        void onReceiveData(byte[] upData, byte[] downData);

        void onReceiveData(byte[] data, boolean isForced);

        void onStart();

        void onEnd();

        void onError(String msg);
    }

    /**
     * Converts durations to frame counts, where a frame is one read of the minimum buffer size.
     */
    static class AudioBufferAttr {
        final int mSampleRate = 16000;
        int mReadBufferLen;

        public AudioBufferAttr() {
            mReadBufferLen = AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            SmartLog.e(TAG, "AudioBufferAttr: bufferLen: " + mReadBufferLen);
        }

        public int secondToFrameNum(int seconds) {
            // Integer division of the sample rate by the buffer length in bytes. For example, a
            // 1280-byte buffer gives 16000 / 1280 = 12, and 12 * 15 = 180 frames for 15 seconds.
            int frameNumPerSecond = mSampleRate / mReadBufferLen;
            int frameNum = frameNumPerSecond * seconds;
            SmartLog.e(TAG, "AudioBufferAttr: frameNum/second: " + frameNumPerSecond
                    + " seconds: " + seconds + " total frame: " + frameNum);
            return frameNum;
        }
    }

    private class AudioRecordThread extends Thread {

        /**
         * These three fields are volatile because stopRecord writes them from the caller's thread
         * while the loop reads them.
         */
        private volatile String mAsrEventId;
        private volatile int mRecordingMediaSource;
        private volatile boolean isStart;
        /**
         * Bounded queue sized to four seconds of frames. It is replaced at the start of each
         * online single-stream run.
         */
        private LimitedQueue<AudioFrame> mSilentBytesQueue;

        /**
         * Runs on the caller's thread inside startRecord's mSync block. It replaces the task's two
         * debug dumps and tells the listener the session exists before the thread starts.
         */
        public AudioRecordThread(String asrEventId, int recordingMediaSource) {
            super("AudioRecordThread");
            mAsrEventId = asrEventId;
            mRecordingMediaSource = recordingMediaSource;
            mPCMDataDebug = new AiTranslatePCMDataDebug(mContext, "_OfflineAudioRecordTask_");
            mPCMDataDebug.preStart(1024 * 1024, mRecordingMediaSource);
            mPCMDataDebugNonVADed = new AiTranslatePCMDataDebug(mContext, "_normal_");
            mPCMDataDebugNonVADed.preStart(1024 * 1024, mRecordingMediaSource);
            mListener.onCreate(mRecordingMediaSource, mAsrEventId);
        }

        public void setIsStart(boolean isStart) {
            this.isStart = isStart;
        }

        public boolean isStart() {
            return isStart;
        }

        @Override
        public void run() {
            // The class-level lock lets only one record thread, across all AudioRecordTask
            // instances, hold a recorder at a time. A later thread waits here until the previous
            // one has released its recorder.
            synchronized (AudioRecordTask.class) {
                if (isInterrupted()) {
                    isStart = false;
                    return;
                }
                AudioRecordProxy audioRecord = null;
                try {
                    audioRecord = getAudioRecord(mRecordingMediaSource);
                    if (null != mPCMDataDebug) {
                        mPCMDataDebug.setAudioRecordProxy();
                    }
                    // Recording starts only if a proxy was obtained and reports STATE_INITIALIZED.
                    // Otherwise it is logged, and the finally block still releases whatever was
                    // created.
                    if (null != audioRecord && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                        try {
                            // The playback-capture parameter is switched on before startRecording
                            // and switched off again in the finally block.
                            setAudioParameter(true);
                            audioRecord.startRecording();
                            isStart = true;
                            getAiTranslateModule().setRecordingState(audioRecord.getRecordingState());
                        } catch (IllegalStateException e) {
                            SmartLog.e(TAG, "IllegalStateException", e);
                            handleAudioOccupiedByOtherApp();
                            isStart = false;
                            return;
                        }
                        AudioRecordUtils.getInstance().setAudioState(AudioRecordUtils.STATE_RECORD_IN_PROGRESS);
                        try {
                            // The mode is checked once per session, so a change of online state
                            // during recording has no effect until the next start.
                            if (isInOnlineMode()) {
                                recordToBufferInOnlineInfVoip(audioRecord);
                            } else {
                                recordingToBufferInOfflineMode(audioRecord);
                            }
                        } catch (Exception e) {
                            SmartLog.e(TAG, "MibrainException: ", e);
                        }
                        AudioRecordUtils.getInstance().setAudioState(AudioRecordUtils.STATE_STOP_RECORD);
                    } else {
                        SmartLog.e(TAG, "can't get audio record");
                    }
                } finally {
                    if (audioRecord != null && audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                        SmartLog.i(TAG, "stop recording of audio");
                        setAudioParameter(false);
                        audioRecord.stop();
                        getAiTranslateModule().setRecordingState(audioRecord.getRecordingState());
                    }
                    // Called on every path, even when no proxy was created.
                    AudioRecordProxyFactory.getInstance().releaseResource();
                    if (audioRecord != null) {
                        audioRecord.release();
                        getAiTranslateModule().setRecordingState(audioRecord.getRecordingState());
                    }
                }
            }
            isStart = false;
        }

        /**
         * Returns null for an unknown code, and for VOIP_CALL when no VoIP source is available. In
         * that case run logs the failure and starts nothing.
         */
        private AudioRecordProxy getAudioRecord(int AST2RecordType) {
            SmartLog.i(TAG, "get audio source type: " + AST2RecordType);
            AudioRecordProxy audioRecord = null;
            boolean isSupportNewVoip = SystemUtils.isSupportNewVoip();
            SmartLog.i(TAG, "isSupportNewVoip = " + isSupportNewVoip);
            if (AST2RecordType == MEDIA_PROJECTION) {
                SmartLog.i(TAG, "create media audioRecord");
                if (AudioRecordUtils.getInstance().isSupportMiuiAudioPlaybackRecorder()) {
                    audioRecord = AudioRecordProxyFactory.getInstance().
                            createMiuiAudioRecorderForMediaMode(mContext, SharedPreferencesUtils.getNeedEnableRenderWhenInnerAudioRecord());
                } else {
                    audioRecord = AudioRecordProxyFactory.getInstance().createAudioRecorderForMediaMode(mContext);
                }
            } else if (AST2RecordType == VOIP_CALL) {
                if (AudioPlaybackStatus.hasVoipSource()) {
                    SmartLog.i(TAG, "create voip audioRecord");
                    if (isSupportNewVoip) {
                        audioRecord = AudioRecordProxyFactory.getInstance().createAudioRecorderForNewVoip();
                    } else {
                        audioRecord = AudioRecordProxyFactory.getInstance().createAudioRecorderForOldVoip(mContext);
                    }
                } else {
                    SmartLog.w(TAG, "ROM not support voip source!");
                }
            } else if (AST2RecordType == AudioSource.MIC) {
                SmartLog.i(TAG, "create mic audioRecord");
                audioRecord = AudioRecordProxyFactory.getInstance().createAudioRecorderForMic();
            }
            return audioRecord;
        }

        private void setAudioParameter(boolean isAudioPlaybackCapture) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            // Sends the key-value string audio_playback_capture_for_screen=true or =false,
            // whatever the source type.
            audioManager.setParameters("audio_playback_capture_for_screen" + "=" + isAudioPlaybackCapture);
        }

        private void recordToBufferInOnlineInfVoip(AudioRecordProxy audioRecord) {
            // A proxy that splits uplink and downlink goes to the dual-stream loop. Any other
            // proxy goes to the single-stream online loop.
            if (audioRecord instanceof DownLinkAndUpLinkRecordProxy) {
                recordingToBufferInOnlineVoipMode((DownLinkAndUpLinkRecordProxy) audioRecord);
            } else {
                recordingToBufferInOnlineMode(audioRecord);
            }
        }

        /**
         * Each pass reads the uplink, then the downlink, each into its own buffer of the minimum
         * size, and delivers them together. onStart fires on the first pass with any data,
         * whatever its content.
         */
        private void recordingToBufferInOnlineVoipMode(DownLinkAndUpLinkRecordProxy audioRecord) {
            boolean isFirstVoice = false;
            int bufferSize = AudioRecord.getMinBufferSize(16000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            byte[] buffer = new byte[bufferSize];
            byte[] upBuffer = new byte[bufferSize];
            byte[] downBuffer = new byte[bufferSize];
            int upReadNum = 0;
            int downReadNum = 0;
            while (isStart && !isInterrupted()) {
                if (audioRecord == null) continue;
                upReadNum = audioRecord.readUp(upBuffer, 0, bufferSize);
                downReadNum = audioRecord.readDown(downBuffer, 0, bufferSize);
                if (!isStart) {
                    break;
                }
                // The loop ends only when both links return nothing. If one side errors alone, it
                // is passed on as an empty array.
                if (upReadNum <= 0 && downReadNum <= 0) {
                    mListener.onEnd();
                    return;
                }
                byte[] upPcm;
                byte[] downPcm;
                if (mRecordingMediaSource == AudioSource.MIC ||
                        mRecordingMediaSource == MEDIA_PROJECTION ||
                        mRecordingMediaSource == VOIP_CALL) {
                    // A negative read count becomes an empty array. For example, readUp 640 and
                    // readDown -3 give a 640-byte uplink chunk and a 0-byte downlink chunk.
                    upPcm = new byte[Math.max(upReadNum, 0)];
                    System.arraycopy(upBuffer, 0, upPcm, 0, upPcm.length);
                    downPcm = new byte[Math.max(downReadNum, 0)];
                    System.arraycopy(downBuffer, 0, downPcm, 0, downPcm.length);
                } else {
                    SmartLog.e(TAG, "error recording type: " + mRecordingMediaSource);
                    return;
                }
                if (!isFirstVoice) {
                    isFirstVoice = true;
                    SmartLog.e(TAG, "voice get !! vad start!! ");
                    mListener.onStart();
                }
                synchronized (mSync) {
                    // isStart is checked again inside the lock, so nothing is delivered after
                    // stopRecord has finished its synchronized block.
                    if (mListener != null && isStart) {
                        mListener.onReceiveData(upPcm, downPcm);
                        getAiTranslateModule().setUploadNumIncrease();
                    }
                }
            }
        }

        /**
         * Every frame read is sent to the listener while isStart holds, and is then kept in the
         * bounded queue. Data flows before onStart, which waits for the first frame that is not
         * all zeros.
         */
        private void recordingToBufferInOnlineMode(AudioRecordProxy audioRecord) {
            boolean isFirstVoice = false;
            boolean hasSendPreSilentAudioData = false; // for send silent pre data
            boolean needSendPeriodicEmptyData = false; // for send check point in periodic listening

            if (mVAD == null) {
                mVAD = new Vad(15, 200);
                mVAD.init();
            }
            int bufferSize = AudioRecord.getMinBufferSize(16000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            byte[] buffer = new byte[bufferSize];

            AiTranslateModule.getInstance(null).resetAudioPackageStatistics();

            AudioBufferAttr attr = new AudioBufferAttr();
            attr.secondToFrameNum(2);
            // With the 12 frames per second from the example above, every 180th frame counted by
            // AiTranslateModule is marked periodic.
            int periodicFrameNum = attr.secondToFrameNum(15);
            mSilentBytesQueue = new LimitedQueue<>(attr.secondToFrameNum(4));

            while (isStart && !isInterrupted()) {
                // Fires only when timeouts are enabled and a start time is recorded. stopRecord
                // nulls mRecordThread and calls onEnd, then onEnd is called again here, and the
                // loop ends.
                if (mIsSettingTimeout && currentTimeMillis != -1 &&
                        (System.currentTimeMillis() - currentTimeMillis) >= MAX_ONLINE_WAITING_SPEECH_RECOGNITION_RESULT_TIME) {
                    stopRecord();
                    mListener.onEnd();
                    break;
                }
                if (audioRecord == null) continue;
                int readNum = audioRecord.read(buffer, 0, bufferSize);
                if (!isStart) {
                    break;
                }
                // A zero or negative read ends the loop with onEnd, but stopRecord is not called,
                // so mRecordThread stays set until someone calls stopRecord.
                if (readNum <= 0) {
                    SmartLog.e(TAG, "audiorecord read error: " + readNum);
                    mListener.onEnd();
                    break;
                }
                byte[] pcm;
                if (mRecordingMediaSource == AudioSource.MIC ||
                        mRecordingMediaSource == MEDIA_PROJECTION ||
                        mRecordingMediaSource == VOIP_CALL) {
                    pcm = new byte[readNum];
                    System.arraycopy(buffer, 0, pcm, 0, readNum);
                } else {
                    SmartLog.e(TAG, "error recording type: " + mRecordingMediaSource);
                    return;
                }

                // The unfiltered dump gets every frame, even when nothing is delivered.
                if (mPCMDataDebugNonVADed != null) {
                    mPCMDataDebugNonVADed.handleNewAudio(pcm, readNum);
                }

                // Fires at most once per session. An all-zero frame does not count as voice.
                if (!isFirstVoice && hasVoice(pcm)) {
                    isFirstVoice = true;
                    SmartLog.e(TAG, "voice get !! vad start!! ");
                    mListener.onStart();
                }

                getAiTranslateModule().setFrameNumIncrease();
                // True on each frame whose module-wide count is a multiple of periodicFrameNum,
                // e.g. frames 180 and 360 when it is 180.
                if (getAiTranslateModule().getFrameNum() % periodicFrameNum == 0) {
                    needSendPeriodicEmptyData = true;
                } else {
                    needSendPeriodicEmptyData = false;
                }

                synchronized (mSync) {
                    if (mListener != null && isStart) {
                        // on the first frame, flush the queued silent frames before the current one
                        if (!hasSendPreSilentAudioData && mSilentBytesQueue.size() > 0) {
                            // The skip test reduces to getFrameIsSpeak() ||
                            // getFrameIsForConnected(). Only frames with both flags false are
                            // sent, counted and dumped.
                            for (AudioFrame frame : mSilentBytesQueue) {
                                if (frame.getFrameIsSpeak() ||
                                        (frame.getFrameIsForConnected() && !frame.getFrameIsSpeak())) {
                                    continue;
                                }
                                mListener.onReceiveData(frame.getFrameBuffer(), false);
                                getAiTranslateModule().setUploadNumIncrease();
                                if (mPCMDataDebug != null) {
                                    mPCMDataDebug.handleNewAudio(frame.getFrameBuffer(), frame.getFrameBuffer().length);
                                }
                            }
                            // Cleared so the same queued frames cannot be flushed twice.
                            mSilentBytesQueue.clear();
                        }
                        mListener.onReceiveData(pcm, false);
                        getAiTranslateModule().setUploadNumIncrease();
                        if (mPCMDataDebug != null) {
                            mPCMDataDebug.handleNewAudio(pcm, readNum);
                        }
                    } else if (mListener != null && isStart && needSendPeriodicEmptyData) {
                        mListener.onReceiveData(pcm, false);
                        getAiTranslateModule().setUploadNumIncrease();
                        if (mPCMDataDebug != null) {
                            mPCMDataDebug.handleNewAudio(pcm, readNum);
                        }
                    }
                }
                // The frame is queued after delivery whether or not it was sent. Since the flag is
                // set true at the end of the first pass, the flush above can only run during that
                // first pass.
                mSilentBytesQueue.add(new AudioFrame(true, pcm, needSendPeriodicEmptyData));
                hasSendPreSilentAudioData = true;
            }
        }

        /**
         * Single-stream offline loop. A zero or negative read calls stopRecord, which nulls
         * mRecordThread and calls onEnd.
         */
        private void recordingToBufferInOfflineMode(AudioRecordProxy audioRecord) {

            int bufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            byte[] buffer = new byte[bufferSize];

            SystemUtils.getSoundType(mContext);
            while (isStart && !isInterrupted()) {
                if (audioRecord == null) continue;
                int readNum = audioRecord.read(buffer, 0, bufferSize);
                if (!isStart) {
                    break;
                }
                if (readNum <= 0) {
                    SmartLog.e(TAG, "audiorecord read error: " + readNum);
                    // stopRecord clears mRecordThread and notifies the listener through onEnd.
                    stopRecord();
                    break;
                }
                byte[] pcm;
                if (mRecordingMediaSource == AudioSource.MIC || mRecordingMediaSource == MEDIA_PROJECTION) {
                    pcm = new byte[readNum];
                    System.arraycopy(buffer, 0, pcm, 0, readNum);
                } else if (mRecordingMediaSource == VOIP_CALL) {
                    pcm = new byte[readNum];
                    System.arraycopy(buffer, 0, pcm, 0, readNum);
                } else {
                    SmartLog.e(TAG, "error recording type: " + mRecordingMediaSource);
                    return;
                }

                synchronized (mSync) {
                    if (mListener != null && isStart) {
                        mListener.onReceiveData(pcm, false);

                        // For a dual-link proxy, each frame goes to the listener twice: once as
                        // the mixed pcm, and once as the proxy's current uplink and downlink
                        // buffers through the other overload.
                        if (audioRecord instanceof DownLinkAndUpLinkRecordProxy) {
                            DownLinkAndUpLinkRecordProxy audioRecordProxy = (DownLinkAndUpLinkRecordProxy) audioRecord;
                            byte[] upBuffer = audioRecordProxy.getUpBuffer();
                            byte[] downBuffer = audioRecordProxy.getDownBuffer();

                            if (mPCMDataDebug != null) {
                                mPCMDataDebug.handleAudioData(pcm, pcm.length, upBuffer, upBuffer.length, downBuffer, downBuffer.length);
                            }

                            mListener.onReceiveData(upBuffer, downBuffer);
                        } else {
                            if (mPCMDataDebug != null) {
                                // 说明，如果不是双输入（upbuffer+downbuffer组合），这里可以通过handleNewAudio接口传递原始数据
                                mPCMDataDebug.handleNewAudio(pcm, pcm.length);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Used only when startRecording throws IllegalStateException.
         */
        private void handleAudioOccupiedByOtherApp() {
            SmartLog.e(TAG, "audio occupied by other app");

            if (mListener != null) {
                mListener.onError("audio occupied by other app");
            }
        }

        public boolean isStarted() {
            return isStart;
        }

        /**
         * Returns true as soon as any byte is non-zero. For example, {0, 0, 1} gives true, and an
         * empty or all-zero array gives false.
         */
        private boolean hasVoice(byte[] pcm) {
            boolean hasVoice = false;
            for (int i = 0; i < pcm.length; i++) {
                if (pcm[i] != 0) {
                    hasVoice = true;
                    break;
                }
            }
            return hasVoice;
        }
    }
}
