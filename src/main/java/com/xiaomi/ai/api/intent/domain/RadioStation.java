/*
 * Models a radio-station intention entity whose kind is carried by the type argument T, keeps ten
 * optional slots beside it, and converts the whole to and from a Jackson JSON tree. Each optional
 * slot sits in an Optional that starts empty, and each setter wraps its argument with ofNullable
 * and returns the same object so calls can be chained. write turns the entity type into an
 * ObjectNode and adds one key per present slot, while read first rebuilds the entity type and then
 * fills only the slots whose keys exist. The nested static classes implement EntityType, so any of
 * them can stand as T, and each has its own read and write pair built the same way: any @Required
 * field is read and written without a presence check, and the Optional ones only when present.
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
 * T is the entity-type object kept in entity_type and handed to IntentionEntity through
 * entityType(); any EntityType fits, including the nested classes further down. The second type
 * argument, general, goes to the superclass unchanged. On top of that, the class holds ten
 * Optional slots, each serialized under its own snake_case JSON key.
 */
public class RadioStation<T extends com.xiaomi.ai.api.intent.EntityType> extends IntentionEntity<T, general> {

    /**
     * Every optional slot starts as Optional.empty() rather than null. Fields are assigned only
     * here and in setters that use ofNullable, so getters never return null and write can test
     * isPresent() directly. A slot becomes present only after its setter receives a non-null
     * value.
     */
    private com.xiaomi.common.Optional<Slot<String>> resource_type = Optional.empty();

    /**
     * This is the only Integer-valued slot. read asks readSlot for Integer.class under the
     * program_offset key, so the JSON stored there must be something readSlot can turn into an
     * Integer.
     */
    private com.xiaomi.common.Optional<Slot<Integer>> program_offset = Optional.empty();

    private com.xiaomi.common.Optional<Slot<String>> payment = Optional.empty();

    private com.xiaomi.common.Optional<Slot<String>> keyword = Optional.empty();

    /**
     * Here the slot is typed Miai.ContentProvider, and read passes Miai.ContentProvider.class for
     * it. The deprecated content_provider fields in combination, content and history use the same
     * key name but hold a String instead.
     */
    private com.xiaomi.common.Optional<Slot<Miai.ContentProvider>> content_provider = Optional.empty();

    private com.xiaomi.common.Optional<Slot<String>> trunk_query = Optional.empty();

    private com.xiaomi.common.Optional<Slot<Miai.Duration>> play_duration = Optional.empty();

    /**
     * StationFeature is the only slot element type in this class that comes from neither java.lang
     * nor Miai, and read passes StationFeature.class to readSlot for the features key.
     */
    private com.xiaomi.common.Optional<Slot<StationFeature>> features = Optional.empty();

    /**
     * open_app and is_purchased are the two Boolean slots, and read converts both with
     * Boolean.class.
     */
    private com.xiaomi.common.Optional<Slot<Boolean>> open_app = Optional.empty();

    private com.xiaomi.common.Optional<Slot<Boolean>> is_purchased = Optional.empty();

    /**
     * Unlike the slots, the entity type is stored bare, not in an Optional. After the no-arg
     * constructor it stays null until setEntityType runs, and write passes whatever is here
     * straight to writeEntityType.
     */
    @Required
    private T entity_type;

    /**
     * Leaves entity_type null and every slot empty, so the entity type has to be set before write
     * hands it to writeEntityType.
     */
    public RadioStation() {
    }

