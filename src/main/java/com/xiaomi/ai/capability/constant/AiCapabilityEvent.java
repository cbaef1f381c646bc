/*
 * Integer event codes from 1000 to 1002, which the documentation of CoreCallback.onEvent points
 * to. The private constructor leaves INSTANCE as the only instance.
 */
package com.xiaomi.ai.capability.constant;

import org.jetbrains.annotations.NotNull;

public final class AiCapabilityEvent {
    private AiCapabilityEvent() {
    }
    @NotNull
    public final static AiCapabilityEvent INSTANCE = new AiCapabilityEvent();
    public static final int INTERRUPT_BY_OTHER_CLIENT = 1000;
    public static final int SERVICE_CONNECTED = 1001;
    public final static int SERVICE_DISCONNECTED = 1002;
}
