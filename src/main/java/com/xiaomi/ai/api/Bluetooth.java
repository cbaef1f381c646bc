/*
 * Declares five Bluetooth instruction payloads that hold no fields at all, so each message is
 * identified only by its class and its @NamespaceName pair.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;

public class Bluetooth {

    /**
     * Each class here has only a no-arg constructor, so two instances of one class carry identical
     * content.
     */
    @NamespaceName(name = "Connect", namespace = "Bluetooth")
    public static class Connect implements InstructionPayload {
        public Connect() {}
    }

    @NamespaceName(name = "Disconnect", namespace = "Bluetooth")
    public static class Disconnect implements InstructionPayload {
        public Disconnect() {}
    }

    @NamespaceName(name = "Switch", namespace = "Bluetooth")
    public static class Switch implements InstructionPayload {
        public Switch() {}
    }

    @NamespaceName(name = "TurnOff", namespace = "Bluetooth")
    public static class TurnOff implements InstructionPayload {
        public TurnOff() {}
    }

    @NamespaceName(name = "TurnOn", namespace = "Bluetooth")
    public static class TurnOn implements InstructionPayload {
        public TurnOn() {}
    }

}
