/*
 * A concrete offline engine that takes its default language from ModelUtils and its translate mode
 * from the saved translation settings, leaving the base class's engine setup as it is.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine;

import android.content.Context;

import androidx.annotation.Keep;

import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;

public class OfflineTranslateEngineProxy extends BaseOfflineTranslateEngineProxy {

    @Keep
    public OfflineTranslateEngineProxy(Context context) {
        super(context);
    }

    @Override
    protected void initEngines() {
        super.initEngines();
    }

    @Override
    protected LanguageModelType getDefaultModelType() {
        return ModelUtils.getLanguageType();
    }

    @Override
    public boolean isTranslateMode() {
        // With no settings record the engine runs in recognition-only mode. Translation runs only
        // for the DOUBLE and SINGLE_DEST show types; any other type shows the recognized text
        // itself.
        AiTranslateSettingRecord settingRecord = getSettingRecord2();
        if (settingRecord == null) {
            return false;
        }
        AiTranslateSettingRecord.TranslateShowType translateShowType = settingRecord.getTranslateShowType();
        return translateShowType == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE
                || translateShowType == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST;
    }

    protected AiTranslateSettingRecord getSettingRecord2() {
        return AiTranslateModule.getInstance(getContext()).getSettingRecord();
    }
}
