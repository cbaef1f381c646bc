/*
 * Models a voice-input intention entity: a required entity type and text slot plus five optional
 * slots, converted to and from Jackson JSON by the static read and write pair. read gets the
 * entity type from IntentUtils.readEntityType, builds the instance, then fills each slot through
 * the fluent setters. write starts from the node IntentUtils.writeEntityType returns and adds the
 * slots into that same object. The nested inputGuide entity type carries no fields, and
 * GameContent is a plain value holder carried inside the game_content slot.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.Intention;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class VoiceInput<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    @Required
    private Slot<String> text;
    /**
     * Optional slots start as Optional.empty(). read replaces one only when the input node has the
     * matching key, and write emits one only when isPresent holds, so a key absent on input stays
     * absent on output.
     */
    private Optional<Slot<Integer>> repetition = Optional.empty();
    private Optional<Slot<String>> display_title = Optional.empty();
    private Optional<Slot<String>> emoji_url = Optional.empty();
    private Optional<Slot<Intention<Object>>> refer_intention = Optional.empty();
    private Optional<Slot<GameContent>> game_content = Optional.empty();

    /**
     * Entity type with no payload: read ignores the node and write returns a new empty object
     * node, so a round trip of any input yields {}.
     */
    public static class inputGuide implements EntityType {
        public static inputGuide read(JsonNode node) {
            return new inputGuide();
        }

        public static ObjectNode write(inputGuide value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Value holder for the game_content slot. Unlike the entity types here it has no static read
     * or write of its own; it is handed to IntentUtils.readSlot by its class. Setters return this
     * so calls can be chained.
     */
    public static class GameContent implements DomainType {
        private Optional<String> id = Optional.empty();
        private Optional<String> index = Optional.empty();
        private Optional<String> type = Optional.empty();
        private Optional<String> value = Optional.empty();

        public Optional<String> getId() {
            return this.id;
        }

        public Optional<String> getIndex() {
            return this.index;
        }

        public Optional<String> getType() {
            return this.type;
        }

        public Optional<String> getValue() {
            return this.value;
        }

        public GameContent setId(String value) {
            this.id = Optional.ofNullable(value);
            return this;
        }

        public GameContent setIndex(String value) {
            this.index = Optional.ofNullable(value);
            return this;
        }

        public GameContent setType(String value) {
            this.type = Optional.ofNullable(value);
            return this;
        }

        public GameContent setValue(String value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * The no-argument constructor leaves entity_type and text null. write reads both fields
     * directly, so they stay null in its input until setEntityType and setText are called.
     */
    public VoiceInput() {
    }

    public VoiceInput(T entity_type) {
        this.entity_type = entity_type;
    }

    public VoiceInput(T entity_type, Slot<String> text) {
        this.entity_type = entity_type;
        this.text = text;
    }

    /**
     * text is read without a has check, unlike the optional keys, so an input lacking "text"
     * passes null from JsonNode.get to IntentUtils.readSlot. The optional argument is forwarded
     * untouched to readEntityType along with the type name "VoiceInput".
     */
    public static VoiceInput read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        VoiceInput voiceInput = new VoiceInput<>(
                IntentUtils.readEntityType(jsonNode, "VoiceInput", optional));
        voiceInput.setText(IntentUtils.readSlot(jsonNode.get("text"), String.class));
        if (jsonNode.has("repetition")) {
            voiceInput.setRepetition(IntentUtils.readSlot(jsonNode.get("repetition"), Integer.class));
        }
        if (jsonNode.has("display_title")) {
            voiceInput.setDisplayTitle(IntentUtils.readSlot(jsonNode.get("display_title"), String.class));
        }
        if (jsonNode.has("emoji_url")) {
            voiceInput.setEmojiUrl(IntentUtils.readSlot(jsonNode.get("emoji_url"), String.class));
        }
        if (jsonNode.has("refer_intention")) {
            voiceInput.setReferIntention(IntentUtils.readSlot(jsonNode.get("refer_intention"), Intention.class));
        }
        if (jsonNode.has("game_content")) {
            voiceInput.setGameContent(IntentUtils.readSlot(jsonNode.get("game_content"), GameContent.class));
        }
        return voiceInput;
    }

    /**
     * The parameter is a raw VoiceInput, so its Optional fields erase to raw Optional and get()
     * returns Object. That is why each optional slot is cast to Slot before writeSlot, while text,
     * already a raw Slot, needs no cast.
     */
    public static JsonNode write(VoiceInput voiceInput) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an ObjectNode, or it throws
        // ClassCastException. Slot keys set afterwards replace any same-named key that node
        // already holds, since ObjectNode.set overwrites.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(voiceInput.entity_type);
        objectNode.set("text", IntentUtils.writeSlot(voiceInput.text));
        if (voiceInput.repetition.isPresent()) {
            objectNode.set("repetition", IntentUtils.writeSlot((Slot) voiceInput.repetition.get()));
        }
        if (voiceInput.display_title.isPresent()) {
            objectNode.set("display_title", IntentUtils.writeSlot((Slot) voiceInput.display_title.get()));
        }
        if (voiceInput.emoji_url.isPresent()) {
            objectNode.set("emoji_url", IntentUtils.writeSlot((Slot) voiceInput.emoji_url.get()));
        }
        if (voiceInput.refer_intention.isPresent()) {
            objectNode.set("refer_intention", IntentUtils.writeSlot((Slot) voiceInput.refer_intention.get()));
        }
        if (voiceInput.game_content.isPresent()) {
            objectNode.set("game_content", IntentUtils.writeSlot((Slot) voiceInput.game_content.get()));
        }
        return objectNode;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public VoiceInput setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public Slot<String> getText() {
        return this.text;
    }

    @Required
    public VoiceInput setText(Slot<String> text) {
        this.text = text;
        return this;
    }

    public Optional<Slot<Integer>> getRepetition() {
        return this.repetition;
    }

    public VoiceInput setRepetition(Slot<Integer> slot) {
        this.repetition = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getDisplayTitle() {
        return this.display_title;
    }

    public VoiceInput setDisplayTitle(Slot<String> slot) {
        this.display_title = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getEmojiUrl() {
        return this.emoji_url;
    }

    public VoiceInput setEmojiUrl(Slot<String> slot) {
        this.emoji_url = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<Intention<Object>>> getReferIntention() {
        return this.refer_intention;
    }

    public VoiceInput setReferIntention(Slot<Intention<Object>> slot) {
        this.refer_intention = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<GameContent>> getGameContent() {
        return this.game_content;
    }

    public VoiceInput setGameContent(Slot<GameContent> slot) {
        this.game_content = Optional.ofNullable(slot);
        return this;
    }

    /**
     * Returns the same field as getEntityType, exposing the entity type to the IntentionEntity
     * base class.
     */
    @Override // com.xiaomi.ai.api.intent.IntentionEntity
    protected T entityType() {
        return this.entity_type;
    }
}
