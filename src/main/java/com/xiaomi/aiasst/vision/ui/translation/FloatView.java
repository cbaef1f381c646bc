/*
 * Keeps one lazily created FrameLayout per process, built with double-checked locking in
 * getInstance, and removes it from the window manager in destory.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatView extends FrameLayout implements View.OnTouchListener {

    private static FloatView instance = null;
    private WindowManager wm;

    public static FloatView getInstance(Context mContext) {
        if (instance == null) {
            synchronized (FloatView.class) {
                if (instance == null) {
                    instance = new FloatView(mContext);
                }
            }
        }
        return instance;
    }

    public FloatView(Context context) {
        super(context);
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void destory() {
        if (isShown()) {
            if (wm != null) {
                wm.removeViewImmediate(this);
            }
        }
        // Clearing the static reference makes the next getInstance build a fresh view, even if
        // this one was never shown.
        instance = null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Never consumes touches.
        return false;
    }
}
