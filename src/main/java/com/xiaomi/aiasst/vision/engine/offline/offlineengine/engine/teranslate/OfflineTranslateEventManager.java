/*
 * Moves offline translation onto a dedicated handler thread: sendTranslateEvent packs an ASR
 * result, the sentence-end flag and a sequence id into a message, and handleMessage on that thread
 * translates it and reports back through the engine proxy's informUpdate. Model init and engine
 * release from the base class are routed onto the same thread, so the Translator is created, used
 * and freed there. Unfinished sentences are merged with earlier text through the
 * AssistTranslateProcessor singleton, whose cache is cleared at each sentence end. After onDestroy
 * quits and drops the thread, further events are ignored.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.teranslate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.AssistTranslateProcessor;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.BaseOfflineTranslateEngineProxy;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.TranslateHandlerThread;

public class OfflineTranslateEventManager extends OfflineTranslator implements Handler.Callback {
    private TranslateHandlerThread translateThread;
    private final String NEW_ASR_RESULT_DATA_KEY = "newAsrResult";
    private final String VAD_END_DATA_KEY = " vadEnd";
    private final String SEQUENCE_ID_DATA_KEY = "sequence_id_data_key";
    private final int TRANSLATE_EVENT = 1;

    public OfflineTranslateEventManager(Context context, BaseOfflineTranslateEngineProxy engineProxy) {
        super(context, engineProxy);
        translateThread = new TranslateHandlerThread(getClass().getSimpleName());
        translateThread.setCallback(this);
    }

    public void sendTranslateEvent(String newAsrResult, boolean vadEnd, int sequenceId) {
        // Events are dropped, with only a log line, when the thread is gone, not started or
        // already quit.
        if (translateThread == null || !translateThread.isStart() || translateThread.isQuit()) {
            SmartLog.i(TAG,"   postData : translate thread exception ");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(NEW_ASR_RESULT_DATA_KEY, newAsrResult);
        bundle.putBoolean(VAD_END_DATA_KEY, vadEnd);
        bundle.putInt(SEQUENCE_ID_DATA_KEY, sequenceId);
        translateThread.sendMessage(TRANSLATE_EVENT, bundle);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Always returns false, so the Handler's own handleMessage may still run; events arriving
        // before the model is ready are dropped, not queued.
        if (msg.what != TRANSLATE_EVENT) {
            return false;
        }

        if (!isInitModelComplete()) {
            return false;
        }

        translateEventDispose(msg);

        return false;
    }

    private void translateEventDispose(Message msg) {
        Bundle bundleData = msg.getData();

        String newAsrResult = bundleData.getString(NEW_ASR_RESULT_DATA_KEY, null);
        boolean vadEnd = bundleData.getBoolean(VAD_END_DATA_KEY);
        int sequenceId = bundleData.getInt(SEQUENCE_ID_DATA_KEY);
        String resultTranslate;

        // A null ASR result skips translating and informing, yet a sentence end still clears the
        // cache below.
        if (newAsrResult != null) {
            if (vadEnd) {
                // 说完断句 仅翻译断句结果
                resultTranslate = translate(newAsrResult);
            } else {
                // 没说完 将当前与上文信息进行融合
                String needTranslateString = AssistTranslateProcessor.getInstance().translateIntervalProcessing(newAsrResult);
                // 融合不到 则加载上次翻译结果
                if(needTranslateString == null){
                    // When merging yields nothing, the last translation is resent and the cache is
                    // left as it was.
                    resultTranslate = AssistTranslateProcessor.getInstance().getOldTranslateResult();
                }else {
                    resultTranslate = translate(needTranslateString);
                    // 数据更新
                    AssistTranslateProcessor.getInstance().refreshOldTranslateResult(resultTranslate).refreshOldString(newAsrResult);
                }

            }
            // The sequence id is passed through unchanged so the receiver can match the
            // translation to its ASR result.
            informUpdate(resultTranslate, newAsrResult, vadEnd, sequenceId);
        }
        // 句子结束 清空上文缓存
        if(vadEnd){
            // Cleared after informing, so the next sentence starts merging from an empty cache.
            AssistTranslateProcessor.getInstance().clearOldTranslateResult().clearOldString();
        }
    }

    private void informUpdate(String trans, String asrResult, boolean endl, int sequenceId){
        BaseOfflineTranslateEngineProxy engineProxy = getTranslateEngine();
        // The base onDestroy sets the proxy to null, so updates after destruction are dropped.
        if(engineProxy != null ){
            engineProxy.informUpdate(trans, asrResult, endl, sequenceId);
        }
    }

    @Override
    public void initTranslatorModel(LanguageModelType languageModelType, boolean executeTranslate) {
        if(translateThread == null){
            return;
        }
        // When the caller is already on the translate thread the base init runs at once; otherwise
        // it is posted so model creation happens on the thread that translates.
        if(translateThread.isTheSameThread()){
            super.initTranslatorModel(languageModelType, executeTranslate);
        }else {
            translateThread.postRunnable(()-> super.initTranslatorModel(languageModelType, executeTranslate));
        }
    }

    @Override
    public void freeEngine() {
        if(translateThread == null){
            return;
        }
        if(translateThread.isTheSameThread()){
            super.freeEngine();
        }else {
            translateThread.postRunnable(()-> super.freeEngine());
        }
    }

    @Override
    public void onDestroy() {
        // The base onDestroy calls freeEngine, which is the override here, so the release is
        // handed to the translate thread before that thread is quit.
        super.onDestroy();
        if (translateThread != null) {
            translateThread.quit();
            translateThread = null;
        }
    }
}
