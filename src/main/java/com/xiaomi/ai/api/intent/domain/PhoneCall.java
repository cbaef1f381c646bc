/*
 * Models a phone-call intent as a generic entity whose type parameter is an EntityType, such as
 * the nested marker classes, and which carries up to fifteen optional slots, several of them
 * enum-typed. The static read builds an instance from a JSON object: it resolves the entity type
 * through IntentUtils.readEntityType first, then copies each slot key that is present into its
 * field through the chained setters. The static write reverses this, starting from the entity-type
 * JSON and adding only the slots that are present, under the same keys read uses. Each nested enum
 * converts between constants and their string names, and falls back to its first constant when no
 * name matches.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * Slot fields start empty and stay empty unless read finds their key or a setter is given a
 * non-null slot. The entity_type field is stored as given, with no Optional wrapper.
 */
public class PhoneCall<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Marker entity type with no data of its own: only the class itself tells which kind of
     * phone-call entity this is.
     */
    public static class back implements EntityType {

        /**
         * The JSON argument is ignored, so any input, including an empty object, yields a new
         * instance with the same content.
         */
        public static back read(JsonNode json) {
            return new back();
        }

        /**
         * Returns a new empty object node on each call, because a marker has no fields to write.
         */
        public static ObjectNode write(back entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Each constant pairs a numeric id with a string name; read and write use only the name, and
     * the name is compared exactly, including case.
     */
    public static enum CardType {

        /**
         * The Jackson default-value annotation is on the first constant, which is also the
         * constant find falls back to, so both lookup paths settle on Default for unknown text.
         */
        @JsonEnumDefaultValue Default(0, "Default"),

        CardOne(1, "CardOne"),

        CardTwo(2, "CardTwo");

        /**
         * Scans the constants in declaration order and returns the first whose name equals the
         * argument. For example, "CardTwo" returns CardTwo, while "cardtwo" or null matches
         * nothing, because equals is case-sensitive and false for null.
         */
        public static CardType find(String name) {
            for (CardType e : CardType.values()) {
                if (e.name.equals(name))
                    return e;
            }
            // When nothing matched, the first declared constant is returned, so "CardThree"
            // becomes Default instead of causing an error.
            if (CardType.values().length > 0)
                return CardType.values()[0];
            return null;
        }

        /**
         * Reading a slot value is the same as find, so it has the same fallback to Default.
         */
        public static CardType read(String value) {
            return find(value);
        }

        /**
         * Writes the name, not the id; a null argument throws NullPointerException when getName is
         * called.
         */
        public static String write(CardType instance) {
            return instance.getName();
        }

        /**
         * The id isn't used by read, write or find; only getId exposes it.
         */
        private int id;

        private String name;

        private CardType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Data-free marker entity type; read ignores its input and write returns an empty object.
     */
    public static class contacts implements EntityType {

        public static contacts read(JsonNode json) {
            return new contacts();
        }

        public static ObjectNode write(contacts entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Follows the same name-lookup pattern as CardType, with App as the first constant and so the
     * fallback.
     */
    public static enum DeviceType {

        @JsonEnumDefaultValue App(0, "App"),

        Watch(1, "Watch");

        /**
         * Exact, case-sensitive name match in declaration order; for example "Watch" gives Watch,
         * while "Phone" or null falls through to App.
         */
        public static DeviceType find(String name) {
            for (DeviceType e : DeviceType.values()) {
                if (e.name.equals(name))
                    return e;
            }
            if (DeviceType.values().length > 0)
                return DeviceType.values()[0];
            return null;
        }

        public static DeviceType read(String value) {
            return find(value);
        }

        public static String write(DeviceType instance) {
            return instance.getName();
        }

        private int id;

        private String name;

        private DeviceType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Data-free marker entity type; read ignores its input and write returns an empty object.
     */
    public static class message implements EntityType {

        public static message read(JsonNode json) {
            return new message();
        }

        public static ObjectNode write(message entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Same lookup pattern as the other enums; Voice comes first and is what any unmatched name
     * resolves to.
     */
    public static enum PhoneCallType {

        @JsonEnumDefaultValue Voice(0, "Voice"),

        Video(1, "Video");

        public static PhoneCallType find(String name) {
            for (PhoneCallType e : PhoneCallType.values()) {
                if (e.name.equals(name))
                    return e;
            }
            if (PhoneCallType.values().length > 0)
                return PhoneCallType.values()[0];
            return null;
        }

        public static PhoneCallType read(String value) {
            return find(value);
        }

        public static String write(PhoneCallType instance) {
            return instance.getName();
        }

        private int id;

        private String name;

        private PhoneCallType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Six constants looked up by exact name; "Normal" gives Normal, but "normal" or an unknown
     * label resolves to Default, the first constant.
     */
    public static enum PhoneContactsType {

        @JsonEnumDefaultValue Default(0, "Default"),

        Organization(1, "Organization"),

        Appellation(2, "Appellation"),

        Celebrity(3, "Celebrity"),

        Number(4, "Number"),

        Normal(5, "Normal");

        public static PhoneContactsType find(String name) {
            for (PhoneContactsType e : PhoneContactsType.values()) {
                if (e.name.equals(name))
                    return e;
            }
            if (PhoneContactsType.values().length > 0)
                return PhoneContactsType.values()[0];
            return null;
        }

        public static PhoneContactsType read(String value) {
            return find(value);
        }

        public static String write(PhoneContactsType instance) {
            return instance.getName();
        }

        private int id;

        private String name;

        private PhoneContactsType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Same lookup pattern; Default is first, so an unrecognised record type such as "Incoming"
     * reads as Default.
     */
    public static enum PhoneRecordType {

        @JsonEnumDefaultValue Default(0, "Default"),

        Callout(1, "Callout"),

        Missed(2, "Missed"),

        Call(3, "Call");

        public static PhoneRecordType find(String name) {
            for (PhoneRecordType e : PhoneRecordType.values()) {
                if (e.name.equals(name))
                    return e;
            }
            if (PhoneRecordType.values().length > 0)
                return PhoneRecordType.values()[0];
            return null;
        }

        public static PhoneRecordType read(String value) {
            return find(value);
        }

        public static String write(PhoneRecordType instance) {
            return instance.getName();
        }

        private int id;

        private String name;

        private PhoneRecordType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * With HandFree as the only constant, find returns HandFree for every input, whether or not it
     * matches.
     */
    public static enum PlayType {

        @JsonEnumDefaultValue HandFree(0, "HandFree");

        public static PlayType find(String name) {
            for (PlayType e : PlayType.values()) {
                if (e.name.equals(name))
                    return e;
            }
            if (PlayType.values().length > 0)
                return PlayType.values()[0];
            return null;
        }

        public static PlayType read(String value) {
            return find(value);
        }

        public static String write(PlayType instance) {
            return instance.getName();
        }

        private int id;

        private String name;

        private PlayType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Data-free marker entity type; read ignores its input and write returns an empty object.
     */
    public static class record_ implements EntityType {

        public static record_ read(JsonNode json) {
            return new record_();
        }

        public static ObjectNode write(record_ entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Data-free marker entity type; read ignores its input and write returns an empty object.
     */
    public static class redial implements EntityType {

        public static redial read(JsonNode json) {
            return new redial();
        }

        public static ObjectNode write(redial entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Data-free marker entity type; read ignores its input and write returns an empty object.
     */
    public static class video implements EntityType {

        public static video read(JsonNode json) {
            return new video();
        }

        public static ObjectNode write(video entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Data-free marker entity type; read ignores its input and write returns an empty object.
     */
    public static class voice implements EntityType {

        public static voice read(JsonNode json) {
            return new voice();
        }

        public static ObjectNode write(voice entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * The entity type is resolved before any slot, because it is the constructor argument. Each
     * slot is then read only if its key exists, so a missing key leaves that field empty, not set
     * to a null slot.
     */
    public static PhoneCall read(JsonNode json, Optional<String> name) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

        // The domain name "PhoneCall" and the optional name are passed together with the whole
        // JSON object to readEntityType.
        PhoneCall instance = new PhoneCall<>(IntentUtils.readEntityType(json, "PhoneCall", name));

        // Every slot follows this has-then-get pattern; the key checked, the class given to
        // readSlot and the setter must agree, and write must use the same key for a round trip to
        // keep the value.
        if (json.has("card_type")) {
            instance.setCardType(IntentUtils.readSlot(json.get("card_type"), CardType.class));
        }
        if (json.has("play_type")) {
            instance.setPlayType(IntentUtils.readSlot(json.get("play_type"), PlayType.class));
        }
        if (json.has("call_type")) {
            instance.setCallType(IntentUtils.readSlot(json.get("call_type"), PhoneCallType.class));
        }
        if (json.has("phone_contact_type")) {
            instance.setPhoneContactType(IntentUtils.readSlot(json.get("phone_contact_type"), PhoneContactsType.class));
        }
        if (json.has("phone_record_type")) {
            instance.setPhoneRecordType(IntentUtils.readSlot(json.get("phone_record_type"), PhoneRecordType.class));
        }
        if (json.has("device_type")) {
            instance.setDeviceType(IntentUtils.readSlot(json.get("device_type"), DeviceType.class));
        }
        if (json.has("text")) {
            instance.setText(IntentUtils.readSlot(json.get("text"), String.class));
        }
        if (json.has("name")) {
            instance.setName(IntentUtils.readSlot(json.get("name"), String.class));
        }
        if (json.has("tag")) {
            instance.setTag(IntentUtils.readSlot(json.get("tag"), String.class));
        }
        if (json.has("relative_name")) {
            instance.setRelativeName(IntentUtils.readSlot(json.get("relative_name"), String.class));
        }
        if (json.has("tail_number")) {
            instance.setTailNumber(IntentUtils.readSlot(json.get("tail_number"), String.class));
        }
        if (json.has("head_number")) {
            instance.setHeadNumber(IntentUtils.readSlot(json.get("head_number"), String.class));
        }
        if (json.has("phone_number")) {
            instance.setPhoneNumber(IntentUtils.readSlot(json.get("phone_number"), String.class));
        }
        // The city slot uses Miai.City as its value class, not a string or one of this file's
        // enums.
        if (json.has("city")) {
            instance.setCity(IntentUtils.readSlot(json.get("city"), Miai.City.class));
        }
        if (json.has("company")) {
            instance.setCompany(IntentUtils.readSlot(json.get("company"), String.class));
        }

        return instance;
    }

    /**
     * Output holds the entity-type fields plus one entry per present slot; absent slots produce no
     * key at all, not a null value.
     */
    public static JsonNode write(PhoneCall instance) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {

        // Slot entries are added straight onto the object returned by writeEntityType, so the cast
        // to ObjectNode requires that call to return an object node.
        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(instance.entity_type);

        if (instance.card_type.isPresent()) {
            // The parameter is a raw PhoneCall, so the slot's generic type is erased and the value
            // has to be cast back to Slot before it is passed to writeSlot.
            json.set("card_type", IntentUtils.writeSlot((Slot) instance.card_type.get()));
        }
        if (instance.play_type.isPresent()) {
            json.set("play_type", IntentUtils.writeSlot((Slot) instance.play_type.get()));
        }
        if (instance.call_type.isPresent()) {
            json.set("call_type", IntentUtils.writeSlot((Slot) instance.call_type.get()));
        }
        if (instance.phone_contact_type.isPresent()) {
            json.set("phone_contact_type", IntentUtils.writeSlot((Slot) instance.phone_contact_type.get()));
        }
        if (instance.phone_record_type.isPresent()) {
            json.set("phone_record_type", IntentUtils.writeSlot((Slot) instance.phone_record_type.get()));
        }
        if (instance.device_type.isPresent()) {
            json.set("device_type", IntentUtils.writeSlot((Slot) instance.device_type.get()));
        }
        if (instance.text.isPresent()) {
            json.set("text", IntentUtils.writeSlot((Slot) instance.text.get()));
        }
        if (instance.name.isPresent()) {
            json.set("name", IntentUtils.writeSlot((Slot) instance.name.get()));
        }
        if (instance.tag.isPresent()) {
            json.set("tag", IntentUtils.writeSlot((Slot) instance.tag.get()));
        }
        if (instance.relative_name.isPresent()) {
            json.set("relative_name", IntentUtils.writeSlot((Slot) instance.relative_name.get()));
        }
        if (instance.tail_number.isPresent()) {
            json.set("tail_number", IntentUtils.writeSlot((Slot) instance.tail_number.get()));
        }
        if (instance.head_number.isPresent()) {
            json.set("head_number", IntentUtils.writeSlot((Slot) instance.head_number.get()));
        }
        if (instance.phone_number.isPresent()) {
            json.set("phone_number", IntentUtils.writeSlot((Slot) instance.phone_number.get()));
        }
        if (instance.city.isPresent()) {
            json.set("city", IntentUtils.writeSlot((Slot) instance.city.get()));
        }
        if (instance.company.isPresent()) {
            json.set("company", IntentUtils.writeSlot((Slot) instance.company.get()));
        }

        return json;
    }

    /**
     * Every slot field starts as an empty Optional, so getters never return null on a fresh
     * instance and write skips fields that were never set.
     */
    private Optional<Slot<CardType>> card_type = Optional.empty();

    private Optional<Slot<PlayType>> play_type = Optional.empty();

    private Optional<Slot<PhoneCallType>> call_type = Optional.empty();

    private Optional<Slot<PhoneContactsType>> phone_contact_type = Optional.empty();

    private Optional<Slot<PhoneRecordType>> phone_record_type = Optional.empty();

    private Optional<Slot<DeviceType>> device_type = Optional.empty();

    private Optional<Slot<String>> text = Optional.empty();

    private Optional<Slot<String>> name = Optional.empty();

    private Optional<Slot<String>> tag = Optional.empty();

    private Optional<Slot<String>> relative_name = Optional.empty();

    private Optional<Slot<String>> tail_number = Optional.empty();

    private Optional<Slot<String>> head_number = Optional.empty();

    private Optional<Slot<String>> phone_number = Optional.empty();

    private Optional<Slot<Miai.City>> city = Optional.empty();

    private Optional<Slot<String>> company = Optional.empty();

    /**
     * Left null by the no-argument constructor; read always supplies it through the one-argument
     * constructor.
     */
    @Required
    private T entity_type;

    /**
     * Produces an instance with no entity type; setEntityType must be called before the entity
     * type is read or written.
     */
    public PhoneCall() {
    }

    public PhoneCall(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Returns the stored entity type as is, so it is null until a constructor or setEntityType
     * sets it.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<PhoneCallType>> getCallType() {
        return call_type;
    }

    public Optional<Slot<CardType>> getCardType() {
        return card_type;
    }

    public Optional<Slot<Miai.City>> getCity() {
        return city;
    }

    public Optional<Slot<String>> getCompany() {
        return company;
    }

    public Optional<Slot<DeviceType>> getDeviceType() {
        return device_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getHeadNumber() {
        return head_number;
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    public Optional<Slot<PhoneContactsType>> getPhoneContactType() {
        return phone_contact_type;
    }

    public Optional<Slot<String>> getPhoneNumber() {
        return phone_number;
    }

    public Optional<Slot<PhoneRecordType>> getPhoneRecordType() {
        return phone_record_type;
    }

    public Optional<Slot<PlayType>> getPlayType() {
        return play_type;
    }

    public Optional<Slot<String>> getRelativeName() {
        return relative_name;
    }

    public Optional<Slot<String>> getTag() {
        return tag;
    }

    public Optional<Slot<String>> getTailNumber() {
        return tail_number;
    }

    public Optional<Slot<String>> getText() {
        return text;
    }

    /**
     * Optional.ofNullable means a null argument clears the slot to empty and write then omits it.
     * Returning this allows setters to be chained.
     */
    public PhoneCall setCallType(Slot<PhoneCallType> call_type) {
        this.call_type = Optional.ofNullable(call_type);
        return this;
    }

    public PhoneCall setCardType(Slot<CardType> card_type) {
        this.card_type = Optional.ofNullable(card_type);
        return this;
    }

    public PhoneCall setCity(Slot<Miai.City> city) {
        this.city = Optional.ofNullable(city);
        return this;
    }

    public PhoneCall setCompany(Slot<String> company) {
        this.company = Optional.ofNullable(company);
        return this;
    }

    public PhoneCall setDeviceType(Slot<DeviceType> device_type) {
        this.device_type = Optional.ofNullable(device_type);
        return this;
    }

    /**
     * Unlike the slot setters, this stores the value directly, so passing null leaves entity_type
     * null instead of empty.
     */
    @Required
    public PhoneCall setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public PhoneCall setHeadNumber(Slot<String> head_number) {
        this.head_number = Optional.ofNullable(head_number);
        return this;
    }

    public PhoneCall setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public PhoneCall setPhoneContactType(Slot<PhoneContactsType> phone_contact_type) {
        this.phone_contact_type = Optional.ofNullable(phone_contact_type);
        return this;
    }

    public PhoneCall setPhoneNumber(Slot<String> phone_number) {
        this.phone_number = Optional.ofNullable(phone_number);
        return this;
    }

    public PhoneCall setPhoneRecordType(Slot<PhoneRecordType> phone_record_type) {
        this.phone_record_type = Optional.ofNullable(phone_record_type);
        return this;
    }

    public PhoneCall setPlayType(Slot<PlayType> play_type) {
        this.play_type = Optional.ofNullable(play_type);
        return this;
    }

    public PhoneCall setRelativeName(Slot<String> relative_name) {
        this.relative_name = Optional.ofNullable(relative_name);
        return this;
    }

    public PhoneCall setTag(Slot<String> tag) {
        this.tag = Optional.ofNullable(tag);
        return this;
    }

    public PhoneCall setTailNumber(Slot<String> tail_number) {
        this.tail_number = Optional.ofNullable(tail_number);
        return this;
    }

    public PhoneCall setText(Slot<String> text) {
        this.text = Optional.ofNullable(text);
        return this;
    }
}
