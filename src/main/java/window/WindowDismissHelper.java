package window;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import callback.Callback;

/**
 * Closes a floating window at once when the device is unlocked; over the lock screen the close is
 * put off until the user unlocks, so the window does not vanish under the user's hand.
 */
public class WindowDismissHelper {
    private static final WindowDismissHelper INSTANCE = new WindowDismissHelper();
    private Callback pendingDismiss;
    private BroadcastReceiver unlockReceiver;

    public static WindowDismissHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true when the caller may close now; otherwise keeps the callback and runs it on
     * unlock.
     */
    public synchronized boolean dismissIfPossible(Context context, Callback dismiss) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard == null || !keyguard.isKeyguardLocked()) {
            return true;
        }
        pendingDismiss = dismiss;
        if (unlockReceiver == null) {
            unlockReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    Callback callback;
                    synchronized (WindowDismissHelper.this) {
                        callback = pendingDismiss;
                        pendingDismiss = null;
                    }
                    release(receiverContext);
                    if (callback != null) {
                        callback.run();
                    }
                }
            };
            context.getApplicationContext().registerReceiver(unlockReceiver,
                    new IntentFilter(Intent.ACTION_USER_PRESENT));
        }
        return false;
    }

    /**
     * Drops a put-off close and stops listening for the unlock.
     */
    public synchronized void release(Context context) {
        pendingDismiss = null;
        if (unlockReceiver != null) {
            context.getApplicationContext().unregisterReceiver(unlockReceiver);
            unlockReceiver = null;
        }
    }
}
