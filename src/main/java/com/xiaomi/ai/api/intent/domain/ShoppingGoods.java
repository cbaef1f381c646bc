/*
 * Models a shopping-goods intent entity whose behaviour is chosen by a type parameter T, one of
 * the nested EntityType classes, and converts it to and from Jackson JSON trees. read first gets
 * the T instance from IntentUtils.readEntityType and wraps it, then fills brand and, when its key
 * is present, name. write does the reverse: it takes the object node produced for the entity type
 * and adds brand and the optional name to that same node. Most nested types carry no data and map
 * to an empty object, while review and parameter carry their own required slots with matching read
 * and write methods.
 */
package com.xiaomi.ai.api.intent.domain;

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

/**
 * The entity type T is held in entity_type and is returned both by getEntityType and by the
 * entityType hook the parent class calls; brand is required and name is optional.
 */
public class ShoppingGoods<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    @Required
    private Slot<String> brand;
    /**
     * Kept as an Optional rather than null; every constructor sets it to empty, so write can call
     * isPresent without a null check.
     */
    private Optional<Slot<String>> name;

    public ShoppingGoods() {
        name = Optional.empty();
    }

    public ShoppingGoods(T input) {
        name = Optional.empty();
        this.entity_type = input;
    }

    /**
     * Sets both required fields; name stays empty until setName is called.
     */
    public ShoppingGoods(T input, Slot<String> brand) {
        name = Optional.empty();
        this.entity_type = input;
        this.brand = brand;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * Returns this with the raw ShoppingGoods type so calls can be chained, e.g.
     * setEntityType(t).setBrand(b).
     */
    @Required
    public ShoppingGoods setEntityType(T input) {
        this.entity_type = input;
        return this;
    }

    /**
     * Overrides the parent's hook with the same field getEntityType returns, so the two always
     * agree.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public Slot<String> getBrand() {
        return this.brand;
    }

    @Required
    public ShoppingGoods setBrand(Slot<String> input) {
        this.brand = input;
        return this;
    }

    public Optional<Slot<String>> getName() {
        return this.name;
    }

    /**
     * Wraps input with Optional.ofNullable, so setName(null) clears the name and write then leaves
     * the name key out.
     */
    public ShoppingGoods setName(Slot<String> input) {
        this.name = Optional.ofNullable(input);
        return this;
    }

    /**
     * The name argument is not the goods name; it is the optional entity name handed to
     * readEntityType along with the fixed label "ShoppingGoods". brand is read without a presence
     * check, so readSlot receives whatever entityNode.get returns, which Jackson gives as null for
     * a missing key. name is only read when its key exists. The raw Slot casts adapt readSlot's
     * result to the setters' typed parameters.
     */
    public static ShoppingGoods read(JsonNode entityNode, Optional<String> name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ShoppingGoods entity = new ShoppingGoods(IntentUtils.readEntityType(entityNode, "ShoppingGoods", name));
        entity.setBrand((Slot)IntentUtils.readSlot(entityNode.get("brand"), String.class));
        if (entityNode.has("name")) {
            entity.setName((Slot)IntentUtils.readSlot(entityNode.get("name"), String.class));
        }

        return entity;
    }

    /**
     * Starts from the node writeEntityType builds for entity_type and casts it to ObjectNode, so
     * the entity's keys are added beside the type's own keys in one object. Example: with name
     * empty the output has the type keys plus brand; after setName(s) it also has name.
     */
    public static JsonNode write(ShoppingGoods entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode entityNode = (ObjectNode)IntentUtils.writeEntityType(entity.entity_type);
        entityNode.set("brand", IntentUtils.writeSlot(entity.brand));
        if (entity.name.isPresent()) {
            entityNode.set("name", IntentUtils.writeSlot((Slot)entity.name.get()));
        }

        return entityNode;
    }

    /**
     * Marker entity type with no fields: read ignores its node and write returns a new empty
     * object. stock, panicBuying, price, newProd, evaluation and howBuy below follow the same
     * pattern.
     */
    public static class config implements EntityType {
        public config() {
        }

        public static config read(JsonNode entityNode) {
            config entityType = new config();
            return entityType;
        }

        public static ObjectNode write(config entityType) {
            ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
            return entityNode;
        }
    }

    public static class stock implements EntityType {
        public stock() {
        }

        public static stock read(JsonNode entityNode) {
            stock entityType = new stock();
            return entityType;
        }

        public static ObjectNode write(stock entityType) {
            ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
            return entityNode;
        }
    }

    public static class panicBuying implements EntityType {
        public panicBuying() {
        }

        public static panicBuying read(JsonNode entityNode) {
            panicBuying entityType = new panicBuying();
            return entityType;
        }

        public static ObjectNode write(panicBuying entityType) {
            ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
            return entityNode;
        }
    }

    public static class price implements EntityType {
        public price() {
        }

        public static price read(JsonNode entityNode) {
            price entityType = new price();
            return entityType;
        }

        public static ObjectNode write(price entityType) {
            ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
            return entityNode;
        }
    }

    /**
     * Entity type carrying two required string slots, source_name and object_name.
     */
    public static class review implements EntityType {
        @Required
        private Slot<String> object_name;
        @Required
        private Slot<String> source_name;

        public review() {
        }

        /**
         * The argument order is source_name then object_name, which is the reverse of the field
         * declarations.
         */
        public review(Slot<String> source_name, Slot<String> object_name) {
            this.source_name = source_name;
            this.object_name = object_name;
        }

        @Required
        public Slot<String> getObjectName() {
            return this.object_name;
        }

        @Required
        public review setObjectName(Slot<String> value) {
            this.object_name = value;
            return this;
        }

        @Required
        public Slot<String> getSourceName() {
            return this.source_name;
        }

        @Required
        public review setSourceName(Slot<String> value) {
            this.source_name = value;
            return this;
        }

        /**
         * Reads source_name first, then object_name, with no presence check on either key.
         */
        public static review read(JsonNode entityNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            review entityType = new review();
            entityType.setSourceName((Slot)IntentUtils.readSlot(entityNode.get("source_name"), String.class));
            entityType.setObjectName((Slot)IntentUtils.readSlot(entityNode.get("object_name"), String.class));
            return entityType;
        }

        /**
         * Writes source_name then object_name into a fresh object node, in the same order read
         * uses.
         */
        public static ObjectNode write(review entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
            entityNode.set("source_name", IntentUtils.writeSlot(entityType.source_name));
            entityNode.set("object_name", IntentUtils.writeSlot(entityType.object_name));
            return entityNode;
        }
    }

    public static class newProd implements EntityType {
        public newProd() {
        }

        public static newProd read(JsonNode entityNode) {
            newProd entityType = new newProd();
            return entityType;
        }

        public static ObjectNode write(newProd entityType) {
            ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
            return entityNode;
        }
    }

    public static class evaluation implements EntityType {
        public evaluation() {
        }

        public static evaluation read(JsonNode entityNode) {
            evaluation entityType = new evaluation();
            return entityType;
        }

        public static ObjectNode write(evaluation entityType) {
            ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
            return entityNode;
        }
    }

    public static class howBuy implements EntityType {
        public howBuy() {
        }

        public static howBuy read(JsonNode entityNode) {
            howBuy entityType = new howBuy();
            return entityType;
        }

        public static ObjectNode write(howBuy entityType) {
            ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
            return entityNode;
        }
    }

    /**
     * Entity type carrying one required string slot under the JSON key name; it is separate from
     * the optional name slot of ShoppingGoods.
     */
    public static class parameter implements EntityType {
        @Required
        private Slot<String> name;

        public parameter() {
        }

        public parameter(Slot<String> value) {
            this.name = value;
        }

        @Required
        public Slot<String> getName() {
            return this.name;
        }

        @Required
        public parameter setName(Slot<String> value) {
            this.name = value;
            return this;
        }

        /**
         * Reads name without a presence check, as review does.
         */
        public static parameter read(JsonNode entityNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            parameter entityType = new parameter();
            entityType.setName((Slot)IntentUtils.readSlot(entityNode.get("name"), String.class));
            return entityType;
        }

        /**
         * Returns a fresh object holding only the name key.
         */
        public static ObjectNode write(parameter entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
            entityNode.set("name", IntentUtils.writeSlot(entityType.name));
            return entityNode;
        }
    }
}
