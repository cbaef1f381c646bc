/*
 * Converts MiAI intent entities between Jackson JSON and typed objects. The outer class holds only
 * the entity type, which is resolved by IntentUtils.readEntityType under the "MiAI" name and
 * written back through writeEntityType. The nested entity types either carry no data (version,
 * Wakeup) or hold optional string and enum slots (timbre, page, dialect). read fills those slots
 * only for keys that are present, and write emits them only when set. The ToneSource and
 * ToneGender enums type timbre's slot values: they map each constant to a name and an id, and fall
 * back to the first constant for unknown names.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class MiAI<T extends EntityType> extends IntentionEntity<T, general> {
    public static MiAI read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The raw constructor accepts whatever EntityType readEntityType returns. No further keys
        // of the node are read at this level.
        MiAI<EntityType> instance = new MiAI(IntentUtils.readEntityType(jsonNode, "MiAI", optional));
        return instance;
    }

    public static JsonNode write(MiAI instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode ret = (ObjectNode)IntentUtils.writeEntityType(instance.entity_type);
        return ret;
    }

    @Required
    private T entity_type;

    public MiAI() {
    }

    public MiAI(T entityType) {
        this.entity_type = entityType;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public MiAI setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * A stateless type: read ignores its node and write returns a new empty object each time.
     */
    public static class version implements EntityType {
        public version() {
        }

        /**
         * version has no fields, so the node is never inspected.
         */
        public static MiAI.version read(JsonNode jsonNode) {
            return new MiAI.version();
        }

        public static ObjectNode write(MiAI.version instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class timbre implements EntityType {
        /**
         * Each of the three keys is optional. A node with none of them gives a timbre whose slots
         * are all empty.
         */
        public static MiAI.timbre read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            MiAI.timbre instance = new MiAI.timbre();
            if (jsonNode.has("name")) {
                instance.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
            }

            if (jsonNode.has("tone_gender")) {
                // Passing the enum class to readSlot types the slot as ToneGender instead of
                // String.
                instance.setToneGender(IntentUtils.readSlot(jsonNode.get("tone_gender"), MiAI.ToneGender.class));
            }

            if (jsonNode.has("tone_source")) {
                instance.setToneSource(IntentUtils.readSlot(jsonNode.get("tone_source"), MiAI.ToneSource.class));
            }

            return instance;
        }

        /**
         * Unlike the outer write methods, no Slot casts are needed here: the instance is not a raw
         * generic type, so get keeps its Slot type.
         */
        public static ObjectNode write(MiAI.timbre instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            if (instance.name.isPresent()) {
                ret.set("name", IntentUtils.writeSlot(instance.name.get()));
            }

            if (instance.tone_gender.isPresent()) {
                ret.set("tone_gender", IntentUtils.writeSlot(instance.tone_gender.get()));
            }

            if (instance.tone_source.isPresent()) {
                ret.set("tone_source", IntentUtils.writeSlot(instance.tone_source.get()));
            }

            return ret;
        }

        /**
         * All three fields start empty in the constructor, and the setters use ofNullable. They
         * are therefore never null, and write's isPresent checks never meet null.
         */
        private Optional<Slot<String>> name;
        private Optional<Slot<MiAI.ToneGender>> tone_gender;
        private Optional<Slot<MiAI.ToneSource>> tone_source;

        public timbre() {
            this.name = Optional.empty();
            this.tone_gender = Optional.empty();
            this.tone_source = Optional.empty();
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public Optional<Slot<MiAI.ToneGender>> getToneGender() {
            return this.tone_gender;
        }

        public Optional<Slot<MiAI.ToneSource>> getToneSource() {
            return this.tone_source;
        }

        public MiAI.timbre setName(Slot<String> slot) {
            this.name = Optional.ofNullable(slot);
            return this;
        }

        /**
         * A null slot empties tone_gender, so write then leaves out the key.
         */
        public MiAI.timbre setToneGender(Slot<MiAI.ToneGender> slot) {
            this.tone_gender = Optional.ofNullable(slot);
            return this;
        }

        public MiAI.timbre setToneSource(Slot<MiAI.ToneSource> slot) {
            this.tone_source = Optional.ofNullable(slot);
            return this;
        }

    }

    public static class page implements EntityType {
        /**
         * Reads only "name". Any other keys in the node are ignored.
         */
        public static MiAI.page read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            MiAI.page instance = new MiAI.page();
            if (jsonNode.has("name")) {
                instance.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
            }

            return instance;
        }

        public static ObjectNode write(MiAI.page instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            if (instance.name.isPresent()) {
                ret.set("name", IntentUtils.writeSlot(instance.name.get()));
            }

            return ret;
        }

        private Optional<Slot<String>> name;

        public page() {
            this.name = Optional.empty();
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public MiAI.page setName(Slot<String> slot) {
            this.name = Optional.ofNullable(slot);
            return this;
        }

    }

    /**
     * Follows the same pattern as timbre with two string slots: read copies "name" and "tag" when
     * present, and write emits each only when set.
     */
    public static class dialect implements EntityType {
        public static MiAI.dialect read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            MiAI.dialect instance = new MiAI.dialect();
            if (jsonNode.has("name")) {
                instance.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
            }

            if (jsonNode.has("tag")) {
                instance.setTag(IntentUtils.readSlot(jsonNode.get("tag"), String.class));
            }

            return instance;
        }

        public static ObjectNode write(MiAI.dialect instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            if (instance.name.isPresent()) {
                ret.set("name", IntentUtils.writeSlot(instance.name.get()));
            }

            if (instance.tag.isPresent()) {
                ret.set("tag", IntentUtils.writeSlot(instance.tag.get()));
            }

            return ret;
        }

        private Optional<Slot<String>> name;
        private Optional<Slot<String>> tag;

        public dialect() {
            this.name = Optional.empty();
            this.tag = Optional.empty();
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public MiAI.dialect setName(Slot<String> slot) {
            this.name = Optional.ofNullable(slot);
            return this;
        }

        public MiAI.dialect setTag(Slot<String> slot) {
            this.tag = Optional.ofNullable(slot);
            return this;
        }

    }

    /**
     * Carries no data; which entity type was resolved is the whole payload.
     */
    public static class Wakeup implements EntityType {
        public Wakeup() {
        }

        public static MiAI.Wakeup read(JsonNode jsonNode) {
            return new MiAI.Wakeup();
        }

        public static ObjectNode write(MiAI.Wakeup instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static enum ToneSource {
        /**
         * Marks the constant Jackson uses for unrecognised values when its
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE feature is on. find falls back to this same
         * first constant.
         */
        @JsonEnumDefaultValue
        Official(1, "Official"),
        Customer(2, "Customer");

        /**
         * id is exposed only through getId. find and write both work on name.
         */
        private int id;
        private String name;

        private ToneSource(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Does a linear, case-sensitive scan over the constants, comparing name with equals. For
         * "Customer" it returns Customer. For "customer", an unknown string or null there is no
         * match, so it returns the first constant, Official.
         */
        public static MiAI.ToneSource find(String name) {
            MiAI.ToneSource[] values = values();
            int len = values.length;

            for(int i = 0; i < len; ++i) {
                MiAI.ToneSource domain = values[i];
                if (domain.name.equals(name)) {
                    return domain;
                }
            }

            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        public static MiAI.ToneSource read(String name) {
            return find(name);
        }

        /**
         * Writes the name, not the id. A null argument throws NullPointerException.
         */
        public static String write(MiAI.ToneSource domain) {
            return domain.getName();
        }

        /**
         * Ids run from 1 in declaration order, so each is one more than the constant's ordinal.
         */
        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    public static enum ToneGender {
        /**
         * Child comes first, so find maps any unmatched name, such as lower-case "child", to
         * Child.
         */
        @JsonEnumDefaultValue
        Child(1, "Child"),
        Male(2, "Male"),
        Female(3, "Female");

        private int id;
        private String name;

        private ToneGender(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Uses the same lookup as ToneSource.find: "Female" gives Female, while "female" or null
         * gives Child.
         */
        public static MiAI.ToneGender find(String name) {
            MiAI.ToneGender[] values = values();
            int len = values.length;

            for(int i = 0; i < len; ++i) {
                MiAI.ToneGender domain = values[i];
                if (domain.name.equals(name)) {
                    return domain;
                }
            }

            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        public static MiAI.ToneGender read(String name) {
            return find(name);
        }

        /**
         * write outputs the exact string that find matches, so write followed by read returns the
         * same constant.
         */
        public static String write(MiAI.ToneGender domain) {
            return domain.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }
}
