/*
 * Mutable holder for a broadcast mode and a mute flag. Both are reference types, so either stays
 * null until it is set.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

public class BroadcastData {
    private BroadcastMode mode;
    private Boolean mute;

    public BroadcastMode getMode() {
        return this.mode;
    }

    public Boolean getMute() {
        return this.mute;
    }

    public void setMode(BroadcastMode mode) {
        this.mode = mode;
    }

    public void setMute(Boolean mute) {
        this.mute = mute;
    }
}
