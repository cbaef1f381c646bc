/*
 * Starts this app's model download service with an intent carrying two integer extras, one fixed
 * per helper and one from the caller.
 */
package app.engine;

import android.content.Context;
import android.content.Intent;

import app.view.styleable.AppContextHolder;

public abstract class ModelDownloadHelper {
    public static void sendLanguageDownloadEvent(Context context, int event) {
        sendDownloadEvent(context, 13, event);
    }

    public static void sendModelDownloadEvent(Context context, int event) {
        sendDownloadEvent(context, 10, event);
    }

    /**
     * The first code goes to "download_event_key" and the second to "download_language_event_key".
     * The package comes from the app context, not the argument, and a null context sends nothing.
     */
    private static void sendDownloadEvent(Context context, int event, int langEvent) {
        if (context != null) {
            Intent intent = new Intent("com.xiaomi.aiasst.vision.ACTION_MODEL_DOWNLOAD_SERVICE");
            intent.setPackage(AppContextHolder.getContext().getPackageName());
            intent.putExtra("download_event_key", event);
            intent.putExtra("download_language_event_key", langEvent);
            context.startService(intent);
        }
    }

    public static void sendDownloadCancelEvent(Context context) {
        sendDownloadEvent(context, 11, -1);
    }
}
