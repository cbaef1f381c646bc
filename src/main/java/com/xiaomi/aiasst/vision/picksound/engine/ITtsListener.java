package com.xiaomi.aiasst.vision.picksound.engine;

/**
 * Start and end of the speech engine's synthesised playback.
 */
public interface ITtsListener {

    void onPlayStart(int contentCode);

    void onPlayFinish();
}
