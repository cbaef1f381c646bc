/*
 * Callback, with no arguments, fired when recognition times out.
 */
package com.xiaomi.aiasst.vision.picksound;

public interface OnRecognizeTimeOutListener {
    void onRecognizeTimeOut();
}
