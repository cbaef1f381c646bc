/*
 * Wraps one RKeyboardHeightProvider built in the constructor and forwards enable, force mode,
 * height, update and release calls to it. It also offers a static check of whether the keyboard is
 * visible for an activity.
 */
package com.xiaomi.aiasst.vision.picksound.softinput;

import android.app.Activity;
import android.view.View;

public class KeyboardHelper {
    private BaseKeyboardHeightProvider mHeightProvider = null;
    public static int IME_MASK = 8; // android.view.WindowInsets.Type.ime()

    public KeyboardHelper(View view, View decorView, KeyboardHeightListener keyboardHeightListener) {
        mHeightProvider = new RKeyboardHeightProvider(view, decorView, keyboardHeightListener);
    }

    public void setEnable(boolean enable) {
        mHeightProvider.setEnable(enable);
    }

    public void setForceMode(boolean enable) {
        mHeightProvider.setForceMode(enable);
    }

    public int getImeHeight() {
        return mHeightProvider.getImeHeight();
    }

    public void update() {
        if (mHeightProvider != null) {
            mHeightProvider.update();
        }
    }

    public void release() {
        mHeightProvider.release();
    }

    /**
     * Returns false when the activity, its window or the decor view's root insets are missing, so
     * a window not yet attached reports no keyboard instead of throwing.
     */
    public static boolean isKeyboardVisibleInMultiWindowMode(Activity activity) {
        if (activity == null || activity.getWindow() == null
            || activity.getWindow().getDecorView().getRootWindowInsets() == null) {
            return false;
        }
        return activity.getWindow().getDecorView().getRootWindowInsets().isVisible(IME_MASK);
    }
}
