/*
 * Turns text into speech-synthesis events for the shared engine and plays the resulting 16 kHz
 * mono 16-bit PCM files through one AudioTrack. buildTtsEvent and doTts wrap the text, record the
 * event id and post the event to EngineManager's engine. play and delayPlay first stop every
 * tracked PlayThread, then queue a new one on a single-thread executor. That thread streams the
 * file into the track, reports status and progress to listeners, and deletes the file afterwards.
 * init must have built the track before playback; otherwise the thread ends after its first read.
 * Incoming instructions are routed by namespace, and a System.Exception with code 101 reports
 * playback as stopped.
 */
package com.xiaomi.aiasst.vision.engine.aivs.tts;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.api.SpeechSynthesizer;
import com.xiaomi.ai.api.Sys;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.aiasst.vision.engine.aivs.EngineManager;
import com.xiaomi.aiasst.vision.engine.aivs.IAiEngineStatus;
import com.xiaomi.aiasst.vision.engine.aivs.IInstruction;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.utils.RecordUtil;
import com.xiaomi.common.Optional;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 分组说明: 通过Tts Engine完成合成音及本地播放。
 */
@Deprecated
public class TtsManager implements IInstruction {

    public static final String TAG = "AiVision_" + TtsManager.class.getSimpleName();

    /**
     * Told of playback start by delayPlay and of playback end by every PlayThread's finally block.
     */
    private IAiEngineStatus engineStatusCallback;
    private TtsDataTransferListener ttsDataTransferListener;
    /**
     * Threads queued by play or delayPlay; entries are removed only by stop, and add and remove
     * happen inside synchronized methods.
     */
    private final ArrayList<PlayThread> playThreads;
    /**
     * Copy-on-write, so onPlayStatusChange can iterate on the executor thread while listeners are
     * added or removed elsewhere.
     */
    private List<TtsPlayListener> ttsPlayListeners = new CopyOnWriteArrayList<>();
    /**
     * Receives progress and stop callbacks tagged with the event id a thread captured; cleared by
     * destroy and removeTtsProcessListener.
     */
    private TtsProcessListener ttsProcessListener;

    // join timeout when stopping play threads
    private static final long tts_thread_stop_join_timeout = 1000L;

    /**
     * processSystem compares a System.Exception payload code with this value and, on a match,
     * tells play listeners that playback is false.
     */
    private static final int ERROR_CODE_NO_VALID_CHARACTERS = 101;  // 非有效字符

    /**
     * A single worker runs each queued PlayThread as a Runnable, one after another, so two run
     * bodies never write to the track at once.
     */
    private ExecutorService singleThreadPool;
    /**
     * Built once in the constructor and reused by init to create a fresh track each time.
     */
    private AudioTrack.Builder audioTrackBuilder;
    /**
     * Shared by all play threads; null until init builds it successfully and again after
     * destroyAudioTrack.
     */
    private AudioTrack audioTrack;
    /**
     * Minimum buffer for the format; the track is given twice this, and each file read uses a
     * chunk of exactly this size.
     */
    private int bufferSize;

    /**
     * Files are written raw with no header parsing, so their data must be 16 kHz mono 16-bit,
     * which is 32000 bytes per second; for example, a 3200-byte chunk is 100 ms of audio.
     */
    static final int SAMPLE_RATE_IN_HZ = 16000;

    // flag来记录当前是否被用户打断
    private boolean play_interrupt = false;

    private static TtsManager mInstance = null;
    private final Handler workHandler;
    /**
     * Id of the last posted synthesize event; each PlayThread copies it at creation, so its
     * callbacks keep that id even after a later doTts.
     */
    private String eventId;
    private Context mContext;

