/*
 * Shows short or custom-length toasts on the application context. Each call cancels the previously
 * shown toast first, so rapid calls replace one another rather than queue.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtils {

    /**
     * Weak so a finished toast can be collected; once it is cleared there is nothing left to
     * cancel.
     */
    private static WeakReference<Toast> sLastToast;

    public static void show(final Context context, final int resId) {
        // A null context makes the call a silent no-op, here and in the three-argument overload.
        if (context == null) {
            return;
        }
        show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void show(final Context context, final CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(final Context context, final CharSequence text,
                            final int duration) {
        if (context == null) {
            return;
        }
        if (sLastToast != null && sLastToast.get() != null) {
            sLastToast.get().cancel();
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        try {
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sLastToast = new WeakReference<>(toast);
    }

    public static void showNoRecordPermissions(Context context) {
    }
}
