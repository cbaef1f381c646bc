/*
 * Asks the subtitle translation service to close the AI subtitle window. closeAISubTitle is the
 * guarded entry point. It returns early unless the feature is supported and the subtitle is
 * currently shown, and otherwise calls closeAiAssistantFeature. That method builds an explicit
 * service Intent carrying a close request and starts it, logging rather than throwing on failure.
 */
package com.xiaomi.aiasst.vision.conversation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import app.util.FeatureSwitch;

public class AiSubTitleUtils {
    private static final String TAG                        = "AiSubTitleUtils";
    private static final String SERVICE_CLASS_NAME_AI_SUBTITLE = "com.xiaomi.aiasst.vision.control.translation.AiTranslateService";
    private static final String CLOSE                      = "close";

    /**
     * 若当前字幕在显示状态，则关闭字幕
     * */
    public static void closeAISubTitle(Context context, String from){
        if (!FeatureSwitch.isSupportAiSubtitles() || !AiTranslateService.isAiSubTitleShow()) {
            Log.i(TAG, "closeAISubTitle: return for not support subtitle or not shown");
            return;
        }
        closeAiAssistantFeature(context, from);
    }

    public static void closeAiAssistantFeature(Context context, String from) {
        Log.d(TAG, "closeAiAssistantFeature [" + context + "], channel = [" + from + "]");
        try {
            Intent intent = new Intent();
            String pkg = AiVisionApplication.getContext().getPackageName();
            // The component pairs the application's own package with the fixed service class name,
            // so the Intent targets that one service explicitly.
            intent.setComponent(new ComponentName(pkg, SERVICE_CLASS_NAME_AI_SUBTITLE));
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            bundle.putString("extra", CLOSE);
            bundle.putString("function", "self");
            bundle.putString("floatingWindowType", "startAiSubtitlesWindow");
            intent.putExtras(bundle);
            // Any exception from building or starting the request, such as startService being
            // refused, is caught below and only logged.
            context.startService(intent);
            Log.i(TAG, "close AiSubTitles. channel = " + from);
        } catch (Exception e) {
            Log.i(TAG, "closeAiAssistantFeature fail " + from + ", e = " + e);
        }
    }
}
