package com.xiaomi.aiasst.vision.picksound.tts;

import android.content.Context;

import com.xiaomi.aiasst.vision.picksound.ThreadUtil;

/**
 * The message screen's background work runs on ThreadUtil's thread; the screen's parts that hold
 * this helper end that thread when they are released.
 */
public class ExecutorHelper {

    public ExecutorHelper(Context context) {
    }

    public void release() {
        ThreadUtil.quitBgThread();
    }
}
