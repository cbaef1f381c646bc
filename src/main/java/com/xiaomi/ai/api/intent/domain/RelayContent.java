/*
 * Models a relay-content intent entity that has no stored entity type and carries a single
 * optional string slot under "content_type". The static read builds an empty instance and fills
 * the slot only when the key exists, and write emits it only when present, starting from an empty
 * object node instead of IntentUtils.writeEntityType.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class RelayContent<T extends EntityType> extends IntentionEntity<T, general>
{
    private Optional<Slot<String>> content_type = Optional.empty();

    public static RelayContent read(JsonNode node, Optional<String> entityType)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // The entityType argument is not consulted; the instance is built directly with no type
        // lookup.
        RelayContent entity = new RelayContent();

        Slot<String> content_typeSlot_0;
        if (node.has("content_type"))
        {
            content_typeSlot_0 = IntentUtils.readSlot(node.get("content_type"), String.class);
            entity.setContentType(content_typeSlot_0);
        }
        return entity;
    }

    public static JsonNode write(RelayContent entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // Starts from an empty node, so the output holds at most the "content_type" key.
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

        if (entity.content_type.isPresent() == true)
        {
            // The raw RelayContent parameter erases content_type's type argument, so the cast to
            // Slot is needed for writeSlot.
            objectNode.set("content_type", IntentUtils.writeSlot((Slot)entity.content_type.get()));
        }
        return objectNode;
    }

    @Override
    protected T entityType()
    {
        // Returns a new general on every call, cast unchecked to T, since this class stores no
        // type object.
        return (T)new general();
    }

    public Optional<Slot<String>> getContentType()
    {
        return this.content_type;
    }

    public RelayContent setContentType(Slot<String> content_type)
    {
        this.content_type = Optional.ofNullable(content_type);
        return this;
    }
}
