/*
 * Wraps an SDK Engine for speech recognition and synthesis. Construction through the builder
 * configures the engine for pads or other devices and registers capabilities that report into
 * wakeupListener and synthesisListener. It then starts the engine on a single background thread.
 * startAsrOnly posts a recognition-only request and records its event id, and results come back
 * through wakeupListener and go out via dispatchResult unless audio has been stopped.
 * stopAudioInput finishes that request and, on errors, marks audio stopped. speak tracks one
 * SpeakCallback, which is completed when audio ends; cancelRecognition releases the engine, after
 * which speaking reports failure.
 */
package app.speech;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.capability.ConnectionCapabilityImpl;
import app.capability.ErrorCapabilityImpl;
import app.capability.InstructionCapabilityImpl;
import app.capability.LargeModelCapabilityImpl;
import app.capability.SpeechSynthesizerCapabilityImpl;
import app.capability.TrackCapabilityImpl;

import app.aivs.EngineConfig;
import app.device.ScreenUtils;
import app.vision.log.Logger;
import app.util.TaskRunner;

import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.api.Execution;
import com.xiaomi.ai.api.General;
import com.xiaomi.ai.api.Settings;
import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.api.SpeechSynthesizer;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.core.AivsConfig;
import com.xiaomi.ai.error.AivsError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XiaoaiSpeechEngine extends EngineEventDispatcher {


    /**
     * Volatile because the background start thread writes it. It becomes true after engine.start()
     * returns, whether or not start reported success, and stays false only when start throws.
     */
    private volatile boolean mEngineInitialized = false;
    /**
     * Set from outside this class. stopAudioInput clears it and dispatches asr_socket_on_closed
     * only while it is true, so one close event goes out per opening.
     */
    public boolean socketOpen;
    /**
     * Set true by an error stop. While it is true, wakeupListener drops incoming results, and
     * startAsrOnly clears it again when it starts a new request.
     */
    private boolean audioStopped;
    /**
     * The single pending speech callback. speak replaces it, and it is cleared before onFinished
     * is invoked.
     */
    private SpeakCallback speakCallback;
    private int engineType;
    /**
     * Id of the Recognize event from the last startAsrOnly. While it is null, stopAudioInput
     * returns early whenever it has a live engine and a code that is not excluded.
     */
    private String mEventId;
    private Engine engine;

    /**
     * Static, so every instance shares the context given to the most recently built engine.
     */
    public static Context appContext;
    /**
     * Looked up by speak2's apiIndex; an index without an entry, such as 7, gives a null vendor.
     */
    public static ArrayMap vendorNames;

    /**
     * Shared by all instances; its single thread runs engine starts one at a time in submission
     * order.
     */
    private static ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    static {
        vendorNames = new ArrayMap();
        vendorNames.put(0, "AiNiRobot");
        vendorNames.put(1, "XiaoMi_M88");
        vendorNames.put(2, "XiaoMi");
        vendorNames.put(3, "XiaoMi_xinran");
    }

    /**
     * Holds this object weakly, so a queued release does not keep the engine wrapper alive.
     */
    private Runnable mEngineReleaseRunnable = new EngineReleaser(this);

    /**
     * Receives callbacks from the large-model and error capabilities, and on pads also from the
     * instruction capability.
     */
    private RecognitionListener wakeupListener = new RecognitionListener() {
        @Override
        public void onRecognitionEnd() {
            Logger.info("MiuiXiaoaiSpeechEngineH", "onRecognitionEnd");
            // The empty reason finishes the stream without marking audio stopped. startAsrOnly
            // then opens a new recognition straight away, so listening continues after each end.
            stopAudioInput(-1, "");
            startAsrOnly();
        }

        @Override
        public void onNlpResult(String data, String requestID) {
            // The class-wide lock serialises forwarding across instances. audioStopped is checked
            // inside the lock, so a result that arrives after an error stop is dropped.
            synchronized (XiaoaiSpeechEngine.class) {
                if (!TextUtils.isEmpty(data) && !audioStopped ) {
                    Logger.info("MiuiXiaoaiSpeechEngineH", "\tonRecognitionNlp result: " + data);
                    // The NLP text fills the result slot and requestID fills the last slot. The
                    // background, request id and audio arguments are null or -1.
                    dispatchResult("nlp_result", data, null, null, null, -1, -1, requestID);
                }
            }
        }

        @Override
        public void onRecognitionFinish(String data, String background, String requestID, String iat) {
            synchronized (XiaoaiSpeechEngine.class) {
                if (!TextUtils.isEmpty(data) && !audioStopped) {
                    Logger.info("MiuiXiaoaiSpeechEngineH", "\tonRecognitionFinish result: " + data + " bg:" + background + " type:" + requestID);
                    dispatchResult("asr_result", data, background, requestID, null, -1, -1, iat);
                }
            }
        }

        @Override
        public void onError(AivsError error) {
            Logger.warning("MiuiXiaoaiSpeechEngineH", "onError code: " + error.getErrorCode() + ", errorMsg => " + error.getErrorMessage());
            // stopAudioInput uses this code to decide whether to post a stream-finished event and
            // whether to send the socket-close event.
            stopAudioInput(error.getErrorCode(), error.getErrorMessage());
        }

    };

    private SynthesisListener synthesisListener = new SynthesisListener() {
        @Override
        public void onAudioStart(final int apiType) {
            if (speakCallback != null) {
                speakCallback.onStart();
            }
        }

        @Override
        public void onAudioEnd() {
            if (speakCallback != null) {
                SpeakCallback finished = speakCallback;
                // The field is cleared before the call, so a callback that starts new speech from
                // onFinished keeps its new callback.
                speakCallback = null;
                finished.onFinished(true);
            }
        }
    };

    /**
     * Private; instances come from the builder. The engine start is only queued here, so the
     * engine may not have started yet when build returns.
     */
    private XiaoaiSpeechEngine(final XiaoaiSpeechEngineBuilder builder) {
        appContext = builder.context;
        engineType = builder.engineType;
        initEngine();
    }

    public void initEngine() {
        Logger.info("MiuiXiaoaiSpeechEngineH", "init");
        EngineConfig engineConfig = new EngineConfig();
        // Pads use config 2 with EngineConfig's client info and also get the instruction
        // capability. Other devices use config 1 with asr.recv_timeout 300, a 60-second audio cap
        // and minimal client info.
        if (ScreenUtils.isPad()) {
            AivsConfig aivsConfig = engineConfig.getConfig(2);
            Settings.ClientInfo clientInfo = engineConfig.getClientInfo();
            engine = Engine.create(appContext.getApplicationContext(), aivsConfig, clientInfo, engineType);
            engine.registerCapability(new InstructionCapabilityImpl(wakeupListener));
        } else {
            AivsConfig aivsConfig = engineConfig.getConfig(1);
            aivsConfig.putInt("asr.recv_timeout", 300);
            aivsConfig.putInt("asr.max_audio_seconds", 60);
            Settings.ClientInfo clientInfo = new Settings.ClientInfo().setCapabilitiesVersion((long) 1);
            engine = Engine.create(appContext.getApplicationContext(), aivsConfig, clientInfo, engineType);
        }

        // The large-model and error capabilities share wakeupListener with the instruction
        // capability, so every recognition path goes through the same audioStopped filter.
        engine.registerCapability(new LargeModelCapabilityImpl(wakeupListener));
        engine.registerCapability(new TrackCapabilityImpl(engine, this));
        engine.registerCapability(new SpeechSynthesizerCapabilityImpl(synthesisListener));
        engine.registerCapability(new ErrorCapabilityImpl(wakeupListener));
        engine.registerCapability(new ConnectionCapabilityImpl());
        // All capabilities are registered before the start is queued, so they are already in place
        // when the engine starts.
        startEngineInBackground();
    }

    private void startEngine() {
        try {
            boolean isStart = engine.start();
            // A false return is only logged and still sets the flag.
            if (!isStart) {
                Logger.warning("MiuiXiaoaiSpeechEngineH", "Engine start failed, please retry");
                mEngineInitialized = true;
                return;
            }
            mEngineInitialized = true;
            Logger.debug("MiuiXiaoaiSpeechEngineH", "EngineStartFinished");
        } catch (Exception e) {
            Logger.warning("MiuiXiaoaiSpeechEngineH", "init xiaoai engine fail: " + e.getMessage());
        }
    }

    private void startEngineInBackground() {
        Logger.info("MiuiXiaoaiSpeechEngineH", "startXiaoaiEngineInBackground");
        // Queued on the shared single-thread executor; the caller does not wait for it to finish.
        backgroundExecutor.execute(this::startEngine);
    }

    /**
     * Releases the engine and nulls the field. Afterwards speak2 reports failure and startAsrOnly
     * posts nothing.
     */
    private static class EngineReleaser implements Runnable {
        private WeakReference weakReferenceEngine;

        public EngineReleaser(XiaoaiSpeechEngine speechEngine) {
            this.weakReferenceEngine = new WeakReference(speechEngine);
        }

        @Override
        public void run() {
            if (this.weakReferenceEngine != null) {
                XiaoaiSpeechEngine xiaoaiSpeechEngine = (XiaoaiSpeechEngine) this.weakReferenceEngine.get();
                if (xiaoaiSpeechEngine != null && xiaoaiSpeechEngine.engine != null) {
                    xiaoaiSpeechEngine.engine.release();
                    xiaoaiSpeechEngine.engine = null;
                }
            }
        }
    }

    /**
     * Synchronized on the instance. Codes 40010002 and 40010007, or a null engine, skip posting
     * RecognizeStreamFinished. A non-empty reason marks audio stopped. Code 111 stops there; any
     * other code sends the socket-close event if the socket is open and increments the counter.
     * For example, onError with 40010002 and message "x" posts nothing, sets audioStopped, closes
     * an open socket and adds 1 to stopCount. An empty reason, as used on a normal end or a
     * cancel, only posts the event.
     */
    private synchronized void stopAudioInput(int errorCode, String err) {
        Logger.error("MiuiXiaoaiSpeechEngineH", "stopAudioInput reason:" + err + " dialogId=> " + this.mEventId);
        if (this.engine != null && errorCode != 40010002 && errorCode != 40010007) {
            Event event = APIUtils.buildEvent(new SpeechRecognizer.RecognizeStreamFinished(), (List) null, this.mEventId);
            Logger.error("MiuiXiaoaiSpeechEngineH", "stopAudioInput: eventId=" + event.getId() + " mEventId=" + this.mEventId);
            if (this.mEventId != null) {
                try {
                    // A failed post is only logged, and the reason handling below still runs.
                    this.engine.postEvent(event);
                } catch (Exception e) {
                    Logger.error("MiuiXiaoaiSpeechEngineH", e.toString());
                }
            } else {
                // With no recognition id the method ends here, which skips the audioStopped and
                // socket-close handling even when the reason is non-empty.
                return;
            }
        }

        if (!TextUtils.isEmpty(err)) {
            this.audioStopped = true;

            if (errorCode == 111) {
                return;
            }

            if (this.socketOpen) {
                this.socketOpen = false;
                this.dispatchEvent("asr_socket_on_closed", errorCode, err, (Object) null);
            }
            ++EngineStats.stopCount;
        }
    }

    /**
     * Nothing here rebuilds the engine; only initEngine creates a new one.
     */
    public void cancelRecognition() {
        Logger.error("MiuiXiaoaiSpeechEngineH", "cancel");
        stopAudioInput(-1, "");
        // Release runs on TaskRunner after the stop event is posted; afterwards engine is null and
        // speak2 speaks nothing.
        TaskRunner.execute(mEngineReleaseRunnable);
    }

    /**
     * A pending callback gets onFinished(false) before it is replaced. Audio events carry no
     * request id. For example, after speak(a, 0, cb1) and then speak(b, 2, cb2) before a ends, cb1
     * gets false, and the next onAudioStart or onAudioEnd from either request reaches cb2.
     */
    public void speak(String content, int apiType, SpeakCallback callback) {
        if (this.speakCallback != null) {
            this.speakCallback.onFinished(false);
        }

        this.speakCallback = callback;
        this.speak2(content, apiType);
    }

    /**
     * Posts Synthesize with a context that carries the vendor looked up from vendorNames and a
     * fixed speaker string. Calling this method directly leaves speakCallback as it is.
     */
    public void speak2(String content, int apiIndex) {
        Logger.info("MiuiXiaoaiSpeechEngineH", "speak() called with: content = [" + content + "], vendor = [" + apiIndex + "]");
        // Once cancelRecognition has released the engine nothing is posted, and a waiting
        // callback is told that its speech did not finish.
        if (engine == null) {
            if (speakCallback != null) {
                SpeakCallback unfinished = speakCallback;
                speakCallback = null;
                unfinished.onFinished(false);
            }
            return;
        }
        List contexts = new ArrayList();
        General.RequestState requestState = new General.RequestState();
        requestState.setTtsVendor((String) vendorNames.get(apiIndex));
        requestState.setSpeaker("xxxx");
        contexts.add(APIUtils.buildContext(requestState));
        engine.postEvent(APIUtils.buildEvent(new SpeechSynthesizer.Synthesize(content), contexts));
    }

    /**
     * Disables TTS and NLP in the request control context, so only speech-to-text is requested. On
     * success it records the event id that stopAudioInput later finishes and turns result
     * forwarding back on.
     */
    public boolean startAsrOnly() {
        Logger.debug("MiuiXiaoaiSpeechEngineH", "startAsrOnly");
        List disables = new LinkedList();
        disables.add(Execution.RequestControlType.TTS);
        disables.add(Execution.RequestControlType.NLP);
        Execution.RequestControl control = new Execution.RequestControl();
        control.setDisabled(disables);
        Event recognizeEvent = APIUtils.buildEvent(new SpeechRecognizer.Recognize());
        recognizeEvent.addContext(APIUtils.buildContext(control));
        // With a null engine nothing is posted, but the else branch still records the unposted
        // event's id and returns true. Only a failed post returns false.
        if (engine != null && !engine.postEvent(recognizeEvent)) {
            Logger.warning("MiuiXiaoaiSpeechEngineH", "startAsrTtsNlp: postEvent failed");
            return false;
        } else {
            this.mEventId = recognizeEvent.getId();
            this.audioStopped = false;
            return true;
        }

    }

    /**
     * setContext is required: initEngine calls getApplicationContext on the context, so building
     * without one throws NullPointerException. engineType defaults to 0.
     */
    public static final class XiaoaiSpeechEngineBuilder {
        private Context context;
        private String name;
        private int engineType;

        public XiaoaiSpeechEngineBuilder() {
        }

        public XiaoaiSpeechEngine build() {
            return new XiaoaiSpeechEngine(this);
        }

        public XiaoaiSpeechEngineBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public XiaoaiSpeechEngineBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public XiaoaiSpeechEngineBuilder setEngineType(int engineType) {
            this.engineType = engineType;
            return this;
        }
    }

}
