/*
 * Models a hotel intent entity: a required entity type plus optional name, city, address and
 * star_level slots, converted to and from JSON. read takes the entity type from
 * IntentUtils.readEntityType under the "Hotel" namespace, then fills each slot whose key appears
 * in the node. write starts from the object IntentUtils.writeEntityType returns and adds only the
 * present slots, under the same keys. The nested specificRoom carries optional room-type and
 * price-bound slots, with RoomType mapping between constants and lowercase wire names.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class Hotel<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Stays null after the no-argument constructor until setEntityType is called.
     */
    @Required
    private T entity_type;
    private Optional<Slot<String>> name = Optional.empty();
    /**
     * city is typed by Miai.City, the only slot here not built on a plain String or Integer.
     */
    private Optional<Slot<Miai.City>> city = Optional.empty();
    private Optional<Slot<String>> address = Optional.empty();
    /**
     * Holds an Integer slot; this class enforces no range on the star level.
     */
    private Optional<Slot<Integer>> star_level = Optional.empty();

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Hotel() {
    }

    public Hotel(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * A node holding only entity-type data gives a Hotel whose four slots are empty, and keys not
     * listed here are ignored.
     */
    public static Hotel read(JsonNode node, Optional<String> parentNamespace) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        String namespace = "Hotel";
        Hotel t = new Hotel(IntentUtils.readEntityType(node, namespace, parentNamespace));
        if (node.has("name")) {
            t.setName(IntentUtils.readSlot(node.get("name"), String.class));
        }
        if (node.has("city")) {
            t.setCity(IntentUtils.readSlot(node.get("city"), Miai.City.class));
        }
        if (node.has("address")) {
            t.setAddress(IntentUtils.readSlot(node.get("address"), String.class));
        }
        // The JSON key star_level pairs with setStarLevel, and it must stay in step with the key
        // write uses.
        if (node.has("star_level")) {
            t.setStarLevel(IntentUtils.readSlot(node.get("star_level"), Integer.class));
        }
        return t;
    }

    /**
     * Slots follow the entity type's fields in the order name, city, address, star_level; set
     * replaces any same-named key the entity type already wrote.
     */
    public static JsonNode write(Hotel t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes an ObjectNode object node; slots are added to it only when present.
        ObjectNode ret = (ObjectNode) IntentUtils.writeEntityType(t.entity_type);
        if (t.name.isPresent()) {
            ret.set("name", IntentUtils.writeSlot((Slot) t.name.get()));
        }
        if (t.city.isPresent()) {
            ret.set("city", IntentUtils.writeSlot((Slot) t.city.get()));
        }
        if (t.address.isPresent()) {
            ret.set("address", IntentUtils.writeSlot((Slot) t.address.get()));
        }
        if (t.star_level.isPresent()) {
            ret.set("star_level", IntentUtils.writeSlot((Slot) t.star_level.get()));
        }
        return ret;
    }

    public Optional<Slot<String>> getAddress() {
        return this.address;
    }

    public Optional<Slot<Miai.City>> getCity() {
        return this.city;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getName() {
        return this.name;
    }

    public Optional<Slot<Integer>> getStarLevel() {
        return this.star_level;
    }

    public Hotel setAddress(Slot<String> address) {
        this.address = Optional.ofNullable(address);
        return this;
    }

    public Hotel setCity(Slot<Miai.City> city) {
        this.city = Optional.ofNullable(city);
        return this;
    }

    /**
     * Mutates and returns this instance, while read supplies the entity type through the
     * constructor instead.
     */
    @Required
    public Hotel setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Hotel setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public Hotel setStarLevel(Slot<Integer> star_level) {
        this.star_level = Optional.ofNullable(star_level);
        return this;
    }

    /**
     * Entity type for a room request: type, min_price and max_price are each optional and are
     * read, stored and written independently.
     */
    public static class specificRoom implements EntityType {
        private Optional<Slot<RoomType>> type = Optional.empty();
        private Optional<Slot<Integer>> min_price = Optional.empty();
        private Optional<Slot<Integer>> max_price = Optional.empty();

        public static specificRoom read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            specificRoom ret = new specificRoom();
            // has is true even for a key whose value is JSON null, so such a value still reaches
            // readSlot.
            if (node.has("type")) {
                ret.setType(IntentUtils.readSlot(node.get("type"), RoomType.class));
            }
            if (node.has("min_price")) {
                ret.setMinPrice(IntentUtils.readSlot(node.get("min_price"), Integer.class));
            }
            if (node.has("max_price")) {
                ret.setMaxPrice(IntentUtils.readSlot(node.get("max_price"), Integer.class));
            }
            return ret;
        }

        /**
         * Emits type, min_price and max_price in that order, skipping empty ones, so a fresh
         * specificRoom writes {}.
         */
        public static ObjectNode write(specificRoom e) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (e.type.isPresent()) {
                node.set("type", IntentUtils.writeSlot(e.type.get()));
            }
            if (e.min_price.isPresent()) {
                node.set("min_price", IntentUtils.writeSlot(e.min_price.get()));
            }
            if (e.max_price.isPresent()) {
                node.set("max_price", IntentUtils.writeSlot(e.max_price.get()));
            }
            return node;
        }

        public Optional<Slot<Integer>> getMaxPrice() {
            return this.max_price;
        }

        public Optional<Slot<Integer>> getMinPrice() {
            return this.min_price;
        }

        public Optional<Slot<RoomType>> getType() {
            return this.type;
        }

        /**
         * Setters replace the earlier slot in full and return this.
         */
        public specificRoom setMaxPrice(Slot<Integer> max_price) {
            this.max_price = Optional.ofNullable(max_price);
            return this;
        }

        public specificRoom setMinPrice(Slot<Integer> min_price) {
            this.min_price = Optional.ofNullable(min_price);
            return this;
        }

        public specificRoom setType(Slot<RoomType> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }
    }

    /**
     * Identifiers capitalize the first letter while wire names are all lowercase, e.g. King_room
     * writes as "king_room".
     */
    public enum RoomType {

        @JsonEnumDefaultValue
        Standard_room(1, "standard_room"),
        Double_room(2, "double_room"),
        King_room(3, "king_room"),
        Single_room(4, "single_room");

        private int id;
        private String name;

        RoomType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Falls back to the first constant when no name matches.
        public static RoomType find(String name) {
            // The match is exact on the lowercase name: find("double_room") gives Double_room,
            // while find("Double_room"), an unknown name or null falls back to Standard_room.
            RoomType[] enumValues = values();
            for (RoomType enumValue : enumValues) {
                if (enumValue.name.equals(name)) {
                    return enumValue;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * Delegates to find, so bad input yields Standard_room and never an exception.
         */
        public static RoomType read(String name) {
            return find(name);
        }

        /**
         * e must be non-null, or getName throws NullPointerException.
         */
        public static String write(RoomType e) {
            return e.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }
}