    /**
     * read uses this constructor with the value returned by readEntityType, so the entity type is
     * in place before any slot is filled.
     */
    public RadioStation(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Hands the stored entity type to IntentionEntity. It returns the same field as getEntityType,
     * so the two always agree.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Slot getters return the Optional itself. An empty Optional means the slot was never set, or
     * was cleared by passing null to its setter.
     */
    public com.xiaomi.common.Optional<Slot<Miai.ContentProvider>> getContentProvider() {
        return this.content_provider;
    }

    /**
     * Unlike the slot getters, this returns T directly, and the result is null when the no-arg
     * constructor was used and no setter has run yet.
     */
    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public com.xiaomi.common.Optional<Slot<StationFeature>> getFeatures() {
        return this.features;
    }

    public com.xiaomi.common.Optional<Slot<Boolean>> getIsPurchased() {
        return this.is_purchased;
    }

    public com.xiaomi.common.Optional<Slot<String>> getKeyword() {
        return this.keyword;
    }

    public com.xiaomi.common.Optional<Slot<Boolean>> getOpenApp() {
        return this.open_app;
    }

    public com.xiaomi.common.Optional<Slot<String>> getPayment() {
        return this.payment;
    }

    public com.xiaomi.common.Optional<Slot<Miai.Duration>> getPlayDuration() {
        return this.play_duration;
    }

    public com.xiaomi.common.Optional<Slot<Integer>> getProgramOffset() {
        return this.program_offset;
    }

    public com.xiaomi.common.Optional<Slot<String>> getResourceType() {
        return this.resource_type;
    }

    public com.xiaomi.common.Optional<Slot<String>> getTrunkQuery() {
        return this.trunk_query;
    }

    /**
     * Setters wrap the argument with Optional.ofNullable, so passing null empties the slot and
     * write then leaves its key out. Each returns this for chaining, typed as the raw
     * RadioStation, so a chained result no longer carries the type argument T.
     */
    public RadioStation setContentProvider(Slot<Miai.ContentProvider> contentProvider) {
        this.content_provider = Optional.ofNullable(contentProvider);
        return this;
    }

    /**
     * Stores T as given with no Optional wrapper, so a null argument stays null and is what write
     * later passes to writeEntityType.
     */
    @Required
    public RadioStation setEntityType(T type) {
        this.entity_type = type;
        return this;
    }

    public RadioStation setFeatures(Slot<StationFeature> features) {
        this.features = Optional.ofNullable(features);
        return this;
    }

    public RadioStation setIsPurchased(Slot<Boolean> isPurchased) {
        this.is_purchased = Optional.ofNullable(isPurchased);
        return this;
    }

    public RadioStation setKeyword(Slot<String> keyword) {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

    public RadioStation setOpenApp(Slot<Boolean> openApp) {
        this.open_app = Optional.ofNullable(openApp);
        return this;
    }

    public RadioStation setPayment(Slot<String> payment) {
        this.payment = Optional.ofNullable(payment);
        return this;
    }

    public RadioStation setPlayDuration(Slot<Miai.Duration> playDuration) {
        this.play_duration = Optional.ofNullable(playDuration);
        return this;
    }

    /**
     * Accepts a Slot of Integer. read fills it through this setter with the result of
     * readSlot(..., Integer.class).
     */
    public RadioStation setProgramOffset(Slot<Integer> programOffset) {
        this.program_offset = Optional.ofNullable(programOffset);
        return this;
    }

    public RadioStation setResourceType(Slot<String> resourceType) {
        this.resource_type = Optional.ofNullable(resourceType);
        return this;
    }

    public RadioStation setTrunkQuery(Slot<String> trunkQuery) {
        this.trunk_query = Optional.ofNullable(trunkQuery);
        return this;
    }

    /**
     * Writes the entity type first, then adds one key for each optional slot that is present;
     * absent slots produce no key at all. The result of writeEntityType is cast to ObjectNode so keys can
     * be added, which holds only if writeEntityType returns that type for the given entity_type.
     * The key strings must match the ones read looks for, or a value will not survive a write and
     * read round trip.
     */
    public static JsonNode write(RadioStation entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // If writeEntityType returns anything other than an ObjectNode, this cast throws
        // ClassCastException before any slot key is written.
        ObjectNode intention = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if (entity.resource_type.isPresent()) {
            // The raw Slot cast drops the generic element type before the slot goes to writeSlot,
            // and every block below repeats the same cast. Jackson's ObjectNode keeps insertion
            // order, so serialized output lists slot keys in the order of these blocks.
            intention.set("resource_type", IntentUtils.writeSlot((Slot) entity.resource_type.get()));
        }
        if (entity.program_offset.isPresent()) {
            // program_offset carries an Integer slot but goes through the same writeSlot call as
            // the String slots. Only read distinguishes the element types, through the class
            // argument it passes.
            intention.set("program_offset", IntentUtils.writeSlot((Slot) entity.program_offset.get()));
        }
        if (entity.payment.isPresent()) {
            intention.set("payment", IntentUtils.writeSlot((Slot) entity.payment.get()));
        }
        if (entity.keyword.isPresent()) {
            intention.set("keyword", IntentUtils.writeSlot((Slot) entity.keyword.get()));
        }
        if (entity.content_provider.isPresent()) {
            // The key content_provider here carries a Miai.ContentProvider slot. read must keep
            // passing Miai.ContentProvider.class under the same key, or the round trip breaks.
            intention.set("content_provider", IntentUtils.writeSlot((Slot) entity.content_provider.get()));
        }
        if (entity.trunk_query.isPresent()) {
            intention.set("trunk_query", IntentUtils.writeSlot((Slot) entity.trunk_query.get()));
        }
        if (entity.play_duration.isPresent()) {
            intention.set("play_duration", IntentUtils.writeSlot((Slot) entity.play_duration.get()));
        }
        if (entity.features.isPresent()) {
            // features is written under the key features. read expects StationFeature.class under
            // that same key.
            intention.set("features", IntentUtils.writeSlot((Slot) entity.features.get()));
        }
        if (entity.open_app.isPresent()) {
            intention.set("open_app", IntentUtils.writeSlot((Slot) entity.open_app.get()));
        }
        if (entity.is_purchased.isPresent()) {
            // is_purchased is the last key written. A new slot needs a block here and a matching
            // block in read with an identical key string.
            intention.set("is_purchased", IntentUtils.writeSlot((Slot) entity.is_purchased.get()));
        }
        // Returns the same node writeEntityType produced, now also holding the slot keys. Because
        // ObjectNode.set replaces an existing key, a slot key that matched a key written by
        // writeEntityType would overwrite it.
        return intention;
    }

    /**
     * Reads the entity type by passing the literal name RadioStation and the caller's optional
     * typeName to readEntityType, then checks each of the ten slot keys in turn. A key absent from
     * the node always leaves its slot empty, and keys other than these ten are never looked at.
     */
    public static RadioStation read(JsonNode intentionNode, com.xiaomi.common.Optional<String> typeName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is read before any slot so the object exists with T set. The result is a
        // raw RadioStation, so the compiler does not track the T that readEntityType produced.
        RadioStation result = new RadioStation(IntentUtils.readEntityType(intentionNode, "RadioStation", typeName));
        // Jackson's has() is also true for a key holding JSON null; in that case the null node
        // reaches readSlot. Only a key missing from the node is skipped.
        if (intentionNode.has("resource_type")) {
            // If readSlot returns null, setResourceType turns it into an empty slot through
            // ofNullable, and a later write leaves the key out.
            result.setResourceType(IntentUtils.readSlot(intentionNode.get("resource_type"), String.class));
        }
        if (intentionNode.has("program_offset")) {
            // The class passed to readSlot matches each field's element type: Integer here, String
            // for resource_type, payment, keyword and trunk_query, Boolean for open_app and
            // is_purchased, and Miai types or StationFeature for the rest.
            result.setProgramOffset(IntentUtils.readSlot(intentionNode.get("program_offset"), Integer.class));
        }
        if (intentionNode.has("payment")) {
            result.setPayment(IntentUtils.readSlot(intentionNode.get("payment"), String.class));
        }
        if (intentionNode.has("keyword")) {
            result.setKeyword(IntentUtils.readSlot(intentionNode.get("keyword"), String.class));
        }
        if (intentionNode.has("content_provider")) {
            // Uses Miai.ContentProvider.class to match the outer field type, whereas the nested
            // classes read the same key name as String.
            result.setContentProvider(IntentUtils.readSlot(intentionNode.get("content_provider"), Miai.ContentProvider.class));
        }
        if (intentionNode.has("trunk_query")) {
            result.setTrunkQuery(IntentUtils.readSlot(intentionNode.get("trunk_query"), String.class));
        }
        if (intentionNode.has("play_duration")) {
            // play_duration is converted with Miai.Duration.class, the same type its field and
            // setter declare.
            result.setPlayDuration(IntentUtils.readSlot(intentionNode.get("play_duration"), Miai.Duration.class));
        }
        if (intentionNode.has("features")) {
            result.setFeatures(IntentUtils.readSlot(intentionNode.get("features"), StationFeature.class));
        }
        if (intentionNode.has("open_app")) {
            result.setOpenApp(IntentUtils.readSlot(intentionNode.get("open_app"), Boolean.class));
        }
        if (intentionNode.has("is_purchased")) {
            // is_purchased is the last key checked, mirroring the last block in write.
            result.setIsPurchased(IntentUtils.readSlot(intentionNode.get("is_purchased"), Boolean.class));
        }
        return result;
    }


    /**
     * Entity type whose one required member is a name slot of Miai.Age, next to optional String
     * slots type and tag. read and write use the keys name, type and tag, and those strings must
     * match between the two methods for values to survive a round trip.
     */
    public static class age implements EntityType {

        /**
         * The optional slots start empty and are replaced only through setters, so getTag and
         * getType never return null.
         */
        private com.xiaomi.common.Optional<Slot<String>> type = Optional.empty();

        private com.xiaomi.common.Optional<Slot<String>> tag = Optional.empty();

        /**
         * The required name is a plain Slot, not an Optional, so it is null after the no-arg
         * constructor until setName, the one-argument constructor or read fills it.
         */
        @Required
        private Slot<Miai.Age> name;

        public age() {
        }

        /**
         * Sets only the required name; type and tag stay empty.
         */
        public age(Slot<Miai.Age> name) {
            this.name = name;
        }

        public com.xiaomi.common.Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public com.xiaomi.common.Optional<Slot<String>> getType() {
            return this.type;
        }

        @Required
        public Slot<Miai.Age> getName() {
            return this.name;
        }

        /**
         * ofNullable turns a null tag into an empty slot, which write then leaves out. Returns
         * this so setters can be chained.
         */
        public age setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public age setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }

        /**
         * Stores the slot as given, so null stays null. Unlike the Optional setters, name has no
         * empty state.
         */
        @Required
        public age setName(Slot<Miai.Age> name) {
            this.name = name;
            return this;
        }

        /**
         * Reads name first without checking for the key: if the node has no name key, Jackson's
         * get returns null and that null is what readSlot receives. type and tag are read only
         * when their keys exist.
         */
        public static age read(JsonNode intentionNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            age result = new age();
            result.setName(IntentUtils.readSlot(intentionNode.get("name"), Miai.Age.class));
            if (intentionNode.has("type")) {
                result.setType(IntentUtils.readSlot(intentionNode.get("type"), String.class));
            }
            if (intentionNode.has("tag")) {
                result.setTag(IntentUtils.readSlot(intentionNode.get("tag"), String.class));
            }
            return result;
        }

        /**
         * Starts from a fresh ObjectNode made by the shared IntentUtils.objectMapper, writes name
         * with no presence check, then adds type and tag only when present.
         */
        public static ObjectNode write(age entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode intention = IntentUtils.objectMapper.createObjectNode();
            // There is no isPresent test here because name is not an Optional; a null name is
            // passed to writeSlot as is.
            intention.set("name", IntentUtils.writeSlot(entity.name));
            if (entity.type.isPresent()) {
                intention.set("type", IntentUtils.writeSlot(entity.type.get()));
            }
            if (entity.tag.isPresent()) {
                intention.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }
            return intention;
        }
    }


    /**
     * Same layout as age, with the required name typed Miai.Artist and the optional String slots
     * type and tag.
     */
    public static class artist implements EntityType {

        private com.xiaomi.common.Optional<Slot<String>> type = Optional.empty();

        private com.xiaomi.common.Optional<Slot<String>> tag = Optional.empty();

        /**
         * Required and stored bare, so it remains null until set; write still emits a name key for
         * it.
         */
        @Required
        private Slot<Miai.Artist> name;

        public artist() {
        }

        /**
         * Fills only the required name; the optional slots keep their empty default.
         */
        public artist(Slot<Miai.Artist> name) {
            this.name = name;
        }

        public com.xiaomi.common.Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public com.xiaomi.common.Optional<Slot<String>> getType() {
            return this.type;
        }

        @Required
        public Slot<Miai.Artist> getName() {
            return this.name;
        }

        public artist setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public artist setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }

        /**
         * No ofNullable wrap here, so setName(null) leaves name null instead of empty.
         */
        @Required
        public artist setName(Slot<Miai.Artist> name) {
            this.name = name;
            return this;
        }

        /**
         * name is read with Miai.Artist.class and without a has() check; type and tag are guarded,
         * so missing keys leave them empty.
         */
        public static artist read(JsonNode intentionNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            artist result = new artist();
            result.setName(IntentUtils.readSlot(intentionNode.get("name"), Miai.Artist.class));
            if (intentionNode.has("type")) {
                result.setType(IntentUtils.readSlot(intentionNode.get("type"), String.class));
            }
            if (intentionNode.has("tag")) {
                result.setTag(IntentUtils.readSlot(intentionNode.get("tag"), String.class));
            }
            return result;
        }

        /**
         * Key names and order match read: name always, then type and tag only when present.
         */
        public static ObjectNode write(artist entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode intention = IntentUtils.objectMapper.createObjectNode();
            intention.set("name", IntentUtils.writeSlot(entity.name));
            if (entity.type.isPresent()) {
                intention.set("type", IntentUtils.writeSlot(entity.type.get()));
            }
            if (entity.tag.isPresent()) {
                intention.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }
            return intention;
        }
    }


