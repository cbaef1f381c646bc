/*
 * Owns a single Translator built from a downloaded model path for one source and target language
 * pair, plus flags for whether a path was found and whether engine creation succeeded.
 * initTranslatorModel frees any ready engine first and builds a new one only when asked, storing
 * the outcome as the ready flag. translate returns an empty string unless the engine is ready and
 * the proxy reports translate mode. onDestroy frees the engine and drops the proxy reference.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.teranslate;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ai.minmt.Translator;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.BaseOfflineTranslateEngineProxy;

public class OfflineTranslator {
    public final String TAG = "AiVision_"+this.getClass().getSimpleName();
    private final Context context;
    private Translator translator;
    private BaseOfflineTranslateEngineProxy translateEngine;

    private boolean isInitModelComplete;
    private boolean isExistTranslatePath;

    public OfflineTranslator(Context context, BaseOfflineTranslateEngineProxy engineProxy) {
        this.context = context;
        translateEngine = engineProxy;
    }

    private Boolean createEngine(LanguageModelType languageModelType) {
        String filePath = ModelUtils.getModelPathByType(languageModelType, "translate");
        // An empty path means no model for this pair: no Translator is built and the result is
        // false.
        if (TextUtils.isEmpty(filePath)) {
            isExistTranslatePath = false;
            SmartLog.i(TAG,"createEngine not satisfy");
            return false;
        } else {
            isExistTranslatePath = true;
        }
        // The library path is set from the model path before the Translator is constructed.
        ModelUtils.setADSPLibraryPath(filePath);
        translator = new Translator(getContext(), languageModelType.getSource(),
                languageModelType.getTarget(), filePath);
        SmartLog.i(TAG,"createEngine");
        // The value returned here becomes isInitModelComplete in initTranslatorModel.
        return translator.createEngine(2);
    }

    public void freeEngine() {
        // Nothing is released unless a previous init succeeded.
        if (translator == null || !isInitModelComplete) {
            SmartLog.i(TAG,"freeEngine not satisfy");
            return;
        }
        translator.freeEngine();
        SmartLog.i(TAG,"freeEngine");
        isInitModelComplete = false;
        isExistTranslatePath = false;
        translator = null;
    }

    public String translate(String needTrans) {
        // Each failed guard yields an empty string, not null, so callers get text either way.
        if (translateEngine == null || translator == null || !isInitModelComplete() || !translateEngine.isTranslateMode()) {
            return "";
        }
        return translator.translate(needTrans, false, false);
    }

    private Context getContext() {
        return context;
    }

    public boolean isInitModelComplete() {
        return isInitModelComplete;
    }

    public boolean isExistTranslatePath() {
        return isExistTranslatePath;
    }

    protected BaseOfflineTranslateEngineProxy getTranslateEngine(){
        return translateEngine;
    }

    public void initTranslatorModel(LanguageModelType mLanguageModelType, boolean executeTranslate) {
        SmartLog.i(TAG,"initTranslatorModel isExecuteTranslate = " + executeTranslate);
        // Releasing first means switching language pairs drops the old engine; with
        // executeTranslate false the ready flag ends up false.
        freeEngine();
        if (executeTranslate) {
            isInitModelComplete = createEngine(mLanguageModelType);
        }
    }

    public void onDestroy() {
        SmartLog.i(TAG,"onDestroy");
        freeEngine();
        if (translateEngine != null) {
            translateEngine = null;
        }
    }
}
