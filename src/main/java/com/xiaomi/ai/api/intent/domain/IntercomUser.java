/*
 * Maps an intercom target between a Jackson JSON object and a typed holder of five optional slots:
 * device category, device name, a send-to-all flag, room and home. read copies each key present in
 * the node into the matching setter through IntentUtils.readSlot. write mirrors read and emits a
 * key only when its Optional is present, so a key absent on read stays absent on write. No
 * entity-type field is kept; entityType supplies a general instance instead.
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

/**
 * T is never stored here; every instance reports a general as its entity type, whatever T is bound
 * to.
 */
public class IntercomUser<T extends EntityType> extends IntentionEntity<T, general> {

    private Optional<Slot<String>> device_category = Optional.empty();

    private Optional<Slot<String>> device_name = Optional.empty();

    private Optional<Slot<Boolean>> is_send_all = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<String>> home = Optional.empty();

    /**
     * Builds the entity with the no-arg constructor and tests each key with has before reading it,
     * so a missing key leaves its field at Optional.empty. Each slot is decoded with the Java type
     * it holds: is_send_all as Boolean, the other four as String. The checked reflection
     * exceptions can only come from the IntentUtils calls, since the setters declare none.
     */
    public static IntercomUser read(JsonNode jn, Optional<String> owner) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        IntercomUser entity = new IntercomUser();
        if (jn.has("device_category")) {
            entity.setDeviceCategory(IntentUtils.readSlot(jn.get("device_category"), String.class));
        }
        if (jn.has("device_name")) {
            entity.setDeviceName(IntentUtils.readSlot(jn.get("device_name"), String.class));
        }
        if (jn.has("is_send_all")) {
            entity.setIsSendAll(IntentUtils.readSlot(jn.get("is_send_all"), Boolean.class));
        }
        if (jn.has("room")) {
            entity.setRoom(IntentUtils.readSlot(jn.get("room"), String.class));
        }
        if (jn.has("home")) {
            entity.setHome(IntentUtils.readSlot(jn.get("home"), String.class));
        }
        return entity;
    }

    /**
     * Starts from a fresh empty object node rather than an entity-type encoding, then adds one key
     * per present slot, using the same key names read looks for. The raw Slot cast lets writeSlot
     * take each slot whatever its value type. An entity with no slots set writes as {}.
     */
    public static JsonNode write(IntercomUser value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode jn = IntentUtils.objectMapper.createObjectNode();
        if (value.device_category.isPresent()) {
            jn.put("device_category", IntentUtils.writeSlot((Slot) value.device_category.get()));
        }
        if (value.device_name.isPresent()) {
            jn.put("device_name", IntentUtils.writeSlot((Slot) value.device_name.get()));
        }
        if (value.is_send_all.isPresent()) {
            jn.put("is_send_all", IntentUtils.writeSlot((Slot) value.is_send_all.get()));
        }
        if (value.room.isPresent()) {
            jn.put("room", IntentUtils.writeSlot((Slot) value.room.get()));
        }
        if (value.home.isPresent()) {
            jn.put("home", IntentUtils.writeSlot((Slot) value.home.get()));
        }
        return jn;
    }

    @Override
    protected T entityType() {
        // Creates a new general on every call instead of returning a stored value, matching the
        // general bound in the superclass declaration.
        return (T)(new general());
    }

    public Optional<Slot<String>> getDeviceCategory() {
        return device_category;
    }

    public Optional<Slot<String>> getDeviceName() {
        return device_name;
    }

    public Optional<Slot<String>> getHome() {
        return home;
    }

    public Optional<Slot<Boolean>> getIsSendAll() {
        return is_send_all;
    }

    public Optional<Slot<String>> getRoom() {
        return room;
    }

    /**
     * Each setter wraps its argument with Optional.ofNullable and returns this, so calls can be
     * chained; read uses them one key at a time.
     */
    public IntercomUser setDeviceCategory(Slot<String> device_category) {
        this.device_category = Optional.ofNullable(device_category);
        return this;
    }

    public IntercomUser setDeviceName(Slot<String> device_name) {
        this.device_name = Optional.ofNullable(device_name);
        return this;
    }

    public IntercomUser setHome(Slot<String> home) {
        this.home = Optional.ofNullable(home);
        return this;
    }

    public IntercomUser setIsSendAll(Slot<Boolean> is_send_all) {
        this.is_send_all = Optional.ofNullable(is_send_all);
        return this;
    }

    public IntercomUser setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }


}
