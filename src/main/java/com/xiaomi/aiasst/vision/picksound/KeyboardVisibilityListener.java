/*
 * Called when the soft keyboard is shown or hidden.
 */
package com.xiaomi.aiasst.vision.picksound;

public interface KeyboardVisibilityListener {
    /**
     * 键盘显示状态发生改变回调
     *
     * @param isShow
     */
    void onKeyboardVisibilityChanged(boolean isShow);

}
