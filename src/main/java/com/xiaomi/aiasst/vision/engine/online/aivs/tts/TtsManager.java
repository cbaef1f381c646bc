/*
 * A lazily created singleton that posts speech-synthesis events to the engine, sorts the
 * instructions it gets back by namespace, and plays 16 kHz mono 16-bit PCM files through one
 * shared streaming AudioTrack. play and delayPlay first call stop, which flags every tracked
 * PlayThread and waits for it. They then queue a new PlayThread on a single-thread executor, so
 * only one playback job runs at a time. Each job writes its file into audioTrack in bufferSize
 * chunks, tells play listeners and the engine status callback when it starts and ends, and deletes
 * the file unless it is the sample file. init must build audioTrack before playback; otherwise a
 * job reads one chunk, writes nothing and ends.
 */
package com.xiaomi.aiasst.vision.engine.online.aivs.tts;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.xiaomi.ai.api.SpeechSynthesizer;
import com.xiaomi.ai.api.Sys;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineManager;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper;
import com.xiaomi.aiasst.vision.engine.online.aivs.IAiEngineStatus;
import com.xiaomi.aiasst.vision.engine.online.aivs.IInstruction;

import app.vision.log.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import util.TtsFilePaths;

/**
 * As an IInstruction it receives instructions through sendInstruction and exposes the id of the
 * last synthesis event through getEventId.
 */
@Deprecated
public class TtsManager implements IInstruction {
    public static final String TAG = "TtsManager";
    /**
     * Milliseconds stop() waits for each PlayThread to finish before moving on to the next.
     */
    private static final long TTS_THREAD_STOP_JOIN_TIMEOUT = 1000;
    private static TtsManager mInstance;
    /**
     * Jobs queued by play/delayPlay; they are removed only by stop(), so finished jobs stay here
     * and isPlaying checks them until the next stop.
     */
    private final ArrayList<PlayThread> playThreads;
    /**
     * Built by init and released by destroyAudioTrack; while it is null, PlayThread writes nothing
     * and leaves its loop.
     */
    private AudioTrack audioTrack;
    private ExecutorService singleThreadPool;
    /**
     * Id of the last event posted by doTts; each PlayThread copies it when created so its progress
     * callbacks carry that id.
     */
    private String eventId;
    private AudioTrack.Builder audioTrackBuilder;
    /**
     * Minimum buffer for the PCM format; used as the read chunk size and, doubled, as the track
     * buffer.
     */
    private int bufferSize;
    private boolean play_interrupt;
    private Context mContext;
    /**
     * Copy-on-write so onPlayStatusChange can iterate on the playback worker while listeners are
     * added or removed on other threads.
     */
    private List<TtsPlayListener> ttsPlayListeners = new CopyOnWriteArrayList<>();
    private TtsDataTransferListener ttsDataTransferListener;
    private TtsProcessListener ttsProcessListener;
    private final Handler workHandler;
    /**
     * Sys.Exception code for which processSystem reports playback as stopped.
     */
    private static final int ERROR_CODE_NO_VALID_CHARACTERS = 101;
    private IAiEngineStatus engineStatusCallback;

    /**
     * Only prepares the builder here; the track itself is created by init.
     */
    private TtsManager(Context context) {
        mContext = context;
        workHandler = new Handler(Looper.getMainLooper());
        singleThreadPool = Executors.newSingleThreadExecutor();
        playThreads = new ArrayList<>();
        bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        AudioAttributes ttsAT = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        AudioFormat ttsAF = new AudioFormat.Builder()
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(SAMPLE_RATE_IN_HZ)
                .build();

        // Twice the minimum buffer, in stream mode, so PlayThread pushes data with repeated
        // write() calls.
        audioTrackBuilder = new AudioTrack.Builder()
                .setAudioAttributes(ttsAT)
                .setBufferSizeInBytes(bufferSize * 2)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setAudioFormat(ttsAF);
    }

    /**
     * Unsynchronized lazy creation; the context from the first call is kept, and contexts passed
     * later are ignored.
     */
    public static TtsManager ins(Context context) {
        if (mInstance == null) {
            mInstance = new TtsManager(context);
        }
        return mInstance;
    }

    /**
     * Only a System.Exception carrying code 101 has an effect: play listeners get false. Every
     * other system instruction is only logged.
     */
    private void processSystem(Instruction ins) {
        Logger.warn(TAG, "system error:" + ins);
        if ("System.Exception".equals(ins.getFullName())) {
            if (ins.getPayload() instanceof Sys.Exception) {
                Sys.Exception ex = (Sys.Exception) ins.getPayload();
                if (ex.getCode() == ERROR_CODE_NO_VALID_CHARACTERS) {
                    TtsManager.ins(mContext).onPlayStatusChange(false);
                }
            }
        }
    }

