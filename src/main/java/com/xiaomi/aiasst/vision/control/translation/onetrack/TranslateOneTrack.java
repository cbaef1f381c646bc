/*
 * Records translation-session details. When translation starts, it adds one active record to the
 * controller module's tracking record, tagging the audio source as the active system player or the
 * microphone. It then stores the on-device recognition and translation model versions on that same
 * tracking record. It is a lazily created singleton whose context is fixed by the first
 * getInstance call. onDestroy clears both the context and the instance, so a later getInstance
 * builds a fresh one.
 */
package com.xiaomi.aiasst.vision.control.translation.onetrack;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.bean.PlayerAttribute;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.module.OneTrackRecord;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;
import app.util.AiPrefs;

import java.io.File;

/**
 * 翻译项目上报
 */
public class TranslateOneTrack {

    private static String TAG = "AiVision_TranslateOneTrack";
    /**
     * Passed as the last argument of every active record this class creates.
     */
    private static String ASR_EVENT_ID = "10000000";

    private static TranslateOneTrack mInstance;
    private Context mContext;

    private TranslateOneTrack(Context context) {
        mContext = context;
    }

    /**
     * Only the first caller's context is kept. Contexts passed later are ignored until onDestroy
     * resets the instance.
     */
    public static TranslateOneTrack getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new TranslateOneTrack(context);
        }
        return mInstance;
    }

    /**
     * Takes the text after the last separator, so a saved path /models/asr/v3 yields v3. A path
     * with no separator, or one ending in a separator, yields an empty string, as do null and
     * empty input.
     */
    private String getVersionFromPath(String path) {
        String version = "";
        if (path == null || TextUtils.isEmpty(path)) return version;
        if (path.contains(File.separator)) {
            version = path.substring(path.lastIndexOf(File.separator) + 1);
        }
        return version;
    }

    /**
     * 开始翻译时记录的记录
     */
    public void startTranslate(int width, int height) {
        // After onDestroy, an old reference has a null context, so this returns without recording.
        if (mContext == null) {
            SmartLog.i(TAG, "one track start translate illegal parameter!");
            return;
        }

        // Both the media manager and the module are dereferenced below, so either being null stops
        // recording before anything is added.
        if (AiTranslateHandleControl.getInstance(mContext).getMdediaManager() == null || AiTranslateHandleControl.getInstance(mContext).getModule() == null) {
            SmartLog.i(TAG, "one track start translate illegal parameter!");
            return;
        }

        AiTranslateHandleControl controller = AiTranslateHandleControl.getInstance(mContext);
        //有活动的播放器说明识别的是系统声音，否则认为是麦克风输入
        PlayerAttribute currentActive = controller.getMdediaManager().getCurrentActiveRecord();
        if (currentActive != null) {
            SmartLog.i(TAG, "one track start translate system sound!");
            // The constructor takes height before width, the reverse of this method's parameters.
            // The player type is stored as the enum ordinal, so reordering that enum changes the
            // recorded value.
            OneTrackRecord.ActiveRecord activeRecord = new OneTrackRecord.ActiveRecord(controller.getModule().getSettingRecord(), currentActive.mPackageName,
                    currentActive.mPlayerType.ordinal(), height, width, ASR_EVENT_ID);
            controller.getModule().getOneTrackRecord().addActiveRecord(activeRecord);
        } else {
            SmartLog.i(TAG, "one track start translate mic sound!");
            // Microphone input is recorded with the source name mic and -1 in place of a player
            // ordinal.
            OneTrackRecord.ActiveRecord activeRecord = new OneTrackRecord.ActiveRecord(controller.getModule().getSettingRecord(), "mic",
                    -1, height, width, ASR_EVENT_ID);
            controller.getModule().getOneTrackRecord().addActiveRecord(activeRecord);
        }

        LanguageModelType languageType = ModelUtils.getLanguageType();
        // Model directories are read from preferences under keys supplied by the current language
        // type. A missing entry gives null, which getVersionFromPath turns into an empty version
        // string.
        String asrPath = AiPrefs.getStringPref(mContext, languageType.getAsrDir(), null);
        String translatePath = AiPrefs.getStringPref(mContext, languageType.getTranslateDir(), null);
        String asrVersion = getVersionFromPath(asrPath);
        String translateVersion = getVersionFromPath(translatePath);
        SmartLog.i(TAG, "asr path : " + asrPath + " ; asr version : " + asrVersion);
        SmartLog.i(TAG, "translate path : " + translatePath + " ; translate version : " + translateVersion);

        controller.getModule().getOneTrackRecord().setModelVersion(asrVersion, translateVersion);
    }

    public void onSuspendTranslate() {
        SmartLog.i(TAG, "one track suspend translate");
    }


    public void onDestroy() {
        mContext = null;
        mInstance = null;
    }
}
