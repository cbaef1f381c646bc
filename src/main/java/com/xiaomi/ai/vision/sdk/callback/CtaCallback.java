package com.xiaomi.ai.vision.sdk.callback;

/**
 * Notice
 * Developer should ask user for auth before using the feature
 */
public interface CtaCallback {
    /**
     * To be called when cta is ready show
     */
    void onShow();

    /**
     * To be called after user has chosen to accept or reject it
     *
     * @param accept if user has accepted it
     */
    void onResult(boolean accept);
}