    /**
     * Logs only; a Speak instruction does not start playback here, since playback starts through
     * play or delayPlay with a file path.
     */
    private void processTTSPlayer(Instruction ins) {
        String fullName = ins.getFullName();
        Logger.debug(TAG, "instruction fullName" + fullName);
        switch (fullName) {
            case "SpeechSynthesizer.Speak":
                SpeechSynthesizer.Speak payload = (SpeechSynthesizer.Speak) ins.getPayload();
                Logger.info(TAG, "instruction TTSplayer" + payload.getText());
                Logger.info(TAG, "start tts delayPlay");
                break;
            case "SpeechSynthesizer.FinishSpeakStream":
                Logger.info(TAG, "tts stream over");
                break;
            default:
                Logger.warn(TAG, "instructionprocessTTSPlayer: unhandled " + ins);
        }
    }

    /**
     * Null and already registered listeners are ignored.
     */
    public void addTtsPlayListener(TtsPlayListener listener) {
        if (listener != null) {
            Logger.debug(TAG, "onPlayChange() isPlaying:");
            if (!ttsPlayListeners.contains(listener)) {
                ttsPlayListeners.add(listener);
            }
        }
    }

    /**
     * Strips every asterisk before wrapping the text in a Synthesize event, e.g. "**Hi**" becomes
     * "Hi"; null or empty text goes through unchanged.
     */
    public Event<SpeechSynthesizer.Synthesize> buildTtsEvent(String text) {
        Logger.debug(TAG, "buildTtsEvent:" + text);
        if (!TextUtils.isEmpty(text)) {
            if (text.contains("*")) {
                text = text.replaceAll("\\*", "");
            }
        }
        Logger.debug(TAG, "doTts finally:" + text);
        return APIUtils.buildEvent(new SpeechSynthesizer.Synthesize(text));
    }

    /**
     * After this, new PlayThreads carry a null event id until doTts runs again.
     */
    @Override
    public void cleanVars() {
        Logger.debug(TAG, "cleanVars()");
        eventId = null;
        workHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Same as play, but it also sets the interrupt flag and fires onTtsPlayStart before queueing.
     * The stop() call comes first so the previous job has ended, or timed out, before the new one
     * is queued.
     */
    public synchronized void delayPlay(String filePath) {
        stop();
        workHandler.removeCallbacksAndMessages(null);
        play_interrupt = true;
        Logger.debug(TAG, "start playThread:");
        if (engineStatusCallback != null) {
            engineStatusCallback.onTtsPlayStart();
        } else {
            Logger.error(TAG, "The user callback for onTtsPlayStart is null");
        }

        // Submitted as a Runnable: its run() executes on the executor's single worker, after any
        // job queued before it.
        PlayThread playThread = new PlayThread(filePath, eventId);
        playThreads.add(playThread);
        singleThreadPool.submit(playThread);
    }

    /**
     * Releases the track and detaches the progress listener; play listeners and the executor are
     * left as they are.
     */
    public synchronized void destroy() {
        workHandler.removeCallbacksAndMessages(null);
        destroyAudioTrack();
        ttsProcessListener = null;
    }

    /**
     * stop() is attempted only on an initialized track, but release runs in every case. Errors are
     * logged, so the field is always nulled, which makes a running PlayThread leave its loop at
     * its next check.
     */
    public synchronized void destroyAudioTrack() {
        if (audioTrack != null) {
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                try {
                    audioTrack.stop();
                } catch (Exception e) {
                    Logger.error(TAG, "destroyAudioTrack stop failed");
                }
            }
            try {
                audioTrack.release();
            } catch (Exception e) {
                Logger.error(TAG, "destroyAudioTrack release failed");
            }
            Logger.debug(TAG, "audioTrack:release");
            audioTrack = null;
        }
    }

