/*
 * Represents an NFC intent carrying one required card-type slot, converted to and from a JSON
 * object whose only key is "card_type". read takes no entity type from the node, and write emits
 * no entity-type keys; entityType() builds a fresh general on each call instead. The nested
 * CardType enum maps wire names to constants.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class NFC<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private Slot<CardType> card_type;

    public NFC() {

    }

    public NFC(Slot<CardType> card_type) {
        this.card_type = card_type;
    }

    /**
     * context_ is accepted but not used. card_type is read without a has() check, so a missing key
     * passes null to readSlot.
     */
    public static NFC read(JsonNode node, Optional<String> context_) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        NFC t = new NFC();
        t.setCardType(IntentUtils.readSlot(node.get("card_type"), CardType.class));
        return t;
    }

    public static JsonNode write(NFC t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        node.set("card_type", IntentUtils.writeSlot(t.card_type));
        return node;
    }

    /**
     * No entity type is stored, so each call returns a new general instance, cast unchecked to T.
     */
    @Override
    protected T entityType() {
        return (T)new general();
    }

    @Required
    public Slot<CardType> getCardType() {
        return card_type;
    }

    @Required
    public NFC setCardType(Slot<CardType> card_type) {
        this.card_type = card_type;
        return this;
    }

    public static enum CardType {

        @JsonEnumDefaultValue
        TrafficCard(1, "TrafficCard"),
        AccessCard(2, "AccessCard"),
        BankCard(3, "BankCard"),
        NfcCard(4, "NfcCard");

        private int id;
        private String name;

        CardType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear scan comparing the stored name with case-sensitive equals. find("BankCard")
         * returns BankCard, while find("bankcard") or find(null) returns TrafficCard.
         */
        public static CardType find(String name) {
            for (CardType cardType : CardType.values()) {
                if (cardType.name.equals(name)) return cardType;
            }
            // unknown names fall back to the first constant
            if (CardType.values().length > 0) return CardType.values()[0];
            return null;
        }

        public static CardType read(String name) {
            return find(name);
        }

        /**
         * Returns the wire name; a null argument throws NullPointerException.
         */
        public static String write(CardType cardType) {
            return cardType.getName();
        }

        public int getId() { return this.id; }

        public String getName() { return this.name; }
    }

}
