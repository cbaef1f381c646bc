/*
 * Holds a person's required name and more slots plus optional lexicon, individual and info_box
 * slots, and converts them to and from a JSON object. read fills required keys straight from
 * JsonNode.get and optional keys only after a has check. write emits required keys always and
 * optional keys only when their Optional is present, keeping the same key order. No entity type is
 * stored or serialized, and entityType answers with a new general instance whatever T is.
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

public class PersonInfo<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private Slot<Miai.Artist> name;
    /**
     * Starts as Optional.empty, so write can test isPresent on an object that never had setLexicon
     * called.
     */
    private Optional<Slot<Knowledge.Lexicon>> lexicon = Optional.empty();
    @Required
    private Slot<Integer> more;
    private Optional<Slot<Knowledge.Individual>> individual = Optional.empty();
    private Optional<Slot<Knowledge.InfoBox>> info_box = Optional.empty();

    public PersonInfo() {
    }

    /**
     * Only the two required slots have a constructor form; optional ones are attached through the
     * chaining setters.
     */
    public PersonInfo(Slot<Miai.Artist> name, Slot<Integer> more) {
        this.name = name;
        this.more = more;
    }

    public static PersonInfo read(JsonNode jsonNode, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PersonInfo personInfo = new PersonInfo();
        // A missing name key gives null from JsonNode.get, and that null is passed on to readSlot
        // unchanged.
        personInfo.setName(IntentUtils.readSlot(jsonNode.get("name"), Miai.Artist.class));
        if (jsonNode.has("lexicon")) {
            personInfo.setLexicon(IntentUtils.readSlot(jsonNode.get("lexicon"), Knowledge.Lexicon.class));
        }
        personInfo.setMore(IntentUtils.readSlot(jsonNode.get("more"), Integer.class));
        if (jsonNode.has("individual")) {
            personInfo.setIndividual(IntentUtils.readSlot(jsonNode.get("individual"), Knowledge.Individual.class));
        }
        if (jsonNode.has("info_box")) {
            personInfo.setInfoBox(IntentUtils.readSlot(jsonNode.get("info_box"), Knowledge.InfoBox.class));
        }
        return personInfo;
    }

    public static JsonNode write(PersonInfo personInfo) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Starts from an empty node, so unlike PersonEntity the output carries no entity-type
        // keys.
        ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
        jsonNode.set("name", IntentUtils.writeSlot(personInfo.name));
        // For example, an object with only name, more and info_box set writes exactly the keys
        // name, more and info_box, in that order.
        if (personInfo.lexicon.isPresent()) {
            jsonNode.set("lexicon", IntentUtils.writeSlot((Slot) personInfo.lexicon.get()));
        }
        jsonNode.set("more", IntentUtils.writeSlot(personInfo.more));
        if (personInfo.individual.isPresent()) {
            jsonNode.set("individual", IntentUtils.writeSlot((Slot) personInfo.individual.get()));
        }
        if (personInfo.info_box.isPresent()) {
            jsonNode.set("info_box", IntentUtils.writeSlot((Slot) personInfo.info_box.get()));
        }
        return jsonNode;
    }

    @Override
    protected T entityType() {
        return (T) new general();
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

    @Required
    public Slot<Integer> getMore() {
        return this.more;
    }

    @Required
    public Slot<Miai.Artist> getName() {
        return this.name;
    }

    /**
     * Optional setters wrap the slot with Optional.ofNullable, while setName and setMore store the
     * slot as given.
     */
    public PersonInfo setIndividual(Slot<Knowledge.Individual> slot) {
        this.individual = Optional.ofNullable(slot);
        return this;
    }

    public PersonInfo setInfoBox(Slot<Knowledge.InfoBox> slot) {
        this.info_box = Optional.ofNullable(slot);
        return this;
    }

    public PersonInfo setLexicon(Slot<Knowledge.Lexicon> slot) {
        this.lexicon = Optional.ofNullable(slot);
        return this;
    }

    @Required
    public PersonInfo setMore(Slot<Integer> slot) {
        this.more = slot;
        return this;
    }

    @Required
    public PersonInfo setName(Slot<Miai.Artist> slot) {
        this.name = slot;
        return this;
    }
}
