/*
 * Holds a parsed intent entity for the Airer domain, made of a type parameter naming the targeted
 * entity type, stored in entity_type, plus seven optional slots. The static read resolves the
 * entity type from JSON first and then copies only the slot keys that are present. The static
 * write starts from the serialized entity type and adds only the slots that are set, so keys
 * absent on input stay absent on output. The one nested entity type, mode, carries a name slot
 * whose values come from AirerMode.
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

/**
 * T is both the stored entity_type and what entityType() hands to the base class, while the second
 * type argument is fixed to general.
 */
public class Airer<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Slots begin empty and are filled only by setters. Each JSON key equals the field name, so
     * renaming a field also means changing the literal keys in read and write.
     */
    private Optional<Slot<String>> device;
    private Optional<Slot<String>> room;
    private Optional<Slot<Boolean>> is_all_to_operate;
    private Optional<Slot<String>> sub_category;
    private Optional<Slot<String>> service_entity;
    private Optional<Slot<String>> description;
    private Optional<Slot<Miai.Datetime>> timing;

    /**
     * Left null by the no-arg constructor; read always supplies it through the one-argument
     * constructor.
     */
    @Required
    private T entity_type;

    public Airer() {
        this.device = Optional.empty();
        this.room = Optional.empty();
        this.is_all_to_operate = Optional.empty();
        this.sub_category = Optional.empty();
        this.service_entity = Optional.empty();
        this.description = Optional.empty();
        this.timing = Optional.empty();
    }

    /**
     * Calls this() first so every slot is empty before the type is stored.
     */
    public Airer(T entity_type) {
        this();
        this.entity_type = entity_type;
    }

    /**
     * Entity type with a single optional name slot typed by AirerMode; an absent name key leaves
     * it empty, and write then omits it.
     */
    public static class mode implements EntityType {
        private Optional<Slot<AirerMode>> name;

        public mode() {
            this.name = Optional.empty();
        }

        public static mode read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode entity = new mode();

            if (json.has("name")) {
                entity.setName(IntentUtils.readSlot(json.get("name"), AirerMode.class));
            }

            return entity;
        }

        public static ObjectNode write(mode entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();

            if (entity.name.isPresent()) {
                ret.set("name", IntentUtils.writeSlot(entity.name.get()));
            }

            return ret;
        }

        public Optional<Slot<AirerMode>> getName() {
            return name;
        }

        /**
         * Chainable; the argument is wrapped by Optional.ofNullable instead of being stored bare.
         */
        public mode setName(Slot<AirerMode> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }


    }



    public Optional<Slot<String>> getDescription() {
        return description;
    }

    public Optional<Slot<String>> getDevice() {
        return device;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return is_all_to_operate;
    }

    public Optional<Slot<String>> getRoom() {
        return room;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return service_entity;
    }

    public Optional<Slot<String>> getSubCategory() {
        return sub_category;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return timing;
    }

    public Airer setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public Airer setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * Returns this typed as the raw Airer, like every other setter here.
     */
    @Required
    public Airer setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Airer setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public Airer setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public Airer setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public Airer setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public Airer setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }


    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * The string "Airer" and entityStr go to IntentUtils.readEntityType before any slot is
     * touched, so the entity type is set even when json holds no slot keys.
     */
    public static Airer read(JsonNode json, Optional<String> entityStr) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Airer entity = new Airer(IntentUtils.readEntityType(json, "Airer", entityStr));

        // Each key is tested with has, so missing keys leave their slots empty. String is the
        // value class for every slot except is_all_to_operate (Boolean) and timing
        // (Miai.Datetime).
        if (json.has("device")) {
            entity.setDevice(IntentUtils.readSlot(json.get("device"), String.class));
        }
        if (json.has("room")) {
            entity.setRoom(IntentUtils.readSlot(json.get("room"), String.class));
        }
        if (json.has("is_all_to_operate")) {
            entity.setIsAllToOperate(IntentUtils.readSlot(json.get("is_all_to_operate"), Boolean.class));
        }
        if (json.has("sub_category")) {
            entity.setSubCategory(IntentUtils.readSlot(json.get("sub_category"), String.class));
        }
        if (json.has("service_entity")) {
            entity.setServiceEntity(IntentUtils.readSlot(json.get("service_entity"), String.class));
        }
        if (json.has("description")) {
            entity.setDescription(IntentUtils.readSlot(json.get("description"), String.class));
        }
        if (json.has("timing")) {
            entity.setTiming(IntentUtils.readSlot(json.get("timing"), Miai.Datetime.class));
        }

        return entity;
    }

    public static JsonNode write(Airer entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Slots are added onto the node produced for the entity type, and the cast fails with
        // ClassCastException if that node is not an ObjectNode.
        ObjectNode ret = (ObjectNode )IntentUtils.writeEntityType(entity.entity_type);

        if (entity.device.isPresent()) {
            // Casting to raw Slot lets one writeSlot call serve each value type.
            ret.set("device", IntentUtils.writeSlot((Slot) entity.device.get()));
        }
        if (entity.room.isPresent()) {
            ret.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));
        }
        if (entity.is_all_to_operate.isPresent()) {
            ret.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entity.is_all_to_operate.get()));
        }
        if (entity.sub_category.isPresent()) {
            ret.set("sub_category", IntentUtils.writeSlot((Slot) entity.sub_category.get()));
        }
        if (entity.service_entity.isPresent()) {
            ret.set("service_entity", IntentUtils.writeSlot((Slot) entity.service_entity.get()));
        }
        if (entity.description.isPresent()) {
            ret.set("description", IntentUtils.writeSlot((Slot) entity.description.get()));
        }
        if (entity.timing.isPresent()) {
            ret.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));
        }

        return ret;
    }


    /**
     * Both the order and the names of these constants matter, because find falls back to the first
     * one, Dry.
     */
    public enum AirerMode {
        @JsonEnumDefaultValue Dry(1, "Dry"),
        Disinfecting(2, "Disinfecting");

        private int id;
        private String name;

        private AirerMode(int id, String name) {
            this.id = id;
            this.name = name;
        }


        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Exact, case-sensitive match on the name. find("Disinfecting") returns Disinfecting,
         * while find("dry"), find("Steam") or find(null) all fall through to values()[0], which is
         * Dry.
         */
        public static AirerMode find(String name) {
            for (AirerMode value : values()) {
                if (value.getName().equals(name)) {
                    return value;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static AirerMode read(String name) {
            return find(name);
        }

        /**
         * Writes the name string; a null value throws NullPointerException.
         */
        public static String write(AirerMode value) {
            return value.getName();
        }

    }

}