    /**
     * Prepares only the buffer size and the track builder; the AudioTrack itself is created later
     * by init.
     */
    private TtsManager(Context context) {
        mContext = context;
        workHandler = new Handler(Looper.getMainLooper());
        singleThreadPool = Executors.newSingleThreadExecutor();
        playThreads = new ArrayList<>();
        //构建同方向音频属性的AudioAttributes
        bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_OUT_MONO, // 单声道
                AudioFormat.ENCODING_PCM_16BIT);
        AudioAttributes.Builder audioAttributes = new AudioAttributes.Builder();
        // API 29 and above describe the stream by usage and content type; older versions use the
        // legacy music stream type.
        if (Build.VERSION.SDK_INT >= 29) {
            audioAttributes.setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
        } else {
            audioAttributes.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        }
        //构建指定音频属性的AudioFormat
        AudioFormat audioFormat = new AudioFormat.Builder().setChannelMask(AudioFormat.CHANNEL_OUT_MONO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(SAMPLE_RATE_IN_HZ).build();
        // In MODE_STREAM, write blocks until the chunk is queued, which paces the read loop to
        // real playback speed.
        audioTrackBuilder = new AudioTrack.Builder().setAudioAttributes(audioAttributes.build()).setBufferSizeInBytes(bufferSize * 2).setTransferMode(AudioTrack.MODE_STREAM).setAudioFormat(audioFormat);

    }

    public void setEngineStatus(IAiEngineStatus engineStatusCallback) {
        this.engineStatusCallback = engineStatusCallback;
    }

    /**
     * Clears queued handler work, releases the track and drops the process listener; tracked play
     * threads are left as they are.
     */
    public synchronized void destroy() {
        workHandler.removeCallbacksAndMessages(null);
        destroyAudioTrack();
        ttsProcessListener = null;
    }

