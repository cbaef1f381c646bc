/*
 * Holds a school lookup request as an entity type plus six optional string slots, and converts it
 * to and from JSON. The static read resolves the entity type through IntentUtils.readEntityType
 * with the "BaikeSchool" label, then reads only the slot keys the node has. The static write
 * starts from the entity type's node and adds only the slots that are present, so a read followed
 * by a write keeps the same set of slot keys. The nested info class is an entity type with no
 * fields.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.InvocationTargetException;

public class BaikeSchool<T extends EntityType>
        extends IntentionEntity<T, general> {

    /**
     * Has no fields, so read ignores its node and write always returns an empty object.
     */
    public static class info implements EntityType {

        public info() {}

        public static info read(JsonNode node) {
            return new info();
        }

        public static ObjectNode write(info entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Only entity_type is required. Every slot field starts as Optional.empty(), and because the
     * setters use ofNullable, none of them is ever null.
     */
    @Required
    private T entity_type;
    private Optional<Slot<String>> name = Optional.empty();
    private Optional<Slot<String>> type = Optional.empty();
    private Optional<Slot<String>> attribute = Optional.empty();
    private Optional<Slot<String>> special_name = Optional.empty();
    private Optional<Slot<String>> school_attribute = Optional.empty();
    private Optional<Slot<String>> tag = Optional.empty();

    public BaikeSchool() {}

    public BaikeSchool(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The entity type is resolved before any slot, since the constructor needs it.
     */
    public static BaikeSchool read(JsonNode node, Optional<String> boostedTargetJson)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        BaikeSchool<?> intent = new BaikeSchool<EntityType>(
                IntentUtils.readEntityType(node, "BaikeSchool", boostedTargetJson)
        );
        // Each key is guarded by has, so a missing key leaves its field empty instead of passing
        // null to readSlot.
        if (node.has("name")) {
            intent.setName(IntentUtils.readSlot(node.get("name"), String.class));
        }
        if (node.has("type")) {
            intent.setType(IntentUtils.readSlot(node.get("type"),String.class));
        }
        if (node.has("attribute")) {
            intent.setAttribute(IntentUtils.readSlot(node.get("attribute"),String.class));
        }
        if (node.has("special_name")) {
            intent.setSpecialName(IntentUtils.readSlot(node.get("special_name"),String.class));
        }
        if (node.has("school_attribute")) {
            intent.setSchoolAttribute(IntentUtils.readSlot(node.get("school_attribute"),String.class));
        }
        if (node.has("tag")) {
            intent.setTag(IntentUtils.readSlot(node.get("tag"),String.class));
        }
        return intent;
    }

    /**
     * Slot keys are added onto the node produced for the entity type, replacing any key of the
     * same name there.
     */
    public static JsonNode write(BaikeSchool<?> params)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an ObjectNode; anything else throws
        // ClassCastException.
        ObjectNode node =
                (ObjectNode) IntentUtils.writeEntityType(params.entity_type);
        // Empty fields are skipped, so a request with no slots set serializes to just the entity
        // type's node.
        if (params.name.isPresent()) {
            node.set("name", IntentUtils.writeSlot(params.name.get()));
        }
        if (params.type.isPresent()) {
            node.set("type", IntentUtils.writeSlot(params.type.get()));
        }
        if (params.attribute.isPresent()) {
            node.set("attribute", IntentUtils.writeSlot(params.attribute.get()));
        }
        if (params.special_name.isPresent()) {
            node.set("special_name", IntentUtils.writeSlot(params.special_name.get()));
        }
        if (params.school_attribute.isPresent()) {
            node.set("school_attribute", IntentUtils.writeSlot(params.school_attribute.get()));
        }
        if (params.tag.isPresent()) {
            node.set("tag", IntentUtils.writeSlot(params.tag.get()));
        }
        return node;
    }

    /**
     * Supplies the stored entity type to the IntentionEntity base.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getAttribute() {
        return attribute;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    public Optional<Slot<String>> getSchoolAttribute() {
        return school_attribute;
    }

    public Optional<Slot<String>> getSpecialName() {
        return special_name;
    }

    public Optional<Slot<String>> getTag() {
        return tag;
    }

    public Optional<Slot<String>> getType() {
        return type;
    }

    /**
     * A null argument resets the field to empty. Like the other setters, it returns this for
     * chaining.
     */
    public BaikeSchool setAttribute(Slot<String> attribute) {
        this.attribute = Optional.ofNullable(attribute);
        return this;
    }

    @Required
    public BaikeSchool setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public BaikeSchool setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public BaikeSchool setSchoolAttribute(Slot<String> school_attribute) {
        this.school_attribute = Optional.ofNullable(school_attribute);
        return this;
    }

    public BaikeSchool setSpecialName(Slot<String> special_name) {
        this.special_name = Optional.ofNullable(special_name);
        return this;
    }

    public BaikeSchool setTag(Slot<String> tag) {
        this.tag = Optional.ofNullable(tag);
        return this;
    }

    public BaikeSchool setType(Slot<String> type) {
        this.type = Optional.ofNullable(type);
        return this;
    }

}
