/*
 * Closes the subtitles window by starting the translation service with a close request, either
 * directly or only when the feature switch allows subtitles and the service reports them showing.
 * Both entry points forward a channel string that becomes the request's "from" extra and is
 * logged.
 */
package app.peldavo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;

import app.vision.log.Logger;
import app.util.FeatureSwitch;

public abstract class AiSubTitleUtils {

    public static void closeIfShown(Context context, String channel) {
        // Both checks must pass before any intent is sent, so an unsupported or hidden subtitle
        // window costs only a log line.
        if (!FeatureSwitch.isSupportAiSubtitles() || !AiTranslateService.isSubtitleShowing()) {
            Logger.debug("AiSubTitleUtils", "closeAISubTitle: return for not support subtitle or not shown");
        } else {
            closeFeature(context, channel);
        }
    }

    public static void closeFeature(Context context, String channel) {
        Logger.info("AiSubTitleUtils", "closeAiAssistantFeature [" + context + "], channel = [" + channel + "]");
        try {
            Intent intent = new Intent();
            // The component package comes from the application context rather than the caller's
            // context, so the intent always names the service inside this app.
            intent.setComponent(new ComponentName(AiVisionApplication.getAppContext().getPackageName(), "com.xiaomi.aiasst.vision.control.translation.AiTranslateService"));
            Bundle bundle = new Bundle();
            bundle.putString("from", channel);
            bundle.putString("extra", "close");
            bundle.putString("function", "self");
            bundle.putString("floatingWindowType", "startAiSubtitlesWindow");
            intent.putExtras(bundle);
            context.startService(intent);
            Logger.debug("AiSubTitleUtils", "close AiSubTitles. channel = " + channel);
        } catch (Exception e) {
            // Any exception from building the intent or starting the service is caught and only
            // logged, so callers never see a failure.
            Logger.debug("AiSubTitleUtils", "closeAiAssistantFeature fail " + channel + ", e = " + e);
        }
    }
}
