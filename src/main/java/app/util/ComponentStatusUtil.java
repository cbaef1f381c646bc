package app.util;

import android.content.ComponentName;
import android.content.Context;

import com.xiaomi.aiasst.vision.ui.setting.outpage.SubtitlesPreferenceSettingActivity;
import com.xiaomi.aiasst.vision.ui.setting.outpage.VoiceTransPreferenceSettingActivity;

import app.vision.log.Logger;

public abstract class ComponentStatusUtil {
    // States: 1 = enabled, 2 = disabled; flag 1 = don't kill the app.
    public static void initSettingsComponentStatus(Context context) {
        try {
            boolean isSupportAiSubtitles = FeatureSwitch.isSupportAiSubtitles();
            // Voice translation starts disabled and is enabled only when supported.
            int voiceTransState = 2;
            int subtitlesState;
            if (isSupportAiSubtitles) {
                subtitlesState = 1;
            } else {
                subtitlesState = 2;
            }
            Logger.info("ComponentUtils", "subtitles enable " + subtitlesState);
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, SubtitlesPreferenceSettingActivity.class), subtitlesState, 1);
            if (FeatureSwitch.isSupportVoiceTrans()) {
                voiceTransState = 1;
            }
            Logger.info("ComponentUtils", "voice trans enable " + voiceTransState);
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, VoiceTransPreferenceSettingActivity.class), voiceTransState, 1);
        } catch (Exception e) {
            Logger.error("ComponentUtils", "initSettingsComponentStatus error: ", e);
        }
    }
}
