/*
 * Converts media player intents between JSON and typed command objects. The outer read asks
 * IntentUtils.readEntityType, under the domain name "MediaPlayer", for the command object and
 * wraps it. The outer write hands that object to IntentUtils.writeEntityType. Each nested command
 * class pairs a static read(JsonNode) with a static write that mirror each other: slotless
 * commands map to an empty object, and the others keep their slots in Optional fields that start
 * empty, are filled only for keys present in the input, and are written only when present.
 * PlayerResolution supplies the enum and wire strings used by the resolution command's name slot.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

/**
 * Intent entity for media player commands; the concrete command is carried by the entity_type, one
 * of the nested EntityType classes below.
 */
public class MediaPlayer<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    /**
     * Leaves entity_type null, so callers set it with setEntityType before write passes the field
     * to writeEntityType.
     */
    public MediaPlayer() {
    }

    /**
     * Used by read to wrap the command object that readEntityType resolved.
     */
    public MediaPlayer(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The entity type is resolved by IntentUtils.readEntityType under the domain name
     * "MediaPlayer", so the string must match the name used when the intent was produced.
     */
    public static MediaPlayer read(JsonNode json, Optional<String> options) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The diamond infers T from readEntityType's result, but the method returns a raw
        // MediaPlayer, so callers get no compile-time command type.
        return new MediaPlayer<>(IntentUtils.readEntityType(json, "MediaPlayer", options));
    }

    /**
     * The output object is whatever writeEntityType returns for the current entity type, cast to
     * ObjectNode; a non-object result would fail the cast here.
     */
    public static JsonNode write(MediaPlayer mediaPlayer) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // This method adds no keys of its own, so the result holds exactly what the command's
        // writer produced; for a fastForward with only speed set, that is a single "speed" key.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(mediaPlayer.entity_type);
        return objectNode;
    }

    /**
     * Reports the held entity type to IntentionEntity; it is null if neither the constructor nor
     * setEntityType supplied one.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Same field that entityType() reports to IntentionEntity, exposed publicly.
     */
    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * Returns this so calls chain, as in new MediaPlayer<>().setEntityType(new MediaPlayer.ads());
     * the raw return type drops T.
     */
    @Required
    public MediaPlayer setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Command with no slots: read ignores the JSON, and write always produces an empty object.
     */
    public static class ads implements EntityType {
        public static ads read(JsonNode json) {
            return new ads();
        }

        /**
         * Each call creates a separate node from the shared IntentUtils.objectMapper, so a caller
         * may add keys to it without changing later results.
         */
        public static ObjectNode write(ads entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    /**
     * Same slotless shape as ads: read ignores its input and write returns a new empty object.
     */
    public static class clearHistory implements EntityType {
        public static clearHistory read(JsonNode json) {
            return new clearHistory();
        }

        public static ObjectNode write(clearHistory entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    /**
     * Fast forward command with four optional slots; a missing key in the input leaves the slot
     * empty rather than null.
     */
    public static class fastForward implements EntityType {
        /**
         * Each slot starts as Optional.empty() rather than null, so write's isPresent checks work
         * on a freshly constructed object.
         */
        private Optional<Slot<Miai.Number>> speed = Optional.empty();
        private Optional<Slot<Miai.Duration>> duration = Optional.empty();
        private Optional<Slot<Miai.Fraction>> scale = Optional.empty();
        private Optional<Slot<String>> position = Optional.empty();

        /**
         * Each slot is read only when its key is present, so absent keys keep Optional.empty() and
         * produce no error.
         */
        public static fastForward read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Slots are stored through the setters, so each value goes through the same
            // Optional.ofNullable wrapping that direct callers get.
            final fastForward thiz = new fastForward();
            // Example: input with only "speed" and "position" sets those two fields and leaves
            // duration and scale empty; each check writes its own field, so their order does not
            // change the result.
            if (json.has("speed")) {
                thiz.setSpeed(IntentUtils.readSlot(json.get("speed"), Miai.Number.class));
            }
            if (json.has("duration")) {
                thiz.setDuration(IntentUtils.readSlot(json.get("duration"), Miai.Duration.class));
            }
            if (json.has("scale")) {
                thiz.setScale(IntentUtils.readSlot(json.get("scale"), Miai.Fraction.class));
            }
            if (json.has("position")) {
                // position is the one slot typed String; the other three use Miai slot classes,
                // and readSlot is given the matching class for each.
                thiz.setPosition(IntentUtils.readSlot(json.get("position"), String.class));
            }
            return thiz;
        }

        /**
         * Writes only the slots that are present, so reading and then writing an object keeps the
         * same set of keys.
         */
        public static ObjectNode write(fastForward mediaPlayer) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Keys are added in the fixed order speed, duration, scale, position, whatever order
            // they had in the input.
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (mediaPlayer.speed.isPresent()) {
                objectNode.put("speed", IntentUtils.writeSlot(mediaPlayer.speed.get()));
            }
            if (mediaPlayer.duration.isPresent()) {
                objectNode.put("duration", IntentUtils.writeSlot(mediaPlayer.duration.get()));
            }
            if (mediaPlayer.scale.isPresent()) {
                objectNode.put("scale", IntentUtils.writeSlot(mediaPlayer.scale.get()));
            }
            if (mediaPlayer.position.isPresent()) {
                objectNode.put("position", IntentUtils.writeSlot(mediaPlayer.position.get()));
            }
            return objectNode;
        }

        /**
         * Getters hand back the Optional itself, so callers test isPresent before calling get.
         */
        public Optional<Slot<Miai.Duration>> getDuration() {
            return duration;
        }

        public Optional<Slot<String>> getPosition() {
            return position;
        }

        public Optional<Slot<Miai.Fraction>> getScale() {
            return scale;
        }

        public Optional<Slot<Miai.Number>> getSpeed() {
            return speed;
        }

        /**
         * Passing null clears the slot, because ofNullable turns it into an empty Optional.
         */
        public fastForward setDuration(Slot<Miai.Duration> duration) {
            this.duration = Optional.ofNullable(duration);
            return this;
        }

        public fastForward setPosition(Slot<String> position) {
            this.position = Optional.ofNullable(position);
            return this;
        }

        public fastForward setScale(Slot<Miai.Fraction> scale) {
            this.scale = Optional.ofNullable(scale);
            return this;
        }

        public fastForward setSpeed(Slot<Miai.Number> speed) {
            this.speed = Optional.ofNullable(speed);
            return this;
        }
    }

    /**
     * Slotless command like ads: read ignores its input and write returns a new empty object.
     */
    public static class fullScreen implements EntityType {
        public static fullScreen read(JsonNode json) {
            return new fullScreen();
        }

        public static ObjectNode write(fullScreen entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    /**
     * Repeat command; its only optional slot is a position string.
     */
    public static class repeat implements EntityType {
        private Optional<Slot<String>> position = Optional.empty();

        /**
         * Only "position" is looked at; any other key in the input is dropped and never written
         * back.
         */
        public static repeat read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final repeat thiz = new repeat();
            if (json.has("position")) {
                thiz.setPosition(IntentUtils.readSlot(json.get("position"), String.class));
            }
            return thiz;
        }

        /**
         * With position unset, the result is an empty object.
         */
        public static ObjectNode write(repeat mediaPlayer) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (mediaPlayer.position.isPresent()) {
                objectNode.put("position", IntentUtils.writeSlot(mediaPlayer.position.get()));
            }
            return objectNode;
        }

        public Optional<Slot<String>> getPosition() {
            return position;
        }

        /**
         * As in the other setters, null leaves the slot empty and write then omits "position".
         */
        public repeat setPosition(Slot<String> position) {
            this.position = Optional.ofNullable(position);
            return this;
        }
    }

    /**
     * Resolution command; the name slot holds a PlayerResolution value.
     */
    public static class resolution implements EntityType {
        /**
         * The slot holds a PlayerResolution enum value rather than a raw string, so readSlot is
         * given PlayerResolution.class.
         */
        private Optional<Slot<PlayerResolution>> name = Optional.empty();

        public static resolution read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final resolution thiz = new resolution();
            if (json.has("name")) {
                thiz.setName(IntentUtils.readSlot(json.get("name"), PlayerResolution.class));
            }
            return thiz;
        }

        /**
         * "name" is written only when the slot is present; an unset resolution writes an empty
         * object.
         */
        public static ObjectNode write(resolution mediaPlayer) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (mediaPlayer.name.isPresent()) {
                objectNode.put("name", IntentUtils.writeSlot(mediaPlayer.name.get()));
            }
            return objectNode;
        }

        public Optional<Slot<PlayerResolution>> getName() {
            return name;
        }

        public resolution setName(Slot<PlayerResolution> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    /**
     * Rewind command; its slot layout and read/write rules match fastForward.
     */
    public static class rewind implements EntityType {
        /**
         * These four fields repeat fastForward's exactly; the two classes share no code, so a slot
         * change made in one does not reach the other.
         */
        private Optional<Slot<Miai.Number>> speed = Optional.empty();
        private Optional<Slot<Miai.Duration>> duration = Optional.empty();
        private Optional<Slot<Miai.Fraction>> scale = Optional.empty();
        private Optional<Slot<String>> position = Optional.empty();

        /**
         * Same four presence checks as fastForward.read; a missing key leaves its field empty.
         */
        public static rewind read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final rewind thiz = new rewind();
            if (json.has("speed")) {
                thiz.setSpeed(IntentUtils.readSlot(json.get("speed"), Miai.Number.class));
            }
            if (json.has("duration")) {
                thiz.setDuration(IntentUtils.readSlot(json.get("duration"), Miai.Duration.class));
            }
            if (json.has("scale")) {
                thiz.setScale(IntentUtils.readSlot(json.get("scale"), Miai.Fraction.class));
            }
            if (json.has("position")) {
                thiz.setPosition(IntentUtils.readSlot(json.get("position"), String.class));
            }
            return thiz;
        }

        /**
         * Writes present slots in the fixed order speed, duration, scale, position.
         */
        public static ObjectNode write(rewind mediaPlayer) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (mediaPlayer.speed.isPresent()) {
                objectNode.put("speed", IntentUtils.writeSlot(mediaPlayer.speed.get()));
            }
            if (mediaPlayer.duration.isPresent()) {
                objectNode.put("duration", IntentUtils.writeSlot(mediaPlayer.duration.get()));
            }
            if (mediaPlayer.scale.isPresent()) {
                objectNode.put("scale", IntentUtils.writeSlot(mediaPlayer.scale.get()));
            }
            if (mediaPlayer.position.isPresent()) {
                objectNode.put("position", IntentUtils.writeSlot(mediaPlayer.position.get()));
            }
            return objectNode;
        }

        public Optional<Slot<Miai.Duration>> getDuration() {
            return duration;
        }

        public Optional<Slot<String>> getPosition() {
            return position;
        }

        public Optional<Slot<Miai.Fraction>> getScale() {
            return scale;
        }

        public Optional<Slot<Miai.Number>> getSpeed() {
            return speed;
        }

        /**
         * A null argument leaves the slot empty, so write omits "duration".
         */
        public rewind setDuration(Slot<Miai.Duration> duration) {
            this.duration = Optional.ofNullable(duration);
            return this;
        }

        public rewind setPosition(Slot<String> position) {
            this.position = Optional.ofNullable(position);
            return this;
        }

        public rewind setScale(Slot<Miai.Fraction> scale) {
            this.scale = Optional.ofNullable(scale);
            return this;
        }

        public rewind setSpeed(Slot<Miai.Number> speed) {
            this.speed = Optional.ofNullable(speed);
            return this;
        }
    }

    /**
     * Seek command; it carries only duration and scale, with no speed or position.
     */
    public static class seek implements EntityType {
        /**
         * Only duration and scale exist here, so "speed" or "position" keys in the input are
         * dropped on read and never written.
         */
        private Optional<Slot<Miai.Duration>> duration = Optional.empty();
        private Optional<Slot<Miai.Fraction>> scale = Optional.empty();

        /**
         * Example: input with only "scale" yields a seek whose duration stays empty and whose
         * output holds just "scale".
         */
        public static seek read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final seek thiz = new seek();
            if (json.has("duration")) {
                thiz.setDuration(IntentUtils.readSlot(json.get("duration"), Miai.Duration.class));
            }
            if (json.has("scale")) {
                thiz.setScale(IntentUtils.readSlot(json.get("scale"), Miai.Fraction.class));
            }
            return thiz;
        }

        /**
         * Writes present slots in the order duration, scale.
         */
        public static ObjectNode write(seek mediaPlayer) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (mediaPlayer.duration.isPresent()) {
                objectNode.put("duration", IntentUtils.writeSlot(mediaPlayer.duration.get()));
            }
            if (mediaPlayer.scale.isPresent()) {
                objectNode.put("scale", IntentUtils.writeSlot(mediaPlayer.scale.get()));
            }
            return objectNode;
        }

        public Optional<Slot<Miai.Duration>> getDuration() {
            return duration;
        }

        public Optional<Slot<Miai.Fraction>> getScale() {
            return scale;
        }

        public seek setDuration(Slot<Miai.Duration> duration) {
            this.duration = Optional.ofNullable(duration);
            return this;
        }

        public seek setScale(Slot<Miai.Fraction> scale) {
            this.scale = Optional.ofNullable(scale);
            return this;
        }
    }

    /**
     * Slotless command: read ignores its input and write returns a new empty object.
     */
    public static class skipEnd implements EntityType {
        public static skipEnd read(JsonNode json) {
            return new skipEnd();
        }

        public static ObjectNode write(skipEnd entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    /**
     * Slotless command, same shape as skipEnd.
     */
    public static class skipStart implements EntityType {
        public static skipStart read(JsonNode json) {
            return new skipStart();
        }

        public static ObjectNode write(skipStart entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    /**
     * Resolution options, each with a numeric id and the string used on the wire; names starting
     * with a digit get a leading underscore so they are valid Java identifiers, for example _4K
     * maps to "4K".
     */
    public static enum PlayerResolution {
        @JsonEnumDefaultValue
        Default(0, "Default"),
        StandardDefinition(1, "StandardDefinition"),
        HighDefinition(2, "HighDefinition"),
        UltraHighDefinition(3, "UltraHighDefinition"),
        BlueRay(4, "BlueRay"),
        /**
         * Example: _720P has id 5 and wire name "720P".
         */
        _720P(5, "720P"),
        _1080P(6, "1080P"),
        _4K(7, "4K");

        /**
         * find and write match only on name; id is exposed through getId.
         */
        private int id;
        private String name;

        /**
         * Each constant passes its id and wire name here, and both stay fixed for the life of the
         * constant.
         */
        PlayerResolution(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Matching is exact and case sensitive; an unknown or null name falls back to the first
         * constant, Default, instead of returning null.
         */
        public static PlayerResolution find(String name) {
            // Linear scan over values() in declaration order; values() builds a new array on each
            // call.
            for (PlayerResolution instance : PlayerResolution.values()) {
                // equals is called on the constant's name, so a null argument only fails each
                // comparison; find("1080P") returns _1080P, while find("1080p") falls through to
                // Default.
                if (instance.getName().equals(name)) {
                    return instance;
                }
            }
            // The enum is never empty, so this always returns Default; the length check only
            // guards the index.
            return PlayerResolution.values().length > 0 ? PlayerResolution.values()[0] : null;
        }

        /**
         * Delegates to find, so with this enum it never returns null.
         */
        public static PlayerResolution read(String name) {
            return PlayerResolution.find(name);
        }

        /**
         * Throws NullPointerException when object is null.
         */
        public static String write(PlayerResolution object) {
            // Returns the wire string, for example "4K" for _4K; since every wire name is
            // distinct, read(write(x)) returns x for each constant.
            return object.getName();
        }

        /**
         * Ids run 0 to 7 in declaration order, matching each constant's ordinal.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
