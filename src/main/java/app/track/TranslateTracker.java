/*
 * Records, for a translation session, where the audio comes from and which speech recognition and
 * translation model versions are present. trackStartTranslate gets the player attribute from the
 * PopWindowManager player manager. With an attribute it adds an active record holding the player's
 * package and type ordinal; without one it records "mic" with type -1. Both carry the channel, the
 * sample rate and a fixed version string. The versions are then taken from the stored model
 * directories. The singleton keeps the first context it received until release clears both.
 */
package app.track;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.aiasst.vision.control.translation.bean.PlayerAttribute;
import com.xiaomi.aiasst.vision.control.translation.module.OneTrackRecord;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;

import app.engine.ModelUtils;
import app.util.AiPrefs;

import app.vision.log.Logger;

import app.window.PopWindowManager;

import java.io.File;

public class TranslateTracker {
    private static TranslateTracker instance;
    private Context context;
    /**
     * This one string is passed as the version of every active record this class adds.
     */
    private static String defaultVersion = "10000000";

    private TranslateTracker(Context context) {
        this.context = context;
    }

    /**
     * Later calls ignore their context argument until release resets the instance.
     */
    public static TranslateTracker getInstance(Context context) {
        if (instance == null) {
            instance = new TranslateTracker(context);
        }
        return instance;
    }

    /**
     * Returns the text after the last separator, or "" when the path is null, empty or has no
     * separator. Example: "/models/asr/2.1" gives "2.1", while "2.1" alone and "/models/" both
     * give "".
     */
    private String getFileName(String filePath) {
        if (filePath == null || TextUtils.isEmpty(filePath)) return "";
        if (filePath.contains(File.separator)) {
            return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
        }
        return "";
    }

    /**
     * A tracker still held after release returns early from trackStartTranslate because its
     * context is null, and the next getInstance builds a new tracker.
     */
    public void release() {
        context = null;
        instance = null;
    }

    public void suspendTranslate() {
        Logger.debug("TranslateOneTrack", "one track suspend translate");
    }

    public void trackStartTranslate(int sample_rate, int channel) {
        // Returns early when the context was released or there is no player manager or session,
        // because the recording below dereferences both.
        if (context == null || PopWindowManager.getInstance(context).getPlayerManager() == null
                || PopWindowManager.getInstance(context).getTranslationSession() == null) {
            Logger.debug("TranslateOneTrack", "one track start translate illegal parameter!");
            return;
        }
        PopWindowManager mSuspendView =  PopWindowManager.getInstance(context);
        PlayerAttribute attr = mSuspendView.getPlayerManager().getPlayerAttribute();
        if (attr != null) {
            Logger.debug("TranslateOneTrack", "one track start translate system sound!");
            mSuspendView.getTranslationSession().getOneTrackRecord().addActiveRecord(new OneTrackRecord.ActiveRecord(
                    mSuspendView.getTranslationSession().getSettingRecord(), attr.mPackageName,
                    attr.mPlayerType.ordinal(), channel, sample_rate, defaultVersion));
        } else {
            Logger.debug("TranslateOneTrack", "one track start translate mic sound!");
            mSuspendView.getTranslationSession().getOneTrackRecord().addActiveRecord(new OneTrackRecord.ActiveRecord(
                    mSuspendView.getTranslationSession().getSettingRecord(), "mic", -1,
                    channel, sample_rate, defaultVersion));
        }
        LanguageModelType defaultModel = ModelUtils.getDefaultModelType();
        // A missing preference gives null, which getFileName turns into an empty version string.
        String asrDir = AiPrefs.getStringPref(context, defaultModel.getAsrDir(), null);
        String tranDir = AiPrefs.getStringPref(context, defaultModel.getTranslateDir(), null);
        // The model version is the last path segment of the model directory.
        String asrVer = getFileName(asrDir);
        String tranVer = getFileName(tranDir);
        Logger.debug("TranslateOneTrack", "asr path : " + asrDir + " ; asr version : " + asrVer);
        Logger.debug("TranslateOneTrack", "translate path : " + tranDir + " ; translate version : " + tranVer);
        mSuspendView.getTranslationSession().getOneTrackRecord().setModelVersion(asrVer, tranVer);
    }
}