    /**
     * Entity type whose required member is a String type slot rather than a name. channel, name,
     * location, tag and the deprecated keyword are all optional, and here name is an Optional of
     * Miai.RadioName, unlike the required name in age or artist.
     */
    public static class broadcastFM implements EntityType {

        /**
         * Channel slot of Miai.RadioChannel. read converts it with Miai.RadioChannel.class under
         * the channel key.
         */
        private com.xiaomi.common.Optional<Slot<Miai.RadioChannel>> channel = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.RadioName>> name = Optional.empty();

        /**
         * Location slot of Miai.Location, written and read under the key location.
         */
        private com.xiaomi.common.Optional<Slot<Miai.Location>> location = Optional.empty();

        private com.xiaomi.common.Optional<Slot<String>> tag = Optional.empty();

        /**
         * Deprecated, yet still read and written under the keyword key, so JSON that carries it
         * keeps its value through a round trip.
         */
        @Deprecated
        private com.xiaomi.common.Optional<Slot<String>> keyword = Optional.empty();

        /**
         * The required type is a bare Slot, null after the no-arg constructor until setType, the
         * one-argument constructor or read sets it.
         */
        @Required
        private Slot<String> type;

        public broadcastFM() {
        }

        /**
         * Fills only the required type; all five optional slots stay empty.
         */
        public broadcastFM(Slot<String> type) {
            this.type = type;
        }

        public com.xiaomi.common.Optional<Slot<Miai.RadioChannel>> getChannel() {
            return this.channel;
        }

        @Deprecated
        public com.xiaomi.common.Optional<Slot<String>> getKeyword() {
            return this.keyword;
        }

        public com.xiaomi.common.Optional<Slot<Miai.Location>> getLocation() {
            return this.location;
        }

        public com.xiaomi.common.Optional<Slot<Miai.RadioName>> getName() {
            return this.name;
        }

        public com.xiaomi.common.Optional<Slot<String>> getTag() {
            return this.tag;
        }

        @Required
        public Slot<String> getType() {
            return this.type;
        }

        /**
         * Wraps with ofNullable, so null clears the channel and write omits it.
         */
        public broadcastFM setChannel(Slot<Miai.RadioChannel> channel) {
            this.channel = Optional.ofNullable(channel);
            return this;
        }

        /**
         * Still fully functional despite the deprecation: a non-null value is written out by
         * write.
         */
        @Deprecated
        public broadcastFM setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }

        public broadcastFM setLocation(Slot<Miai.Location> location) {
            this.location = Optional.ofNullable(location);
            return this;
        }

