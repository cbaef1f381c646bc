/*
 * Pairs an Event with an accompanying String in one mutable holder; the getters return whatever
 * the constructor or setters last stored.
 */
package com.xiaomi.ai.core;

import com.xiaomi.ai.api.common.Event;

public class EventWrapper {
    private Event<?> mEvent;
    private String mOriginal;

    /**
     * Leaves both fields null until the setters are called.
     */
    public EventWrapper() {
    }

    public EventWrapper(Event<?> event, String original) {
        mEvent = event;
        mOriginal = original;
    }

    public Event<?> getEvent() {
        return mEvent;
    }

    public String getOriginal() {
        return mOriginal;
    }

    public void setEvent(Event<?> event) {
        mEvent = event;
    }

    public void setOriginal(String original) {
        mOriginal = original;
    }
}
