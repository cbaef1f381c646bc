package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.module.VersionInOneModuleManager;

public abstract class InvisibleModeUtil {
    private static String[] audioPermissions = null;

    static {
        // Both branches assign the same permission list on every SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            audioPermissions = new String[]{"android.permission.RECORD_AUDIO"};
        } else {
            audioPermissions = new String[]{"android.permission.RECORD_AUDIO"};
        }
    }

    public static boolean isInvisibleModeOn(Context context) {
        if (context == null) {
            return false;
        }
        // A missing setting reads as 0, so the mode counts as off unless the stored value is
        // exactly 1.
        return Settings.Secure.getInt(context.getContentResolver(), "key_invisible_mode_state", 0) == 1;
    }

    public static void refreshPrivacyState(Context context) {
        VersionInOneModuleManager.getModule().getPrivacyController().refresh(context);
    }
}
