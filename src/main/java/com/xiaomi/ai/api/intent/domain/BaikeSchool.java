package com.xiaomi.ai.api.intent.domain;

import app.metadata.m_2;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import r1.r_2;

import java.lang.reflect.InvocationTargetException;

/**
 * Only entity_type is required; every other slot is optional and held as Optional.
 */
public class BaikeSchool<T extends EntityType>
        extends IntentionEntity<T, general> {

    /**
     * Carries no slots: read ignores the node and write adds no keys.
     */
    public static class info implements EntityType {

        public info() {}

        public static info read(m_2 node) {
            return new info();
        }

        public static r_2 write(info entity) {
            r_2 node = IntentUtils.objectMapper.t();
            return node;
        }

    }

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

    public static BaikeSchool read(m_2 node, Optional<String> boostedTargetJson)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The literal "BaikeSchool" is passed to readEntityType as is. It does not follow the
        // class name.
        BaikeSchool<?> intent = new BaikeSchool<EntityType>(
                IntentUtils.readEntityType(node, "BaikeSchool", boostedTargetJson)
        );
        // Each key is read only when node.v holds for it, so a skipped key leaves its field as
        // Optional.empty rather than null.
        if (node.v("name")) {
            intent.setName(IntentUtils.readSlot(node.t("name"), String.class));
        }
        if (node.v("type")) {
            intent.setType(IntentUtils.readSlot(node.t("type"),String.class));
        }
        if (node.v("attribute")) {
            intent.setAttribute(IntentUtils.readSlot(node.t("attribute"),String.class));
        }
        // Keys are snake_case while setters are camelCase, so "special_name" goes to
        // setSpecialName. Renaming a key means changing it here and in write.
        if (node.v("special_name")) {
            intent.setSpecialName(IntentUtils.readSlot(node.t("special_name"),String.class));
        }
        if (node.v("school_attribute")) {
            intent.setSchoolAttribute(IntentUtils.readSlot(node.t("school_attribute"),String.class));
        }
        if (node.v("tag")) {
            intent.setTag(IntentUtils.readSlot(node.t("tag"),String.class));
        }
        return intent;
    }

    public static m_2 write(BaikeSchool<?> params)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an r_2; anything else throws
        // ClassCastException.
        r_2 node =
                (r_2) IntentUtils.writeEntityType(params.entity_type);
        // Only present slots are written, mirroring read, so a field that is empty stays absent
        // after a round trip.
        if (params.name.isPresent()) {
            node.T("name", IntentUtils.writeSlot(params.name.get()));
        }
        if (params.type.isPresent()) {
            node.T("type", IntentUtils.writeSlot(params.type.get()));
        }
        if (params.attribute.isPresent()) {
            node.T("attribute", IntentUtils.writeSlot(params.attribute.get()));
        }
        if (params.special_name.isPresent()) {
            node.T("special_name", IntentUtils.writeSlot(params.special_name.get()));
        }
        if (params.school_attribute.isPresent()) {
            node.T("school_attribute", IntentUtils.writeSlot(params.school_attribute.get()));
        }
        if (params.tag.isPresent()) {
            node.T("tag", IntentUtils.writeSlot(params.tag.get()));
        }
        return node;
    }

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
     * Passing null clears the slot instead of storing null, and write then skips the key.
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
