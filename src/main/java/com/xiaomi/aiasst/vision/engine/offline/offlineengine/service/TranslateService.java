/*
 * Bridges the translation engine to the UI layer. Engine callbacks for results, initialisation,
 * errors, events, volume and recording stop are each republished on a LiveDataBus channel via
 * postValue. Commands arrive as messages and are dispatched by their what code to engine
 * operations in the base class. Message 8 stops the service: most commands first cancel any
 * pending 8 so an active session is not torn down, while command 5 schedules one. onDestroy
 * releases the engine.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.service;

import android.os.Message;
import android.util.Log;

import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.engine.TranslateEvent;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.bean.ModelInitCompleteData;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.bean.RecordStateBean;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.bean.TranslateEventBean;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;

import app.device2.FeatureCheck;

import app.vision.log.Logger;

public class TranslateService extends BaseTranslateService {

    /**
     * Reused for every init-complete post, so each post carries this same object with its fields
     * overwritten by the latest call.
     */
    private ModelInitCompleteData modelInitData = new ModelInitCompleteData();
    @Override
    public void notifyTranslateResult(AiTranslateRecord aiTranslateRecord) {
        Logger.debug("BaseTranslateService", " notifyTranslateResult ");
        LiveDataBus.get().with("translate_result_event", AiTranslateRecord.class).postValue(aiTranslateRecord);
    }

    @Override
    public void onInitComplete(LanguageModelType modelType, Boolean isMultiLanguage) {
        LiveDataBus.get().with("init_complete_event", ModelInitCompleteData.class).postValue(modelInitData.obtain(modelType, isMultiLanguage));
    }

    @Override
    public void onError(Exception e) {
        LiveDataBus.get().with("translate_error", Exception.class).postValue(e);
    }

    @Override
    public void onEvent(TranslateEvent translateEvent, String s) {
        Logger.debug("BaseTranslateService", " onEvent ");
        LiveDataBus.get().with("translate_event", TranslateEventBean.class).postValue(new TranslateEventBean(translateEvent, s));
    }
    /*** 录音状态改变的观察者  */
    @Override
    public void onVolumeChange(double v) {
        // State code 1 marks a live volume sample; it shares its channel with the stop
        // notification below.
        LiveDataBus.get().with("translate_volume_changed", RecordStateBean.class).postValue(new RecordStateBean(1, v));
    }

    @Override
    public void onStopRecord() {
        Logger.debug("BaseTranslateService", "onStopRecord: ");
        // State code 4 with zero volume tells observers on the same channel that recording ended.
        LiveDataBus.get().with("translate_volume_changed", RecordStateBean.class).postValue(new RecordStateBean(4, 0.0));
    }

    @Override
    public boolean handleMessage(Message msg) {
        Logger.debug("BaseTranslateService", "      handleMessage  "+ msg.toString());
        // Codes: 0 create engine, 1 start with the mode from arg1, 7 suspend recognition, 2
        // suspend translation, 3 reset engine, 6 suspend without stopping ASR, 5 schedule
        // shutdown, 8 stop the service. Unknown codes are ignored.
        switch (msg.what) {
            case 0:
                createEngine();
                break;
            case 1:
                removeDestroyServiceMessage();
                int mode = msg.arg1;
                startTranslate(mode);
                break;
            case 7:
                removeDestroyServiceMessage();
                suspendRecognize();
                break;
            case 2:
                removeDestroyServiceMessage();
                suspendTranslate();
                break;
            case 3:
                removeDestroyServiceMessage();
                // A non-Boolean obj throws ClassCastException here; a null obj is passed through
                // unchanged.
                Boolean isUseOnlineModel = (Boolean) msg.obj;
                int languageModelType = msg.arg1;
                resetTranslateEngine(isUseOnlineModel, languageModelType);
                break;
            case 6:
                removeDestroyServiceMessage();
                suspendTranslateWithoutStopAsr();
                break;
            case 5:
                scheduleDestroyService();
                break;
            case 8:
                stopSelf();
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Cancels a pending stop request. Failures are logged and swallowed so the command that called
     * it still runs.
     */
    private void removeDestroyServiceMessage() {
        try {
            getTranslateThread().removeMessage(8);
        } catch (Exception e) {
            Logger.debug("BaseTranslateService", "  removeDestroyServiceMessage  : " + Log.getStackTraceString(e));
        }
    }

    private void scheduleDestroyService() {
        // Where the feature is supported, the stop is delayed 5000 ms, so a new command arriving
        // within that window can cancel it. Otherwise message 8 is queued at once and the service
        // stops as soon as it is handled.
        if (FeatureCheck.isSupported()) {
            getTranslateThread().sendMessageDelayed(8, 5000L);
        } else {
            getTranslateThread().sendMessage(8);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("BaseTranslateService", "  onCreate  ");
    }


    @Override
    public void onDestroy() {
        destroyEngine();
        Logger.debug("BaseTranslateService", "  onDestroy  ");
    }




}
