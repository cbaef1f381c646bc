package com.xiaomi.aiasst.vision.picksound.engine;

/**
 * The caller's side of one speak request: onFinish(false) when a newer request replaced it,
 * onFinish(true) when its playback ended.
 */
public interface ITtsHelper {

    void onStart();

    void onFinish(boolean completed);
}
