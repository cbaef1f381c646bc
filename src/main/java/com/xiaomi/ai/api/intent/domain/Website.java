/*
 * Converts between a JSON object with optional "name" and "text" String slots and a Website
 * entity. read copies only the keys the node actually has, each through IntentUtils.readSlot.
 * write emits a key only when the matching field holds a value, so an input carrying just "name"
 * writes back out with just "name". No entity type is read from or written to the JSON, and
 * entityType() builds a fresh general instance on each call instead.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class Website<T extends EntityType> extends IntentionEntity<T, general> {

    // 目标网站名称,如百度
    private Optional<Slot<String>> name = Optional.empty();
    // 目标网站的网址
    private Optional<Slot<String>> text = Optional.empty();

    public static Website read(final JsonNode node, Optional<String> namespace) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

        Website entity = new Website();
        if (node.has("name")) {
            entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
        }
        if (node.has("text")) {
            entity.setText(IntentUtils.readSlot(node.get("text"), String.class));
        }

        return entity;
    }

    public static JsonNode write(Website entity) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

        final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        if (entity.name.isPresent()) {
            // entity has the raw Website type, so its fields erase to a raw Optional whose get()
            // returns Object; the cast to Slot is what lets writeSlot accept the value.
            node.set("name", IntentUtils.writeSlot((Slot) entity.name.get()));
        }
        if (entity.text.isPresent()) {
            node.set("text", IntentUtils.writeSlot((Slot) entity.text.get()));
        }

        return node;
    }

    @Override
    protected T entityType() {
        //noinspection unchecked
        return (T) new general();
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    public Optional<Slot<String>> getText() {
        return text;
    }

    public Website setName(Slot<String> name) {
        // Wrapping with ofNullable pairs with the isPresent checks in write, which decide whether
        // the key appears in the output.
        this.name = Optional.ofNullable(name);
        return this;
    }

    public Website setText(Slot<String> text) {
        this.text = Optional.ofNullable(text);
        return this;
    }
}
