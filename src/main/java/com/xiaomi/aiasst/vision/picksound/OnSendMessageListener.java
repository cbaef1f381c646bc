package com.xiaomi.aiasst.vision.picksound;

/**
 * Voicing message has been sent inside the listener
 *
 */
public interface OnSendMessageListener {

    /**
     * call before message start
     */
    void onSendMessageStart();

    /**
     * call after message finish
     * @param success success or fail
     */
    void onSendMessageEnd(boolean success);

}
