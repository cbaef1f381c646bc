package com.xiaomi.ai.android.capability;

import com.xiaomi.ai.android.core.Engine;

/**
 * 埋点能力：引擎把每条埋点（JSON 文本）交给客户。
 */
public abstract class TrackCapability implements Capability {
    private final Engine mEngine;

    public TrackCapability(Engine engine) {
        mEngine = engine;
    }

    public Engine getEngine() {
        return mEngine;
    }

    /**
     * @return true when the client consumed the event
     */
    public abstract boolean onEventTrack(String event);
}
