/*
 * Models a warning-center intention entity whose only own state is the required entity type. read
 * wraps the result of IntentUtils.readEntityType, and write returns the node from
 * IntentUtils.writeEntityType unchanged. The nested setting entity type carries an optional opt
 * slot holding a WarningOpt, which is matched and written by its name string, whose first letter
 * is lowercase.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class WarningCenter<T extends EntityType> extends IntentionEntity<T, general> {

    public enum WarningOpt {
        @JsonEnumDefaultValue
        Earthquake(1, "earthquake"),
        SmartFurniturre(2, "smartFurniturre");

        /**
         * id is reachable only through getId; read and write exchange the name string.
         */
        private int id;
        private String name;

        WarningOpt(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static WarningOpt find(String str) {
            WarningOpt[] values = values();
            for (WarningOpt warningOpt : values) {
                if (warningOpt.name.equals(str)) {
                    return warningOpt;
                }
            }
            // unknown names fall back to the first constant
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static WarningOpt read(String str) {
            return find(str);
        }

        public static String write(WarningOpt warningOpt) {
            return warningOpt.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }
    @Required
    private T entity_type;

    /**
     * Entity type with one optional "opt" slot. read copies it only when the node has that key, so
     * reading {} yields an instance whose opt stays Optional.empty(), and write then returns an
     * empty object.
     */
    public static class setting implements EntityType {
        private Optional<Slot<WarningOpt>> opt = Optional.empty();

        public static setting read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            setting setting = new setting();
            if (jsonNode.has("opt")) {
                setting.setOpt(IntentUtils.readSlot(jsonNode.get("opt"), WarningOpt.class));
            }
            return setting;
        }

        public static ObjectNode write(setting setting) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (setting.opt.isPresent()) {
                objectNode.set("opt", IntentUtils.writeSlot(setting.opt.get()));
            }
            return objectNode;
        }

        public Optional<Slot<WarningOpt>> getOpt() {
            return this.opt;
        }

        public setting setOpt(Slot<WarningOpt> slot) {
            this.opt = Optional.ofNullable(slot);
            return this;
        }
    }

    public WarningCenter() {
    }

    public WarningCenter(T t) {
        this.entity_type = t;
    }

    public static WarningCenter read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new WarningCenter(IntentUtils.readEntityType(jsonNode, "WarningCenter", optional));
    }

    /**
     * The cast requires writeEntityType to return an ObjectNode. The result is returned as is,
     * because this class adds no keys of its own.
     */
    public static JsonNode write(WarningCenter warningCenter) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (ObjectNode) IntentUtils.writeEntityType(warningCenter.entity_type);
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public WarningCenter setEntityType(T t) {
        this.entity_type = t;
        return this;
    }

    @Override // com.xiaomi.ai.api.intent.IntentionEntity
    protected T entityType() {
        return this.entity_type;
    }
}
