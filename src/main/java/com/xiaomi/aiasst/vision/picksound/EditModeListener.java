package com.xiaomi.aiasst.vision.picksound;

/**
 *
 * @Desc EditMode的监听
 */

public interface EditModeListener {
    /**
     * enter Edit mode
     */
    void enterEditMode();

    /**
     * exit Edit mode
     */
    void exitEditMode();

    /**
     * 是否是EditSelect模式
     * @return boolean
     */
    boolean isEditMode();
}
