/*
 * Maps the accessibility intent between JSON and an object whose required entity type is one of
 * three nested kinds: display, talkBack or selectToSpeak. The outer read and write hand the entity
 * type to IntentUtils under the name "Accessibility". Each nested kind has its own static read and
 * write for its body. display carries one optional boolean colour-inversion slot that is written
 * only when set. The other two kinds hold nothing and always write an empty JSON object.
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

public class Accessibility<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * 意图类型
     */
    @Required
    private T entity_type;

    public Accessibility() {
        super();
    }

    public Accessibility(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The version only reaches readEntityType; this intent adds no slots of its own around the
     * entity type.
     */
    public static Accessibility read(JsonNode node, Optional<String> version) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        EntityType entityType = IntentUtils.readEntityType(node, "Accessibility", version);

        return new Accessibility<>(entityType);
    }

    public static JsonNode write(Accessibility intention) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        EntityType entityType = intention.getEntityType();

        return (ObjectNode) IntentUtils.writeEntityType(entityType);
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * 获取意图类型
     */
    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * 设置意图类型
     *
     * @param entityType 意图类型
     * @return Accessibility
     */
    @Required
    public Accessibility setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    /**
     * The display kind's only state is the optional colour-inversion slot. It starts empty, so an
     * absent key and a value that was never set look the same.
     */
    public static class display implements EntityType {
        /**
         * 颜色反转
         */
        private Optional<Slot<Boolean>> color_inversion = Optional.empty();

        public static display read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            display value = new display();

            // A missing key leaves the field empty rather than holding a null slot. A present key
            // is parsed as a slot whose value is a Boolean.
            if (node.has("color_inversion")) {
                Slot<Boolean> color_inversion = IntentUtils.readSlot(node.get("color_inversion"), Boolean.class);
                value.setColorInversion(color_inversion);
            }

            return value;
        }

        public static ObjectNode write(display value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            // Skipping an empty field keeps round trips exact: {} reads to an empty field and
            // writes back to {}.
            if (value.color_inversion.isPresent()) {
                node.set("color_inversion", IntentUtils.writeSlot(value.color_inversion.get()));
            }

            return node;
        }

        /**
         * 获取颜色反转
         */
        public Optional<Slot<Boolean>> getColorInversion() {
            return color_inversion;
        }

        /**
         * 设置颜色反转
         *
         * @param colorInversion 颜色反转
         * @return display
         */
        public display setColorInversion(Slot<Boolean> colorInversion) {
            // ofNullable turns a null argument into an empty field instead of a stored null, which
            // keeps write's isPresent check valid.
            this.color_inversion = Optional.ofNullable(colorInversion);
            return this;
        }
    }

    public static class talkBack implements EntityType {
        /**
         * The node is ignored because this kind has no fields, so any keys under it are dropped.
         */
        public static talkBack read(JsonNode node) {
            return new talkBack();
        }
        public static ObjectNode write(talkBack value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class selectToSpeak implements EntityType {
        public static selectToSpeak read(JsonNode node) {
            return new selectToSpeak();
        }
        /**
         * Always returns a fresh empty object, matching read, which takes nothing from the node.
         */
        public static ObjectNode write(selectToSpeak value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

}