    /**
     * Null event or payload returns with nothing recorded. Otherwise the id is stored before
     * posting, and it stays stored even when no engine exists.
     */
    public void doTts(Event<SpeechSynthesizer.Synthesize> event) {
        if (event == null) {
            Logger.warn(TAG, "event is null");
            return;
        }

        SpeechSynthesizer.Synthesize payload = event.getPayload();
        if (payload == null) {
            Logger.warn(TAG, "getPayload is null");
            return;
        }
        Logger.info(TAG, "doTts:" + payload.getText());
        eventId = event.getId();
        Logger.info(TAG, "doTts() eventId:" + eventId);
        EngineWrapper engine = EngineManager.ins().getEngine();
        if (engine != null) {
            engine.postEvent(event);
        }
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    public boolean getPlayInterruptStatus() {
        return play_interrupt;
    }

    /**
     * Raises the priority of the calling thread, not the playback worker. When a track exists, it
     * is released only if no tracked job is playing; in both branches a fresh track is then built
     * and assigned.
     */
    public void init() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        if (audioTrack == null) {
            try {
                audioTrack = audioTrackBuilder.build();
                Logger.debug(TAG, "audioTrack:audioTrackBuilder");
            } catch (Exception e) {
                // On failure audioTrack stays null, so playback jobs read data but write none.
                Logger.error(TAG, "audioTrack create failed");
            }
        } else {
            Logger.debug(TAG, "audioTrack:destroy");
            if (!isPlaying()) {
                destroyAudioTrack();
            }
            try {
                audioTrack = audioTrackBuilder.build();
                Logger.debug(TAG, "audioTrack:audioTrackBuilder");
            } catch (Exception e) {
                Logger.error(TAG, "audioTrack create failed");
            }
        }
    }

