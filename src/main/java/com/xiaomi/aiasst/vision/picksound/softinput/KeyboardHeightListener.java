/*
 * Callback pair for keyboard height: a change on each step, then a final end value.
 */
package com.xiaomi.aiasst.vision.picksound.softinput;

import android.view.View;

public interface KeyboardHeightListener {
    void onKeyboardHeightChanged(View view, int height, int orientation);

    void onKeyboardHeightChangedEnd(View view, int height, int orientation);
}
