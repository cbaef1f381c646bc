/*
 * Maps the after-sale shop intent between JSON and an object with a required entity type and an
 * optional city slot of type Miai.City. Both share one JSON object. read takes the entity type
 * from IntentUtils, then looks for a "city" key in the same node. write starts from the entity
 * type's object and adds "city" to it. The nested nearby class is a kind with no fields.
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

public class AfterSaleMiShop<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * 意图类型
     */
    @Required
    private T entity_type;

    /**
     * 城市
     */
    private Optional<Slot<Miai.City>> city = Optional.empty();

    public AfterSaleMiShop() {
        super();
    }

    public AfterSaleMiShop(T entity_type) {
        this.entity_type = entity_type;
    }

    public static AfterSaleMiShop read(JsonNode node, Optional<String> version) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is read first because the constructor needs it; the city is then set on
        // the built object.
        EntityType entityType = IntentUtils.readEntityType(node, "AfterSaleMiShop", version);
        AfterSaleMiShop value = new AfterSaleMiShop<>(entityType);

        if (node.has("city")) {
            Slot<Miai.City> city = IntentUtils.readSlot(node.get("city"), Miai.City.class);
            value.setCity(city);
        }

        return value;
    }

    public static JsonNode write(AfterSaleMiShop intention) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        EntityType entityType = intention.getEntityType();
        // The cast lets the entity-type output be extended in place. If writeEntityType returns
        // anything but an ObjectNode, a ClassCastException is thrown.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entityType);

        // An absent city adds no key, so a later read leaves the city empty again.
        if (intention.city.isPresent()) {
            node.set("city", IntentUtils.writeSlot((Slot) intention.city.get()));
        }

        return node;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * 获取城市
     */
    public Optional<Slot<Miai.City>> getCity() {
        return city;
    }

    /**
     * 获取意图类型
     */
    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * 设置城市
     *
     * @param city 城市
     * @return AfterSaleMiShop
     */
    public AfterSaleMiShop setCity(Slot<Miai.City> city) {
        // ofNullable turns a null argument into an empty city, which keeps write's isPresent check
        // valid.
        this.city = Optional.ofNullable(city);
        return this;
    }

    /**
     * 设置意图类型
     *
     * @param entityType 意图类型
     * @return AfterSaleMiShop
     */
    @Required
    public AfterSaleMiShop setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public static class nearby implements EntityType {
        /**
         * Ignores the node, since this kind has no fields.
         */
        public static nearby read(JsonNode node) {
            return new nearby();
        }
        public static ObjectNode write(nearby value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

}
