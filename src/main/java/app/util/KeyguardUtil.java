package app.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import app.vision.log.Logger;

public abstract class KeyguardUtil {
    public static boolean isKeyguardLocked2(Context context) {
        // The string "keyguard" is the system service name for KeyguardManager.
        return ((KeyguardManager) context.getSystemService("keyguard")).isKeyguardLocked();
    }

    public static void showUnlockScreen(Context context) {
        Logger.debug("LockScreenUtil", "showUnlockScreen");
        // The broadcast asks the system to show the secure keyguard, and the extra flags
        // fingerprint unlock priority.
        Intent intent = new Intent("xiaomi.intent.action.SHOW_SECURE_KEYGUARD");
        intent.putExtra("fp_unlock_priority", true);
        context.sendBroadcast(intent);
    }
}
