/*
 * Maps a JSON object to and from a sports-competition intent entity: a required entity type and
 * target slot plus fourteen optional slots, some typed with Miai value classes. The static read
 * resolves the entity type through IntentUtils.readEntityType under the name "SportCompetition",
 * reads target with no presence check, then fills each optional slot only when its key exists. The
 * static write starts from the node produced for the entity type, always adds target, and adds
 * each optional slot only when it is set, so read and write agree on which optional keys appear.
 * The five nested entity types carry no fields: their read ignores the node and their write yields
 * an empty object.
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
 * 体育赛事
 */
public class SportCompetition<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Required and held without Optional. Both read and write touch it on every call, so it must
     * be present in the input JSON and set before write.
     */
    @Required
    private Slot<String> target;

    /**
     * Typed by Miai.Sport rather than a plain string, so read passes Miai.Sport.class to readSlot
     * for this key.
     */
    private Optional<Slot<Miai.Sport>> sports = Optional.empty();

    private Optional<Slot<String>> name = Optional.empty();

    private Optional<Slot<Miai.Season>> season = Optional.empty();

    private Optional<Slot<String>> stage = Optional.empty();

    private Optional<Slot<String>> group = Optional.empty();

    private Optional<Slot<String>> playing_team = Optional.empty();

    private Optional<Slot<String>> player = Optional.empty();

    private Optional<Slot<String>> sub_sports = Optional.empty();

    private Optional<Slot<Miai.Duration>> duration = Optional.empty();

    private Optional<Slot<String>> medal = Optional.empty();

    private Optional<Slot<String>> gender = Optional.empty();

    private Optional<Slot<String>> length = Optional.empty();

    private Optional<Slot<Boolean>> is_sub_sport = Optional.empty();

    private Optional<Slot<String>> role = Optional.empty();

    /**
     * Set only through a constructor or setEntityType. read obtains it before touching any slot.
     */
    @Required
    private T entity_type;

    /**
     * Leaves both entity_type and target null, so set them before write.
     */
    public SportCompetition() {}

    /**
     * status is passed only to readEntityType. After that, slots are read in field order, starting
     * with target.
     */
    public static SportCompetition read(JsonNode node, Optional<String> status)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SportCompetition entity = new SportCompetition(IntentUtils.readEntityType(node, "SportCompetition", status));

        // node.get returns null when "target" is absent, and that null goes straight to readSlot,
        // so read expects target in every input.
        entity.setTarget(IntentUtils.readSlot(node.get("target"), String.class));

        // All optional slots below follow one pattern: a key missing from the node leaves the
        // field as Optional.empty.
        if (node.has("sports")) {
            entity.setSports(IntentUtils.readSlot(node.get("sports"), Miai.Sport.class));
        }

        if (node.has("name")) {
            entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
        }

        if (node.has("season")) {
            entity.setSeason(IntentUtils.readSlot(node.get("season"), Miai.Season.class));
        }

        if (node.has("stage")) {
            entity.setStage(IntentUtils.readSlot(node.get("stage"), String.class));
        }

        if (node.has("group")) {
            entity.setGroup(IntentUtils.readSlot(node.get("group"), String.class));
        }

        if (node.has("playing_team")) {
            entity.setPlayingTeam(IntentUtils.readSlot(node.get("playing_team"), String.class));
        }

        if (node.has("player")) {
            entity.setPlayer(IntentUtils.readSlot(node.get("player"), String.class));
        }

        if (node.has("sub_sports")) {
            entity.setSubSports(IntentUtils.readSlot(node.get("sub_sports"), String.class));
        }

        if (node.has("duration")) {
            entity.setDuration(IntentUtils.readSlot(node.get("duration"), Miai.Duration.class));
        }

        if (node.has("medal")) {
            entity.setMedal(IntentUtils.readSlot(node.get("medal"), String.class));
        }

        if (node.has("gender")) {
            entity.setGender(IntentUtils.readSlot(node.get("gender"), String.class));
        }

        if (node.has("length")) {
            entity.setLength(IntentUtils.readSlot(node.get("length"), String.class));
        }

        if (node.has("is_sub_sport")) {
            entity.setIsSubSport(IntentUtils.readSlot(node.get("is_sub_sport"), Boolean.class));
        }

        if (node.has("role")) {
            entity.setRole(IntentUtils.readSlot(node.get("role"), String.class));
        }

        return entity;
    }

    public static JsonNode write(SportCompetition entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // As in SplitTv, slots are added onto the entity-type node itself, so that node must be an
        // ObjectNode.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);

        // Target is written even when unset, which passes null to writeSlot. The optional slots
        // below are skipped when empty.
        node.set("target", IntentUtils.writeSlot(entity.target));

        if (entity.sports.isPresent())
            node.set("sports", IntentUtils.writeSlot((Slot) entity.sports.get()));

        if (entity.name.isPresent())
            node.set("name", IntentUtils.writeSlot((Slot) entity.name.get()));

        if (entity.season.isPresent())
            node.set("season", IntentUtils.writeSlot((Slot) entity.season.get()));

        if (entity.stage.isPresent())
            node.set("stage", IntentUtils.writeSlot((Slot) entity.stage.get()));

        if (entity.group.isPresent())
            node.set("group", IntentUtils.writeSlot((Slot) entity.group.get()));

        if (entity.playing_team.isPresent())
            node.set("playing_team", IntentUtils.writeSlot((Slot) entity.playing_team.get()));

        if (entity.player.isPresent())
            node.set("player", IntentUtils.writeSlot((Slot) entity.player.get()));

        if (entity.sub_sports.isPresent())
            node.set("sub_sports", IntentUtils.writeSlot((Slot) entity.sub_sports.get()));

        if (entity.duration.isPresent())
            node.set("duration", IntentUtils.writeSlot((Slot) entity.duration.get()));

        if (entity.medal.isPresent())
            node.set("medal", IntentUtils.writeSlot((Slot) entity.medal.get()));

        if (entity.gender.isPresent())
            node.set("gender", IntentUtils.writeSlot((Slot) entity.gender.get()));

        if (entity.length.isPresent())
            node.set("length", IntentUtils.writeSlot((Slot) entity.length.get()));

        if (entity.is_sub_sport.isPresent())
            node.set("is_sub_sport", IntentUtils.writeSlot((Slot) entity.is_sub_sport.get()));

        if (entity.role.isPresent())
            node.set("role", IntentUtils.writeSlot((Slot) entity.role.get()));

        return node;
    }

    /**
     * Leaves target null. The two-argument constructor sets both required fields at once.
     */
    public SportCompetition(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * Fills both required fields, so only optional slots remain to be set before write.
     */
    public SportCompetition(T entityType, Slot<String> target) {
        this.entity_type = entityType;
        this.target = target;
    }

    /**
     * Returns the stored entity type, or null if none was set.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<Miai.Duration>> getDuration() {
        return this.duration;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getGender() {
        return this.gender;
    }

    public Optional<Slot<String>> getGroup() {
        return this.group;
    }

    public Optional<Slot<Boolean>> getIsSubSport() {
        return this.is_sub_sport;
    }

    public Optional<Slot<String>> getLength() {
        return this.length;
    }

    public Optional<Slot<String>> getMedal() {
        return this.medal;
    }

    public Optional<Slot<String>> getName() {
        return this.name;
    }

    public Optional<Slot<String>> getPlayer() {
        return this.player;
    }

    public Optional<Slot<String>> getPlayingTeam() {
        return this.playing_team;
    }

    public Optional<Slot<String>> getRole() {
        return this.role;
    }

    public Optional<Slot<Miai.Season>> getSeason() {
        return this.season;
    }

    public Optional<Slot<Miai.Sport>> getSports() {
        return this.sports;
    }

    public Optional<Slot<String>> getStage() {
        return this.stage;
    }

    public Optional<Slot<String>> getSubSports() {
        return this.sub_sports;
    }

    @Required
    public Slot<String> getTarget() {
        return this.target;
    }

    /**
     * Like every optional setter here, it wraps the argument with Optional.ofNullable, so null
     * clears the slot and write drops its key. It returns this for chaining.
     */
    public SportCompetition setDuration(Slot<Miai.Duration> duration) {
        this.duration = Optional.ofNullable(duration);
        return this;
    }

    @Required
    public SportCompetition setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public SportCompetition setGender(Slot<String> gender) {
        this.gender = Optional.ofNullable(gender);
        return this;
    }

    public SportCompetition setGroup(Slot<String> group) {
        this.group = Optional.ofNullable(group);
        return this;
    }

    public SportCompetition setIsSubSport(Slot<Boolean> is_sub_sport) {
        this.is_sub_sport = Optional.ofNullable(is_sub_sport);
        return this;
    }

    public SportCompetition setLength(Slot<String> length) {
        this.length = Optional.ofNullable(length);
        return this;
    }

    public SportCompetition setMedal(Slot<String> medal) {
        this.medal = Optional.ofNullable(medal);
        return this;
    }

    public SportCompetition setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public SportCompetition setPlayer(Slot<String> player) {
        this.player = Optional.ofNullable(player);
        return this;
    }

    public SportCompetition setPlayingTeam(Slot<String> playing_team) {
        this.playing_team = Optional.ofNullable(playing_team);
        return this;
    }

    public SportCompetition setRole(Slot<String> role) {
        this.role = Optional.ofNullable(role);
        return this;
    }

    public SportCompetition setSeason(Slot<Miai.Season> season) {
        this.season = Optional.ofNullable(season);
        return this;
    }

    public SportCompetition setSports(Slot<Miai.Sport> sports) {
        this.sports = Optional.ofNullable(sports);
        return this;
    }

    public SportCompetition setStage(Slot<String> stage) {
        this.stage = Optional.ofNullable(stage);
        return this;
    }

    public SportCompetition setSubSports(Slot<String> sub_sports) {
        this.sub_sports = Optional.ofNullable(sub_sports);
        return this;
    }

    /**
     * Stores the slot as given, without Optional, so a null target stays null and is still written
     * by write.
     */
    @Required
    public SportCompetition setTarget(Slot<String> target) {
        this.target = target;
        return this;
    }

    /**
     * 赛程
     */
    public static class schedule implements EntityType {

        /**
         * Ignores the node because schedule has no fields, so every input yields an equivalent,
         * field-less instance.
         */
        public static schedule read(JsonNode node) {
            schedule entity = new schedule();
            return entity;
        }

        /**
         * Returns a new empty object each call, since there is nothing to write.
         */
        public static ObjectNode write(schedule entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * 阵容
     */
    public static class lineup implements EntityType {

        /**
         * As with schedule, the node's content is never read.
         */
        public static lineup read(JsonNode node) {
            lineup entity = new lineup();
            return entity;
        }

        public static ObjectNode write(lineup entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * 直播
     */
    public static class live implements EntityType {

        /**
         * No fields, so any input node produces the same empty instance.
         */
        public static live read(JsonNode node) {
            live entity = new live();
            return entity;
        }

        public static ObjectNode write(live entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * 预测
     */
    public static class prediction implements EntityType {

        /**
         * The node is accepted but unused, since prediction carries no slots.
         */
        public static prediction read(JsonNode node) {
            prediction entity = new prediction();
            return entity;
        }

        public static ObjectNode write(prediction entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * 结果
     */
    public static class result implements EntityType {

        /**
         * Like the other field-less types, result reads nothing and writes an empty object.
         */
        public static result read(JsonNode node) {
            result entity = new result();
            return entity;
        }

        public static ObjectNode write(result entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }
}
