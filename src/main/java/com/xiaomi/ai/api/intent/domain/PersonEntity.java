/*
 * Holds a person entity taken from intent JSON: required name and more slots, a required value of
 * the type parameter, and five optional knowledge slots. read builds the object from a JsonNode.
 * It resolves the entity type through IntentUtils.readEntityType first, then fills each slot
 * through IntentUtils.readSlot. write reverses this: it starts from the node that
 * IntentUtils.writeEntityType returns and adds the slot keys in the same order. Required slots are
 * handled unconditionally, while optional ones are handled only when the key exists or the
 * Optional is present.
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

/**
 * The type parameter selects which nested marker class labels the entity, while the second
 * IntentionEntity argument is fixed to general.
 */
public class PersonEntity<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private Slot<Miai.Artist> name;
    /**
     * Optional slots start as Optional.empty rather than null, so write can call isPresent on them
     * even for objects built with the no-argument constructor.
     */
    private Optional<Slot<Knowledge.Lexicon>> lexicon = Optional.empty();
    @Required
    private Slot<Integer> more;
    private Optional<Slot<Knowledge.Individual>> individual = Optional.empty();
    private Optional<Slot<Knowledge.InfoBox>> info_box = Optional.empty();
    private Optional<Slot<String>> modifiers = Optional.empty();
    private Optional<Slot<Knowledge.SemanticInfo>> semantic_info = Optional.empty();
    @Required
    private T entity_type;

    /**
     * Leaves entity_type, name and more null, so callers must fill them through the setters before
     * the object is written.
     */
    public PersonEntity() {
    }

    public PersonEntity(T entity_type) {
        this.entity_type = entity_type;
    }

    public PersonEntity(T entity_type, Slot<Miai.Artist> name, Slot<Integer> more) {
        this.entity_type = entity_type;
        this.name = name;
        this.more = more;
    }

    public static PersonEntity read(JsonNode jsonNode, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is resolved from the whole node before any slot is read, passing the
        // class name together with the caller's optional type.
        PersonEntity personEntity = new PersonEntity(IntentUtils.readEntityType(jsonNode, "PersonEntity", type));
        // Required keys are fetched without a has check, so a missing name key reaches readSlot as
        // the null that JsonNode.get returns.
        personEntity.setName(IntentUtils.readSlot(jsonNode.get("name"), Miai.Artist.class));
        // Optional keys are checked with has first, so an absent key leaves the field at
        // Optional.empty and a later write omits it.
        if (jsonNode.has("lexicon")) {
            personEntity.setLexicon(IntentUtils.readSlot(jsonNode.get("lexicon"), Knowledge.Lexicon.class));
        }
        personEntity.setMore(IntentUtils.readSlot(jsonNode.get("more"), Integer.class));
        if (jsonNode.has("individual")) {
            personEntity.setIndividual(IntentUtils.readSlot(jsonNode.get("individual"), Knowledge.Individual.class));
        }
        if (jsonNode.has("info_box")) {
            personEntity.setInfoBox(IntentUtils.readSlot(jsonNode.get("info_box"), Knowledge.InfoBox.class));
        }
        if (jsonNode.has("modifiers")) {
            personEntity.setModifiers(IntentUtils.readSlot(jsonNode.get("modifiers"), String.class));
        }
        if (jsonNode.has("semantic_info")) {
            personEntity.setSemanticInfo(IntentUtils.readSlot(jsonNode.get("semantic_info"), Knowledge.SemanticInfo.class));
        }
        return personEntity;
    }

    public static JsonNode write(PersonEntity personEntity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Slot keys are added to the entity-type node itself, so both share one object; the cast
        // throws ClassCastException if writeEntityType returns any other kind of node.
        ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(personEntity.entity_type);
        // Required slots are written unconditionally, in the same key order read uses, and
        // ObjectNode keeps insertion order in its output.
        jsonNode.set("name", IntentUtils.writeSlot(personEntity.name));
        // Each optional slot is emitted only when present, so an entity without a lexicon produces
        // no lexicon key at all.
        if (personEntity.lexicon.isPresent()) {
            jsonNode.set("lexicon", IntentUtils.writeSlot((Slot) personEntity.lexicon.get()));
        }
        jsonNode.set("more", IntentUtils.writeSlot(personEntity.more));
        if (personEntity.individual.isPresent()) {
            jsonNode.set("individual", IntentUtils.writeSlot((Slot) personEntity.individual.get()));
        }
        if (personEntity.info_box.isPresent()) {
            jsonNode.set("info_box", IntentUtils.writeSlot((Slot) personEntity.info_box.get()));
        }
        if (personEntity.modifiers.isPresent()) {
            jsonNode.set("modifiers", IntentUtils.writeSlot((Slot) personEntity.modifiers.get()));
        }
        if (personEntity.semantic_info.isPresent()) {
            jsonNode.set("semantic_info", IntentUtils.writeSlot((Slot) personEntity.semantic_info.get()));
        }
        return jsonNode;
    }

    /**
     * Serves IntentionEntity with the stored value, so an object from the no-argument constructor
     * reports null until setEntityType is called.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<Knowledge.Individual>> getIndividual() {
        return this.individual;
    }

    public Optional<Slot<Knowledge.InfoBox>> getInfoBox() {
        return this.info_box;
    }

    public Optional<Slot<Knowledge.Lexicon>> getLexicon() {
        return this.lexicon;
    }

    public Optional<Slot<String>> getModifiers() {
        return this.modifiers;
    }

    @Required
    public Slot<Integer> getMore() {
        return this.more;
    }

    @Required
    public Slot<Miai.Artist> getName() {
        return this.name;
    }

    public Optional<Slot<Knowledge.SemanticInfo>> getSemanticInfo() {
        return this.semantic_info;
    }

    @Required
    public PersonEntity setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Optional setters wrap the slot with Optional.ofNullable, whereas setName and setMore store
     * the slot exactly as given; every setter returns this for chaining.
     */
    public PersonEntity setIndividual(Slot<Knowledge.Individual> slot) {
        this.individual = Optional.ofNullable(slot);
        return this;
    }

    public PersonEntity setInfoBox(Slot<Knowledge.InfoBox> slot) {
        this.info_box = Optional.ofNullable(slot);
        return this;
    }

    public PersonEntity setLexicon(Slot<Knowledge.Lexicon> slot) {
        this.lexicon = Optional.ofNullable(slot);
        return this;
    }

    public PersonEntity setModifiers(Slot<String> slot) {
        this.modifiers = Optional.ofNullable(slot);
        return this;
    }

    @Required
    public PersonEntity setMore(Slot<Integer> slot) {
        this.more = slot;
        return this;
    }

    @Required
    public PersonEntity setName(Slot<Miai.Artist> slot) {
        this.name = slot;
        return this;
    }

    public PersonEntity setSemanticInfo(Slot<Knowledge.SemanticInfo> slot) {
        this.semantic_info = Optional.ofNullable(slot);
        return this;
    }

    /**
     * Marker type with no data: read ignores its node and write returns a fresh empty object, so
     * only the chosen class matters, as for the four markers below.
     */
    public static class direct implements EntityType {
        public static direct read(JsonNode jsonNode) {
            return new direct();
        }

        public static ObjectNode write(direct Direct) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class governmentOfficials implements EntityType {
        public static governmentOfficials read(JsonNode jsonNode) {
            return new governmentOfficials();
        }

        public static ObjectNode write(governmentOfficials GovernmentOfficials) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class hop1 implements EntityType {
        public static hop1 read(JsonNode jsonNode) {
            return new hop1();
        }

        public static ObjectNode write(hop1 hop) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class specified implements EntityType {
        public static specified read(JsonNode jsonNode) {
            return new specified();
        }

        public static ObjectNode write(specified Specified) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class weibo implements EntityType {
        public static weibo read(JsonNode jsonNode) {
            return new weibo();
        }

        public static ObjectNode write(weibo Weibo) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
}
