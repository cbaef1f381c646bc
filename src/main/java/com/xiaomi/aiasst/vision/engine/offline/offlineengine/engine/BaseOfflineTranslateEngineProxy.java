package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aioffline.meetinglib.AsrResultInfo;
import com.xiaomi.aioffline.meetinglib.AsrResultListener;

import event.TranslateEvent;

import common.NetworkUtils;
import common.LogUtils;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import model.ModelManager;

import speech.SpeechHelper;

import app.vision.log.Logger2;

import asr.AsrSession;

import recognizer.AsrEngine;

import punc.PuncMarker;

import support.AsrTextFilter;

import translate.TranslateSession;

import engineapi.EngineInterface;
import engineapi.TranslateCallback;

public abstract class BaseOfflineTranslateEngineProxy implements EngineInterface, TranslateCallback, AsrResultListener, Handler.Callback {
    protected final String TAG = BaseOfflineTranslateEngineProxy.class.getSimpleName();
    private final Context context;
    private LanguageModelType modelType = null;
    private boolean suspended = false;
    /**
     * This counter starts at 1 and goes up once per finished sentence.
     */
    private int sentenceIndex = 1;

    private TranslateSession translateEngine;
    private AsrSession asrSession;
    private AsrEngine asrEngine;
    private SpeechHelper speechHelper;
    private TranslateCallback translateCallback;
    private PuncMarker puncMarker;

