/*
 * Picks which language model, Chinese or English, fits the current translation settings, and
 * checks whether model files exist and whether a download is running. resolveModelType reads the
 * saved recognition and translation languages, and hasModelFiles checks stored preferences against
 * the file system.
 */
package app.engine;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;

import java.util.Arrays;

import app.util.AiPrefs;
import app.util.FileUtils;
import app.util.SubtitleLanguageUtils;
import app.view.styleable.AppContextHolder;
import refreshAdapterLater.DownloadState;
import refreshAdapterLater.ModelDownloadManager;
import com.xiaomi.aiasst.vision.common.system.SystemProperties;
import app.vision.log.Logger;

public abstract class ModelUtils {
    public static final int maxWords = SystemProperties.getInt("persist.sys.translate.max.words", 1);
    public static final Long unsetValue = -1l;
    public static final Long invalidValue = -2l;

    /**
     * Chinese gets 9, English 8, and any other type falls back to 8; modelType must be non-null
     * since equals is called on it.
     */
    public static int getMaxWordsFor(LanguageModelType modelType) {
        int maxWords = 8;
        if (modelType.equals(LanguageModelType.MODEL_CN)) {
            maxWords = 9;
        } else if (modelType.equals(LanguageModelType.MODEL_EN)) {
            maxWords = 8;
        }
        return maxWords;
    }

    public static LanguageModelType getDefaultModelType() {
        return resolveModelType(LanguageModelType.MODEL_CN);
    }

    /**
     * The source language wins over the target: source English gives MODEL_EN and source Chinese
     * gives MODEL_CN; otherwise target Chinese gives MODEL_EN and target English gives MODEL_CN,
     * and only when none match is the argument returned. For example, Japanese to Chinese resolves
     * to MODEL_EN.
     */
    public static LanguageModelType resolveModelType(LanguageModelType modelType) {
        LanguageModelType cnModelType = LanguageModelType.MODEL_CN;
        LanguageModelType enModelType = LanguageModelType.MODEL_EN;

        AiTranslateSettingRecord settingRecord =
                AiTranslateModule.getInstance(AppContextHolder.getContext()).getSettingRecord();
        SubtitleLanguage srcLang = settingRecord.getRecognitionLanguage();
        SubtitleLanguage targetLang = settingRecord.getTranslateLanguage();

        if (srcLang == SubtitleLanguageUtils.ENGLISH) {
            return enModelType;
        } else if (srcLang == SubtitleLanguageUtils.CHINESE) {
            return cnModelType;
        } else if (targetLang == SubtitleLanguageUtils.CHINESE) {
            return enModelType;
        } else if (targetLang == SubtitleLanguageUtils.ENGLISH) {
            return cnModelType;
        }

        return modelType;
    }

    public static boolean isModelDownloading() {
        DownloadState downloadState = ModelDownloadManager.getInstance(
                AppContextHolder.getContext()).getDownloadState();
        Logger.debug("ModelUtils", "isDownloadingModel downloadState:" + downloadState);
        // Every state except IDLE and SUSPENDED counts as downloading, so a paused download is
        // reported as not running.
        return downloadState != DownloadState.IDLE
                && downloadState != DownloadState.SUSPENDED;
    }

    public static Boolean hasModelFiles(Context context, LanguageModelType... modelTypes) {
        // True if any one type has both its ASR directory on disk and a stored menu file name
        // containing ";"; with no types passed the stream is empty and the result is false.
        return Arrays.stream(modelTypes).anyMatch((modelType) -> {
            String modelDir = AiPrefs.getStringPref(context, modelType.getAsrDir(), null);
            String modelFileName = AiPrefs.getStringPref(context, modelType.getMenuFileName(), null);

            return FileUtils.exists2(modelDir)
                    && !TextUtils.isEmpty(modelFileName) && modelFileName.contains(";");
        });
    }

    public static boolean hasDefaultModels(Context context) {
        return ModelUtils.hasModelFiles(context, LanguageModelType.MODEL_EN, LanguageModelType.MODEL_CN);
    }
}
