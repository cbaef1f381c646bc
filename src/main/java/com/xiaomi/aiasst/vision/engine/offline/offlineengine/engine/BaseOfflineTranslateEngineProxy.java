/*
 * Joins the offline recognition session, audio recording task, punctuation model and translator
 * into one engine. Their events go to a single registered TranslateEventListener and are dropped
 * when none is set. onResetTranslateEngine loads models and starts or redirects recording,
 * choosing by whether the language package changed, whether translation should start, and whether
 * the recognition session is running or was suspended. Recognized text flows from onAsrResult
 * through the punctuation marker and AsrTextFilter, then either straight to the listener via
 * informUpdate or to the translator, as the subclass's isTranslateMode decides. Subclasses supply
 * the default language and that mode.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.engine.TranslateEvent;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;
import com.xiaomi.aiasst.vision.engine.offline.improvementplan.ImprovementPlanManager;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.asr.OfflineAsrEventManager;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.audio.AudioRecordTaskProxy;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.punc.PuncMarker;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.teranslate.OfflineTranslateEventManager;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.NotifyEngineManagerEvent;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.TranslateEventListener;
import com.xiaomi.aiasst.vision.utils.NetUtils;
import com.xiaomi.aioffline.meetinglib.AsrResultInfo;
import com.xiaomi.aioffline.meetinglib.AsrResultListener;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.vision.log.Logger;

public abstract class BaseOfflineTranslateEngineProxy implements NotifyEngineManagerEvent, TranslateEventListener, AsrResultListener, Handler.Callback {
    protected final String TAG = BaseOfflineTranslateEngineProxy.class.getSimpleName();
    private final Context context;
    /**
     * The language last passed to initTranslate or initAsr; it stays null until a reset first
     * loads models.
     */
    private LanguageModelType modelType = null;
    /**
     * Set by onSuspendTranslate; it makes the next reset re-initialize recognition even if the
     * session still reports started or initialized.
     */
    private boolean suspended = false;
    /**
     * Index stamped on each record; it starts at 1 and advances after each sentence end in
     * informUpdate.
     */
    private int sentenceIndex = 1;

    private OfflineTranslateEventManager translateEngine;
    private OfflineAsrEventManager asrSession;
    private AudioRecordTaskProxy asrEngine;
    private ImprovementPlanManager speechHelper;
    private TranslateEventListener translateCallback;
    private PuncMarker puncMarker;

    public BaseOfflineTranslateEngineProxy(Context context) {
        this.context = context;
        // initEngines can be overridden and runs inside the base constructor, so an override runs
        // before the subclass's own field initializers.
        initEngines();
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public void onEvent(TranslateEvent event, String errorMsg) {
        // This and the other forwarding methods below drop the event with a log when no listener
        // is registered, so events before registerTranslateEventCallback or after onDestroy are
        // lost.
        if (translateCallback == null) {
            Logger.d(TAG, " TranslateEventListener onEvent NullPointerException ");
            return;
        }
        translateCallback.onEvent(event, errorMsg);
    }

    @Override
    public void onInitComplete(LanguageModelType type, Boolean isMultiLanguage) {
        if (translateCallback == null) {
            Logger.d(TAG, " TranslateEventListener onInitComplete NullPointerException ");
            return;
        }
        translateCallback.onInitComplete(type, isMultiLanguage);
    }

    @Override
    public void onError(Exception e) {
        if (translateCallback == null) {
            Logger.d(TAG, " TranslateEventListener onError NullPointerException ");
            return;
        }
        translateCallback.onError(e);
    }

    @Override
    public void notifyTranslateResult(AiTranslateRecord aiTranslateRecord) {
        if (translateCallback == null) {
            Logger.d(TAG, " TranslateEventListener notifyTranslateResult NullPointerException ");
            return;
        }
        translateCallback.notifyTranslateResult(aiTranslateRecord);
    }

    @Override
    public List getASDResult() {
        if (asrSession != null) {
            return asrSession.getASDResult();
        }
        // Without a session this returns an empty immutable list, not null.
        return Collections.emptyList();
    }

    @Override
    public void onVolumeChange(double volume) {
        if (translateCallback == null) {
            Logger.d(TAG, " onVolumeChange onError NullPointerException ");
            return;
        }
        translateCallback.onVolumeChange(volume);
    }

    @Override
    public void onStopRecord() {
        if (translateCallback == null) {
            Logger.d(TAG, " onStopRecord onError NullPointerException ");
            return;
        }
        translateCallback.onStopRecord();
    }

    @Override
    public void onResetTranslateEngine(Boolean isStartTranslate, int audioType) {
        //audioType 为 -1 时不处理
        if (audioType == -1) {
            return;
        }
        LanguageModelType languageModelType = getDefaultModelType();
        // A missing model path ends the reset before any engine or field is touched.
        if (isModelPathMissing(languageModelType)) {
            Logger.d(TAG, " model path is null , not execute model init  ");
            return;
        }
        Logger.d(TAG, "  onResetTranslateEngine   isStartTranslate : " + isStartTranslate + "  audioType : " + audioType);
        // Compared by reference and read before initTranslate overwrites modelType; on the first
        // reset modelType is null, so hasChanged is true and punctuation loads.
        boolean hasChanged = (modelType != languageModelType); // 离线模型是否改变

        // 语言包未变化
        if (modelType != null && modelType.getMenuFileName().equals(languageModelType.getMenuFileName())) {
            if (isStartTranslate) {
                initTranslate(modelType);      // 包含语言包数据的初始化(翻译用)
                initPuncMarker(hasChanged);   // 内部有 modelType 为空的判断

                if (!suspended && (asrSession.isStartAsr() || asrSession.isInitializeAsr())) {
                    onChangeAudio(audioType);
                    return;
                }
                suspended = false;
                initAsr(languageModelType);
                onStartTranslate(audioType);
                return;
            }
        } else {
            // New or first package: translator and punctuation always reload. A running,
            // unsuspended session switches model when starting, and an idle or suspended session
            // re-initializes recognition and then starts; otherwise control falls through to
            // startRecord.
            initTranslate(languageModelType); // 包含语言包数据的初始化(翻译用)
            initPuncMarker(hasChanged);   // 内部有 modelType 为空的判断

            if (!suspended && (asrSession.isStartAsr() || asrSession.isInitializeAsr())) {
                if (isStartTranslate) {
                    onChangeModel(audioType);
                    return;
                }
            } else {
                suspended = false;
                initAsr(languageModelType);
                if (isStartTranslate) {
                    onStartTranslate(audioType);
                    return;
                }
            }
        }

        // Reached only when isStartTranslate is false; recording restarts with a fresh request id.
        if (asrEngine != null) {
            asrEngine.startRecord(generateRequestId(), audioType);
        }
    }

    private String generateRequestId() {
        // Each recording run gets a new random UUID as its request id.
        return UUID.randomUUID().toString();
    }

    public void onChangeModel(int audioType) {
        Logger.d(TAG, "   onChangeModel     audioType : " + audioType);
        if (audioType != -1) {
            if (asrEngine != null) {
                asrEngine.startRecord(generateRequestId(), audioType);
            } else {
                onError(new Exception(" onStartTranslate : Asr The engine is not initialized or not started "));
            }
            if (asrSession != null) {
                // By this point initTranslate has already set modelType to the new language during
                // the reset.
                asrSession.doForModelChange(modelType);
            }
        }
    }

    public void onChangeAudio(int audioType) {
        Logger.d(TAG, "   onChangeAudio     audioType : " + audioType);
        if (audioType != -1) {
            if (asrEngine != null) {
                asrEngine.startRecord(generateRequestId(), audioType);
            } else {
                onError(new Exception(" onStartTranslate : Asr The engine is not initialized or not started "));
            }
            if (asrSession != null) {
                asrSession.doForAudioChange();
            }
        }
    }

    @Override
    public void onStartTranslate(int audioType) {
        Logger.d(TAG, "   onStartTranslate     audioType : " + audioType);
        if (asrEngine != null) {
            asrEngine.startRecord(generateRequestId(), audioType);
        } else {
            onError(new Exception(" onStartTranslate : Asr The engine is not initialized or not started "));
        }
        // The session is started once only; a later call while recognition runs just restarts
        // recording.
        if (asrSession != null && !asrSession.isStartAsr()) {
            asrSession.start(null);
        }
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "  onDestroy  ");
        // The listener is cleared first, so callbacks raised while the engines stop below are
        // dropped.
        if (translateCallback != null) {
            translateCallback = null;
        }

        if (asrEngine != null) {
            asrEngine.stopAudioRecord(null);
            asrEngine = null;
        }

        if (translateEngine != null) {
            translateEngine.onDestroy();
            translateEngine = null;
        }

        if (asrSession != null) {
            // The result listener is detached before the session is destroyed, so no result
            // reaches this proxy during teardown.
            asrSession.unsetAsrResultListener(this);
            asrSession.onDestroy();
            asrSession = null;
        }

        if (puncMarker != null) {
            puncMarker.release();
            puncMarker = null;
        }
    }

    @Override
    public void onSuspendTranslateWithoutStopAsr() {
        Logger.d(TAG, "  onSuspendTranslateWithoutStopAsr ");
        if (asrEngine != null) {
            asrEngine.stopAudioRecord(null);
        } else {
            onError(new Exception(" onSuspendTranslate : Audio tasks do not need to stop they are not started"));
        }
    }

    @Override
    public void onSuspendRecognize() {
    }

    @Override
    public void onSuspendTranslate() {
        Logger.d(TAG, "  onSuspendTranslate ");
        if (asrEngine != null) {
            asrEngine.stopAudioRecord(null);
        } else {
            onError(new Exception(" onSuspendTranslate : Audio tasks do not need to stop they are not started"));
        }

        if (asrSession != null) {
            asrSession.stopAsr();
        }
        // onResetTranslateEngine reads this flag and re-initializes recognition instead of reusing
        // the stopped session.
        suspended = true;
    }

    @Override
    public void registerTranslateEventCallback(TranslateEventListener translateCallback) {
        this.translateCallback = translateCallback;
        Logger.d(TAG, "  registerTranslateEventCallback ");
    }

    @Override
    public void unRegisterTranslateEventCallback(TranslateEventListener translateCallback) {
        // Only the listener currently registered can clear itself; a stale listener's unregister
        // leaves a newer one in place.
        if (this.translateCallback == translateCallback) {
            this.translateCallback = null;
        }
    }

    protected void initEngines() {
        asrSession = new OfflineAsrEventManager(getContext());
        asrSession.setAsrResultListener(this);
        translateEngine = new OfflineTranslateEventManager(getContext(), this);

        speechHelper = new ImprovementPlanManager(getContext());
        // The recording task is given the session to feed and, as a method reference, the
        // improvement plan's recorder factory.
        asrEngine = new AudioRecordTaskProxy(getContext(), this, asrSession, speechHelper::createAiTranslateAudioRecorder);
    }

    protected void initAsr(LanguageModelType languageModelType) {
        if (asrSession != null) {
            Logger.d(TAG, " initAsr ");
            modelType = languageModelType;
            asrSession.initAsrModel(languageModelType);
        }
    }

    protected void initTranslate(LanguageModelType languageModelType) {
        if (translateEngine != null) {
            Logger.d(TAG, " initTranslate ");
            modelType = languageModelType;
            translateEngine.initTranslatorModel(languageModelType, isTranslateMode());
        }
    }

    /**
     * 用于配置标点模型的加载，包括语言(中/英)和模型文件路径
     */
    private void initPuncMarker(boolean hasChanged) {
        // Keeps the loaded model unless the language changed; the first call, with no marker yet,
        // always goes on.
        if (!hasChanged && puncMarker != null) {
            return;
        }
        if (modelType == null) {
            return;
        }
        // 已加载的旧 puncMarker 先释放
        if (puncMarker != null && puncMarker.checkEngineIsCreated()) {
            puncMarker.release();
        }

        // 该属性在 initTranslate() 方法中设置
        String language = modelType == LanguageModelType.MODEL_CN ? "zh" : "en";
        String puncPath = ModelUtils.getModelPathByType(modelType, "punc");
        Logger.d(TAG, "PuncMarker " + puncPath);

        puncMarker = new PuncMarker(getContext(), language, puncPath);
        puncMarker.init();
    }

    abstract protected LanguageModelType getDefaultModelType();

    abstract public boolean isTranslateMode();

    private boolean isModelPathMissing(LanguageModelType modelType) {
        // When online, only the ASR path must exist; when offline, both the punc and ASR paths
        // must be non-empty.
        if (NetUtils.isNetworkConnected(getContext())) {
            return TextUtils.isEmpty(ModelUtils.getModelPathByType(modelType, "ASR"));
        }
        return TextUtils.isEmpty(ModelUtils.getModelPathByType(modelType, "punc"))
                || TextUtils.isEmpty(ModelUtils.getModelPathByType(modelType, "ASR"));
    }

    @Override
    public void onAsrResult(AsrResultInfo asrResultInfo, String s) {
        // Null results, empty text, and calls before any reset has loaded punctuation are ignored.
        if (asrResultInfo == null || TextUtils.isEmpty(asrResultInfo.getText()) || puncMarker == null) {
            return;
        }
        boolean vadEnd = asrResultInfo.isVadEnd();
        boolean speakerChange = asrResultInfo.isSpeakerChange();

        String[] puncResult = puncMarker.addPuncOnText(asrResultInfo.getText(), vadEnd, speakerChange);

        // puncResult holds the punctuated text at index 0 and the end flag as a string at index 1;
        // parseBoolean gives true only for "true", ignoring case.
        boolean isEnd = Boolean.parseBoolean(puncResult[1]);
        String text = puncResult[0];

        //被过滤且不是句子结束的识别结果不显示
        if (!AsrTextFilter.getInstance().shouldSkip(text) || isEnd) {
                // In non-translate mode the recognized text is shown directly; in translate mode
                // it goes to the translator with its sentence id.
                if (!isTranslateMode()) {
                    informUpdate("", text, isEnd, asrResultInfo.getSentenceId());
                } else {
                    if (translateEngine != null) {
                        translateEngine.sendTranslateEvent(text, isEnd, asrResultInfo.getSentenceId());
                    }
                }
        }
        // Every text is recorded with the filter, including text it just skipped.
        AsrTextFilter.getInstance().record(text);
    }

    @Override
    public void onAsrError(int result, String errorMessage) {
        onError(new Exception(errorMessage));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, so the Handler's own handling still runs.
        return false;
    }


    public void informUpdate(String srcText, String destText, boolean isEnd, int senId) {
        if (asrEngine == null) {
            onError(new Exception(" informUpdate : Asr The engine is not initialized or not started "));
            return;
        }
        long current = System.currentTimeMillis();
        // The source text is empty and the recognized text fills the destination slot, timestamped
        // with the current milliseconds.
        AiTranslateRecord aiTranslateRecord = new AiTranslateRecord(srcText, destText, String.valueOf(current), sentenceIndex, false, true, senId);
        // modelType is non-null here because onAsrResult calls this only once puncMarker exists,
        // and initPuncMarker needs modelType.
        aiTranslateRecord.setDestLang(modelType.getTarget().getName());

        notifyTranslateResult(aiTranslateRecord);

        if (isEnd) {
            Logger.d(TAG, " offline asr isVadEnd : ");
            // The index advances after notifying, so all partial results of a sentence share one
            // index, say 1, and the next sentence's results get 2.
            ++sentenceIndex;
        }
    }
}