    public BaseOfflineTranslateEngineProxy(Context context) {
        this.context = context;
        initEngines();
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public void onEvent(TranslateEvent event, String errorMsg) {
        if (translateCallback == null) {
            Logger2.d(TAG, " TranslateEventListener onEvent NullPointerException ");
            return;
        }
        translateCallback.onEvent(event, errorMsg);
    }

    @Override
    public void onError(Exception e) {
        if (translateCallback == null) {
            Logger2.d(TAG, " TranslateEventListener onError NullPointerException ");
            return;
        }
        translateCallback.onError(e);
    }

    @Override
    public void notifyTranslateResult(AiTranslateRecord aiTranslateRecord) {
        if (translateCallback == null) {
            Logger2.d(TAG, " TranslateEventListener notifyTranslateResult NullPointerException ");
            return;
        }
        translateCallback.notifyTranslateResult(aiTranslateRecord);
    }

    @Override
    public List getASDResult() {
        if (asrSession != null) {
            return asrSession.getAsdResult();
        }
        return Collections.emptyList();
    }

    @Override
    public void onVolumeChange(double volume) {
        if (translateCallback == null) {
            Logger2.d(TAG, " onVolumeChange onError NullPointerException ");
            return;
        }
        translateCallback.onVolumeChange(volume);
    }

    @Override
    public void onStopRecord() {
        if (translateCallback == null) {
            Logger2.d(TAG, " onStopRecord onError NullPointerException ");
            return;
        }
        translateCallback.onStopRecord();
    }

    /**
     * A change of language pack reloads translation and punctuation. An ASR session that is
     * already running then switches model instead of being rebuilt.
     */
    @Override
    public void onResetTranslateEngine(Boolean isStartTranslate, int audioType) {
        //audioType 为 -1 时不处理
        if (audioType == -1) {
            return;
        }
        LanguageModelType languageModelType = getDefaultModelType();
        if (isModelPathMissing(languageModelType)) {
            Logger2.d(TAG, " model path is null , not execute model init  ");
            return;
        }
        Logger2.d(TAG, "  onResetTranslateEngine   isStartTranslate : " + isStartTranslate + "  audioType : " + audioType);
        // This compares references, so hasChanged is true on the first call, when modelType is
        // null.
        boolean hasChanged = (modelType != languageModelType); // 离线模型是否改变

        // 语言包未变化
        if (modelType != null && modelType.getMenuFileName().equals(languageModelType.getMenuFileName())) {
            if (isStartTranslate) {
                initTranslate(modelType);      // 包含语言包数据的初始化(翻译用)
                initPuncMarker(hasChanged);   // 内部有 modelType 为空的判断

                // After a suspend, the ASR model is always reloaded, even if the session still
                // reports that it is prepared.
                if (!suspended && (asrSession.isStarted() || asrSession.isPrepared())) {
                    onChangeAudio(audioType);
                    return;
                }
                suspended = false;
                initAsr(languageModelType);
                startTranslate(audioType);
                return;
            }
        } else {
            initTranslate(languageModelType); // 包含语言包数据的初始化(翻译用)
            initPuncMarker(hasChanged);   // 内部有 modelType 为空的判断

            if (!suspended && (asrSession.isStarted() || asrSession.isPrepared())) {
                if (isStartTranslate) {
                    onChangeModel(audioType);
                    return;
                }
            } else {
                suspended = false;
                initAsr(languageModelType);
                if (isStartTranslate) {
                    startTranslate(audioType);
                    return;
                }
            }
        }

        // This is reached when isStartTranslate is false, or when the pack is unchanged. The ASR
        // engine then restarts with a new request id.
        if (asrEngine != null) {
            asrEngine.start(generateRequestId(), audioType);
        }
    }

    private String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    public void onChangeModel(int audioType) {
        Logger2.d(TAG, "   onChangeModel     audioType : " + audioType);
        if (audioType != -1) {
            if (asrEngine != null) {
                asrEngine.start(generateRequestId(), audioType);
            } else {
                onError(new Exception(" onStartTranslate : Asr The engine is not initialized or not started "));
            }
            if (asrSession != null) {
                // modelType was already updated by initTranslate, so the session switches to the
                // new pack.
                asrSession.changeModel(modelType);
            }
        }
    }

    public void onChangeAudio(int audioType) {
        Logger2.d(TAG, "   onChangeAudio     audioType : " + audioType);
        if (audioType != -1) {
            if (asrEngine != null) {
                asrEngine.start(generateRequestId(), audioType);
            } else {
                onError(new Exception(" onStartTranslate : Asr The engine is not initialized or not started "));
            }
            if (asrSession != null) {
                asrSession.changeAudio();
            }
        }
    }

    public void startTranslate(int audioType) {
        Logger2.d(TAG, "   onStartTranslate     audioType : " + audioType);
        if (asrEngine != null) {
            asrEngine.start(generateRequestId(), audioType);
        } else {
            onError(new Exception(" onStartTranslate : Asr The engine is not initialized or not started "));
        }
        if (asrSession != null && !asrSession.isStarted()) {
            asrSession.start(null);
        }
    }

    @Override
    public void onDestroy() {
        Logger2.d(TAG, "  onDestroy  ");
        if (translateCallback != null) {
            translateCallback = null;
        }

        if (asrEngine != null) {
            asrEngine.stop(null);
            asrEngine = null;
        }

        if (translateEngine != null) {
            translateEngine.release();
            translateEngine = null;
        }

        if (asrSession != null) {
            asrSession.removeAsrResultListener(this);
            asrSession.destroy();
            asrSession = null;
        }

        if (puncMarker != null) {
            puncMarker.release();
            puncMarker = null;
        }

        if (speechHelper != null) {
            speechHelper.release();
        }
    }

    @Override
    public void onSuspendTranslateWithoutStopAsr() {
        Logger2.d(TAG, "  onSuspendTranslateWithoutStopAsr ");
        if (asrEngine != null) {
            asrEngine.stop(null);
        } else {
            onError(new Exception(" onSuspendTranslate : Audio tasks do not need to stop they are not started"));
        }
    }

    @Override
    public void onSuspendRecognize() {
    }

    @Override
    public void onSuspendTranslate() {
        Logger2.d(TAG, "  onSuspendTranslate ");
        if (asrEngine != null) {
            asrEngine.stop(null);
        } else {
            onError(new Exception(" onSuspendTranslate : Audio tasks do not need to stop they are not started"));
        }

        if (asrSession != null) {
            asrSession.stop();
        }
        // The suspended flag makes the next reset reload ASR instead of reusing the stopped
        // session.
        suspended = true;
    }

    @Override
    public void registerTranslateEventCallback(TranslateCallback translateCallback) {
        this.translateCallback = translateCallback;
        Logger2.d(TAG, "  registerTranslateEventCallback ");
    }

    /**
     * This is called from the constructor, so an override runs before the subclass's fields are
     * initialised.
     */
    protected void initEngines() {
        asrSession = new AsrSession(getContext());
        asrSession.addAsrResultListener(this);
        translateEngine = new TranslateSession(getContext(), this);

        speechHelper = new SpeechHelper(getContext());
        asrEngine = new AsrEngine(getContext(), this, asrSession, speechHelper::processText);
    }

    protected void initAsr(LanguageModelType languageModelType) {
        if (asrSession != null) {
            Logger2.d(TAG, " initAsr ");
            modelType = languageModelType;
            asrSession.loadModel(languageModelType);
        }
    }

    protected void initTranslate(LanguageModelType languageModelType) {
        if (translateEngine != null) {
            Logger2.d(TAG, " initTranslate ");
            modelType = languageModelType;
            translateEngine.init(languageModelType, isTranslateMode());
        }
    }

    /**
     * 用于配置标点模型的加载，包括语言(中/英)和模型文件路径
     */
    private void initPuncMarker(boolean hasChanged) {
        if (!hasChanged && puncMarker != null) {
            return;
        }
        if (modelType == null) {
            return;
        }
        // 已加载的旧 puncMarker 先释放
        if (puncMarker != null && puncMarker.isLoaded()) {
            puncMarker.release();
        }

        // 该属性在 initTranslate() 方法中设置
        String language = modelType == LanguageModelType.MODEL_CN ? "zh" : "en";
        String puncPath = ModelManager.getModelPath(modelType, "punc");
        LogUtils.logFile(puncPath, "PuncMarker");

        puncMarker = new PuncMarker(getContext(), language, puncPath);
        puncMarker.load();
    }

    abstract protected LanguageModelType getDefaultModelType();

    abstract public boolean isTranslateMode();

    private boolean isModelPathMissing(LanguageModelType modelType) {
        // When the network is available, only the ASR model is required. The punctuation model is
        // also required when offline.
        if (NetworkUtils.isNetworkAvailable()) {
            return TextUtils.isEmpty(ModelManager.getModelPath(modelType, "ASR"));
        }
        return TextUtils.isEmpty(ModelManager.getModelPath(modelType, "punc"))
                || TextUtils.isEmpty(ModelManager.getModelPath(modelType, "ASR"));
    }

    @Override
    public void onAsrResult(AsrResultInfo asrResultInfo, String s) {
        if (asrResultInfo == null || TextUtils.isEmpty(asrResultInfo.getText()) || puncMarker == null) {
            return;
        }
        boolean vadEnd = asrResultInfo.isVadEnd();
        boolean speakerChange = asrResultInfo.isSpeakerChange();

        String[] puncResult = puncMarker.mark(asrResultInfo.getText(), vadEnd, speakerChange);

        // mark returns the text at index 0 and a "true" or "false" end flag at index 1.
        boolean isEnd = Boolean.parseBoolean(puncResult[1]);
        String text = puncResult[0];

        //被过滤且不是句子结束的识别结果不显示
        if (!AsrTextFilter.getInstance().shouldSkip(text) || isEnd) {
                if (!isTranslateMode()) {
                    informUpdate("", text, isEnd, asrResultInfo.getSentenceId());
                } else {
                    if (translateEngine != null) {
                        translateEngine.translate(text, isEnd, asrResultInfo.getSentenceId());
                    }
                }
        }
        AsrTextFilter.getInstance().record(text);
    }

    @Override
    public void onAsrError(int result, String errorMessage) {
        onError(new Exception(errorMessage));
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    public void informUpdate(String srcText, String destText, boolean isEnd, int senId) {
        if (asrEngine == null) {
            onError(new Exception(" informUpdate : Asr The engine is not initialized or not started "));
            return;
        }
        long current = asrEngine.getCurrentTime();
        AiTranslateRecord aiTranslateRecord = new AiTranslateRecord(srcText, destText, current, sentenceIndex, false, true, senId);
        // modelType must be non-null here, which holds once initTranslate or initAsr has run.
        aiTranslateRecord.setDestLang(modelType.getTarget().getName());

        notifyTranslateResult(aiTranslateRecord);

        if (isEnd) {
            Logger2.d(TAG, " offline asr isVadEnd : ");
            ++sentenceIndex;
        }
    }
}
