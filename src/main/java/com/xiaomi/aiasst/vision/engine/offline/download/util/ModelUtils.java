/*
 * Static helpers that link translation settings to offline model language types and check whether
 * a model is installed. Installation is judged from stored preferences, namely a model directory
 * path plus a version string that must contain DownloadEventState.SEPARATOR. The helpers also read
 * the current download state from XiaoaiEdgeDownloadManager and set the ADSP library path
 * environment variable.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.util;

import android.content.Context;
import android.system.Os;
import android.text.TextUtils;

import app.view.styleable.AppContextHolder;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.common.system.SystemProperties;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.engine.offline.download.DownLoadState;
import com.xiaomi.aiasst.vision.engine.offline.download.XiaoaiEdgeDownloadManager;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.event.DownloadEventState;
import app.util.AiPrefs;
import app.util.SubtitleLanguageUtils;

import java.io.File;
import java.util.Arrays;

public class ModelUtils {

    private static final String TAG = "AiVision_ModelUtils";

    private ModelUtils() {
    }

    /**
     * 翻译语音识别支持的最大单词数
     */
    public static final int TRANSLATE_MAX_WORDS =
            SystemProperties.getInt("persist.sys.translate.max.words", 1);

    /**
     * Size sentinel values, kept negative so they cannot be mistaken for a real byte count.
     */
    public static final Long MODEL_FILE_INIT_SIZE = -1L;

    public static final Long MODEL_FILE_PROCESS_SIZE = -2L;

    /**
     * Key strings for getModelPathByType. TRANSLATE_TYPE serves as a third key beside ASR and
     * punc.
     */
    public class ModelType {
        public static final String ASR = "ASR";

        public static final String PUNC_TYPE = "punc";

        private ModelType() {
        }
    }

    public static final String TRANSLATE_TYPE = "translate";

    /**
     * 存储翻译设置信息
     *
     * @param context   上下文
     * @param modelType 模型类型
     */
    public static void saveRecognitionLang(Context context, LanguageModelType modelType) {
        AiTranslateSettingRecord settingRecord = AiTranslateModule.getInstance(context).getSettingRecord();
        // The translate model decides which setting is written. For MODEL_CN with the translate
        // model present, the translate target becomes English. For MODEL_CN without it, the
        // recognition language becomes Chinese. MODEL_EN is handled the opposite way, and any
        // other type changes nothing.
        boolean isTranslate = isExistModel(modelType, TRANSLATE_TYPE);
        if (isTranslate) {
            if (modelType == LanguageModelType.MODEL_CN) {
                settingRecord.setTranslateLanguage(SubtitleLanguageUtils.englishLanguage);
            } else if (modelType == LanguageModelType.MODEL_EN) {
                settingRecord.setTranslateLanguage(SubtitleLanguageUtils.chineseLanguage);
            }
        } else {
            if (modelType == LanguageModelType.MODEL_CN) {
                settingRecord.setRecognitionLanguage(SubtitleLanguageUtils.chineseLanguage);
            } else if (modelType == LanguageModelType.MODEL_EN) {
                settingRecord.setRecognitionLanguage(SubtitleLanguageUtils.englishLanguage);
            }
        }
    }

    /**
     * 获取语言类型
     *
     * @return LanguageModelType
     */
    public static LanguageModelType getLanguageType() {
        return getLanguageType(LanguageModelType.MODEL_CN);
    }

    /**
     * 获取翻译，语音识别语言类型
     *
     * @param languageModelType 无法判断时返回的默认类型
     * @return LanguageModelType
     */
    public static LanguageModelType getLanguageType(LanguageModelType languageModelType) {
        // Compares languages by reference with ==, so a match depends on the settings returning
        // the exact shared instances from SubtitleLanguageUtils.
        AiTranslateSettingRecord settingRecord =
                AiTranslateModule.getInstance(AppContextHolder.getContext()).getSettingRecord();
        SubtitleLanguage recognitionLanguage = settingRecord.getRecognitionLanguage();
        SubtitleLanguage translateLanguage = settingRecord.getTranslateLanguage();
        // The recognition language wins when it is set to English or Chinese. For example,
        // recognition English returns MODEL_EN whatever the translate language is.
        if (recognitionLanguage == SubtitleLanguageUtils.englishLanguage) {
            return LanguageModelType.MODEL_EN;
        } else if (recognitionLanguage == SubtitleLanguageUtils.chineseLanguage) {
            return LanguageModelType.MODEL_CN;
        }
        // Otherwise the source language is inferred from the translate target. Translating into
        // Chinese means the speech is English, so MODEL_EN is returned.
        if (translateLanguage == SubtitleLanguageUtils.chineseLanguage) {
            return LanguageModelType.MODEL_EN;
        } else if (translateLanguage == SubtitleLanguageUtils.englishLanguage) {
            return LanguageModelType.MODEL_CN;
        }
        // Neither setting matched, so the caller's default is returned, which is MODEL_CN in the
        // no-argument overload.
        return languageModelType;
    }

    /**
     * Any type other than MODEL_CN falls back to DOWNLOAD_EN. A null argument throws, because
     * equals is called on it.
     */
    public static int getDownLoadType(LanguageModelType languageModelType) {
        if (languageModelType.equals(LanguageModelType.MODEL_CN)) {
            return DownloadEventState.DOWNLOAD_CN;
        } else if (languageModelType.equals(LanguageModelType.MODEL_EN)) {
            return DownloadEventState.DOWNLOAD_EN;
        }
        return DownloadEventState.DOWNLOAD_EN;
    }

    /**
     * 判断是否存在模型
     *
     * @return true 存在
     */
    public static boolean isExistModel(Context context) {
        // True if either the English or the Chinese model is recorded as installed.
        return isExistModel(context, LanguageModelType.MODEL_EN, LanguageModelType.MODEL_CN);
    }

    /**
     * Checks only the stored preferences and never the files on disk. A type matches when its ASR
     * path and its version are both non-empty and the version contains the separator. Calling it
     * with no types returns false.
     */
    public static Boolean isExistModel(Context context, LanguageModelType... type) {
        return Arrays.stream(type)
                .anyMatch(modelType -> {
                    String modelPath = AiPrefs.getStringPref(context, modelType.getAsrDir(), null);
                    String modelVersion = AiPrefs.getStringPref(context, modelType.getMenuFileName(), null);
                    return !TextUtils.isEmpty(modelPath) && !TextUtils.isEmpty(modelVersion)
                            && modelVersion.contains(DownloadEventState.SEPARATOR);
                });
    }

    public static Boolean isExistModel(LanguageModelType type, String key) {
        // Unlike the overload above, this one requires the file for the given key to exist on
        // disk, together with the same version check.
        File modelFile = new File(getModelPathByType(type, key));
        String modelVersion =
                AiPrefs.getStringPref(AppContextHolder.getContext(), type.getMenuFileName(), null);
        return modelFile.exists() && !TextUtils.isEmpty(modelVersion)
                && modelVersion.contains(DownloadEventState.SEPARATOR);
    }

    /**
     * A missing preference yields "", never null.
     */
    public static String getFilePathByName(String name) {
        return AiPrefs.getStringPref(AppContextHolder.getContext(), name, "");
    }

    /**
     * An unrecognized key falls to the default branch, which looks up a preference named "".
     */
    public static String getModelPathByType(LanguageModelType languageModelType, String modelType) {
        String modelFilePath = "";
        switch (modelType) {
            case ModelType.ASR:
                modelFilePath = getFilePathByName(languageModelType.getAsrDir());
                break;
            case ModelType.PUNC_TYPE:
                modelFilePath = getFilePathByName(languageModelType.getPuncDir());
                break;
            case TRANSLATE_TYPE:
                modelFilePath = getFilePathByName(languageModelType.getTranslateDir());
                break;
            default:
                modelFilePath = getFilePathByName("");
                break;
        }
        return modelFilePath;
    }

    /**
     * Any state other than IDLE or SUSPENDED counts as downloading, including states that come
     * after the download itself finishes.
     */
    public static boolean isDownloadingModel() {
        DownLoadState downloadState = XiaoaiEdgeDownloadManager
                .getInstance(AppContextHolder.getContext())
                .getDownloadState();
        SmartLog.i(TAG, "isDownloadingModel downloadState:" + downloadState);
        return downloadState != DownLoadState.IDLE && downloadState != DownLoadState.SUSPENDED;
    }

    /**
     * Leaves ADSP_LIBRARY_PATH unchanged when it already contains the app package name. Otherwise
     * it replaces the whole value, since overwrite is true. A failure from setenv is logged and
     * ignored.
     */
    public static void setADSPLibraryPath(String adspLibraryPath) {
        String PATH = Os.getenv("ADSP_LIBRARY_PATH");
        SmartLog.i(TAG, "setADSPLibraryPath PATH = " + PATH);
        if (PATH == null || !PATH.contains("com.xiaomi.aiasst.vision")) {
            try {
                Os.setenv("ADSP_LIBRARY_PATH", adspLibraryPath, true);
            } catch (Exception e) {
                SmartLog.e(TAG, e.toString());
            }
        }
    }
}
