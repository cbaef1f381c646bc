/*
 * Maps an intent entity whose only own slot is an optional city, plus two entity-type classes.
 * read picks the entity type through IntentUtils.readEntityType with the name "MiHome", then reads
 * city only when the key is present. write starts from IntentUtils.writeEntityType and adds city
 * only when it is set. specified carries one required location slot, while nearby carries nothing.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class MiHome<T extends EntityType> extends IntentionEntity<T, general> {
    public static class specified implements EntityType {
        @Required
        private Slot<Miai.Location> location;

        public specified() {
        }

        public specified(Slot<Miai.Location> value) {
            this.location = value;
        }

        /**
         * Reads location without a has check, so a missing key passes null from node.get to
         * IntentUtils.readSlot.
         */
        public static specified read(JsonNode node) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            specified entity = new specified();
            entity.setLocation(IntentUtils.readSlot(node.get("location"), Miai.Location.class));
            return entity;
        }

        /**
         * Writes only the location key, with no presence check on the field.
         */
        public static ObjectNode write(specified value) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("location", IntentUtils.writeSlot(value.location));
            return node;
        }

        @Required
        public Slot<Miai.Location> getLocation() {
            return this.location;
        }

        @Required
        public specified setLocation(Slot<Miai.Location> value) {
            this.location = value;
            return this;
        }

    }

    /**
     * Carries no data: read ignores its node and write returns an empty object.
     */
    public static class nearby implements EntityType {

        public static nearby read(JsonNode node) {
            return new nearby();
        }

        public static ObjectNode write(nearby value) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static MiHome read(JsonNode node, Optional<String> tag) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        MiHome entity = new MiHome(IntentUtils.readEntityType(node, "MiHome", tag));
        if (node.has("city")) {
            entity.setCity(IntentUtils.readSlot(node.get("city"), Miai.City.class));
        }
        return entity;
    }

    public static JsonNode write(MiHome value) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(value.entity_type);
        // value is a raw MiHome, so the Optional's get yields Object and needs the (Slot) cast.
        if (value.city.isPresent()) {
            node.set("city", IntentUtils.writeSlot((Slot) value.city.get()));
        }
        return node;
    }

    @Required
    private T entity_type;

    /**
     * Set to empty rather than null in both constructors, so write can always call isPresent.
     */
    private Optional<Slot<Miai.City>> city;

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public MiHome() {
        this.city = Optional.empty();
    }

    public MiHome(T entity_type) {
        this.city = Optional.empty();
        this.entity_type = entity_type;
    }

    public Optional<Slot<Miai.City>> getCity() {
        return this.city;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * Null is stored as an empty Optional, which makes write skip the city key.
     */
    public MiHome setCity(Slot<Miai.City> value) {
        this.city = Optional.ofNullable(value);
        return this;
    }

    /**
     * Stores the type as is; write later passes it to IntentUtils.writeEntityType.
     */
    @Required
    public MiHome setEntityType(T value) {
        this.entity_type = value;
        return this;
    }

}
