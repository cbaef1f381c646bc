package com.xiaomi.aiasst.vision.control.translation;

/**
 * Told by AiTranslateHandleControl.notifyATWindsStatusChanged when a subtitle window's status
 * changes: the event id, the window status and an extra object.
 */
public interface IATWindowStatusCallback {
    void onATWindowStatusChanged(int eventId, int status, Object extra);
}
