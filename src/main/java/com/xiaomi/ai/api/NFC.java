/*
 * Declares the NFC namespace's instruction payloads TurnOn, TurnOff and Switch, plus the CardType
 * enum that all three share. Each payload holds one required CardType field with a getter and a
 * chaining setter, and the three differ only in their payload name.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class NFC {
    @NamespaceName(name = "TurnOn", namespace = "NFC")
    public static class TurnOn implements InstructionPayload {
        @Required
        private CardType card;

        public TurnOn() {
        }

        public TurnOn(CardType card) {
            this.card = card;
        }

        @Required
        public CardType getCard() {
            return card;
        }

        @Required
        public TurnOn setCard(CardType card) {
            this.card = card;
            return this;
        }
    }

    @NamespaceName(name = "TurnOff", namespace = "NFC")
    public static class TurnOff implements InstructionPayload {
        @Required
        private CardType card;

        public TurnOff() {
        }

        public TurnOff(CardType card) {
            this.card = card;
        }

        @Required
        public CardType getCard() {
            return card;
        }

        @Required
        public TurnOff setCard(CardType card) {
            this.card = card;
            return this;
        }
    }

    @NamespaceName(name = "Switch", namespace = "NFC")
    public static class Switch implements InstructionPayload {
        @Required
        private CardType card;

        public Switch() {
        }

        public Switch(CardType card) {
            this.card = card;
        }

        @Required
        public CardType getCard() {
            return card;
        }

        @Required
        public Switch setCard(CardType card) {
            this.card = card;
            return this;
        }
    }

    /**
     * Each constant carries an explicit numeric id that differs from its ordinal: TRAFFIC.getId()
     * returns 1 while TRAFFIC.ordinal() is 2, because UNKNOWN takes ordinal 0 and id -1. Use
     * getId(), not ordinal(), for the numeric code.
     */
    public enum CardType {
        /**
         * When Jackson's option for reading unknown enum values as the default is enabled, a card
         * name not listed here deserializes to UNKNOWN instead of failing.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        BANK(0),
        TRAFFIC(1),
        ACCESS(2),
        DEFAULT(3);
        private int id;
        CardType(int val) {
            id = val;
        }
        public int getId() {
            return this.id;
        }
    };
}
