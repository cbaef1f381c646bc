package com.xiaomi.aiasst.vision.engine.online;

import android.content.Context;

import com.xiaomi.ai.capability.AiCapability;
import com.xiaomi.ai.capability.AiConfig;
import com.xiaomi.ai.capability.callback.SpeechRecognizeCallback;
import com.xiaomi.ai.capability.model.RecognizeResult;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.engine.TranslateEvent;
import com.xiaomi.aiasst.vision.engine.aivs.TranslateConfig;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.NotifyEngineManagerEvent;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.TranslateEventListener;

import java.util.ArrayList;
import java.util.List;

import app.device2.FeatureCheck;
import app.request.RequestParameterManager;
import app.util.AudioLevels;
import app.util.LittleEndianShortUtil;
import app.util.SubtitleLanguageUtils;
import app.view.styleable.AppContextHolder;
import app.vision.log.Logger;
import audio.AudioRecordTask;

/**
 * The live subtitles' engine of supplier-online builds (FeatureCheck.isSupplierOnline), which
 * BaseTranslateService loads by name: the recorder's audio goes to the online SDK (AiCapability),
 * and each recognition result with its translation becomes a subtitle record. A recognition that
 * ends while the subtitles run is followed by the next one with the next audio.
 */
public class OnlineSdkEngineProxy implements NotifyEngineManagerEvent, SpeechRecognizeCallback {
    private static final String TAG = "OnlineSdkEngineProxy";

    private final Context mContext;
    private final AiCapability mCapability;
    private final AudioRecordTask mAudioRecordTask;
    private volatile TranslateEventListener mEventListener;
    private volatile String mDialogId = "";
    private volatile boolean mTranslating;
    private volatile boolean mRecognizeEnded;
    private volatile int mMediaSourceType;

    public OnlineSdkEngineProxy(Context context) {
        mContext = AppContextHolder.getContext();
        AiConfig config = new AiConfig(FeatureCheck.isEnabled(), TranslateConfig.getEnv(), false, "YOUR_APP_ID",
                "YOUR_APP_KEY", "YOUR_API_KEY", RequestParameterManager.getUserAgent(), 15, 200, true, true);
        mCapability = new AiCapability(mContext, config, null, null, null);
        mAudioRecordTask = new AudioRecordTask(mContext, new AudioRecordTask.AudioRecordListener() {
            @Override
            public void onStop() {
                TranslateEventListener listener = mEventListener;
                if (listener != null) {
                    listener.onStopRecord();
                }
            }

            @Override
            public void onRecordStart(int recordType, String eventId) {
            }

            @Override
            public void onVoiceData(byte[] upBuffer, byte[] downBuffer) {
            }

            @Override
            public void onAudioData(byte[] data, boolean cloudAsrVad) {
                // The next recognition starts with the audio after the last one's end, once the
                // SDK has let the ended one go.
                if (mRecognizeEnded) {
                    mRecognizeEnded = false;
                    startRecognize();
                }
                mCapability.postData(data, false, mDialogId);
                short[] shorts = LittleEndianShortUtil.bytesToShortsLittleEndian(data);
                TranslateEventListener listener = mEventListener;
                if (listener != null) {
                    listener.onVolumeChange(AudioLevels.getMaxAmplitude(shorts, shorts.length));
                }
            }

            @Override
            public void onError(String description) {
                Logger.debug(TAG, "record error: " + description);
            }

            @Override
            public void onStart() {
                TranslateEventListener listener = mEventListener;
                if (listener != null) {
                    listener.onEvent(TranslateEvent.VAD_BEGIN, null);
                }
            }
        });
    }

    /** The translation's language code, or null when the setting asks for none. */
    private String getDestLang() {
        SubtitleLanguage dest = AiTranslateModule.getInstance(mContext).getSettingRecord().getTranslateLanguage();
        return dest == null || SubtitleLanguageUtils.isDefaultLanguage(dest) ? null : dest.getAivsConfigCode();
    }

    private void startRecognize() {
        AiTranslateSettingRecord setting = AiTranslateModule.getInstance(mContext).getSettingRecord();
        mCapability.startRecognize(0, "", false, setting.getRecognitionLanguage().getAivsConfigCode(), getDestLang(),
                false, false, false, this, null, (dialogId, code, message) -> {
                    Logger.error(TAG, "recognize error " + code + ": " + message);
                    TranslateEventListener listener = mEventListener;
                    if (listener != null) {
                        listener.onEvent(TranslateEvent.ERROR_OTHER, null);
                    }
                });
    }

    @Override
    public void onRecognizeStart(String dialogId) {
        mDialogId = dialogId;
        if (mTranslating) {
            mAudioRecordTask.startRecord(dialogId, mMediaSourceType);
        }
    }

    @Override
    public void onRecognizeResult(String dialogId, RecognizeResult result) {
        TranslateEventListener listener = mEventListener;
        if (listener == null) {
            return;
        }
        AiTranslateRecord record = new AiTranslateRecord(result.getDestStr(), result.getSrcStr(), dialogId,
                result.getSegId(), result.isTranslationLast(), false, -1);
        record.setDestLang(getDestLang());
        record.setRecordTime(result.getSegTimestamp());
        listener.notifyTranslateResult(record);
        if (result.isFinal()) {
            listener.onEvent(TranslateEvent.SERVER_IS_FINAL, null);
        }
    }

    @Override
    public void onRecognizeStop(String dialogId, int reason, String message) {
        Logger.debug(TAG, "recognize stop " + reason + ": " + message);
        mRecognizeEnded = mTranslating && dialogId.equals(mDialogId);
    }

    @Override
    public void registerTranslateEventCallback(TranslateEventListener listener) {
        mEventListener = listener;
    }

    @Override
    public void unRegisterTranslateEventCallback(TranslateEventListener listener) {
        mEventListener = null;
    }

    @Override
    public void onStartTranslate(int audioType) {
        if (mTranslating) {
            Logger.warn(TAG, "duplicated translation request");
            return;
        }
        mTranslating = true;
        mRecognizeEnded = false;
        mMediaSourceType = audioType;
        startRecognize();
    }

    /**
     * The helper asks this after each final result: the SDK has already ended that recognition,
     * and the next audio starts the next one (onAudioData), so the subtitles go on listening.
     */
    @Override
    public void onSuspendRecognize() {
    }

    @Override
    public void onSuspendTranslate() {
        mTranslating = false;
        mAudioRecordTask.stopRecord();
        if (!mDialogId.isEmpty()) {
            mCapability.stopRecognize(mDialogId);
            mDialogId = "";
        }
    }

    @Override
    public void onSuspendTranslateWithoutStopAsr() {
        onSuspendTranslate();
    }

    @Override
    public List<Integer> getASDResult() {
        return new ArrayList<>();
    }

    @Override
    public void onResetTranslateEngine(Boolean isStartTranslate, int audioType) {
        onStartTranslate(audioType);
    }

    @Override
    public void onDestroy() {
        onSuspendTranslate();
        mCapability.destroy();
        mEventListener = null;
    }
}
