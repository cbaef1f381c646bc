/*
 * Models an intent entity whose variant is chosen by the type parameter T, with one required
 * skill-type slot and ten optional slots, and converts it to and from Jackson JSON trees. The
 * static read builds the object through the entity-type constructor and then the setters, taking
 * the variant from IntentUtils.readEntityType and each slot from IntentUtils.readSlot. The static
 * write goes the other way, starting from the node IntentUtils.writeEntityType gives and adding
 * one field per slot. The nested classes are field-less variants usable as T, and the two nested
 * enums map between constants and the string names carried in slots.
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

public class OpenSkill<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Field-less variant: write returns a new empty ObjectNode and read ignores its node and
     * returns a fresh instance, so an instance carries no data beyond its class; every other
     * nested class in this file repeats this shape.
     */
    public static class xiaoice implements EntityType {
        public static ObjectNode write(OpenSkill.xiaoice entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.xiaoice read(JsonNode jsonNode) {
            return new OpenSkill.xiaoice();
        }
    }

    public static class virtualBoyfriend implements EntityType {
        public static ObjectNode write(OpenSkill.virtualBoyfriend entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.virtualBoyfriend read(JsonNode jsonNode) {
            return new OpenSkill.virtualBoyfriend();
        }
    }

    public static class plantTrees implements EntityType {
        public static ObjectNode write(OpenSkill.plantTrees entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.plantTrees read(JsonNode jsonNode) {
            return new OpenSkill.plantTrees();
        }
    }

    public static class miSweetNothings implements EntityType {
        public static ObjectNode write(OpenSkill.miSweetNothings entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.miSweetNothings read(JsonNode jsonNode) {
            return new OpenSkill.miSweetNothings();
        }
    }

    public static class miRiddle implements EntityType {
        public static ObjectNode write(OpenSkill.miRiddle entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.miRiddle read(JsonNode jsonNode) {
            return new OpenSkill.miRiddle();
        }
    }

    public static class miPlayInstrument implements EntityType {
        public static ObjectNode write(OpenSkill.miPlayInstrument entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.miPlayInstrument read(JsonNode jsonNode) {
            return new OpenSkill.miPlayInstrument();
        }
    }

    public static class miEmojiGame implements EntityType {
        public static ObjectNode write(OpenSkill.miEmojiGame entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.miEmojiGame read(JsonNode jsonNode) {
            return new OpenSkill.miEmojiGame();
        }
    }

    public static class miCompliments implements EntityType {
        public static ObjectNode write(OpenSkill.miCompliments entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.miCompliments read(JsonNode jsonNode) {
            return new OpenSkill.miCompliments();
        }
    }

    public static class miChitchat implements EntityType {
        public static ObjectNode write(OpenSkill.miChitchat entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.miChitchat read(JsonNode jsonNode) {
            return new OpenSkill.miChitchat();
        }
    }

    public static class miBrainTeasers implements EntityType {
        public static ObjectNode write(OpenSkill.miBrainTeasers entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.miBrainTeasers read(JsonNode jsonNode) {
            return new OpenSkill.miBrainTeasers();
        }
    }

    public static class miAprilFools implements EntityType {
        public static ObjectNode write(OpenSkill.miAprilFools entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.miAprilFools read(JsonNode jsonNode) {
            return new OpenSkill.miAprilFools();
        }
    }

    public static class miApplePolishers implements EntityType {
        public static ObjectNode write(OpenSkill.miApplePolishers entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.miApplePolishers read(JsonNode jsonNode) {
            return new OpenSkill.miApplePolishers();
        }
    }

    public static class meituan implements EntityType {
        public static ObjectNode write(OpenSkill.meituan entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.meituan read(JsonNode jsonNode) {
            return new OpenSkill.meituan();
        }
    }

    public static class llm implements EntityType {
        public static ObjectNode write(OpenSkill.llm entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.llm read(JsonNode jsonNode) {
            return new OpenSkill.llm();
        }
    }

    public static class chineseStringUpPuzzle implements EntityType {
        public static ObjectNode write(OpenSkill.chineseStringUpPuzzle entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OpenSkill.chineseStringUpPuzzle read(JsonNode jsonNode) {
            return new OpenSkill.chineseStringUpPuzzle();
        }
    }

    /**
     * Values for the optional request_type slot, each pairing a number with a name; find, read and
     * write work only with the name, and nothing shown here reads the id.
     */
    public static enum RequestType {
        /**
         * Jackson uses this annotated constant for unrecognised names when its
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE feature is on; find falls back to the same
         * constant because it is declared first.
         */
        @JsonEnumDefaultValue
        Start(0, "Start"),
        Intent(1, "Intent"),
        End(2, "End"),
        Event(3, "Event");

        private int id;
        private String name;

        private RequestType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear, case-sensitive scan over the stored names: find("Intent") returns Intent, while
         * find("intent") or find(null) matches nothing and returns Start. Because equals is called
         * on the constant's name rather than on the argument, a null value does not throw.
         */
        public static OpenSkill.RequestType find(String value) {
            OpenSkill.RequestType[] types = values();
            int count = types.length;

            for(int index = 0; index < count; ++index) {
                OpenSkill.RequestType type = types[index];
                if (type.name.equals(value)) {
                    return type;
                }
            }

            // Unknown names fall back to the first constant.
            return values().length > 0 ? values()[0] : null;
        }

        /**
         * Delegates to find, so reading an unknown string never fails and yields Start instead.
         */
        public static OpenSkill.RequestType read(String value) {
            return find(value);
        }

        /**
         * Emits exactly the name find matches, so passing the result back to read returns the same
         * constant; a null argument throws NullPointerException from getName.
         */
        public static String write(OpenSkill.RequestType type) {
            return type.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Values for the required type slot, handled like RequestType: lookup and writing use the name
     * string, and Custom, the first and annotated constant, is the fallback.
     */
    public static enum SkillType {
        @JsonEnumDefaultValue
        Custom(0, "Custom"),
        FlashBriefing(1, "FlashBriefing"),
        OpenHome(2, "OpenHome"),
        Device(3, "Device"),
        Enterprise(4, "Enterprise"),
        Builtin(5, "Builtin"),
        Game(6, "Game"),
        NoCode(7, "NoCode"),
        Bluetooth(8, "Bluetooth"),
        LargeModel(9, "LargeModel");

        private int id;
        private String name;

        private SkillType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Example: find("Game") returns Game on the seventh comparison, while find("game") or
         * find("Other") compares against all ten names and falls back to Custom.
         */
        public static OpenSkill.SkillType find(String value) {
            OpenSkill.SkillType[] types = values();
            int count = types.length;

            for(int index = 0; index < count; ++index) {
                OpenSkill.SkillType type = types[index];
                if (type.name.equals(value)) {
                    return type;
                }
            }

            // Unknown names fall back to the first constant.
            return values().length > 0 ? values()[0] : null;
        }

        public static OpenSkill.SkillType read(String value) {
            return find(value);
        }

        /**
         * A null argument throws NullPointerException from getName.
         */
        public static String write(OpenSkill.SkillType type) {
            return type.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * The variant instance, also returned by entityType(); the no-arg constructor leaves it null
     * until setEntityType is called.
     */
    @Required
    private T entity_type;
    /**
     * Each optional slot starts as Optional.empty() and its setter only ever assigns
     * Optional.ofNullable, so the field is never null and write can call isPresent on it directly.
     */
    private Optional<Slot<String>> app_id = Optional.empty();
    private Optional<Slot<String>> developer_id = Optional.empty();
    /**
     * Required skill type, stored bare rather than in an Optional; the no-arg and one-arg
     * constructors leave it null until setType is called.
     */
    @Required
    private Slot<OpenSkill.SkillType> type;
    private Optional<Slot<OpenSkill.RequestType>> request_type = Optional.empty();
    private Optional<Slot<Boolean>> is_direct_wakeup = Optional.empty();
    private Optional<Slot<String>> skill_slots = Optional.empty();
    private Optional<Slot<String>> file_id = Optional.empty();
    private Optional<Slot<String>> file_name = Optional.empty();
    private Optional<Slot<Boolean>> is_suggestion = Optional.empty();
    private Optional<Slot<ObjectNode>> skill_extra = Optional.empty();
    private Optional<Slot<String>> exit_skill_id = Optional.empty();

    public OpenSkill() {
    }

    public OpenSkill(T entityType) {
        this.entity_type = entityType;
    }

    public OpenSkill(T entityType, Slot<OpenSkill.SkillType> type) {
        this.entity_type = entityType;
        this.type = type;
    }

    /**
     * The object is first built around the variant from readEntityType, then type is read with no
     * has() check, so a missing "type" key makes Jackson's get return null, and that null is what
     * readSlot receives. Each optional key is read only when has() reports it, so absent keys
     * leave the field empty. A key whose value is JSON null still counts as present, so it is
     * read.
     */
    public static OpenSkill read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        OpenSkill skill = new OpenSkill(IntentUtils.readEntityType(jsonNode, "OpenSkill", optional));
        skill.setType(IntentUtils.readSlot(jsonNode.get("type"), OpenSkill.SkillType.class));
        if (jsonNode.has("app_id")) {
            skill.setAppId(IntentUtils.readSlot(jsonNode.get("app_id"), String.class));
        }

        if (jsonNode.has("developer_id")) {
            skill.setDeveloperId(IntentUtils.readSlot(jsonNode.get("developer_id"), String.class));
        }

        if (jsonNode.has("request_type")) {
            skill.setRequestType(IntentUtils.readSlot(jsonNode.get("request_type"), OpenSkill.RequestType.class));
        }

        if (jsonNode.has("is_direct_wakeup")) {
            skill.setIsDirectWakeup(IntentUtils.readSlot(jsonNode.get("is_direct_wakeup"), Boolean.class));
        }

        if (jsonNode.has("skill_slots")) {
            skill.setSkillSlots(IntentUtils.readSlot(jsonNode.get("skill_slots"), String.class));
        }

        if (jsonNode.has("file_id")) {
            skill.setFileId(IntentUtils.readSlot(jsonNode.get("file_id"), String.class));
        }

        if (jsonNode.has("file_name")) {
            skill.setFileName(IntentUtils.readSlot(jsonNode.get("file_name"), String.class));
        }

        if (jsonNode.has("is_suggestion")) {
            skill.setIsSuggestion(IntentUtils.readSlot(jsonNode.get("is_suggestion"), Boolean.class));
        }

        if (jsonNode.has("skill_extra")) {
            skill.setSkillExtra(IntentUtils.readSlot(jsonNode.get("skill_extra"), JsonNode.class));
        }

        if (jsonNode.has("exit_skill_id")) {
            skill.setExitSkillId(IntentUtils.readSlot(jsonNode.get("exit_skill_id"), String.class));
        }

        return skill;
    }

    /**
     * The cast expects writeEntityType to return an ObjectNode and throws ClassCastException
     * otherwise. The type field is always written, whatever its value, and each optional key is
     * added only when its Optional is present, so a field cleared by passing null to its setter is
     * left out of the output. Keys come out in the order they are set here.
     */
    public static JsonNode write(OpenSkill skill) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode)IntentUtils.writeEntityType(skill.entity_type);
        node.set("type", IntentUtils.writeSlot(skill.type));
        if (skill.app_id.isPresent()) {
            node.set("app_id", IntentUtils.writeSlot((Slot)skill.app_id.get()));
        }

        if (skill.developer_id.isPresent()) {
            node.set("developer_id", IntentUtils.writeSlot((Slot)skill.developer_id.get()));
        }

        if (skill.request_type.isPresent()) {
            node.set("request_type", IntentUtils.writeSlot((Slot)skill.request_type.get()));
        }

        if (skill.is_direct_wakeup.isPresent()) {
            node.set("is_direct_wakeup", IntentUtils.writeSlot((Slot)skill.is_direct_wakeup.get()));
        }

        if (skill.skill_slots.isPresent()) {
            node.set("skill_slots", IntentUtils.writeSlot((Slot)skill.skill_slots.get()));
        }

        if (skill.file_id.isPresent()) {
            node.set("file_id", IntentUtils.writeSlot((Slot)skill.file_id.get()));
        }

        if (skill.file_name.isPresent()) {
            node.set("file_name", IntentUtils.writeSlot((Slot)skill.file_name.get()));
        }

        if (skill.is_suggestion.isPresent()) {
            node.set("is_suggestion", IntentUtils.writeSlot((Slot)skill.is_suggestion.get()));
        }

        if (skill.skill_extra.isPresent()) {
            node.set("skill_extra", IntentUtils.writeSlot((Slot)skill.skill_extra.get()));
        }

        if (skill.exit_skill_id.isPresent()) {
            node.set("exit_skill_id", IntentUtils.writeSlot((Slot)skill.exit_skill_id.get()));
        }

        return node;
    }

    /**
     * Hook demanded by IntentionEntity; returns the same stored instance as getEntityType.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getAppId() {
        return this.app_id;
    }

    public Optional<Slot<String>> getDeveloperId() {
        return this.developer_id;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getExitSkillId() {
        return this.exit_skill_id;
    }

    public Optional<Slot<String>> getFileId() {
        return this.file_id;
    }

    public Optional<Slot<String>> getFileName() {
        return this.file_name;
    }

    public Optional<Slot<Boolean>> getIsDirectWakeup() {
        return this.is_direct_wakeup;
    }

    public Optional<Slot<Boolean>> getIsSuggestion() {
        return this.is_suggestion;
    }

    public Optional<Slot<OpenSkill.RequestType>> getRequestType() {
        return this.request_type;
    }

    public Optional<Slot<ObjectNode>> getSkillExtra() {
        return this.skill_extra;
    }

    public Optional<Slot<String>> getSkillSlots() {
        return this.skill_slots;
    }

    @Required
    public Slot<OpenSkill.SkillType> getType() {
        return this.type;
    }

    /**
     * Optional setters wrap their argument with Optional.ofNullable, so passing null clears the
     * field and write then omits it. Each returns this for chaining, typed as raw OpenSkill.
     */
    public OpenSkill setAppId(Slot<String> slot) {
        this.app_id = Optional.ofNullable(slot);
        return this;
    }

    public OpenSkill setDeveloperId(Slot<String> slot) {
        this.developer_id = Optional.ofNullable(slot);
        return this;
    }

    /**
     * Unlike the optional setters, this and setType store the argument directly, so null stays
     * null instead of becoming empty.
     */
    @Required
    public OpenSkill setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public OpenSkill setExitSkillId(Slot<String> slot) {
        this.exit_skill_id = Optional.ofNullable(slot);
        return this;
    }

    public OpenSkill setFileId(Slot<String> slot) {
        this.file_id = Optional.ofNullable(slot);
        return this;
    }

    public OpenSkill setFileName(Slot<String> slot) {
        this.file_name = Optional.ofNullable(slot);
        return this;
    }

    public OpenSkill setIsDirectWakeup(Slot<Boolean> slot) {
        this.is_direct_wakeup = Optional.ofNullable(slot);
        return this;
    }

    public OpenSkill setIsSuggestion(Slot<Boolean> slot) {
        this.is_suggestion = Optional.ofNullable(slot);
        return this;
    }

    public OpenSkill setRequestType(Slot<OpenSkill.RequestType> slot) {
        this.request_type = Optional.ofNullable(slot);
        return this;
    }

    public OpenSkill setSkillExtra(Slot<ObjectNode> slot) {
        this.skill_extra = Optional.ofNullable(slot);
        return this;
    }

    public OpenSkill setSkillSlots(Slot<String> slot) {
        this.skill_slots = Optional.ofNullable(slot);
        return this;
    }

    @Required
    public OpenSkill setType(Slot<OpenSkill.SkillType> type) {
        this.type = type;
        return this;
    }
}
