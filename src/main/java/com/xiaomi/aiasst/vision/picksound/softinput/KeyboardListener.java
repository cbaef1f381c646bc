package com.xiaomi.aiasst.vision.picksound.softinput;

public interface KeyboardListener {

    /**
     * Called once a keyboard change has finished.
     */
    void onKeyboardChangeEnd();

    /**
     * 键盘是否活跃
     *
     * @param visible true 活跃
     */
    void onKeyboardVisibleChanged(boolean visible);

}
