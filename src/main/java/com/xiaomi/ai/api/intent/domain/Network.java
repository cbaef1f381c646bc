/*
 * Models a network intent entity whose entity type is one of six field-less marker classes or
 * another EntityType. It also holds two optional slots: a network kind from the NetworkType enum
 * and a delay. read builds the entity from a JSON node by resolving the entity type through
 * IntentUtils.readEntityType with the "Network" label, then copies each slot only if its key
 * exists. write reverses this, starting from the node IntentUtils.writeEntityType produces and
 * adding each present slot. Setters return the instance so calls can be chained.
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

public class Network<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Marker entity type with no fields: read ignores its node and write emits an empty object,
     * and the five classes below follow the same pattern.
     */
    public static class status implements EntityType {
        public static Network.status read(final JsonNode network) {
            return new Network.status();
        }

        public static ObjectNode write(final Network.status network) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class settings implements EntityType {
        public static Network.settings read(final JsonNode network) {
            return new Network.settings();
        }

        public static ObjectNode write(final Network.settings network) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class internetSpeed implements EntityType {
        public static Network.internetSpeed read(final JsonNode network) {
            return new Network.internetSpeed();
        }

        public static ObjectNode write(final Network.internetSpeed network) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class dualWifiSpeedUp implements EntityType {
        public static Network.dualWifiSpeedUp read(final JsonNode network) {
            return new Network.dualWifiSpeedUp();
        }

        public static ObjectNode write(final Network.dualWifiSpeedUp network) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class dual4G implements EntityType {
        public static Network.dual4G read(final JsonNode network) {
            return new Network.dual4G();
        }

        public static ObjectNode write(final Network.dual4G network) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class additionalSetting implements EntityType {
        public static Network.additionalSetting read(final JsonNode network) {
            return new Network.additionalSetting();
        }

        public static ObjectNode write(final Network.additionalSetting network) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static enum NetworkType {
        /**
         * Jackson annotation naming Wifi as the value used for unrecognized input when the mapper
         * enables reading unknown enum values as the default; find reaches the same Wifi fallback
         * by hand through values()[0].
         */
        @JsonEnumDefaultValue
        Wifi(1, "Wifi"),
        PersonalHotspot(2, "PersonalHotspot"),
        Cellular(3, "Cellular"),
        Network5G(4,  "Network5G");

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        // Falls back to the first constant when no name matches.
        public static Network.NetworkType find(String name) {
            // Matching is on the name field and case-sensitive: find("Cellular") returns Cellular,
            // but find("cellular") or find(null) matches nothing and yields Wifi. equals is called
            // on the constant's name, so a null argument does not throw.
            for (final Network.NetworkType e : values()) {
                if (e.name.equals(name))   {
                    return e;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * id is stored with each constant but only exposed through getId; read and write use name
         * alone.
         */
        private int id;
        private String name;

        private NetworkType(int id,  String name) {
            this.id = id;
            this.name = name;
        }

        public static Network.NetworkType read(final String network) {
            return find(network);
        }

        /**
         * Serializes by name, so write(Network5G) gives "Network5G"; a null argument throws
         * NullPointerException from getName.
         */
        public static String write(final Network.NetworkType network) {
            return network.getName();
        }

    }

    public Network() {}

    public Network(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * Required: write passes it straight to writeEntityType, and read always sets it through the
     * constructor.
     */
    @Required
    private T entity_type;

    /**
     * Empty by default, so write omits the type key until setType or read supplies a slot.
     */
    private Optional<Slot<Network.NetworkType>> type = Optional.empty();

    private Optional<Slot<Miai.Duration>> delay = Optional.empty();

    public static Network read(final JsonNode network,
                               final Optional<String> placeholder)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final Network domain = new Network(IntentUtils.readEntityType(network,
            "Network", placeholder));
        // Slots are read only when their key is present, so absent keys leave the field empty and
        // write will leave them out again.
        if (network.has("type")) {
            domain.setType(IntentUtils.readSlot(network.get("type"),
                Network.NetworkType.class));
        }
        if (network.has("delay")) {
            domain.setDelay(IntentUtils.readSlot(network.get("delay"),
                Miai.Duration.class));
        }
        return domain;
    }

    public static JsonNode write(final Network network)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an ObjectNode object node, because the optional slots
        // are added as fields of it.
        final ObjectNode root = (ObjectNode) IntentUtils.
            writeEntityType(network.entity_type);
        // Keys are added in the order type, then delay, after whatever fields the entity-type node
        // already holds.
        if (network.type.isPresent()) {
            root.set("type",
                IntentUtils.writeSlot((Slot) network.type.get()));
        }
        if (network.delay.isPresent()) {
            root.set("delay",
                IntentUtils.writeSlot((Slot) network.delay.get()));
        }
        return root;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<Miai.Duration>> getDelay() {
        return delay;
    }

    @Required()
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<Network.NetworkType>> getType() {
        return type;
    }

    public Network setDelay(Slot<Miai.Duration> delay) {
        // Returns this so setDelay and setType can be chained after construction.
        this.delay = Optional.ofNullable(delay);
        return this;
    }

    @Required()
    public Network setEntityType(final T entity) {
        this.entity_type = entity;
        return this;
    }

    public Network setType(Slot<Network.NetworkType> type) {
        this.type = Optional.ofNullable(type);
        return this;
    }
}
