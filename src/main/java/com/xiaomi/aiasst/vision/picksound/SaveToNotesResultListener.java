/*
 * Reports whether saving to notes succeeded, along with a message.
 */
package com.xiaomi.aiasst.vision.picksound;

public interface SaveToNotesResultListener {
    void onSaveToNotesResult(boolean isSuccess, String msg);
}
