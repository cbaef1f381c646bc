/*
 * Models a red-packet-helper intent entity whose payload is one EntityType object read through
 * IntentUtils.readEntityType with the tag "RedPacketHelper" and written back through
 * IntentUtils.writeEntityType. Only the nested kind function carries data, a required slot under
 * "type" holding an RPHelperFunction constant. The kinds info, quickPattern, moreSetting,
 * suspensionWindow and notification have no fields, so their read ignores the node and their write
 * returns an empty object. RPHelperFunction converts between its constants and their string names
 * with a lookup that falls back to its first constant.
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

public class RedPacketHelper<T extends EntityType> extends IntentionEntity<T, general>
{
    /**
     * Left null by the no-argument constructor; write passes it to writeEntityType without a
     * check.
     */
    @Required
    private T entity_type;

    public RedPacketHelper()
    {

    }

    public RedPacketHelper(T entity_type)
    {
        this.entity_type = entity_type;
    }

    public static RedPacketHelper read(JsonNode node, Optional<String> entityType)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        EntityType t = IntentUtils.readEntityType(node, "RedPacketHelper", entityType);
        return new RedPacketHelper(t);
    }

    public static JsonNode write(RedPacketHelper entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // The cast requires writeEntityType to return an ObjectNode for the stored type.
        return (ObjectNode)IntentUtils.writeEntityType(entity.entity_type);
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

    @Required
    public RedPacketHelper setEntityType(T entity_type)
    {
        this.entity_type = entity_type;
        return this;
    }

    public static class function implements EntityType
    {
        /**
         * Required, and unlike the optional fields elsewhere it is not wrapped in Optional, so it
         * is null until set.
         */
        @Required
        private Slot<RPHelperFunction> type;

        public function()
        {

        }

        public function(Slot<RPHelperFunction> type)
        {
            this.type = type;
        }

        public static function read(JsonNode node)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            function sub = new function();

            Slot<RPHelperFunction> typeSlot_0;
            // No has check, so a missing "type" key hands null to readSlot, which receives
            // RPHelperFunction.class as the target type.
            typeSlot_0 = IntentUtils.readSlot(node.get("type"), RPHelperFunction.class);
            sub.setType(typeSlot_0);
            return sub;
        }

        public static ObjectNode write(function sub)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();

            // Always writes "type", the key read consumes, even when the slot is null.
            objectNode.set("type", IntentUtils.writeSlot(sub.type));

            return objectNode;
        }

        @Required
        public Slot<RPHelperFunction> getType()
        {
            return this.type;
        }

        @Required
        public function setType(Slot<RPHelperFunction> type)
        {
            this.type = type;
            return this;
        }
    }

    public static class info implements EntityType
    {
        /**
         * Ignores node; an info carries nothing beyond its class.
         */
        public static info read(JsonNode node)
        {
            info sub = new info();
            return sub;
        }

        public static ObjectNode write(info sub)
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class quickPattern implements EntityType
    {
        /**
         * Like info, returns a fresh instance and reads nothing from node.
         */
        public static quickPattern read(JsonNode node)
        {
            quickPattern sub = new quickPattern();
            return sub;
        }

        public static ObjectNode write(quickPattern sub)
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class moreSetting implements EntityType
    {
        /**
         * No fields, so only the chosen class distinguishes this kind from the other empty ones.
         */
        public static moreSetting read(JsonNode node)
        {
            moreSetting sub = new moreSetting();
            return sub;
        }

        public static ObjectNode write(moreSetting sub)
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class suspensionWindow implements EntityType
    {
        /**
         * Same empty read as the other field-less kinds.
         */
        public static suspensionWindow read(JsonNode node)
        {
            suspensionWindow sub = new suspensionWindow();
            return sub;
        }

        public static ObjectNode write(suspensionWindow sub)
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class notification implements EntityType
    {
        /**
         * Same empty read as the other field-less kinds; the node may be anything.
         */
        public static notification read(JsonNode node)
        {
            notification sub = new notification();
            return sub;
        }

        public static ObjectNode write(notification sub)
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static enum RPHelperFunction 
    {
        /**
         * Jackson uses this constant for unknown values only when
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is on.
         */
        @JsonEnumDefaultValue
        FromWhoGetMost(1, "FromWhoGetMost"),

        WhichGroupSendMost(2, "WhichGroupSendMost");

        private int id;

        private String name;

        RPHelperFunction(int id, String name)
        {
            this.id = id;
            this.name = name;
        }

        /**
         * Compares stored names with exact, case-sensitive equals: find("WhichGroupSendMost")
         * returns that constant, while "whichgroupsendmost" or null falls through to
         * FromWhoGetMost.
         */
        public static RPHelperFunction find(String name)
        {
            for(RPHelperFunction value : RPHelperFunction.values())
            {
                if (value.name.equals(name) == true)
                {
                    return value;
                }
            }
             // Two constants are declared, so the fallback is always values()[0], FromWhoGetMost,
             // never null.
             return RPHelperFunction.values().length > 0 ? RPHelperFunction.values()[0] : null;
        }

        public static RPHelperFunction read(String name)
        {
            return RPHelperFunction.find(name);
        }

        public static String write(RPHelperFunction value)
        {
            // Writes the stored name, which equals the constant's identifier here; passing null
            // throws NullPointerException.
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
