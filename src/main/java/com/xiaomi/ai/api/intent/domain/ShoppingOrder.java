/*
 * Models a shopping-order intent entity with a type parameter T and an optional source slot naming
 * the store, and converts it to and from Jackson JSON trees. read builds the entity type through
 * IntentUtils.readEntityType with the label "ShoppingOrder", then reads source only when the key
 * exists. write takes the node made for the entity type and adds source only when it is set.
 * OrderSource maps each store constant to an id and a name string, and its read and write methods
 * translate between that string and the constant.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class ShoppingOrder<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    @Required
    private T entity_type;
    /**
     * Starts empty in both constructors and setSource wraps its argument with ofNullable, so the
     * field itself is never null.
     */
    private Optional<Slot<OrderSource>> source;

    public ShoppingOrder() {
        this.source = Optional.empty();
    }

    public ShoppingOrder(T input) {
        this.source = Optional.empty();
        this.entity_type = input;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public ShoppingOrder setEntityType(T input) {
        this.entity_type = input;
        return this;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<OrderSource>> getSource() {
        return this.source;
    }

    public ShoppingOrder setSource(Slot<OrderSource> input) {
        this.source = Optional.ofNullable(input);
        return this;
    }

    public static ShoppingOrder read(JsonNode entityNode, Optional<String> name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ShoppingOrder entity = new ShoppingOrder(IntentUtils.readEntityType(entityNode, "ShoppingOrder", name));
        if (entityNode.has("source")) {
            entity.setSource((Slot)IntentUtils.readSlot(entityNode.get("source"), OrderSource.class));
        }

        return entity;
    }

    public static JsonNode write(ShoppingOrder entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode entityNode = (ObjectNode)IntentUtils.writeEntityType(entity.entity_type);
        if (entity.source.isPresent()) {
            entityNode.set("source", IntentUtils.writeSlot((Slot)entity.source.get()));
        }

        return entityNode;
    }

    /**
     * Marker entity type with no fields; read ignores its node and write returns an empty object.
     */
    public static class expressTrace implements EntityType {
        public expressTrace() {
        }

        public static expressTrace read(JsonNode entityNode) {
            expressTrace entityType = new expressTrace();
            return entityType;
        }

        public static ObjectNode write(expressTrace entityType) {
            ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
            return entityNode;
        }
    }

    /**
     * id and name are fixed per constant; the name string is what write emits and what find
     * matches against.
     */
    public static enum OrderSource {
        @JsonEnumDefaultValue
        JingDong(1, "JingDong"),
        Taobao(2, "Taobao"),
        Xiaomi(3, "Xiaomi"),
        Cainiao(4, "Cainiao");

        private int id;
        private String name;

        private OrderSource(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        // Unknown names fall back to the first constant.
        public static OrderSource find(String name) {
            OrderSource[] sources = values();
            int count = sources.length;

            int index;
            OrderSource source;
            // The match is exact and case-sensitive, using String.equals on the stored name:
            // find("Taobao") returns Taobao, but find("taobao") or find(null) returns JingDong.
            for(index = 0; index < count; ++index) {
                source = sources[index];
                if (source.name.equals(name)) {
                    return source;
                }
            }

            if (values().length > 0) {
                source = values()[0];
                return source;
            } else {
                return null;
            }
        }

        public static OrderSource read(String name) {
            return find(name);
        }

        /**
         * Returns the stored name, e.g. Cainiao gives "Cainiao", so write followed by read returns
         * the same constant; a null value throws NullPointerException.
         */
        public static String write(OrderSource value) {
            return value.getName();
        }
    }
}