    /**
     * True if any tracked job has set its playing flag.
     */
    public boolean isPlaying() {
        for (PlayThread thread : playThreads) {
            if (thread.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    public void onDataTransChange(boolean transing) {
        if (ttsDataTransferListener != null) {
            ttsDataTransferListener.transStatusChange(transing);
        }
    }

    /**
     * Each listener is called in its own try, so one that throws does not stop the rest; the calls
     * run on the caller's thread, which is the playback worker when PlayThread reports.
     */
    void onPlayStatusChange(boolean isPlaying) {
        for (TtsPlayListener listener : ttsPlayListeners) {
            try {
                Logger.debug(TAG, "onPlayChange() isPlaying:" + isPlaying);
                listener.onPlayChange(isPlaying);
            } catch (Exception e) {
                Logger.error(TAG, "onPlayStatusChange fail");
            }
        }
    }

    /**
     * Unlike delayPlay, it leaves the interrupt flag alone and does not fire onTtsPlayStart.
     */
    public synchronized void play(String filePath) {
        stop();
        workHandler.removeCallbacksAndMessages(null);

        Logger.debug(TAG, "start playThread:");
        PlayThread playThread = new PlayThread(filePath, eventId);
        playThreads.add(playThread);
        singleThreadPool.submit(playThread);
    }

    public void removeAllTtsPlayListener(TtsPlayListener listener) {
        ttsPlayListeners.clear();
    }

    public void removeCallbacksAndMessages() {
        workHandler.removeCallbacksAndMessages(null);
    }

    /**
     * removeAll drops every entry equal to the listener.
     */
    public void removeTtsPlayListener(TtsPlayListener listener) {
        if (listener != null) {
            List<TtsPlayListener> listeners = new ArrayList<>();
            listeners.add(listener);
            ttsPlayListeners.removeAll(listeners);
        }
    }

    public void removeTtsProcessListener() {
        ttsProcessListener = null;
    }

    /**
     * Routes by namespace: System goes to processSystem, SpeechSynthesizer to processTTSPlayer,
     * and anything else is only logged.
     */
    @Override
    public void sendInstruction(Instruction instruction) {
        Logger.info(TAG, "sendInstruction " + instruction);
        String name = instruction.getNamespace();
        switch (name) {
            case "System":
                processSystem(instruction);
                break;
            case "SpeechSynthesizer":
                processTTSPlayer(instruction);
                break;
            default:
                Logger.error(TAG, "instructionprocess: unhandled name:" + instruction);
        }
    }

    public void setEngineStatus(IAiEngineStatus status) {
        engineStatusCallback = status;
    }

    public void setTtsDataTransferListener(TtsDataTransferListener ttsDataTransferListener) {
        this.ttsDataTransferListener = ttsDataTransferListener;
    }

    public void setTtsProcessListener(TtsProcessListener listener) {
        this.ttsProcessListener = listener;
    }

    /**
     * Flags each job, waits on its latch, then removes it. A job still queued behind another has
     * not run yet, so its wait uses the full second; when it runs later, it writes one chunk, sees
     * the flag and ends. Worst case, n jobs take about n seconds.
     */
    public synchronized void stop() {
        Iterator<PlayThread> iterator = playThreads.iterator();
        while (iterator.hasNext()) {
            PlayThread playThread = iterator.next();
            playThread.stopPlay();
            try {
                // Waits for the executor task to finish its run() body, up to the timeout.
                playThread.finished.await(TTS_THREAD_STOP_JOIN_TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Logger.error(TAG, "stop  InterruptedException");
                // The interrupt status is restored, so await throws at once for each remaining
                // job: they are flagged and removed without waiting.
                Thread.currentThread().interrupt();
            }
            iterator.remove();
        }
    }

    /**
     * Used for both the minimum buffer size and the track's audio format.
     */
    static final int SAMPLE_RATE_IN_HZ = 16000;

    public interface TtsProcessListener {
        /**
         * Receives playback progress clamped to 0..1 and the event id the job captured.
         */
        void onTtsProcessChange(float process, String id);

        void onTtsStart(long duration, String id);

        void onTtsStop(String id);
    }

    public interface TtsPlayListener {
        void onPlayChange(boolean isPlaying);
    }

    /**
     * One playback job for one PCM file; it runs as a Runnable on the manager's executor and uses
     * the manager's shared audioTrack.
     */
    public class PlayThread extends Thread {
        private String filePath;
        private String eventId;
        /**
         * Volatile so the flag set by stop() on another thread is seen by the loop in run().
         */
        volatile boolean isStop;
        /**
         * Counted down as the last step of run(), after the file is deleted; stop() waits on it.
         */
        final CountDownLatch finished = new CountDownLatch(1);
        /**
         * Last progress reported, stored only when a progress listener is set.
         */
        private float ttsProcess = 1F;

        /**
         * 正在播放
         */
        private boolean isPlaying;

        /**
         * The event id is fixed here, so later doTts calls do not change the id this job reports.
         */
        PlayThread(String filePath, String id) {
            setName("tts-play-thread-" + getId());
            this.filePath = filePath;
            this.eventId = id;
        }

        /**
         * Clamps to 0..1, e.g. 1.3 becomes 1 and -0.2 becomes 0; the call in run() passes 0.
         */
        private void notifyTtsPlayProcess(float process) {
            if (process < 0) {
                process = 0;
            }

            if (process > 1) {
                process = 1;
            }

            if (ttsProcessListener != null) {
                ttsProcessListener.onTtsProcessChange(process, this.eventId);
                this.ttsProcess = process;
            }
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        @Override
        public void run() {
            // The outer finally ensures the end notices, the file deletion and the latch run even
            // if the file cannot be opened.
            try {
                isPlaying = true;
                Logger.debug(TAG, "ttsstatus:" + isPlaying);
                TtsManager.ins(mContext).onPlayStatusChange(isPlaying);
                try (FileInputStream fis = new FileInputStream(this.filePath);
                     DataInputStream dis = new DataInputStream(fis)) {
                    Logger.debug(TAG, "PlayThread: run");
                    Logger.debug(TAG, "bufferSize:" + bufferSize);
                    Logger.debug(TAG, "tts file length:" + new File(this.filePath).length());
                    byte[] bytes = new byte[bufferSize];
                    notifyTtsPlayProcess(0);
                    // Reads until the stream reports no bytes left; each pass reads at most
                    // bufferSize bytes.
                    while (dis.available() > 0) {
                        int read = dis.read(bytes); //从文件中读取
                        if (read == AudioTrack.ERROR_INVALID_OPERATION || read == AudioTrack.ERROR_BAD_VALUE) {
                            continue;
                        }
                        if (read != 0 && read != -1) {
                            if (audioTrack != null) {
                                // play() comes before each write so a track that was stopped or
                                // newly built starts again.
                                audioTrack.play(); //开始或重新开始播放AudioTrack
                                audioTrack.write(bytes, 0, read);
                            }
                        }

                        // Checked after the write, so after stop is requested at least the current
                        // chunk is still written.
                        if (isStop || isInterrupted() || audioTrack == null) {
                            if (audioTrack == null) {
                                Logger.warn(TAG, "audioTrack is null");
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "PlayThread run " + e);
                }
            } finally {
                try {
                    Logger.debug(TAG, "play finish");
                    isPlaying = false;
                    // Listeners get false even when the file could not be opened.
                    TtsManager.ins(mContext).onPlayStatusChange(isPlaying);
                    if (engineStatusCallback != null) {
                        engineStatusCallback.onTtsPlayEnd();
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "PlayThread run finally" + e);
                }

                File file = new File(this.filePath);
                // The sample file is kept; any other file is deleted once played.
                boolean isSampleFile = this.filePath.equals(TtsFilePaths.getSampleFilePath(mContext));
                boolean result = false;
                if (!isSampleFile) {
                    result = file.delete();
                }
                Logger.debug(TAG, "delete tts cache file:" + result);
                finished.countDown();
            }
        }

        /**
         * Only sets the flag; the loop ends after its current chunk.
         */
        public void stopPlay() {
            isStop = true;
        }
    }
}
