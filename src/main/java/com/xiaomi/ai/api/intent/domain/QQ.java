/*
 * Converts a QQ intent between JSON trees and a typed entity whose only state is its kind; the
 * nested kind classes carry any data. The outer read asks IntentUtils.readEntityType for the kind
 * under the "QQ" name, and the outer write returns what IntentUtils.writeEntityType produces
 * without adding anything. Each kind that has fields follows one pattern. Its read fills an
 * optional slot only for a key the node has, and its write builds a new object holding only the
 * present slots, so the key names in read and write must match. Kinds without fields ignore their
 * input and write an empty object.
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

/**
 * entity_type is the only field, so a QQ entity is fully described by which nested kind it holds.
 */
public class QQ<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    public QQ() {
    }

    public QQ(final T entity_type) {
        this.entity_type = entity_type;
    }


    public static QQ read(final JsonNode node,
                          final Optional<String> implType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The outer entity has no slots, so reading ends once the kind is built.
        final QQ entity = new QQ(IntentUtils.readEntityType(node, "QQ", implType));
        return entity;
    }


    public static JsonNode write(final QQ entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The kind's JSON is returned as is; the cast throws ClassCastException if writeEntityType
        // returns a node that is not an object.
        final ObjectNode o = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        return o;
    }


    /**
     * Gives the stored kind to the IntentionEntity base; it stays null on an entity built with the
     * no-argument constructor until setEntityType is called.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public QQ setEntityType(final T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Field-less kind: read ignores the node and write always yields an empty object.
     */
    public static class addFriend implements EntityType {

        public static QQ.addFriend read(final JsonNode node) {
            return new QQ.addFriend();
        }

        public static ObjectNode write(final QQ.addFriend entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Kind with one optional string slot under the key "name".
     */
    public static class contacts implements EntityType {

        /**
         * Starts empty, so write needs no null check and leaves out the key when nothing was read.
         */
        private Optional<Slot<String>> name = Optional.empty();


        public static QQ.contacts read(final JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final QQ.contacts entity = new QQ.contacts();
            // The has guard means a missing "name" leaves the slot empty instead of passing null
            // to readSlot.
            if (node.has("name")) {
                entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
            }
            return entity;
        }


        public static ObjectNode write(final QQ.contacts entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode o = IntentUtils.objectMapper.createObjectNode();
            // Only a present slot produces a key, so an empty slot is left out rather than written
            // as null.
            if (entity.name.isPresent()) {
                o.set("name", IntentUtils.writeSlot(entity.name.get()));
            }
            return o;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        /**
         * Returns this so calls can be chained, as in new QQ.contacts().setName(slot).
         */
        public QQ.contacts setName(final Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

    }

    /**
     * Field-less kind, handled exactly like addFriend.
     */
    public static class createGroup implements EntityType {

        public static QQ.createGroup read(final JsonNode node) {
            return new QQ.createGroup();
        }

        public static ObjectNode write(final QQ.createGroup entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Same pattern as contacts, with the single optional string slot under the key "text".
     */
    public static class message implements EntityType {

        private Optional<Slot<String>> text = Optional.empty();


        public static QQ.message read(final JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final QQ.message entity = new QQ.message();
            // A node without "text" yields a message kind whose text stays empty.
            if (node.has("text")) {
                entity.setText(IntentUtils.readSlot(node.get("text"), String.class));
            }
            return entity;
        }


        public static ObjectNode write(final QQ.message entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode o = IntentUtils.objectMapper.createObjectNode();
            if (entity.text.isPresent()) {
                o.set("text", IntentUtils.writeSlot(entity.text.get()));
            }
            return o;
        }

        public Optional<Slot<String>> getText() {
            return this.text;
        }

        public QQ.message setText(final Slot<String> text) {
            this.text = Optional.ofNullable(text);
            return this;
        }

    }

    /**
     * Same single-slot pattern, keyed "whose".
     */
    public static class moments implements EntityType {

        private Optional<Slot<String>> whose = Optional.empty();


        public static QQ.moments read(final JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final QQ.moments entity = new QQ.moments();
            if (node.has("whose")) {
                entity.setWhose(IntentUtils.readSlot(node.get("whose"), String.class));
            }
            return entity;
        }


        public static ObjectNode write(final QQ.moments entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode o = IntentUtils.objectMapper.createObjectNode();
            if (entity.whose.isPresent()) {
                o.set("whose", IntentUtils.writeSlot(entity.whose.get()));
            }
            return o;
        }

        public Optional<Slot<String>> getWhose() {
            return this.whose;
        }

        public QQ.moments setWhose(final Slot<String> whose) {
            this.whose = Optional.ofNullable(whose);
            return this;
        }

    }

    /**
     * The only QQ kind with two slots and a non-string value: "amount" is read as a Double slot
     * and "message" as a string slot, each optional on its own.
     */
    public static class redPacket implements EntityType {

        private Optional<Slot<Double>> amount = Optional.empty();
        private Optional<Slot<String>> message = Optional.empty();


        public static QQ.redPacket read(final JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final QQ.redPacket entity = new QQ.redPacket();
            // The two keys are checked separately, so input holding only "amount" yields amount
            // set and message empty.
            if (node.has("amount")) {
                entity.setAmount(IntentUtils.readSlot(node.get("amount"), Double.class));
            }
            if (node.has("message")) {
                entity.setMessage(IntentUtils.readSlot(node.get("message"), String.class));
            }
            return entity;
        }


        public static ObjectNode write(final QQ.redPacket entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode o = IntentUtils.objectMapper.createObjectNode();
            // Each present slot adds its own key; with both empty the result is an empty object.
            if (entity.amount.isPresent()) {
                o.set("amount", IntentUtils.writeSlot(entity.amount.get()));
            }
            if (entity.message.isPresent()) {
                o.set("message", IntentUtils.writeSlot(entity.message.get()));
            }
            return o;
        }

        public Optional<Slot<Double>> getAmount() {
            return this.amount;
        }

        public Optional<Slot<String>> getMessage() {
            return this.message;
        }

        /**
         * The setters return this, so new QQ.redPacket().setAmount(a).setMessage(m) fills both
         * slots in one expression.
         */
        public QQ.redPacket setAmount(final Slot<Double> amount) {
            this.amount = Optional.ofNullable(amount);
            return this;
        }

        public QQ.redPacket setMessage(final Slot<String> message) {
            this.message = Optional.ofNullable(message);
            return this;
        }

    }

    /**
     * Field-less kind; read ignores the node and write returns an empty object.
     */
    public static class scan implements EntityType {

        public static QQ.scan read(final JsonNode node) {
            return new QQ.scan();
        }

        public static ObjectNode write(final QQ.scan entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Field-less kind, same as scan.
     */
    public static class videoChat implements EntityType {

        public static QQ.videoChat read(final JsonNode node) {
            return new QQ.videoChat();
        }

        public static ObjectNode write(final QQ.videoChat entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Field-less kind, same as videoChat.
     */
    public static class voiceChat implements EntityType {

        public static QQ.voiceChat read(final JsonNode node) {
            return new QQ.voiceChat();
        }

        public static ObjectNode write(final QQ.voiceChat entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

}
