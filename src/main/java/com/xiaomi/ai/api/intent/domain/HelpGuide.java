/*
 * Converts a help-guide intent between a Jackson JSON tree and a typed object whose only content
 * is its entity type. read and write do nothing beyond delegating to IntentUtils.readEntityType
 * and IntentUtils.writeEntityType, passing the domain name "HelpGuide" on read. The nested classes
 * are the entity types an instance can carry. Most hold no data, so their read ignores the input
 * and their write returns a new empty object node. detailedFunction and newFunction each carry one
 * required string slot, read and written under a fixed key with no presence check.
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

/**
 * Unlike intents with optional slots, this class holds nothing but the entity type, so the JSON it
 * writes is exactly the node produced for that type.
 */
public class HelpGuide<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    public HelpGuide() { }

    public HelpGuide(T entityType) {
        this.entity_type = entityType;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * With no slots to fill, the result is fully determined by what readEntityType returns. The
     * instance comes back raw, so callers cast getEntityType to the nested type they expect.
     */
    public static HelpGuide read(JsonNode data, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        HelpGuide<EntityType> intentionEntity = new HelpGuide<EntityType>(IntentUtils.readEntityType(data,"HelpGuide", entityType));
        return intentionEntity;
    }

    /**
     * writeEntityType's result must be an ObjectNode, or the cast throws ClassCastException. If
     * entity_type is still null after the no-arg constructor, that null is passed straight
     * through.
     */
    public static JsonNode write(HelpGuide intentionEntity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (ObjectNode) IntentUtils.writeEntityType(intentionEntity.entity_type);
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * Returns this so the setter can chain after the no-arg constructor, which leaves entity_type
     * null until this is called.
     */
    @Required
    public HelpGuide setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    /**
     * Carries no data. read never touches its argument and write ignores its entity, so each
     * returns a new empty instance or empty object node on every call.
     */
    public static class blackTechnology implements EntityType {
        /**
         * Constructor for reader
         */
        public blackTechnology() { }

        public static blackTechnology read(JsonNode data) {
            return new blackTechnology();
        }

        public static ObjectNode write(blackTechnology entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class deviceControl implements EntityType {
        /**
         * Constructor for reader
         */
        public deviceControl() { }

        public static deviceControl read(JsonNode data) {
            return new deviceControl();
        }

        public static ObjectNode write(deviceControl entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * The name slot is required and has no Optional wrapper. It is null after the no-arg
     * constructor until setName or read assigns it.
     */
    public static class detailedFunction implements EntityType {
        @Required
        private Slot<String> name;

        /**
         * Constructor for reader
         */
        public detailedFunction() { }

        public detailedFunction(Slot<String> name) {
            this.name = name;
        }

        /**
         * Reads "name" without a has check, so the key is expected. If it is missing, Jackson's
         * get returns null, and that null goes straight to readSlot, whose handling then decides
         * the outcome.
         */
        public static detailedFunction read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            detailedFunction entityType = new detailedFunction();
            entityType.setName(IntentUtils.readSlot(data.get("name"), String.class));
            return entityType;
        }

        /**
         * Always writes the "name" key, even if the slot was never set, in which case null is
         * passed to writeSlot.
         */
        public static ObjectNode write(detailedFunction entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode value = IntentUtils.objectMapper.createObjectNode();
            value.set("name", IntentUtils.writeSlot(entity.name));
            return value;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public detailedFunction setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Because data is never read, doSomething.read(null) still returns a new instance.
     */
    public static class doSomething implements EntityType {
        /**
         * Constructor for reader
         */
        public doSomething() { }

        public static doSomething read(JsonNode data) {
            return new doSomething();
        }

        public static ObjectNode write(doSomething entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class egg implements EntityType {
        /**
         * Constructor for reader
         */
        public egg() { }

        public static egg read(JsonNode data) {
            return new egg();
        }

        public static ObjectNode write(egg entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class interesting implements EntityType {
        /**
         * Constructor for reader
         */
        public interesting() { }

        public static interesting read(JsonNode data) {
            return new interesting();
        }

        public static ObjectNode write(interesting entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class language implements EntityType {
        /**
         * Constructor for reader
         */
        public language() { }

        public static language read(JsonNode data) {
            return new language();
        }

        public static ObjectNode write(language entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class mode implements EntityType {
        /**
         * Constructor for reader
         */
        public mode() { }

        public static mode read(JsonNode data) {
            return new mode();
        }

        public static ObjectNode write(mode entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class music implements EntityType {
        /**
         * Constructor for reader
         */
        public music() { }

        public static music read(JsonNode data) {
            return new music();
        }

        public static ObjectNode write(music entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Another marker type with the same empty read and write as blackTechnology.
     */
    public static class needHelp implements EntityType {
        /**
         * Constructor for reader
         */
        public needHelp() { }

        public static needHelp read(JsonNode data) {
            return new needHelp();
        }

        public static ObjectNode write(needHelp entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Same shape as detailedFunction, but the single required string slot lives under the key
     * "version".
     */
    public static class newFunction implements EntityType {
        @Required
        private Slot<String> version;

        /**
         * Constructor for reader
         */
        public newFunction() { }

        public newFunction(Slot<String> version) {
            this.version = version;
        }

        /**
         * As with detailedFunction, "version" is fetched without a presence check, so input
         * lacking it passes null to readSlot.
         */
        public static newFunction read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            newFunction entityType = new newFunction();
            entityType.setVersion(IntentUtils.readSlot(data.get("version"), String.class));
            return entityType;
        }

        /**
         * Writes "version" unconditionally, so an unset slot reaches writeSlot as null.
         */
        public static ObjectNode write(newFunction entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode value = IntentUtils.objectMapper.createObjectNode();
            value.set("version", IntentUtils.writeSlot(entity.version));
            return value;
        }

        @Required
        public Slot<String> getVersion() {
            return version;
        }

        @Required
        public newFunction setVersion(Slot<String> version) {
            this.version = version;
            return this;
        }
    }

    public static class phoneAnswer implements EntityType {
        /**
         * Constructor for reader
         */
        public phoneAnswer() { }

        public static phoneAnswer read(JsonNode data) {
            return new phoneAnswer();
        }

        public static ObjectNode write(phoneAnswer entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class phoneCall implements EntityType {
        /**
         * Constructor for reader
         */
        public phoneCall() { }

        public static phoneCall read(JsonNode data) {
            return new phoneCall();
        }

        public static ObjectNode write(phoneCall entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class playGame implements EntityType {
        /**
         * Constructor for reader
         */
        public playGame() { }

        public static playGame read(JsonNode data) {
            return new playGame();
        }

        public static ObjectNode write(playGame entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class record_ implements EntityType {
        /**
         * Constructor for reader
         */
        public record_() { }

        public static record_ read(JsonNode data) {
            return new record_();
        }

        public static ObjectNode write(record_ entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class videoPhone implements EntityType {
        /**
         * Constructor for reader
         */
        public videoPhone() { }

        public static videoPhone read(JsonNode data) {
            return new videoPhone();
        }

        public static ObjectNode write(videoPhone entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * The entity argument to write is never used, so write(null) also returns an empty object
     * node.
     */
    public static class whoAreYou implements EntityType {
        /**
         * Constructor for reader
         */
        public whoAreYou() { }

        public static whoAreYou read(JsonNode data) {
            return new whoAreYou();
        }

        public static ObjectNode write(whoAreYou entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
}
