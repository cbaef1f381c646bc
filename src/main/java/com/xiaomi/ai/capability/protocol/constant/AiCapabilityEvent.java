/*
 * Defines three event codes, 1000 to 1002 written in hex, for interruption by another client and
 * for service connect and disconnect, on a class with one INSTANCE.
 */
package com.xiaomi.ai.capability.protocol.constant;

import org.jetbrains.annotations.NotNull;

public final class AiCapabilityEvent {
    private AiCapabilityEvent() {}

    @NotNull
    public static final AiCapabilityEvent INSTANCE = new AiCapabilityEvent();

    public static final int INTERRUPT_BY_OTHER_CLIENT = 0x03E8;
    public static final int SERVICE_CONNECTED = 0x03E9;
    public static final int SERVICE_DISCONNECTED = 0x03EA;
}
