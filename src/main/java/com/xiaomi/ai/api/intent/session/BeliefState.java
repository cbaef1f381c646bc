/*
 * Holds a map of slots keyed by String with a mutable focus flag; the constructor and setSlots
 * keep the given map reference, so later changes made through that map are seen here too.
 */
package com.xiaomi.ai.api.intent.session;

import com.xiaomi.ai.api.intent.Slot;

import data.SlotValue;

import java.util.Map;

public class BeliefState {
    private Map<String, Slot<SlotValue>> slots;
    private boolean isFocus;

    public BeliefState(Map<String, Slot<SlotValue>> slots, boolean isFocus) {
        super();

        this.slots = slots;
        this.isFocus = isFocus;
    }

    public Map<String, Slot<SlotValue>> getSlots() {
        return this.slots;
    }

    public boolean isFocus() {
        return this.isFocus;
    }

    public void setFocus(boolean focus) {
        this.isFocus = focus;
    }

    public void setSlots(Map<String, Slot<SlotValue>> slots) {
        this.slots = slots;
    }
}
