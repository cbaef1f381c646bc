/*
 * Reads and writes a phone bill intention entity that holds four optional string slots. read
 * creates an empty entity and fills a slot only when its key is present in the JSON object. write
 * emits only the slots that are present, so a read followed by a write keeps the same set of keys.
 * No entity type is stored: each call to entityType builds a new general instance, and read does
 * not use its full argument.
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

public class PhoneBill<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> value = Optional.empty();
    private Optional<Slot<String>> recharge_name = Optional.empty();
    private Optional<Slot<String>> recharge_code = Optional.empty();
    private Optional<Slot<String>> multi_person = Optional.empty();

    public PhoneBill() {

    }

    /**
     * Construct entity <code>PhoneBill</code>.
     *
     * @param obj JSON
     * @return Entity <code>PhoneBill</code>
     */
    public static PhoneBill read(JsonNode obj, Optional<String> full) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Every slot starts as Optional.empty(), so any key missing from the JSON leaves that slot
        // empty.
        PhoneBill entity = new PhoneBill();
        if (obj.has("value")) {
            JsonNode node = obj.get("value");
            entity.setValue(IntentUtils.readSlot(node, String.class));
        }
        if (obj.has("recharge_name")) {
            JsonNode node = obj.get("recharge_name");
            entity.setRechargeName(IntentUtils.readSlot(node, String.class));
        }
        if (obj.has("recharge_code")) {
            JsonNode node = obj.get("recharge_code");
            entity.setRechargeCode(IntentUtils.readSlot(node, String.class));
        }
        if (obj.has("multi_person")) {
            JsonNode node = obj.get("multi_person");
            entity.setMultiPerson(IntentUtils.readSlot(node, String.class));
        }
        return entity;
    }

    /**
     * Turn one intention entity to JSON.
     *
     * @param val Intention entity
     * @return JSON
     */
    public static JsonNode write(PhoneBill val) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Starts from a bare object node with no entity type written first, so the output holds
        // only slot keys; an entity with no slots set writes {}.
        ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
        if (val.value.isPresent()) {
            obj.set("value", IntentUtils.writeSlot((Slot) val.value.get()));
        }
        if (val.recharge_name.isPresent()) {
            obj.set("recharge_name", IntentUtils.writeSlot((Slot) val.recharge_name.get()));
        }
        if (val.recharge_code.isPresent()) {
            obj.set("recharge_code", IntentUtils.writeSlot((Slot) val.recharge_code.get()));
        }
        if (val.multi_person.isPresent()) {
            obj.set("multi_person", IntentUtils.writeSlot((Slot) val.multi_person.get()));
        }
        return obj;
    }

    @Override
    protected T entityType() {
        // The cast to T is unchecked and erased at runtime, so it succeeds here whatever T the
        // caller chose.
        return (T)new general();
    }

    public Optional<Slot<String>> getValue() {
        return value;
    }

    public Optional<Slot<String>> getRechargeName() {
        return recharge_name;
    }

    public Optional<Slot<String>> getRechargeCode() {
        return recharge_code;
    }

    public Optional<Slot<String>> getMultiPerson() {
        return multi_person;
    }

    /**
     * Each setter wraps its argument with ofNullable, so passing null clears the slot back to
     * empty. Setters return this for chaining, as in new
     * PhoneBill().setValue(a).setRechargeCode(b).
     */
    public PhoneBill setValue(Slot<String> value) {
        this.value = Optional.ofNullable(value);
        return this;
    }

    public PhoneBill setRechargeName(Slot<String> name) {
        this.recharge_name = Optional.ofNullable(name);
        return this;
    }
    public PhoneBill setRechargeCode(Slot<String> code) {
        this.recharge_code = Optional.ofNullable(code);
        return this;
    }
    public PhoneBill setMultiPerson(Slot<String> person) {
        this.multi_person = Optional.ofNullable(person);
        return this;
    }

}