    /**
     * stop is called only on an initialized track, because AudioTrack.stop throws on an
     * uninitialized one; each call has its own catch so release still runs.
     */
    public synchronized void destroyAudioTrack() {
        if (null != audioTrack) {
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                try {
                    audioTrack.stop();
                } catch (Exception e) {
                    SmartLog.e(TAG, "destroyAudioTrack stop failed");
                }
            }
            try {
                audioTrack.release();
            } catch (Exception e) {
                SmartLog.e(TAG, "destroyAudioTrack release failed");
            }
            SmartLog.i(TAG, "audioTrack:release");
            audioTrack = null;
        }
    }

    /**
     * 将当前线程设置为THREAD_PRIORITY_URGENT_AUDIO级别，保证TTS播放的优先级
     */
    public void init() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        // If the first build fails, audioTrack stays null and any play thread exits after reading
        // one chunk.
        if (null == audioTrack) {
            try {
                audioTrack = audioTrackBuilder.build();
                SmartLog.i(TAG, "audioTrack:audioTrackBuilder");
            } catch (Exception e) {
                SmartLog.e(TAG, "audioTrack create failed");
            }
        } else {
            SmartLog.i(TAG, "audioTrack:destroy");
            // A track being used by a playing thread is not released here; the field is then
            // replaced by a newly built track.
            if (!isPlaying()) {
                destroyAudioTrack();
            }
            try {
                audioTrack = audioTrackBuilder.build();
                SmartLog.i(TAG, "audioTrack:audioTrackBuilder");
            } catch (Exception e) {
                SmartLog.e(TAG, "audioTrack create failed");
            }
        }
    }

    /**
     * Creates the instance lazily; the context from the first call is kept and later contexts are
     * ignored.
     */
    public static TtsManager ins(Context context) {
        if (null == mInstance) {
            mInstance = new TtsManager(context);
        }
        return mInstance;
    }

    /**
     * With eventId null, threads created afterwards report a null id to the process listener.
     */
    @Override
    public void cleanVars() {
        SmartLog.i(TAG, "cleanVars()");
        eventId = null;
        workHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    /**
     * Routes by namespace; only the System and SpeechSynthesizer branches act on the instruction,
     * and Dialog names other than Dialog.Finish pass without a log line.
     */
    @Override
    public void sendInstruction(Instruction instruction) {
        SmartLog.d(TAG, "sendInstruction " + instruction);
        switch (instruction.getNamespace()) {
            case "System":
                processSystem(instruction);
                break;
            case "SpeechSynthesizer":
                processTTSPlayer(instruction);
                break;
            case "Dialog":
                switch (instruction.getFullName()) {
                    case "Dialog.Finish": {
                        Optional<String> optionalDialogId = instruction.getDialogId();
                        if (optionalDialogId != null) {
                            String dialogId = optionalDialogId.get();
                        }
                    }
                    break;
                }
                break;
            default:
                SmartLog.e(TAG, "instructionprocess: unhandled name:" + instruction);
                break;
        }
    }

    /**
     * Speak and FinishSpeakStream are only logged; audio reaches playback through play or
     * delayPlay with a file path.
     */
    private void processTTSPlayer(Instruction instruction) {
        String fullName = instruction.getFullName();
        SmartLog.i(TAG, "instruction fullName" + fullName);
        switch (fullName) {
            case "SpeechSynthesizer.Speak":
                SpeechSynthesizer.Speak speak = (SpeechSynthesizer.Speak) instruction.getPayload();
                SmartLog.d(TAG, "instruction TTSplayer"
                        + speak.getText());
                SmartLog.d(TAG, "start tts delayPlay");
                break;
            case "SpeechSynthesizer.FinishSpeakStream":
                SmartLog.d(TAG, "tts stream over");
                break;
            default:
                SmartLog.w(TAG, "instructionprocessTTSPlayer: unhandled " + instruction);
                break;
        }
    }

    /**
     * Only System.Exception instructions whose Sys.Exception code equals
     * ERROR_CODE_NO_VALID_CHARACTERS change state; everything else is just logged.
     */
    private void processSystem(Instruction instruction) {
        SmartLog.w(TAG, "system error:" + instruction);
        if ("System.Exception".equals(instruction.getFullName())) {
            Object payload = instruction.getPayload();
            if (payload instanceof Sys.Exception && ((Sys.Exception) payload).getCode() == ERROR_CODE_NO_VALID_CHARACTERS) {
                ins(mContext).onPlayStatusChange(false);
            }
        }
    }

    /**
     * Removes every asterisk, so "**Hi** there" becomes "Hi there"; null or empty text is passed
     * on unchanged.
     */
    public Event<SpeechSynthesizer.Synthesize> buildTtsEvent(String text) {
        SmartLog.i(TAG, "buildTtsEvent:" + text);
        if (!TextUtils.isEmpty(text) && text.contains("*")) {
            text = text.replaceAll("\\*", "");
        }
        SmartLog.i(TAG, "doTts finally:" + text);
        return APIUtils.buildEvent(new SpeechSynthesizer.Synthesize(text));
    }

    /**
     * Post the synthesize event to the engine.
     */
    public void doTts(Event<SpeechSynthesizer.Synthesize> event) {
        if(null == event) {
            SmartLog.w(TAG, "event is null");
            return;
        }
        if(null == event.getPayload()) {
            SmartLog.w(TAG, "getPayload is null");
            return;
        }
        SmartLog.d(TAG, "doTts:" + event.getPayload().getText());
        eventId = event.getId();
        SmartLog.d(TAG, "doTts() eventId:" + eventId);

        Engine engine = EngineManager.ins().getEngine();
        if (engine != null) {
            engine.postEvent(event);
        }
    }

    /**
     * Remove all pending callbacks and messages of 'workHandler'
     */
    public void removeCallbacksAndMessages() {
        workHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Play audio file, notifying the engine status callback first.
     *
     * @param filePath to play
     */
    public synchronized void delayPlay(String filePath) {
        // stop waits up to one second per thread on its finished latch, so the old playback has
        // usually ended and removed its file before the new thread is queued.
        stop(); // first must to stop
        workHandler.removeCallbacksAndMessages(null);
        play_interrupt = true;
        SmartLog.i(TAG, "start playThread:");
        if (null != engineStatusCallback) {
            engineStatusCallback.onTtsPlayStart();
        }else {
            SmartLog.e(TAG,"The user callback for onTtsPlayStart is null");
        }
        // Binds the thread to the current eventId, which decides the id its progress and stop
        // callbacks carry.
        PlayThread playThread = new PlayThread(filePath, eventId);
        playThreads.add(playThread);
        singleThreadPool.submit(playThread);
    }

    /**
     * Play audio file.
     *
     * @param filePath to play
     */
    public synchronized void play(String filePath) {
        stop(); // first must to stop
        workHandler.removeCallbacksAndMessages(null);
        SmartLog.i(TAG, "start playThread:");
        PlayThread playThread = new PlayThread(filePath, eventId);
        playThreads.add(playThread);
        singleThreadPool.submit(playThread);
    }

    /**
     * stop play thread, if exist.
     */
    public synchronized void stop() {
        Iterator<PlayThread> iter = playThreads.iterator();
        while (iter.hasNext()) {
            PlayThread playThread = iter.next();
            playThread.stopPlay();
            try {
                playThread.finished.await(tts_thread_stop_join_timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                SmartLog.e(TAG, "stop  InterruptedException");
            }
            iter.remove();
        }
    }

    /**
     * A thread counts only while its run body is between start and finish; a queued thread that
     * has not started yet returns false.
     */
    public boolean isPlaying() {
        for (PlayThread playThread : playThreads) {
            if (playThread.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    public void onDataTransChange(boolean isTrans) {
        if (null != ttsDataTransferListener) {
            ttsDataTransferListener.transStatusChange(isTrans);
        }
    }

    /**
     * Each listener has its own try block, so one that throws does not keep the rest from being
     * told.
     */
    void onPlayStatusChange(boolean isPlay) {
        for (TtsPlayListener ttsPlayListener : ttsPlayListeners) {
            try {
                SmartLog.i(TAG, "onPlayChange() isPlaying:" + isPlay);
                ttsPlayListener.onPlayChange(isPlay);
            }catch (Exception e){
                SmartLog.e(TAG,"onPlayStatusChange fail");
            }
        }
    }


    public void setTtsDataTransferListener(TtsDataTransferListener listener) {
        this.ttsDataTransferListener = listener;
    }

    /**
     * Adding the same listener twice has no effect.
     */
    public void addTtsPlayListener(TtsPlayListener listener) {
        if (null != listener) {
            SmartLog.i(TAG, "onPlayChange() isPlaying:");
            if (!ttsPlayListeners.contains(listener)) {
                ttsPlayListeners.add(listener);
            }
        }
    }

    /**
     * removeAll with a one-element list removes every entry equal to the listener.
     */
    public void removeTtsPlayListener(TtsPlayListener listener) {
        if (null != listener) {
            List<TtsPlayListener> object = new ArrayList<>();
            object.add(listener);
            ttsPlayListeners.removeAll(object);
        }
    }

    /**
     * Clears all play listeners whatever listener is passed.
     */
    public void removeAllTtsPlayListener(TtsPlayListener listener) {
        ttsPlayListeners.clear();
    }

    public void setTtsProcessListener(TtsProcessListener listener) {
        this.ttsProcessListener = listener;
    }

    public void removeTtsProcessListener() {
        this.ttsProcessListener = null;
    }

    /**
     * True from delayPlay until a thread ends with progress 1, and true again after any thread
     * that stops early.
     */
    public boolean getPlayInterruptStatus() {
        return play_interrupt;
    }

    /**
     * 此类是tts音频播放的线程，播放结束后通知播放状态并删除缓存文件
     */
    public class PlayThread extends Thread {

        /**
         * Starts at 1 and is set to 0 once the file opens; if opening fails, it stays 1 and
         * notifyTtsPlayStop reports the playback as not interrupted.
         */
        private float ttsProcess = 1f;  // tts播放进度
        /**
         * Volatile because stop sets it on the calling thread while run reads it on the executor
         * thread.
         */
        volatile boolean isStop;
        /**
         * Counted down last in finally, after the cache file is deleted, so stop's wait covers the
         * whole cleanup.
         */
        final CountDownLatch finished = new CountDownLatch(1);
        private String filePath;
        private String eventId;
        private boolean isPlaying;

        PlayThread(String filePath, String eventId) {
            // getId is this Thread object's id, even though run executes on the executor's worker
            // thread.
            setName("tts-play-thread-" + getId());
            this.filePath = filePath;
            this.eventId = eventId;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public void stopPlay() {
            this.isStop = true;
        }

        @Override
        public void run() {
            // Play listeners get true at the start of each thread and false in finally, whatever
            // happens in between.
            isPlaying = true;
            SmartLog.i(TAG, "ttsstatus:" + isPlaying);
            ins(mContext).onPlayStatusChange(true);

            // try-with-resources closes both streams before finally runs, so the file is closed
            // before it is deleted.
            try (FileInputStream fis = new FileInputStream(filePath); DataInputStream dis = new DataInputStream(fis)) {
                SmartLog.i(TAG, "PlayThread: run");
                SmartLog.i(TAG,"bufferSize:"+bufferSize);
                byte[] tempBuffer = new byte[bufferSize];
                File file = new File(filePath);
                SmartLog.i(TAG, "tts file length:" + file.length());
                notifyTtsPlayProcess(0f);
                int readCount;
                while (dis.available() > 0) {
                    readCount = dis.read(tempBuffer);
                    if (readCount == AudioTrack.ERROR_BAD_VALUE || readCount == AudioTrack.ERROR_INVALID_OPERATION) {
                        continue;
                    }
                    // play is called before every write, so a stopped or freshly built track
                    // starts again; a zero-byte read writes nothing.
                    if (readCount != 0 && readCount != AudioManager.ERROR && null != audioTrack) {
                        audioTrack.play();
                        audioTrack.write(tempBuffer, 0, readCount);
                    }
                    // Checked only after the write, so at most one more chunk plays after
                    // stopPlay.
                    if (isStop || isInterrupted() || null == audioTrack) {
                        //如果被打断或者停止播放，那么停止当前的写入动作
                        if (null == audioTrack) {
                            SmartLog.w(TAG, "audioTrack is null");
                        }
                        break;
                    }
                }
                // Progress reaches 1 only when the whole file was read; an early stop leaves it at
                // 0, which notifyTtsPlayStop counts as interrupted.
                if (!isStop && !isInterrupted() && null != audioTrack) {
                    notifyTtsPlayProcess(1f);
                }
            } catch (Exception e) {
                SmartLog.e(TAG, "PlayThread run "+e);
            } finally {
                try{
                    SmartLog.i(TAG, "play finish");
                    // Runs on every exit, including an exception such as a missing file, so
                    // listeners always hear of the end.
                    isPlaying = false;
                    ins(mContext).onPlayStatusChange(false);
                    if (null != engineStatusCallback) {
                        engineStatusCallback.onTtsPlayEnd();
                    }
                    notifyTtsPlayStop();
                }catch (Exception e){
                    SmartLog.e(TAG,"PlayThread run finally"+e);
                }
                File file = new File(filePath);
                boolean result = false;
                // The file at the recording path is kept; every other played file is deleted.
                if (!filePath.equals(RecordUtil.getpcmpath(mContext))) {
                    result = file.delete();
                }
                SmartLog.i(TAG, "delete tts cache file:" + result);
                finished.countDown();
            }
        }


        /**
         * tts 播放监听进度
         */
        private void notifyTtsPlayProcess(float curProgress) {
            // Progress is clamped to the 0..1 range, and it is reported only when a listener exists.
            if (curProgress < 0) { curProgress = 0;}
            if (curProgress > 1) { curProgress = 1;}
            // Stored so notifyTtsPlayStop can tell whether playback reached the end.
            ttsProcess = curProgress;
            if (null != ttsProcessListener) {
                ttsProcessListener.onTtsProcessChange(curProgress, eventId);
            }
        }


        /**
         * tts 播放开始回调
         */
        private void notifyTtsPlayStart(long msgTime) {
        }

        /**
         * tts播放停止监听回调
         */
        private void notifyTtsPlayStop() {
            // The stop callback carries this thread's captured event id, not the manager's current
            // one.
            if (null != ttsProcessListener) {
                ttsProcessListener.onTtsStop(eventId);
            }
            // 标记播放是否被打断外面需要拿到
            if (ttsProcess == 1) {
                // Exact comparison works because only 0 or 1 is ever passed in; for example, a
                // stop mid-file leaves 0, so play_interrupt becomes true.
                play_interrupt = false;
            } else {
                play_interrupt = true;
            }
            SmartLog.d(TAG, "play_interrupt:" + play_interrupt + "ttsProcess:" + ttsProcess);
        }
    }


    /**
     * From this class, onTtsProcessChange receives only 0 at start and 1 on full completion.
     */
    public interface TtsProcessListener {
        void onTtsStart(long msgTime, String eventId);

        /**
         * @param process is range 0(not start) ~ 1(complete)
         */
        void onTtsProcessChange(float process, String eventId);

        void onTtsStop(String eventId);
    }

    /**
     * Called with true when a thread starts, with false when it ends, and with false for
     * System.Exception code 101.
     */
    public interface TtsPlayListener {
        void onPlayChange(boolean isPlay);
    }

}