        public broadcastFM setName(Slot<Miai.RadioName> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public broadcastFM setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        /**
         * Stores type as given; null stays null and is passed unchecked to writeSlot by write.
         */
        @Required
        public broadcastFM setType(Slot<String> type) {
            this.type = type;
            return this;
        }

        /**
         * type is read unconditionally, so a node without it hands readSlot a null. The other five
         * keys are each guarded by has().
         */
        public static broadcastFM read(JsonNode intentionNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            broadcastFM result = new broadcastFM();
            result.setType(IntentUtils.readSlot(intentionNode.get("type"), String.class));
            if (intentionNode.has("channel")) {
                result.setChannel(IntentUtils.readSlot(intentionNode.get("channel"), Miai.RadioChannel.class));
            }
            if (intentionNode.has("name")) {
                result.setName(IntentUtils.readSlot(intentionNode.get("name"), Miai.RadioName.class));
            }
            if (intentionNode.has("location")) {
                result.setLocation(IntentUtils.readSlot(intentionNode.get("location"), Miai.Location.class));
            }
            if (intentionNode.has("tag")) {
                result.setTag(IntentUtils.readSlot(intentionNode.get("tag"), String.class));
            }
            // keyword is read last, mirroring write, and only when present.
            if (intentionNode.has("keyword")) {
                result.setKeyword(IntentUtils.readSlot(intentionNode.get("keyword"), String.class));
            }
            return result;
        }

        /**
         * Writes type first with no presence check, then each optional slot in field order.
         */
        public static ObjectNode write(broadcastFM entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode intention = IntentUtils.objectMapper.createObjectNode();
            intention.set("type", IntentUtils.writeSlot(entity.type));
            if (entity.channel.isPresent()) {
                intention.set("channel", IntentUtils.writeSlot(entity.channel.get()));
            }
            if (entity.name.isPresent()) {
                intention.set("name", IntentUtils.writeSlot(entity.name.get()));
            }
            if (entity.location.isPresent()) {
                intention.set("location", IntentUtils.writeSlot(entity.location.get()));
            }
            if (entity.tag.isPresent()) {
                intention.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }
            // Deprecated keyword is written whenever present, the same as the other optional
            // slots.
            if (entity.keyword.isPresent()) {
                intention.set("keyword", IntentUtils.writeSlot(entity.keyword.get()));
            }
            return intention;
        }
    }


    /**
     * Same layout as age and artist, with the required name typed Miai.FictionalCharacter and
     * optional String slots type and tag.
     */
    public static class character implements EntityType {

        private com.xiaomi.common.Optional<Slot<String>> type = Optional.empty();

        private com.xiaomi.common.Optional<Slot<String>> tag = Optional.empty();

        /**
         * Required name stored bare; null until set, and still written by write under the key
         * name.
         */
        @Required
        private Slot<Miai.FictionalCharacter> name;

        public character() {
        }

        /**
         * Sets the required name only.
         */
        public character(Slot<Miai.FictionalCharacter> name) {
            this.name = name;
        }

        public com.xiaomi.common.Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public com.xiaomi.common.Optional<Slot<String>> getType() {
            return this.type;
        }

        @Required
        public Slot<Miai.FictionalCharacter> getName() {
            return this.name;
        }

        public character setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public character setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }

        /**
         * Plain assignment without ofNullable; a null name stays null.
         */
        @Required
        public character setName(Slot<Miai.FictionalCharacter> name) {
            this.name = name;
            return this;
        }

        /**
         * Reads name with Miai.FictionalCharacter.class without checking for the key, then type
         * and tag only when present.
         */
        public static character read(JsonNode intentionNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            character result = new character();
            result.setName(IntentUtils.readSlot(intentionNode.get("name"), Miai.FictionalCharacter.class));
            if (intentionNode.has("type")) {
                result.setType(IntentUtils.readSlot(intentionNode.get("type"), String.class));
            }
            if (intentionNode.has("tag")) {
                result.setTag(IntentUtils.readSlot(intentionNode.get("tag"), String.class));
            }
            return result;
        }

