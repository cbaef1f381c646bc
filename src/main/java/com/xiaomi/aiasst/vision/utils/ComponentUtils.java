/*
 * Enables or disables two settings activities in the package manager, based on device support
 * checks for subtitles and for voice translation. Each activity's state is set separately with
 * DONT_KILL_APP, so changing it does not kill the running app. Any exception from a check or a
 * package manager call is logged, and the steps after it are skipped.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.ui.setting.outpage.SubtitlesPreferenceSettingActivity;
import com.xiaomi.aiasst.vision.ui.setting.outpage.VoiceTransPreferenceSettingActivity;

public class ComponentUtils {

    private static final String TAG = "AiVision_ComponentUtils";

    public static void initSettingsComponentStatus(Context context) {
        try {
            boolean isSupportSubtitles = SupportAiSubtitlesUtils.isSupportAiSubtitles(context);
            int subtitlesState = (isSupportSubtitles ?
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
            SmartLog.i(TAG, "subtitles enable " + subtitlesState);
            // The state is set for the activity class in this context's package; if this call
            // throws, the voice translation update below never runs.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context,
                            SubtitlesPreferenceSettingActivity.class),
                    subtitlesState, PackageManager.DONT_KILL_APP);

            // Unlike the subtitles check, this check takes no context.
            boolean isSupportVoiceTrans = SupportAiSubtitlesUtils.isSupportVoiceTrans();
            int voiceTransState = (isSupportVoiceTrans ?
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
            SmartLog.i(TAG, "voice trans enable " + voiceTransState);
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context,
                            VoiceTransPreferenceSettingActivity.class),
                    voiceTransState, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            SmartLog.e(TAG, "initSettingsComponentStatus error: ", e);
        }
    }
}
