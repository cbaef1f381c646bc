/*
 * Eagerly created singleton that shows toasts through ThreadUtils.checkAndRunOnUiThread, building
 * them with the application context from AppContextHolder instead of the context argument.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.Context;
import android.widget.Toast;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

public class ToastManager {
    public static final ToastManager mToastManager = new ToastManager();

    private ToastManager() {
    }

    public static ToastManager getInstance() {
        return mToastManager;
    }

    public void show(Context context, CharSequence text, int duration) {
        // The toast is built inside the lambda, so creation and show both happen wherever
        // checkAndRunOnUiThread runs it.
        ThreadUtils.checkAndRunOnUiThread(() -> Toast.makeText(AppContextHolder.getContext(), text, duration).show());
    }

    public void show(Context context, int resId, int duration) {
        ThreadUtils.checkAndRunOnUiThread(() -> Toast.makeText(AppContextHolder.getContext(), resId, duration).show());
    }
}