        /**
         * Emits name always, then type and tag only when present, using the same key strings read
         * checks.
         */
        public static ObjectNode write(character entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode intention = IntentUtils.objectMapper.createObjectNode();
            intention.set("name", IntentUtils.writeSlot(entity.name));
            if (entity.type.isPresent()) {
                intention.set("type", IntentUtils.writeSlot(entity.type.get()));
            }
            if (entity.tag.isPresent()) {
                intention.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }
            return intention;
        }
    }


    /**
     * Entity type with no required member: all eleven slots are optional, so a combination with
     * nothing set writes an empty JSON object. scene, keyword and content_provider are deprecated
     * String slots that read and write still handle.
     */
    public static class combination implements EntityType {

        private com.xiaomi.common.Optional<Slot<String>> type = Optional.empty();

        private com.xiaomi.common.Optional<Slot<String>> tag = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.Artist>> artist = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.Season>> season = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.Episode>> episode = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.FictionalCharacter>> character = Optional.empty();

        /**
         * Both the field and the JSON key are named contentAge here, while history uses
         * content_age for the same Miai.Age slot. A node written by one class therefore does not
         * fill this slot when read by the other.
         */
        private com.xiaomi.common.Optional<Slot<Miai.Age>> contentAge = Optional.empty();

        @Deprecated
        private com.xiaomi.common.Optional<Slot<String>> scene = Optional.empty();

        @Deprecated
        private com.xiaomi.common.Optional<Slot<String>> keyword = Optional.empty();

        /**
         * String-typed, unlike the outer RadioStation slot of Miai.ContentProvider that uses the
         * same key name content_provider.
         */
        @Deprecated
        private com.xiaomi.common.Optional<Slot<String>> content_provider = Optional.empty();

        /**
         * This is the only constructor, since the class has no required member.
         */
        public combination() {
        }

        /**
         * Returns the Optional itself, empty until setArtist receives a non-null slot.
         */
        public com.xiaomi.common.Optional<Slot<Miai.Artist>> getArtist() {
            return this.artist;
        }

        public com.xiaomi.common.Optional<Slot<Miai.FictionalCharacter>> getCharacter() {
            return this.character;
        }

        public com.xiaomi.common.Optional<Slot<Miai.Age>> getContentAge() {
            return this.contentAge;
        }

        @Deprecated
        public com.xiaomi.common.Optional<Slot<String>> getContentProvider() {
            return this.content_provider;
        }

        public com.xiaomi.common.Optional<Slot<Miai.Datetime>> getDatetime() {
            return this.datetime;
        }

        public com.xiaomi.common.Optional<Slot<Miai.Episode>> getEpisode() {
            return this.episode;
        }

        @Deprecated
        public com.xiaomi.common.Optional<Slot<String>> getKeyword() {
            return this.keyword;
        }

        @Deprecated
        public com.xiaomi.common.Optional<Slot<String>> getScene() {
            return this.scene;
        }

        public com.xiaomi.common.Optional<Slot<Miai.Season>> getSeason() {
            return this.season;
        }

        public com.xiaomi.common.Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public com.xiaomi.common.Optional<Slot<String>> getType() {
            return this.type;
        }

        /**
         * ofNullable means setArtist(null) clears the slot; returns this for chaining.
         */
        public combination setArtist(Slot<Miai.Artist> artist) {
            this.artist = Optional.ofNullable(artist);
            return this;
        }

        public combination setCharacter(Slot<Miai.FictionalCharacter> character) {
            this.character = Optional.ofNullable(character);
            return this;
        }

        public combination setContentAge(Slot<Miai.Age> contentAge) {
            this.contentAge = Optional.ofNullable(contentAge);
            return this;
        }

        /**
         * Deprecated setter, but a value set here is still written by write under
         * content_provider.
         */
        @Deprecated
        public combination setContentProvider(Slot<String> contentProvider) {
            this.content_provider = Optional.ofNullable(contentProvider);
            return this;
        }

        public combination setDatetime(Slot<Miai.Datetime> datetime) {
            this.datetime = Optional.ofNullable(datetime);
            return this;
        }

        public combination setEpisode(Slot<Miai.Episode> episode) {
            this.episode = Optional.ofNullable(episode);
            return this;
        }

        @Deprecated
        public combination setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }

        @Deprecated
        public combination setScene(Slot<String> scene) {
            this.scene = Optional.ofNullable(scene);
            return this;
        }

        public combination setSeason(Slot<Miai.Season> season) {
            this.season = Optional.ofNullable(season);
            return this;
        }

        public combination setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public combination setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }

        /**
         * Every key is guarded by has(), so an empty object node yields a combination with all
         * slots empty.
         */
        public static combination read(JsonNode intentionNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            combination result = new combination();
            if (intentionNode.has("type")) {
                result.setType(IntentUtils.readSlot(intentionNode.get("type"), String.class));
            }
            if (intentionNode.has("tag")) {
                result.setTag(IntentUtils.readSlot(intentionNode.get("tag"), String.class));
            }
            if (intentionNode.has("artist")) {
                result.setArtist(IntentUtils.readSlot(intentionNode.get("artist"), Miai.Artist.class));
            }
            if (intentionNode.has("datetime")) {
                result.setDatetime(IntentUtils.readSlot(intentionNode.get("datetime"), Miai.Datetime.class));
            }
            if (intentionNode.has("season")) {
                result.setSeason(IntentUtils.readSlot(intentionNode.get("season"), Miai.Season.class));
            }
            if (intentionNode.has("episode")) {
                result.setEpisode(IntentUtils.readSlot(intentionNode.get("episode"), Miai.Episode.class));
            }
            if (intentionNode.has("character")) {
                result.setCharacter(IntentUtils.readSlot(intentionNode.get("character"), Miai.FictionalCharacter.class));
            }
            // Reads the camelCase key contentAge; a snake_case content_age key in the node is not
            // checked here.
            if (intentionNode.has("contentAge")) {
                result.setContentAge(IntentUtils.readSlot(intentionNode.get("contentAge"), Miai.Age.class));
            }
            if (intentionNode.has("scene")) {
                result.setScene(IntentUtils.readSlot(intentionNode.get("scene"), String.class));
            }
            if (intentionNode.has("keyword")) {
                result.setKeyword(IntentUtils.readSlot(intentionNode.get("keyword"), String.class));
            }
            // Reads content_provider as a plain String, matching the deprecated field type in this
            // class.
            if (intentionNode.has("content_provider")) {
                result.setContentProvider(IntentUtils.readSlot(intentionNode.get("content_provider"), String.class));
            }
            return result;
        }

        /**
         * Writes only present slots, in field order, using the same key strings read checks,
         * contentAge included.
         */
        public static ObjectNode write(combination entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode intention = IntentUtils.objectMapper.createObjectNode();
            if (entity.type.isPresent()) {
                intention.set("type", IntentUtils.writeSlot(entity.type.get()));
            }
            if (entity.tag.isPresent()) {
                intention.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }
            if (entity.artist.isPresent()) {
                intention.set("artist", IntentUtils.writeSlot(entity.artist.get()));
            }
            if (entity.datetime.isPresent()) {
                intention.set("datetime", IntentUtils.writeSlot(entity.datetime.get()));
            }
            if (entity.season.isPresent()) {
                intention.set("season", IntentUtils.writeSlot(entity.season.get()));
            }
            if (entity.episode.isPresent()) {
                intention.set("episode", IntentUtils.writeSlot(entity.episode.get()));
            }
            if (entity.character.isPresent()) {
                intention.set("character", IntentUtils.writeSlot(entity.character.get()));
            }
            // Written as contentAge, the same key read looks for.
            if (entity.contentAge.isPresent()) {
                intention.set("contentAge", IntentUtils.writeSlot(entity.contentAge.get()));
            }
            if (entity.scene.isPresent()) {
                intention.set("scene", IntentUtils.writeSlot(entity.scene.get()));
            }
            if (entity.keyword.isPresent()) {
                intention.set("keyword", IntentUtils.writeSlot(entity.keyword.get()));
            }
            if (entity.content_provider.isPresent()) {
                intention.set("content_provider", IntentUtils.writeSlot(entity.content_provider.get()));
            }
            return intention;
        }
    }


    /**
     * Entity type with eleven optional slots and no required one. name is a Miai.RadioName and
     * sound_name a separate String slot, and the deprecated keyword and content_provider are still
     * serialized.
     */
    public static class content implements EntityType {

        private com.xiaomi.common.Optional<Slot<Miai.RadioName>> name = Optional.empty();

        /**
         * The field and JSON key both use sound_name, while the getter and setter are named
         * SoundName.
         */
        private com.xiaomi.common.Optional<Slot<String>> sound_name = Optional.empty();

        private com.xiaomi.common.Optional<Slot<String>> type = Optional.empty();

        private com.xiaomi.common.Optional<Slot<String>> tag = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.Artist>> artist = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.Season>> season = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.Episode>> episode = Optional.empty();

        @Deprecated
        private com.xiaomi.common.Optional<Slot<String>> keyword = Optional.empty();

        /**
         * Deprecated String slot, written and read under content_provider like its counterparts in
         * combination and history.
         */
        @Deprecated
        private com.xiaomi.common.Optional<Slot<String>> content_provider = Optional.empty();

        /**
         * Declared after the deprecated fields, and read and write also handle it last, so in
         * serialized output the character key comes after the others.
         */
        private com.xiaomi.common.Optional<Slot<Miai.FictionalCharacter>> character = Optional.empty();

        /**
         * Only a no-arg constructor, since every slot is optional.
         */
        public content() {
        }

        public com.xiaomi.common.Optional<Slot<Miai.Artist>> getArtist() {
            return this.artist;
        }

        public com.xiaomi.common.Optional<Slot<Miai.FictionalCharacter>> getCharacter() {
            return this.character;
        }

        @Deprecated
        public com.xiaomi.common.Optional<Slot<String>> getContentProvider() {
            return this.content_provider;
        }

        public com.xiaomi.common.Optional<Slot<Miai.Datetime>> getDatetime() {
            return this.datetime;
        }

        public com.xiaomi.common.Optional<Slot<Miai.Episode>> getEpisode() {
            return this.episode;
        }

        @Deprecated
        public com.xiaomi.common.Optional<Slot<String>> getKeyword() {
            return this.keyword;
        }

        public com.xiaomi.common.Optional<Slot<Miai.RadioName>> getName() {
            return this.name;
        }

        public com.xiaomi.common.Optional<Slot<Miai.Season>> getSeason() {
            return this.season;
        }

        /**
         * Returns the sound_name Optional, empty until setSoundName gets a non-null slot.
         */
        public com.xiaomi.common.Optional<Slot<String>> getSoundName() {
            return this.sound_name;
        }

        public com.xiaomi.common.Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public com.xiaomi.common.Optional<Slot<String>> getType() {
            return this.type;
        }

        public content setArtist(Slot<Miai.Artist> artist) {
            this.artist = Optional.ofNullable(artist);
            return this;
        }

        public content setCharacter(Slot<Miai.FictionalCharacter> character) {
            this.character = Optional.ofNullable(character);
            return this;
        }

        @Deprecated
        public content setContentProvider(Slot<String> contentProvider) {
            this.content_provider = Optional.ofNullable(contentProvider);
            return this;
        }

        public content setDatetime(Slot<Miai.Datetime> datetime) {
            this.datetime = Optional.ofNullable(datetime);
            return this;
        }

        public content setEpisode(Slot<Miai.Episode> episode) {
            this.episode = Optional.ofNullable(episode);
            return this;
        }

        @Deprecated
        public content setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }

        public content setName(Slot<Miai.RadioName> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public content setSeason(Slot<Miai.Season> season) {
            this.season = Optional.ofNullable(season);
            return this;
        }

        /**
         * Stores under the sound_name field; null clears it through ofNullable.
         */
        public content setSoundName(Slot<String> soundName) {
            this.sound_name = Optional.ofNullable(soundName);
            return this;
        }

        public content setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public content setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }

        /**
         * All eleven keys are optional and checked with has(), so an empty node gives a content
         * with every slot empty.
         */
        public static content read(JsonNode intentionNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            content result = new content();
            if (intentionNode.has("name")) {
                result.setName(IntentUtils.readSlot(intentionNode.get("name"), Miai.RadioName.class));
            }
            // The key read here is sound_name, the same string write uses.
            if (intentionNode.has("sound_name")) {
                result.setSoundName(IntentUtils.readSlot(intentionNode.get("sound_name"), String.class));
            }
            if (intentionNode.has("type")) {
                result.setType(IntentUtils.readSlot(intentionNode.get("type"), String.class));
            }
            if (intentionNode.has("tag")) {
                result.setTag(IntentUtils.readSlot(intentionNode.get("tag"), String.class));
            }
            if (intentionNode.has("artist")) {
                result.setArtist(IntentUtils.readSlot(intentionNode.get("artist"), Miai.Artist.class));
            }
            if (intentionNode.has("datetime")) {
                result.setDatetime(IntentUtils.readSlot(intentionNode.get("datetime"), Miai.Datetime.class));
            }
            if (intentionNode.has("season")) {
                result.setSeason(IntentUtils.readSlot(intentionNode.get("season"), Miai.Season.class));
            }
            if (intentionNode.has("episode")) {
                result.setEpisode(IntentUtils.readSlot(intentionNode.get("episode"), Miai.Episode.class));
            }
            if (intentionNode.has("keyword")) {
                result.setKeyword(IntentUtils.readSlot(intentionNode.get("keyword"), String.class));
            }
            if (intentionNode.has("content_provider")) {
                result.setContentProvider(IntentUtils.readSlot(intentionNode.get("content_provider"), String.class));
            }
            // character is read last, matching the order in write.
            if (intentionNode.has("character")) {
                result.setCharacter(IntentUtils.readSlot(intentionNode.get("character"), Miai.FictionalCharacter.class));
            }
            return result;
        }

        /**
         * Writes each present slot in field order; an entity with nothing set produces an empty
         * object node.
         */
        public static ObjectNode write(content entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode intention = IntentUtils.objectMapper.createObjectNode();
            if (entity.name.isPresent()) {
                intention.set("name", IntentUtils.writeSlot(entity.name.get()));
            }
            // The sound_name key must stay identical to the one in read for the value to survive a
            // round trip.
            if (entity.sound_name.isPresent()) {
                intention.set("sound_name", IntentUtils.writeSlot(entity.sound_name.get()));
            }
            if (entity.type.isPresent()) {
                intention.set("type", IntentUtils.writeSlot(entity.type.get()));
            }
            if (entity.tag.isPresent()) {
                intention.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }
            if (entity.artist.isPresent()) {
                intention.set("artist", IntentUtils.writeSlot(entity.artist.get()));
            }
            if (entity.datetime.isPresent()) {
                intention.set("datetime", IntentUtils.writeSlot(entity.datetime.get()));
            }
            if (entity.season.isPresent()) {
                intention.set("season", IntentUtils.writeSlot(entity.season.get()));
            }
            if (entity.episode.isPresent()) {
                intention.set("episode", IntentUtils.writeSlot(entity.episode.get()));
            }
            if (entity.keyword.isPresent()) {
                intention.set("keyword", IntentUtils.writeSlot(entity.keyword.get()));
            }
            if (entity.content_provider.isPresent()) {
                intention.set("content_provider", IntentUtils.writeSlot(entity.content_provider.get()));
            }
            // character is the final key added.
            if (entity.character.isPresent()) {
                intention.set("character", IntentUtils.writeSlot(entity.character.get()));
            }
            return intention;
        }
    }


    /**
     * Entity type whose required name is a Miai.ContentProvider slot, with optional String slots
     * type and tag. Its JSON keys are name, type and tag, not content_provider.
     */
    public static class contentProvider implements EntityType {

        private com.xiaomi.common.Optional<Slot<String>> type = Optional.empty();

        private com.xiaomi.common.Optional<Slot<String>> tag = Optional.empty();

        /**
         * Required name stored bare, so it is null until set; write emits it without checking.
         */
        @Required
        private Slot<Miai.ContentProvider> name;

        public contentProvider() {
        }

        /**
         * Sets the required name only; type and tag stay empty.
         */
        public contentProvider(Slot<Miai.ContentProvider> name) {
            this.name = name;
        }

        public com.xiaomi.common.Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public com.xiaomi.common.Optional<Slot<String>> getType() {
            return this.type;
        }

        @Required
        public Slot<Miai.ContentProvider> getName() {
            return this.name;
        }

        public contentProvider setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public contentProvider setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }

        /**
         * Plain assignment, so null stays null; there is no empty state for name.
         */
        @Required
        public contentProvider setName(Slot<Miai.ContentProvider> name) {
            this.name = name;
            return this;
        }

        /**
         * name is read with Miai.ContentProvider.class without a has() check, so a missing key
         * sends null to readSlot; type and tag are read only when present.
         */
        public static contentProvider read(JsonNode intentionNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            contentProvider result = new contentProvider();
            result.setName(IntentUtils.readSlot(intentionNode.get("name"), Miai.ContentProvider.class));
            if (intentionNode.has("type")) {
                result.setType(IntentUtils.readSlot(intentionNode.get("type"), String.class));
            }
            if (intentionNode.has("tag")) {
                result.setTag(IntentUtils.readSlot(intentionNode.get("tag"), String.class));
            }
            return result;
        }

        /**
         * Always writes name, then type and tag if present, matching the keys read looks for.
         */
        public static ObjectNode write(contentProvider entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode intention = IntentUtils.objectMapper.createObjectNode();
            intention.set("name", IntentUtils.writeSlot(entity.name));
            if (entity.type.isPresent()) {
                intention.set("type", IntentUtils.writeSlot(entity.type.get()));
            }
            if (entity.tag.isPresent()) {
                intention.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }
            return intention;
        }
    }


    /**
     * Entity type with twelve optional slots and no required one: the same members as content plus
     * content_age. It is read and written in its own field order, so its key order differs from
     * content's.
     */
    public static class history implements EntityType {

        private com.xiaomi.common.Optional<Slot<Miai.RadioName>> name = Optional.empty();

        /**
         * Separate String slot under the key sound_name, alongside the Miai.RadioName name slot.
         */
        private com.xiaomi.common.Optional<Slot<String>> sound_name = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.Artist>> artist = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.FictionalCharacter>> character = Optional.empty();

        private com.xiaomi.common.Optional<Slot<String>> type = Optional.empty();

        private com.xiaomi.common.Optional<Slot<String>> tag = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.Season>> season = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.Episode>> episode = Optional.empty();

        private com.xiaomi.common.Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

        /**
         * Deprecated String slot under content_provider, still read and written when present.
         */
        @Deprecated
        private com.xiaomi.common.Optional<Slot<String>> content_provider = Optional.empty();

        /**
         * Uses the snake_case key content_age, where combination uses contentAge; both classes
         * name the accessors getContentAge and setContentAge.
         */
        private com.xiaomi.common.Optional<Slot<Miai.Age>> content_age = Optional.empty();

        @Deprecated
        private com.xiaomi.common.Optional<Slot<String>> keyword = Optional.empty();

        /**
         * Only a no-arg constructor, since nothing here is required.
         */
        public history() {
        }

        public com.xiaomi.common.Optional<Slot<Miai.Artist>> getArtist() {
            return this.artist;
        }

        public com.xiaomi.common.Optional<Slot<Miai.FictionalCharacter>> getCharacter() {
            return this.character;
        }

        /**
         * Returns the content_age Optional, empty unless setContentAge got a non-null slot.
         */
        public com.xiaomi.common.Optional<Slot<Miai.Age>> getContentAge() {
            return this.content_age;
        }

        @Deprecated
        public com.xiaomi.common.Optional<Slot<String>> getContentProvider() {
            return this.content_provider;
        }

        public com.xiaomi.common.Optional<Slot<Miai.Datetime>> getDatetime() {
            return this.datetime;
        }

        public com.xiaomi.common.Optional<Slot<Miai.Episode>> getEpisode() {
            return this.episode;
        }

        @Deprecated
        public com.xiaomi.common.Optional<Slot<String>> getKeyword() {
            return this.keyword;
        }

        public com.xiaomi.common.Optional<Slot<Miai.RadioName>> getName() {
            return this.name;
        }

        public com.xiaomi.common.Optional<Slot<Miai.Season>> getSeason() {
            return this.season;
        }

        public com.xiaomi.common.Optional<Slot<String>> getSoundName() {
            return this.sound_name;
        }

        public com.xiaomi.common.Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public com.xiaomi.common.Optional<Slot<String>> getType() {
            return this.type;
        }

        public history setArtist(Slot<Miai.Artist> artist) {
            this.artist = Optional.ofNullable(artist);
            return this;
        }

        public history setCharacter(Slot<Miai.FictionalCharacter> character) {
            this.character = Optional.ofNullable(character);
            return this;
        }

        /**
         * Stores into content_age; null clears it through ofNullable.
         */
        public history setContentAge(Slot<Miai.Age> contentAge) {
            this.content_age = Optional.ofNullable(contentAge);
            return this;
        }

        @Deprecated
        public history setContentProvider(Slot<String> contentProvider) {
            this.content_provider = Optional.ofNullable(contentProvider);
            return this;
        }

        public history setDatetime(Slot<Miai.Datetime> datetime) {
            this.datetime = Optional.ofNullable(datetime);
            return this;
        }

        public history setEpisode(Slot<Miai.Episode> episode) {
            this.episode = Optional.ofNullable(episode);
            return this;
        }

        @Deprecated
        public history setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }

        public history setName(Slot<Miai.RadioName> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public history setSeason(Slot<Miai.Season> season) {
            this.season = Optional.ofNullable(season);
            return this;
        }

        public history setSoundName(Slot<String> soundName) {
            this.sound_name = Optional.ofNullable(soundName);
            return this;
        }

        public history setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public history setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }

        /**
         * Checks every key with has(), so absent keys leave their slots empty and an empty node
         * yields an empty history.
         */
        public static history read(JsonNode intentionNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            history result = new history();
            if (intentionNode.has("name")) {
                result.setName(IntentUtils.readSlot(intentionNode.get("name"), Miai.RadioName.class));
            }
            if (intentionNode.has("sound_name")) {
                result.setSoundName(IntentUtils.readSlot(intentionNode.get("sound_name"), String.class));
            }
            if (intentionNode.has("artist")) {
                result.setArtist(IntentUtils.readSlot(intentionNode.get("artist"), Miai.Artist.class));
            }
            if (intentionNode.has("character")) {
                result.setCharacter(IntentUtils.readSlot(intentionNode.get("character"), Miai.FictionalCharacter.class));
            }
            if (intentionNode.has("type")) {
                result.setType(IntentUtils.readSlot(intentionNode.get("type"), String.class));
            }
            if (intentionNode.has("tag")) {
                result.setTag(IntentUtils.readSlot(intentionNode.get("tag"), String.class));
            }
            if (intentionNode.has("season")) {
                result.setSeason(IntentUtils.readSlot(intentionNode.get("season"), Miai.Season.class));
            }
            if (intentionNode.has("episode")) {
                result.setEpisode(IntentUtils.readSlot(intentionNode.get("episode"), Miai.Episode.class));
            }
            if (intentionNode.has("datetime")) {
                result.setDatetime(IntentUtils.readSlot(intentionNode.get("datetime"), Miai.Datetime.class));
            }
            if (intentionNode.has("content_provider")) {
                result.setContentProvider(IntentUtils.readSlot(intentionNode.get("content_provider"), String.class));
            }
            // Reads content_age with Miai.Age.class; a camelCase contentAge key is not looked at.
            if (intentionNode.has("content_age")) {
                result.setContentAge(IntentUtils.readSlot(intentionNode.get("content_age"), Miai.Age.class));
            }
            if (intentionNode.has("keyword")) {
                result.setKeyword(IntentUtils.readSlot(intentionNode.get("keyword"), String.class));
            }
            return result;
        }

        /**
         * Writes each present slot in the same order read checks them, with keyword last.
         */
        public static ObjectNode write(history entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode intention = IntentUtils.objectMapper.createObjectNode();
            if (entity.name.isPresent()) {
                intention.set("name", IntentUtils.writeSlot(entity.name.get()));
            }
            if (entity.sound_name.isPresent()) {
                intention.set("sound_name", IntentUtils.writeSlot(entity.sound_name.get()));
            }
            if (entity.artist.isPresent()) {
                intention.set("artist", IntentUtils.writeSlot(entity.artist.get()));
            }
            if (entity.character.isPresent()) {
                intention.set("character", IntentUtils.writeSlot(entity.character.get()));
            }
            if (entity.type.isPresent()) {
                intention.set("type", IntentUtils.writeSlot(entity.type.get()));
            }
            if (entity.tag.isPresent()) {
                intention.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }
            if (entity.season.isPresent()) {
                intention.set("season", IntentUtils.writeSlot(entity.season.get()));
            }
            if (entity.episode.isPresent()) {
                intention.set("episode", IntentUtils.writeSlot(entity.episode.get()));
            }
            if (entity.datetime.isPresent()) {
                intention.set("datetime", IntentUtils.writeSlot(entity.datetime.get()));
            }
            if (entity.content_provider.isPresent()) {
                intention.set("content_provider", IntentUtils.writeSlot(entity.content_provider.get()));
            }
            // Written as content_age, the same key read expects.
            if (entity.content_age.isPresent()) {
                intention.set("content_age", IntentUtils.writeSlot(entity.content_age.get()));
            }
            if (entity.keyword.isPresent()) {
                intention.set("keyword", IntentUtils.writeSlot(entity.keyword.get()));
            }
            return intention;
        }
    }


    /**
     * Entity type whose required name is a plain String slot, with optional String slots type and
     * tag; every member here is a String slot.
     */
    public static class scene implements EntityType {

        private com.xiaomi.common.Optional<Slot<String>> type = Optional.empty();

        private com.xiaomi.common.Optional<Slot<String>> tag = Optional.empty();

        /**
         * Required name stored bare, null until set, and written by write without a presence
         * check.
         */
        @Required
        private Slot<String> name;

        public scene() {
        }

        /**
         * Sets the required name; type and tag stay empty.
         */
        public scene(Slot<String> name) {
            this.name = name;
        }

        public com.xiaomi.common.Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public com.xiaomi.common.Optional<Slot<String>> getType() {
            return this.type;
        }

        @Required
        public Slot<String> getName() {
            return this.name;
        }

        public scene setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public scene setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }

        /**
         * Plain assignment, so setName(null) leaves name null.
         */
        @Required
        public scene setName(Slot<String> name) {
            this.name = name;
            return this;
        }

        /**
         * Reads name with String.class without checking for the key, then type and tag only when
         * present.
         */
        public static scene read(JsonNode intentionNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            scene result = new scene();
            result.setName(IntentUtils.readSlot(intentionNode.get("name"), String.class));
            if (intentionNode.has("type")) {
                result.setType(IntentUtils.readSlot(intentionNode.get("type"), String.class));
            }
            if (intentionNode.has("tag")) {
                result.setTag(IntentUtils.readSlot(intentionNode.get("tag"), String.class));
            }
            return result;
        }

        /**
         * Always writes name, then the optional type and tag in the same order read handles them.
         */
        public static ObjectNode write(scene entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode intention = IntentUtils.objectMapper.createObjectNode();
            intention.set("name", IntentUtils.writeSlot(entity.name));
            if (entity.type.isPresent()) {
                intention.set("type", IntentUtils.writeSlot(entity.type.get()));
            }
            if (entity.tag.isPresent()) {
                intention.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }
            return intention;
        }
    }


    /**
     * Entity type with no required member. name and type are String slots, and the deprecated
     * character, artist and keyword are still read and written. Unlike every other nested class
     * here, it has no tag slot of its own.
     */
    public static class tag implements EntityType {

        /**
         * Optional here, while age, artist, character, contentProvider and scene each require
         * their name.
         */
        private com.xiaomi.common.Optional<Slot<String>> name = Optional.empty();

        private com.xiaomi.common.Optional<Slot<String>> type = Optional.empty();

        /**
         * Deprecated Miai.FictionalCharacter slot, still serialized under the character key when
         * present.
         */
        @Deprecated
        private com.xiaomi.common.Optional<Slot<Miai.FictionalCharacter>> character = Optional.empty();

        @Deprecated
        private com.xiaomi.common.Optional<Slot<Miai.Artist>> artist = Optional.empty();

        @Deprecated
        private com.xiaomi.common.Optional<Slot<String>> keyword = Optional.empty();

        /**
         * Only a no-arg constructor, since every slot is optional.
         */
        public tag() {
        }

        @Deprecated
        public com.xiaomi.common.Optional<Slot<Miai.Artist>> getArtist() {
            return this.artist;
        }

        @Deprecated
        public com.xiaomi.common.Optional<Slot<Miai.FictionalCharacter>> getCharacter() {
            return this.character;
        }

        @Deprecated
        public com.xiaomi.common.Optional<Slot<String>> getKeyword() {
            return this.keyword;
        }

        public com.xiaomi.common.Optional<Slot<String>> getName() {
            return this.name;
        }

        public com.xiaomi.common.Optional<Slot<String>> getType() {
            return this.type;
        }

        @Deprecated
        public tag setArtist(Slot<Miai.Artist> artist) {
            this.artist = Optional.ofNullable(artist);
            return this;
        }

        @Deprecated
        public tag setCharacter(Slot<Miai.FictionalCharacter> character) {
            this.character = Optional.ofNullable(character);
            return this;
        }

        @Deprecated
        public tag setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }

        /**
         * ofNullable turns a null name into an empty slot, which write then omits.
         */
        public tag setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public tag setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }

        /**
         * All five keys are guarded by has(), so an empty node yields a tag with nothing set.
         */
        public static tag read(JsonNode intentionNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            tag result = new tag();
            if (intentionNode.has("name")) {
                result.setName(IntentUtils.readSlot(intentionNode.get("name"), String.class));
            }
            if (intentionNode.has("type")) {
                result.setType(IntentUtils.readSlot(intentionNode.get("type"), String.class));
            }
            // The deprecated character, artist and keyword keys are still read, each with the
            // class matching its field type.
            if (intentionNode.has("character")) {
                result.setCharacter(IntentUtils.readSlot(intentionNode.get("character"), Miai.FictionalCharacter.class));
            }
            if (intentionNode.has("artist")) {
                result.setArtist(IntentUtils.readSlot(intentionNode.get("artist"), Miai.Artist.class));
            }
            if (intentionNode.has("keyword")) {
                result.setKeyword(IntentUtils.readSlot(intentionNode.get("keyword"), String.class));
            }
            return result;
        }

        /**
         * Writes name and type, then the deprecated slots, each only when present; with nothing
         * set, the result is an empty object node.
         */
        public static ObjectNode write(tag entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode intention = IntentUtils.objectMapper.createObjectNode();
            if (entity.name.isPresent()) {
                intention.set("name", IntentUtils.writeSlot(entity.name.get()));
            }
            if (entity.type.isPresent()) {
                intention.set("type", IntentUtils.writeSlot(entity.type.get()));
            }
            if (entity.character.isPresent()) {
                intention.set("character", IntentUtils.writeSlot(entity.character.get()));
            }
            if (entity.artist.isPresent()) {
                intention.set("artist", IntentUtils.writeSlot(entity.artist.get()));
            }
            if (entity.keyword.isPresent()) {
                intention.set("keyword", IntentUtils.writeSlot(entity.keyword.get()));
            }
            // Returns the new node, holding only the keys of present slots.
            return intention;
        }
    }
}
