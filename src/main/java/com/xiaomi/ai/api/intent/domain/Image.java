/*
 * Models an image intent entity that holds a payload entity type plus two optional slots, and
 * converts it to and from Jackson JSON trees. The static read first builds the payload through
 * IntentUtils.readEntityType, then fills the tag and content slots from keys of the same name. The
 * static write does the reverse, adding those keys onto the object node produced for the payload.
 * The nested classes are the payload variants, each with its own static read and write over its
 * slot fields. The two enums resolve slot values by name and fall back to their first constant.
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

/**
 * The type parameter is the payload variant. entity_type is the only field marked required, while
 * tag and content stay empty unless a setter or read fills them.
 */
public class Image<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Starts empty, so an entity built in code without setTag writes no tag key. The setter
     * replaces this holder rather than changing the slot inside it.
     */
    private Optional<Slot<Tag>> tag = Optional.empty();

    private Optional<Slot<String>> content = Optional.empty();

    /**
     * Marked required, but the no-arg constructor leaves it null. Callers using that constructor
     * must call setEntityType before write, because write hands this value straight to
     * IntentUtils.writeEntityType.
     */
    @Required
    private T entity_type;

    public Image() {
    }

    public Image(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * Reads the payload first, passing the literal "Image" and the caller's optional string to
     * IntentUtils.readEntityType. It then reads each slot only when its key exists in root, so an
     * absent key leaves that slot empty. Jackson's has() is true for a key whose value is explicit
     * JSON null, so such a node still reaches readSlot. Reflection exceptions from IntentUtils
     * propagate to the caller unchanged.
     */
    public static Image read(JsonNode root, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Image out = new Image<>(IntentUtils.readEntityType(root, "Image", optional));
        if (root.has("tag")) {
            // Tag.class is the value type readSlot is asked to build for this slot, matching the
            // field's Slot<Tag> type.
            out.setTag(IntentUtils.readSlot(root.get("tag"), Tag.class));
        }
        if (root.has("content")) {
            out.setContent(IntentUtils.readSlot(root.get("content"), String.class));
        }
        return out;
    }

    /**
     * Starts from the node IntentUtils builds for the payload and adds tag and content into that
     * same object. The result is one flat object with payload keys and slot keys side by side. The
     * cast throws ClassCastException if writeEntityType returns anything other than an object
     * node.
     */
    public static JsonNode write(Image entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode out = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if (entity.tag.isPresent()) {
            // The parameter uses the raw Image type, so entity.tag is a raw Optional whose get()
            // yields Object. The cast to Slot is what lets writeSlot accept it.
            out.set("tag", IntentUtils.writeSlot((Slot) entity.tag.get()));
        }
        if (entity.content.isPresent()) {
            out.set("content", IntentUtils.writeSlot((Slot) entity.content.get()));
        }
        return out;
    }

    /**
     * Supplies the payload to the IntentionEntity base class. It returns the same field as
     * getEntityType.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getContent() {
        return content;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<Tag>> getTag() {
        return tag;
    }

    /**
     * Returns this so calls can be chained. write emits a content key only when the stored holder
     * reports isPresent.
     */
    public Image setContent(Slot<String> content) {
        this.content = Optional.ofNullable(content);
        return this;
    }

    @Required
    public Image setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public Image setTag(Slot<Tag> tag) {
        this.tag = Optional.ofNullable(tag);
        return this;
    }

    /**
     * Single-constant enum for the tag slot. MiCar carries Jackson's default-value annotation and
     * is also what find falls back to, so every lookup by name resolves to MiCar.
     */
    public enum Tag {
        @JsonEnumDefaultValue
        MiCar(0, "MiCar");

        private int id;
        private String name;

        Tag(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Scans the constants in declaration order and compares each stored name with equals, so
         * matching is case-sensitive. A null or unknown name matches nothing and falls through to
         * values()[0]. The null return is reached only if the enum had no constants.
         */
        public static Tag find(String name) {
            for (Tag t : Tag.values()) {
                if (t.name.equals(name)) {
                    return t;
                }
            }
            if (Tag.values().length > 0) {
                return Tag.values()[0];
            }
            return null;
        }

        public static Tag read(String name) {
            return find(name);
        }

        /**
         * Returns the stored name, which is the same string find matches on, so write followed by
         * read gives back the same constant. A null value throws NullPointerException.
         */
        public static String write(Tag value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Payload variant with no fields. read ignores root, and write returns a fresh empty object
     * node.
     */
    public static class todoFeature implements EntityType {

        public static todoFeature read(JsonNode root) {
            todoFeature out = new todoFeature();
            return out;
        }

        public static ObjectNode write(todoFeature entityType) {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    /**
     * Payload with an optional region text slot and a use_original flag slot. read sets each slot
     * only when its key exists, and write emits only the slots that are present.
     */
    public static class removePedestrian implements EntityType {

        private Optional<Slot<String>> region = Optional.empty();

        private Optional<Slot<Boolean>> use_original = Optional.empty();

        public static removePedestrian read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            removePedestrian out = new removePedestrian();
            if (root.has("region")) {
                out.setRegion(IntentUtils.<String>readSlot(root.get("region"), String.class));
            }
            if (root.has("use_original")) {
                out.setUseOriginal(IntentUtils.<Boolean>readSlot(root.get("use_original"), Boolean.class));
            }
            return out;
        }

        public static ObjectNode write(removePedestrian entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            // No cast is needed here, unlike in Image.write, because this class is not generic and
            // the field keeps its Slot<String> type.
            if (entityType.region.isPresent()) {
                out.set("region", IntentUtils.writeSlot(entityType.region.get()));
            }
            if (entityType.use_original.isPresent()) {
                out.set("use_original", IntentUtils.writeSlot(entityType.use_original.get()));
            }
            return out;
        }

        public Optional<Slot<String>> getRegion() {
            return region;
        }

        public Optional<Slot<Boolean>> getUseOriginal() {
            return use_original;
        }

        public removePedestrian setRegion(Slot<String> region) {
            this.region = Optional.ofNullable(region);
            return this;
        }

        public removePedestrian setUseOriginal(Slot<Boolean> useOriginal) {
            this.use_original = Optional.ofNullable(useOriginal);
            return this;
        }
    }

    /**
     * Payload variant with no fields. Both directions ignore their input: read returns a new
     * instance and write returns an empty object node.
     */
    public static class regenerate implements EntityType {

        public static regenerate read(JsonNode root) {
            regenerate out = new regenerate();
            return out;
        }

        public static ObjectNode write(regenerate entityType) {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    /**
     * Another payload variant with no fields, handled the same way: read ignores root and write
     * produces an empty object.
     */
    public static class guide implements EntityType {

        public static guide read(JsonNode root) {
            guide out = new guide();
            return out;
        }

        public static ObjectNode write(guide entityType) {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    /**
     * Payload with a numeric times slot read as Double and the same use_original flag as
     * removePedestrian. Each slot is read and written only when present.
     */
    public static class expansion implements EntityType {

        private Optional<Slot<Double>> times = Optional.empty();

        private Optional<Slot<Boolean>> use_original = Optional.empty();

        /**
         * Keys are checked independently, so JSON carrying only use_original yields an expansion
         * whose times holder stays empty.
         */
        public static expansion read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            expansion out = new expansion();
            if (root.has("times")) {
                out.setTimes(IntentUtils.<Double>readSlot(root.get("times"), Double.class));
            }
            if (root.has("use_original")) {
                out.setUseOriginal(IntentUtils.<Boolean>readSlot(root.get("use_original"), Boolean.class));
            }
            return out;
        }

        public static ObjectNode write(expansion entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            if (entityType.times.isPresent()) {
                out.set("times", IntentUtils.writeSlot(entityType.times.get()));
            }
            if (entityType.use_original.isPresent()) {
                out.set("use_original", IntentUtils.writeSlot(entityType.use_original.get()));
            }
            return out;
        }

        public Optional<Slot<Double>> getTimes() {
            return times;
        }

        public Optional<Slot<Boolean>> getUseOriginal() {
            return use_original;
        }

        public expansion setTimes(Slot<Double> times) {
            this.times = Optional.ofNullable(times);
            return this;
        }

        public expansion setUseOriginal(Slot<Boolean> useOriginal) {
            this.use_original = Optional.ofNullable(useOriginal);
            return this;
        }
    }

    /**
     * Payload with one imageStyle slot. It is typed as String rather than an enum, so it is not
     * routed through the find fallback that Season and Tag values get.
     */
    public static class changeStyle implements EntityType {

        private Optional<Slot<String>> imageStyle = Optional.empty();

        public static changeStyle read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            changeStyle out = new changeStyle();
            if (root.has("imageStyle")) {
                out.setImageStyle(IntentUtils.<String>readSlot(root.get("imageStyle"), String.class));
            }
            return out;
        }

        public static ObjectNode write(changeStyle entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            if (entityType.imageStyle.isPresent()) {
                out.set("imageStyle", IntentUtils.writeSlot(entityType.imageStyle.get()));
            }
            return out;
        }

        public Optional<Slot<String>> getImageStyle() {
            return imageStyle;
        }

        public changeStyle setImageStyle(Slot<String> imageStyle) {
            this.imageStyle = Optional.ofNullable(imageStyle);
            return this;
        }
    }

    /**
     * Payload whose season slot is read with Season.class, plus an optional use_original flag.
     * Both are emitted only when present.
     */
    public static class changeSeason implements EntityType {

        private Optional<Slot<Season>> season = Optional.empty();

        private Optional<Slot<Boolean>> use_original = Optional.empty();

        public static changeSeason read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            changeSeason out = new changeSeason();
            if (root.has("season")) {
                out.setSeason(IntentUtils.<Season>readSlot(root.get("season"), Season.class));
            }
            if (root.has("use_original")) {
                out.setUseOriginal(IntentUtils.<Boolean>readSlot(root.get("use_original"), Boolean.class));
            }
            return out;
        }

        public static ObjectNode write(changeSeason entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            if (entityType.season.isPresent()) {
                out.set("season", IntentUtils.writeSlot(entityType.season.get()));
            }
            if (entityType.use_original.isPresent()) {
                out.set("use_original", IntentUtils.writeSlot(entityType.use_original.get()));
            }
            return out;
        }

        public Optional<Slot<Season>> getSeason() {
            return season;
        }

        public Optional<Slot<Boolean>> getUseOriginal() {
            return use_original;
        }

        public changeSeason setSeason(Slot<Season> season) {
            this.season = Optional.ofNullable(season);
            return this;
        }

        public changeSeason setUseOriginal(Slot<Boolean> useOriginal) {
            this.use_original = Optional.ofNullable(useOriginal);
            return this;
        }
    }

    /**
     * Payload variant with no fields. read discards root and write returns an empty object node.
     */
    public static class changeBackground implements EntityType {

        public static changeBackground read(JsonNode root) {
            changeBackground out = new changeBackground();
            return out;
        }

        public static ObjectNode write(changeBackground entityType) {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    /**
     * Four constants whose ids 0 to 3 follow declaration order. Spring carries the default
     * annotation and is the find fallback. For example, find("Autumn") returns Autumn with id 2,
     * while find("autumn") returns Spring because the name comparison is case-sensitive.
     */
    public enum Season {
        @JsonEnumDefaultValue
        Spring(0, "Spring"),
        Summer(1, "Summer"),
        Autumn(2, "Autumn"),
        Winter(3, "Winter");

        private int id;
        private String name;

        Season(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Same lookup as Tag.find: an exact-name linear scan, falling back to the first constant
         * for null or unmatched names.
         */
        public static Season find(String name) {
            for (Season t : Season.values()) {
                if (t.name.equals(name)) {
                    return t;
                }
            }
            if (Season.values().length > 0) {
                return Season.values()[0];
            }
            return null;
        }

        public static Season read(String name) {
            return find(name);
        }

        /**
         * Emits the stored name so read can map it back. The value must be non-null, since getName
         * is called on it.
         */
        public static String write(Season value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
