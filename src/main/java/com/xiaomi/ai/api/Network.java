/*
 * Declares the Network namespace's instruction payloads TurnOn, TurnOff and Switch, plus the
 * NetworkType enum they share. Each payload holds a single required NetworkType target with a
 * getter and a chaining setter. The three classes differ only in their payload name.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class Network {
    @NamespaceName(name = "TurnOn", namespace = "Network")
    public static class TurnOn implements InstructionPayload {
        /**
         * Set only by the one-argument constructor or setTarget; the no-argument constructor
         * leaves it null.
         */
        @Required
        private NetworkType target;

        public TurnOn() {
        }

        public TurnOn(NetworkType target) {
            this.target = target;
        }

        @Required
        public NetworkType getTarget() {
            return target;
        }

        @Required
        public TurnOn setTarget(NetworkType target) {
            this.target = target;
            return this;
        }
    }

    @NamespaceName(name = "TurnOff", namespace = "Network")
    public static class TurnOff implements InstructionPayload {
        @Required
        private NetworkType target;

        public TurnOff() {
        }

        public TurnOff(NetworkType target) {
            this.target = target;
        }

        @Required
        public NetworkType getTarget() {
            return target;
        }

        @Required
        public TurnOff setTarget(NetworkType target) {
            this.target = target;
            return this;
        }
    }

    @NamespaceName(name = "Switch", namespace = "Network")
    public static class Switch implements InstructionPayload {
        @Required
        private NetworkType target;

        public Switch() {
        }

        public Switch(NetworkType target) {
            this.target = target;
        }

        @Required
        public NetworkType getTarget() {
            return target;
        }

        @Required
        public Switch setTarget(NetworkType target) {
            this.target = target;
            return this;
        }
    }

    /**
     * Ids run from -1 to 6, and each is one less than its constant's ordinal: DATA_4G has ordinal
     * 6 but getId() returns 5. Anything exchanging numeric codes should therefore use getId().
     */
    public enum NetworkType {
        /**
         * When Jackson is configured to read unknown enum values as the default, an unrecognized
         * network type deserializes to UNKNOWN rather than raising an error.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        WIFI(0),
        DATA(1),
        HOTSPOT(2),
        DATA_2G(3),
        DATA_3G(4),
        DATA_4G(5),
        DATA_5G(6);
        private int id;
        NetworkType(int val) {
            id = val;
        }
        public int getId() {
            return this.id;
        }
    };
}
