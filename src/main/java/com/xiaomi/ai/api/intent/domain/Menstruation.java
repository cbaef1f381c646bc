/*
 * Converts a Menstruation intent entity between Jackson JSON trees and a typed object. The static
 * read resolves the entity type through IntentUtils.readEntityType under the "Menstruation" name,
 * then fills the food_name and food_type slots only for keys the node has. The static write starts
 * from the entity-type node and adds only the slots that are present. Both constructors start the
 * optional fields empty and the setters wrap values with ofNullable, so write's isPresent checks
 * see an empty Optional rather than null for an unset slot. The nested prevention class is an
 * entity type with no fields of its own.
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

public class Menstruation<T extends EntityType> extends IntentionEntity<T, general> {
    public static Menstruation read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The raw constructor call accepts whatever EntityType readEntityType returns. A missing
        // slot key leaves that field empty rather than failing.
        Menstruation<EntityType> instance = new Menstruation(IntentUtils.readEntityType(jsonNode, "Menstruation", optional));
        if (jsonNode.has("food_name")) {
            instance.setFoodName(IntentUtils.readSlot(jsonNode.get("food_name"), String.class));
        }

        if (jsonNode.has("food_type")) {
            instance.setFoodType(IntentUtils.readSlot(jsonNode.get("food_type"), String.class));
        }

        return instance;
    }

    public static JsonNode write(Menstruation instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The parameter is a raw Menstruation, so the field generics are erased and get returns
        // Object here, which is why each slot needs the explicit Slot cast. The ObjectNode cast
        // throws ClassCastException if writeEntityType returns another kind of node.
        ObjectNode ret = (ObjectNode)IntentUtils.writeEntityType(instance.entity_type);
        if (instance.food_name.isPresent()) {
            ret.set("food_name", IntentUtils.writeSlot((Slot)instance.food_name.get()));
        }

        if (instance.food_type.isPresent()) {
            ret.set("food_type", IntentUtils.writeSlot((Slot)instance.food_type.get()));
        }

        return ret;
    }

    @Required
    private T entity_type;
    private Optional<Slot<String>> food_name;
    private Optional<Slot<String>> food_type;

    public Menstruation() {
        this.food_name = Optional.empty();
        this.food_type = Optional.empty();
    }

    public Menstruation(T entityType) {
        this.food_name = Optional.empty();
        this.food_type = Optional.empty();
        this.entity_type = entityType;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getFoodName() {
        return this.food_name;
    }

    public Optional<Slot<String>> getFoodType() {
        return this.food_type;
    }

    @Required
    public Menstruation setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public Menstruation setFoodName(Slot<String> slot) {
        // Passing null clears the slot, so a later write leaves out the food_name key.
        this.food_name = Optional.ofNullable(slot);
        return this;
    }

    public Menstruation setFoodType(Slot<String> slot) {
        this.food_type = Optional.ofNullable(slot);
        return this;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public static class prevention implements EntityType {
        public prevention() {
        }

        /**
         * The node is ignored. prevention carries no data, so read and write round-trip to an
         * empty JSON object.
         */
        public static Menstruation.prevention read(JsonNode jsonNode) {
            return new Menstruation.prevention();
        }

        public static ObjectNode write(Menstruation.prevention instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }
}
