/*
 * Maps a dictionary-entry request between a JSON node tree and a typed object holding the entity
 * type and its slots. The static read builds an instance from a JsonNode, resolving the entity
 * type through IntentUtils.readEntityType with the "BaikeEntry" label, then filling each slot. The
 * static write reverses this, starting from the entity type's node and adding the slot keys. The
 * nested dinosaur, more and history classes are entity types that each supply their own static
 * read and write. IdentifyMode converts between its string names and constants.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

import java.lang.reflect.InvocationTargetException;

public class BaikeEntry<T extends EntityType>
        extends IntentionEntity<T, general> {

    /**
     * Entity type that carries a single required "name" slot.
     */
    public static class dinosaur implements EntityType {

        @Required
        private Slot<String> name;

        public dinosaur() {}

        public dinosaur(Slot<String> name) {
            this.name = name;
        }

        /**
         * Reads the "name" key, leaving the rest of the node unused; the key is fetched with get,
         * so a missing key hands null to readSlot.
         */
        public static dinosaur read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            dinosaur entity = new dinosaur();
            entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return entity;
        }

        /**
         * Emits an object whose only key is "name"; a null entity fails at entity.name with a
         * NullPointerException.
         */
        public static ObjectNode write(dinosaur entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(entity.name));
            return node;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public dinosaur setName(Slot<String> name) {
            this.name = name;
            return this;
        }

    }

    /**
     * Has no fields, so read ignores its node and write always yields an empty object; history
     * below behaves the same way.
     */
    public static class more implements EntityType {

        public more() {}

        public static more read(JsonNode node) {
            return new more();
        }

        public static ObjectNode write(more entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public static class history implements EntityType {

        public history() {}

        public static history read(JsonNode node) {
            return new history();
        }

        public static ObjectNode write(history entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public enum IdentifyMode {
        @JsonEnumDefaultValue NotBaike(0, "NotBaike"),
        IntentWeak(1, "IntentWeak"),
        IntentStrong(2, "IntentStrong");

        private int id;
        private String name;

        IdentifyMode(int id, String name) {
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
         * Matches on the stored name with case-sensitive equals, and falls back to the first
         * constant, NotBaike, when nothing matches. For example, find("IntentWeak") returns
         * IntentWeak, but find("intentweak") or find(null) returns NotBaike, because equals(null)
         * is false.
         */
        public static IdentifyMode find(String name) {
            for (IdentifyMode object : IdentifyMode.values()) {
                if (object.name.equals(name))
                    return object;
            }
            if (IdentifyMode.values().length > 0) {
                return IdentifyMode.values()[0];
            } else {
                return null;
            }
        }

        /**
         * Unknown strings therefore become NotBaike rather than raising an error.
         */
        public static IdentifyMode read(String s) {
            return find(s);
        }
        /**
         * A null argument throws NullPointerException from getName.
         */
        public static String write(IdentifyMode e) {
            return e.getName();
        }
    }

    /**
     * Required fields start as null under the no-argument constructor until their setters run.
     * Optional fields start empty, and their setters wrap values with ofNullable, so these fields
     * are never null.
     */
    @Required
    private T entity_type;
    @Required
    private Slot<String> name;
    @Required
    private Slot<Integer> more;
    @Required
    private Slot<Boolean> fuzzy;
    private Optional<Slot<String>> type = Optional.empty();
    private Optional<Slot<Knowledge.Individual>> individual = Optional.empty();
    @Required
    private Slot<IdentifyMode> identify;
    private Optional<Slot<Knowledge.Lexicon>> lexicon = Optional.empty();

    public BaikeEntry() {}

    public BaikeEntry(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Sets only the required fields; type, individual and lexicon stay empty.
     */
    public BaikeEntry(T entity_type, Slot<String> name, Slot<Integer> more, Slot<Boolean> fuzzy, Slot<IdentifyMode> identify) {
        this.entity_type = entity_type;
        this.name = name;
        this.more = more;
        this.fuzzy = fuzzy;
        this.identify = identify;
    }

    /**
     * Builds the entity type first, because the instance cannot be created without it, then reads
     * the slots in a fixed order.
     */
    public static BaikeEntry read(JsonNode node, Optional<String> boostedTargetJson)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        BaikeEntry<?> intent = new BaikeEntry<EntityType>(
                IntentUtils.readEntityType(node, "BaikeEntry", boostedTargetJson)
        );
        // Required keys are read without a has check, so an absent key passes null to readSlot.
        intent.setName(IntentUtils.readSlot(node.get("name"), String.class));
        intent.setMore(IntentUtils.readSlot(node.get("more"), Integer.class));
        intent.setFuzzy(IntentUtils.readSlot(node.get("fuzzy"),Boolean.class));
        // Optional keys are read only when present, so an absent key leaves the field as
        // Optional.empty().
        if (node.has("type")) {
            intent.setType(IntentUtils.readSlot(node.get("type"),String.class));
        }
        if (node.has("individual")) {
            intent.setIndividual(IntentUtils.readSlot(node.get("individual"),Knowledge.Individual.class));
        }
        intent.setIdentify(IntentUtils.readSlot(node.get("identify"),IdentifyMode.class));
        if (node.has("lexicon")) {
            intent.setLexicon(IntentUtils.readSlot(node.get("lexicon"),Knowledge.Lexicon.class));
        }
        return intent;
    }

    /**
     * The output is the entity type's own node with the slot keys added. This means a key in that
     * node such as "name" is overwritten by the slot value.
     */
    public static JsonNode write(BaikeEntry<?> params)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an ObjectNode; anything else throws ClassCastException
        // here.
        ObjectNode node =
                (ObjectNode) IntentUtils.writeEntityType(params.entity_type);
        // Required slots are always written, even when unset, so each of these keys appears in the
        // output.
        node.set("name", IntentUtils.writeSlot(params.name));
        node.set("more", IntentUtils.writeSlot(params.more));
        node.set("fuzzy", IntentUtils.writeSlot(params.fuzzy));
        // Optional slots are written only when present, so an empty field leaves its key out
        // rather than writing null.
        if (params.type.isPresent()) {
            node.set("type", IntentUtils.writeSlot(params.type.get()));
        }
        if (params.individual.isPresent()) {
            node.set("individual", IntentUtils.writeSlot(params.individual.get()));
        }
        node.set("identify", IntentUtils.writeSlot(params.identify));
        if (params.lexicon.isPresent()) {
            node.set("lexicon", IntentUtils.writeSlot(params.lexicon.get()));
        }
        return node;
    }

    /**
     * Supplies the stored entity type to the IntentionEntity base.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public Slot<Boolean> getFuzzy() {
        return fuzzy;
    }

    @Required
    public Slot<IdentifyMode> getIdentify() {
        return identify;
    }

    public Optional<Slot<Knowledge.Individual>> getIndividual() {
        return individual;
    }

    public Optional<Slot<Knowledge.Lexicon>> getLexicon() {
        return lexicon;
    }

    @Required
    public Slot<Integer> getMore() {
        return more;
    }

    @Required
    public Slot<String> getName() {
        return name;
    }

    public Optional<Slot<String>> getType() {
        return type;
    }

    /**
     * Setters return this so that calls can be chained, typed as the raw BaikeEntry.
     */
    @Required
    public BaikeEntry setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public BaikeEntry setFuzzy(Slot<Boolean> fuzzy) {
        this.fuzzy = fuzzy;
        return this;
    }

    @Required
    public BaikeEntry setIdentify(Slot<IdentifyMode> identify) {
        this.identify = identify;
        return this;
    }

    /**
     * Passing null clears the field to empty, and the same applies to setLexicon and setType.
     */
    public BaikeEntry setIndividual(Slot<Knowledge.Individual> individual) {
        this.individual = Optional.ofNullable(individual);
        return this;
    }

    public BaikeEntry setLexicon(Slot<Knowledge.Lexicon> lexicon) {
        this.lexicon = Optional.ofNullable(lexicon);
        return this;
    }

    @Required
    public BaikeEntry setMore(Slot<Integer> more) {
        this.more = more;
        return this;
    }

    @Required
    public BaikeEntry setName(Slot<String> name) {
        this.name = name;
        return this;
    }

    public BaikeEntry setType(Slot<String> type) {
        this.type = Optional.ofNullable(type);
        return this;
    }

}
