/*
 * Models a red-packet intent entity: besides the required EntityType object, it carries two
 * optional slots, "source" holding a RedPacketSource constant and "received" holding a Boolean.
 * The static read first obtains the type object from IntentUtils.readEntityType under the tag
 * "RedPacket", then reads each optional slot only when its key is present. The static write starts
 * from the object node for the type and adds each optional slot only when it is present. The
 * nested kinds number and sum have no fields, and RedPacketSource maps between its constants and
 * their string names.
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

public class RedPacket<T extends EntityType> extends IntentionEntity<T, general>
{
    /**
     * Empty until setSource runs, so a red packet read from JSON without "source" writes none
     * back.
     */
    private Optional<Slot<RedPacketSource>> source = Optional.empty();

    private Optional<Slot<Boolean>> received = Optional.empty();

    @Required
    private T entity_type;

    public RedPacket()
    {

    }

    public RedPacket(T entity_type)
    {
        this.entity_type = entity_type;
    }

    public static RedPacket read(JsonNode node, Optional<String> entityType)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        EntityType t = IntentUtils.readEntityType(node, "RedPacket", entityType);
        RedPacket entity = new RedPacket(t);

        Slot<RedPacketSource> sourceSlot_0;
        // Each optional key is read only when has finds it; a missing key leaves the default empty
        // Optional.
        if (node.has("source"))
        {
            sourceSlot_0 = IntentUtils.readSlot(node.get("source"), RedPacketSource.class);
            entity.setSource(sourceSlot_0);
        }
        Slot<Boolean> receivedSlot_1;
        if (node.has("received"))
        {
            receivedSlot_1 = IntentUtils.readSlot(node.get("received"), Boolean.class);
            entity.setReceived(receivedSlot_1);
        }
        return entity;
    }

    public static JsonNode write(RedPacket entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // The optional slots are added onto the node from writeEntityType, so they share one
        // object with the type's fields; set replaces any existing key of the same name.
        ObjectNode objectNode = (ObjectNode)IntentUtils.writeEntityType(entity.entity_type);

        if (entity.source.isPresent() == true)
        {
            // entity is a raw RedPacket, so source.get() is typed Object after erasure and the
            // cast to Slot is needed to call writeSlot.
            objectNode.set("source", IntentUtils.writeSlot((Slot)entity.source.get()));
        }

        if (entity.received.isPresent() == true)
        {
            objectNode.set("received", IntentUtils.writeSlot((Slot)entity.received.get()));
        }
        return objectNode;
    }

    @Override
    protected T entityType()
    {
        return entity_type;
    }

    @Required
    public T getEntityType()
    {
        return this.entity_type;
    }

    public Optional<Slot<Boolean>> getReceived()
    {
        return this.received;
    }

    public Optional<Slot<RedPacketSource>> getSource()
    {
        return this.source;
    }

    @Required
    public RedPacket setEntityType(T entity_type)
    {
        this.entity_type = entity_type;
        return this;
    }

    public RedPacket setReceived(Slot<Boolean> received)
    {
        this.received = Optional.ofNullable(received);
        return this;
    }

    public RedPacket setSource(Slot<RedPacketSource> source)
    {
        this.source = Optional.ofNullable(source);
        return this;
    }

    public static class number implements EntityType
    {
        /**
         * Ignores node and returns a fresh instance; number, like sum, has no fields to read.
         */
        public static number read(JsonNode node)
        {
            number sub = new number();
            return sub;
        }

        public static ObjectNode write(number sub)
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class sum implements EntityType
    {
        public static sum read(JsonNode node)
        {
            sum sub = new sum();
            return sub;
        }

        public static ObjectNode write(sum sub)
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static enum RedPacketSource 
    {
        /**
         * Jackson uses this annotated constant for unknown input only when
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled.
         */
        @JsonEnumDefaultValue
        Wechat(1, "wechat"),

        QQ(2, "QQ");

        private int id;

        private String name;

        RedPacketSource(int id, String name)
        {
            this.id = id;
            this.name = name;
        }

        /**
         * Matches by exact, case-sensitive equals on the stored name: find("QQ") returns QQ, but
         * find("qq") and find(null) match nothing and fall through to the first constant, Wechat.
         */
        public static RedPacketSource find(String name)
        {
            for(RedPacketSource value : RedPacketSource.values())
            {
                if (value.name.equals(name) == true)
                {
                    return value;
                }
            }
             // With two constants declared, values() is never empty, so an unmatched name yields
             // values()[0], Wechat.
             return RedPacketSource.values().length > 0 ? RedPacketSource.values()[0] : null;
        }

        public static RedPacketSource read(String name)
        {
            return RedPacketSource.find(name);
        }

        public static String write(RedPacketSource value)
        {
            // Returns the stored name, such as "wechat" for Wechat, which find maps back to the
            // same constant; a null value throws NullPointerException.
            return value.getName();
        }

        public int getId()
        {
            return this.id;
        }

        public String getName()
        {
            return this.name;
        }
    }
}
