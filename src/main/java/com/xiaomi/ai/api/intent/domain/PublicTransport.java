/*
 * Converts a public-transport intent between a Jackson JSON tree and a typed entity whose type
 * parameter holds one of three field-less kinds declared inside it. The static read first gets the
 * kind from IntentUtils.readEntityType under the "PublicTransport" name. It then copies each of
 * the three optional string slots whose key is present. write works the other way: it starts from
 * the kind's own JSON and adds only the slots that are set. Both directions use the same three
 * keys, so a tree that is read and written back keeps its slot keys.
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
 * T is the kind object stored in entity_type, which entityType() hands to the IntentionEntity
 * base.
 */
public class PublicTransport<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    /**
     * Each slot starts empty rather than null, so write can test isPresent without a null check,
     * and a key absent from the JSON simply leaves its slot empty.
     */
    private Optional<Slot<String>> bus_name = Optional.empty();
    private Optional<Slot<String>> origin = Optional.empty();
    private Optional<Slot<String>> destination = Optional.empty();

    public PublicTransport() {
    }

    public PublicTransport(final T entity_type) {
        this.entity_type = entity_type;
    }


    public static PublicTransport read(final JsonNode node,
                                       final Optional<String> implType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The kind is resolved first and fixed through the constructor; implType is passed through
        // unchanged.
        final PublicTransport entity = new PublicTransport(IntentUtils.readEntityType(node, "PublicTransport", implType));
        // Each key is tested with has, so a missing key leaves its slot empty instead of handing
        // null to readSlot; for example, input with only "origin" sets origin and leaves bus_name
        // and destination empty.
        if (node.has("bus_name")) {
            entity.setBusName(IntentUtils.readSlot(node.get("bus_name"), String.class));
        }
        if (node.has("origin")) {
            entity.setOrigin(IntentUtils.readSlot(node.get("origin"), String.class));
        }
        if (node.has("destination")) {
            entity.setDestination(IntentUtils.readSlot(node.get("destination"), String.class));
        }
        return entity;
    }


    public static JsonNode write(final PublicTransport entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The kind's JSON becomes the output object and the slot keys are added to it; the cast
        // throws ClassCastException if writeEntityType returns a node that is not an object.
        final ObjectNode o = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        // Only present slots are written, so an empty slot produces no key at all rather than a
        // null value.
        if (entity.bus_name.isPresent()) {
            o.set("bus_name", IntentUtils.writeSlot((Slot) entity.bus_name.get()));
        }
        if (entity.origin.isPresent()) {
            o.set("origin", IntentUtils.writeSlot((Slot) entity.origin.get()));
        }
        if (entity.destination.isPresent()) {
            o.set("destination", IntentUtils.writeSlot((Slot) entity.destination.get()));
        }
        return o;
    }


    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getBusName() {
        return this.bus_name;
    }

    public Optional<Slot<String>> getDestination() {
        return this.destination;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getOrigin() {
        return this.origin;
    }

    public PublicTransport setBusName(final Slot<String> bus_name) {
        this.bus_name = Optional.ofNullable(bus_name);
        return this;
    }

    public PublicTransport setDestination(final Slot<String> destination) {
        this.destination = Optional.ofNullable(destination);
        return this;
    }

    @Required
    public PublicTransport setEntityType(final T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public PublicTransport setOrigin(final Slot<String> origin) {
        this.origin = Optional.ofNullable(origin);
        return this;
    }

    /**
     * None of the three kinds carries data: read ignores its node and write returns an empty
     * object, so the chosen class is the whole payload.
     */
    public static class nearBy implements EntityType {

        public static PublicTransport.nearBy read(final JsonNode node) {
            return new PublicTransport.nearBy();
        }

        public static ObjectNode write(final PublicTransport.nearBy entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class realtime implements EntityType {

        public static PublicTransport.realtime read(final JsonNode node) {
            return new PublicTransport.realtime();
        }

        public static ObjectNode write(final PublicTransport.realtime entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class route implements EntityType {

        public static PublicTransport.route read(final JsonNode node) {
            return new PublicTransport.route();
        }

        public static ObjectNode write(final PublicTransport.route entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

}
