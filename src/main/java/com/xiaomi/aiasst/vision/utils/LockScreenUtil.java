/*
 * Checks whether the keyguard is showing, and sends a broadcast asking for the secure lock screen
 * to appear so the user can unlock.
 */
package com.xiaomi.aiasst.vision.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.ai.capability.log.SmartLog;

public class LockScreenUtil {

    private static final String TAG = "AiVision_LockScreenUtil";

    public static boolean isLockState(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is shown, whether or not a credential protects it.
        return km.isKeyguardLocked();
    }

    /**
     * 发送广播显示安全锁屏界面以执行解锁操作
     */
    public static void showUnlockScreen(Context context) {
        SmartLog.d(TAG, "showUnlockScreen");

        Intent intent = new Intent("xiaomi.intent.action.SHOW_SECURE_KEYGUARD");
        intent.putExtra("fp_unlock_priority", true);
        context.sendBroadcast(intent);
    }

}
