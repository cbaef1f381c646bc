package app.util;

import android.content.Context;
import android.content.Intent;

import app.vision.log.Logger;

/**
 * Photo and screen translation, which the scanner app performs: whether they are available, and
 * starting them from the main screen or the floating window.
 */
public final class PhotoScreenTranslationManager {
    private static final String TAG = "PhotoScreenTranslationManager";
    private static final String PACKAGE_SCANNER = "com.xiaomi.scanner";
    private static final String PACKAGE_VOICE_ASSIST = "com.miui.voiceassist";
    /** Scanner builds below this one lack translation and are sent to the app market instead. */
    private static final int SCANNER_MIN_VERSION = 13060901;
    /** The scanner's translation module. */
    private static final int SCANNER_TRANSLATION_MODULE = 2;

    private PhotoScreenTranslationManager() {
    }

    public static boolean isPhotoTranslationSupported(Context context) {
        return PackageUtils.isPackageAvailable(context, PACKAGE_SCANNER);
    }

    /**
     * The voice assistant's photo translation, started by a broadcast: null when the assistant is
     * missing or no receiver of it answers that action.
     */
    public static Intent createVoiceAssistIntent(Context context) {
        Intent intent = new Intent("com.xiaomi.voiceassistant.ACTION_TRANSLATION");
        intent.setPackage(PACKAGE_VOICE_ASSIST);
        if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
            return null;
        }
        intent.putExtra("from", "ai_translate_appwidget");
        return intent;
    }

    public static boolean isScreenTranslationSupported(Context context) {
        return PackageUtils.isPackageAvailable(context, PACKAGE_SCANNER);
    }

    public static void launchScreenTranslation(Context context, boolean fromFloatingWindow, Runnable onLaunched) {
        launchScreenTranslation(context, fromFloatingWindow, fromFloatingWindow, onLaunched);
    }

    /**
     * Starts the scanner's screen translation, or its market page when the scanner is too old;
     * onLaunched runs in both cases.
     */
    public static void launchScreenTranslation(Context context, boolean fromFloatingWindow, boolean newTask,
                                               Runnable onLaunched) {
        if (startScanner(context, "miui.intent.action.screenscanner", newTask, fromFloatingWindow)) {
            onLaunched.run();
        }
    }

    /** Starts the scanner's photo translation; true when the scanner or its market page was started. */
    public static boolean startPhotoTranslation(Context context, boolean fromFloatingWindow) {
        return startScanner(context, "miui.intent.action.scanner", fromFloatingWindow, fromFloatingWindow);
    }

    private static boolean startScanner(Context context, String action, boolean newTask, boolean fromFloatingWindow) {
        int version = PackageUtils.getAppVersionCode(context, PACKAGE_SCANNER);
        Logger.debug(TAG, action + " from floating window " + fromFloatingWindow + ", scanner version " + version);
        try {
            if (version < SCANNER_MIN_VERSION) {
                PackageUtils.openMiMarketDetail(context, PACKAGE_SCANNER);
                return true;
            }
            Intent intent = new Intent(action);
            intent.putExtra("extra_intent_module_index", SCANNER_TRANSLATION_MODULE);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "start " + action + " failed", e);
            return false;
        }
    }
}
