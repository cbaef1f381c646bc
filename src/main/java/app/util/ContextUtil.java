package app.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.view.styleable.AppContextHolder;

import app.vision.log.Logger;

public abstract class ContextUtil {
    public static Context getDeviceProtectedContext(Context context) {
        // When no device-protected context is available, the given context is returned instead.
        Context protectedContext = ContextCompat.createDeviceProtectedStorageContext(context);
        return protectedContext != null ? protectedContext : context;
    }

    /**
     * Opening the default preferences fails while storage is still locked, so a thrown exception
     * is read as running in a protected context.
     */
    public static boolean isProtectedContext() {
        try {
            PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
            Logger.warn("AiVision_ContextUtils", " isProtectedContext : false ");
            return false;
        } catch (Exception e) {
            Logger.info("AiVision_ContextUtils", Log.getStackTraceString(e));
            Logger.warn("AiVision_ContextUtils", " isProtectedContext : true ");
            return true;
        }
    }
}
