/*
 * Models the vehicle wiper intent and converts it to and from Jackson JSON trees. The static read
 * methods build objects from a JsonNode, and the static write methods turn them back into
 * ObjectNodes, with IntentUtils converting each slot. The outer read first asks IntentUtils for
 * the entity type under the intent name "VehicleWiper", then fills the optional position. The
 * outer write starts from the node that IntentUtils.writeEntityType produces and adds position to
 * it. The speed and mode classes are entity types, each with its own read/write pair, and
 * WiperMode gives the values a mode slot can hold.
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

/**
 * 雨刷挡位控制
 */
public class VehicleWiper<T extends EntityType> extends IntentionEntity<T, general>
{
    public enum WiperMode
    {
        /**
         * Jackson maps unknown enum text to UNKNOWN only when the reading ObjectMapper has
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE enabled.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1, "UNKNOWN"), FAST(0, "FAST"), SLOW(1, "SLOW"), CLEAN(2, "CLEAN");

        /**
         * The id runs from -1 for UNKNOWN to 2 for CLEAN; read and write below use only name.
         */
        private int id;
        private String name;

        WiperMode(int id, String name)
        {
            this.id = id;
            this.name = name;
        }

        // 未匹配时返回第一个值
        public static WiperMode find(String name)
        {
            // The match is exact and case-sensitive: find("SLOW") returns SLOW, but find("slow")
            // and find(null) match nothing and fall through.
            for (WiperMode t : WiperMode.values())
            {
                if (t.getName().equals(name))
                    return t;
            }
            // values()[0] is UNKNOWN because it is declared first, so reordering the constants
            // changes what unmatched text becomes.
            if (WiperMode.values().length > 0)
                return WiperMode.values()[0];
            return null;
        }

        public static WiperMode read(String name)
        {
            return find(name);
        }

        /**
         * A null value throws NullPointerException because getName is called on it.
         */
        public static String write(WiperMode value)
        {
            return value.getName();
        }

        public int getId()
        {
            return id;
        }

        public String getName()
        {
            return this.name;
        }
    }

    // 速度值
    public static class speed implements EntityType
    {
        /**
         * Stays empty until setValue is called, so write can leave out "value".
         */
        private Optional<Slot<Integer>> value = Optional.empty();

        public static speed read(JsonNode node) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            speed t = new speed();
            // The key is read only if present, so a missing "value" leaves the field empty and
            // write later omits it too, which keeps absence through a round trip.
            if (node.has("value"))
                t.setValue(IntentUtils.readSlot(node.get("value"), Integer.class));
            return t;
        }

        public static ObjectNode write(speed obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (obj.value.isPresent())
                node.set("value", IntentUtils.writeSlot(obj.value.get()));
            return node;
        }

        public Optional<Slot<Integer>> getValue()
        {
            return value;
        }

        public speed setValue(Slot<Integer> value)
        {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    // 模式Entity
    public static class mode implements EntityType
    {
        /**
         * The mode entity needs this slot, so read and write handle it without any presence check.
         */
        @Required
        private Slot<WiperMode> name;

        public mode()
        {
        }

        public mode(Slot<WiperMode> name)
        {
            this.name = name;
        }

        public static mode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            mode t = new mode();
            // Unlike speed.read, no has() check is made; a missing key passes Jackson's null from
            // get straight to readSlot.
            t.setName(IntentUtils.readSlot(node.get("name"), WiperMode.class));
            return t;
        }

        public static ObjectNode write(mode obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Written even when name was never set, so the key is always emitted.
            node.set("name", IntentUtils.writeSlot(obj.name));
            return node;
        }

        @Required
        public Slot<WiperMode> getName()
        {
            return name;
        }

        @Required
        public mode setName(Slot<WiperMode> name)
        {
            this.name = name;
            return this;
        }
    }

    /**
     * The intent's entity type, which may be mode, speed or another EntityType; read sets it from
     * IntentUtils.readEntityType.
     */
    @Required
    private T entity_type;

    // 雨刷位置
    private Optional<Slot<VehiclePosition>> position = Optional.empty();

    /**
     * Leaves entity_type null until setEntityType is called, which write depends on.
     */
    public VehicleWiper()
    {
    }

    public VehicleWiper(T entityType)
    {
        this.entity_type = entityType;
    }

    public static VehicleWiper read(JsonNode obj, Optional<String> rawQuery) throws IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException
    {
        // The literal "VehicleWiper" is the intent name passed to IntentUtils along with the raw
        // query text.
        final VehicleWiper t = new VehicleWiper(IntentUtils.readEntityType(obj, "VehicleWiper", rawQuery));

        if (obj.has("position"))
            t.setPosition(IntentUtils.readSlot(obj.get("position"), VehiclePosition.class));

        return t;
    }

    public static JsonNode write(VehicleWiper obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException
    {
        // The entity type's own fields and position end up in one JSON object, so a position key
        // from the entity type would be replaced.
        final ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(obj.entity_type);

        // The cast to raw Slot bridges the generic VehiclePosition slot to writeSlot's parameter.
        if (obj.position.isPresent())
            node.set("position", IntentUtils.writeSlot((Slot) obj.position.get()));

        return node;
    }

    /**
     * Hands the base class the stored entity type rather than a fixed one.
     */
    @Override
    protected T entityType()
    {
        return entity_type;
    }

    @Required
    public T getEntityType()
    {
        return entity_type;
    }

    public Optional<Slot<VehiclePosition>> getPosition()
    {
        return position;
    }

    @Required
    public VehicleWiper setEntityType(T entityType)
    {
        this.entity_type = entityType;
        return this;
    }

    /**
     * Returns this so setters can be chained.
     */
    public VehicleWiper setPosition(Slot<VehiclePosition> position)
    {
        this.position = Optional.ofNullable(position);
        return this;
    }
}
