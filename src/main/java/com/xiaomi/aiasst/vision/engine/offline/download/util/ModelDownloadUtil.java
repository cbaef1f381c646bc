/*
 * Sends offline model download commands to this app's own download service as explicit-package
 * intents. Each public method maps to one action code from DownloadEventState. Suspending a
 * download and checking its state take no language, so those two pass -1 as the language code.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.util;

import android.content.Context;
import android.content.Intent;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.engine.offline.download.event.DownloadEventState;

public class ModelDownloadUtil {
    private ModelDownloadUtil() {}

    /**
     * Does nothing when context is null. setPackage limits delivery to this app's package, which
     * comes from AppContextHolder and not from the context passed in.
     */
    private static void startService(Context context, int type, int languageType) {
        if (context != null) {
            Intent intent = new Intent("com.xiaomi.aiasst.vision.ACTION_MODEL_DOWNLOAD_SERVICE");
            intent.setPackage(AppContextHolder.getContext().getPackageName());
            intent.putExtra(DownloadEventState.MODEL_EVENT, type);
            intent.putExtra(DownloadEventState.LANGUAGE_MODEL_TYPE, languageType);
            context.startService(intent);
        }
    }

    public static void startDownloadModel(Context context, int languageType) {
        startService(context, DownloadEventState.DOWNLOAD_START, languageType);
    }

    public static void suspendDownloadModel(Context context) {
        // Suspend carries no language, so -1 fills the language extra that the service reads.
        startService(context, DownloadEventState.DOWNLOAD_SUSPEND, -1);
    }

    public static void checkModelUpdate(Context context, int languageType) {
        startService(context, DownloadEventState.CHECK_MODEL_UPDATE, languageType);
    }

    public static void obtainModelFileSize(Context context, int languageType) {
        startService(context, DownloadEventState.OBTAIN_MODEL_SIZE, languageType);
    }

    public static void checkDownloadState(Context context) {
        startService(context, DownloadEventState.CHECK_DOWNLOAD_STATE, -1);
    }
}
