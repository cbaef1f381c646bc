/*
 * Models the App domain intent as an IntentionEntity whose entity type T is set when the intent is
 * read, with a required matched slot holding lists of AppInfo and seven optional slots. The static
 * read builds an instance from a Jackson JsonNode in a fixed order: it reads the entity type
 * first, then matched, then each optional key only when the node has that key. write reverses
 * this: it starts from the entity type's own node and adds matched and each optional slot that is
 * present. The nested EntityType classes each read and write a flat object of their own slot keys.
 * AppInfo is the plain record that matched's raw values are converted into.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The raw App used in read, write and the setter return types drops the type argument, so that
 * code compiles whatever T an instance carries.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class App<T extends EntityType> extends IntentionEntity<T, general> {
    // Each optional slot starts as Optional.empty() rather than null, so write can call isPresent
    // on it directly; the setters keep this by wrapping through ofNullable.
    private Optional<Slot<String>> name = Optional.empty();
    private Optional<Slot<String>> type = Optional.empty();
    private Optional<Slot<String>> keyword = Optional.empty();
    private Optional<Slot<String>> category = Optional.empty();
    // Written fully qualified; read passes Age.class to readSlot so the slot's values are built as
    // that type.
    private Optional<Slot<com.xiaomi.ai.api.intent.slots.Miai.Age>> age = Optional.empty();
    private Optional<Slot<Boolean>> force = Optional.empty();
    private Optional<Slot<String>> version = Optional.empty();

    // Filled by read from readEntityType and returned by entityType(); write passes it to
    // writeEntityType, and the node that call returns becomes the base of the output.
    @Required
    private T entity_type;

    // Each value of this slot is itself a whole list of AppInfo, so a slot with several values
    // carries several candidate lists.
    @Required
    private Slot<List<AppInfo>> matched;


    // slotJsonPrefix is used only to read the entity type; the slot keys below are looked up
    // without any prefix.
    public static App read(JsonNode node, Optional<String> slotJsonPrefix) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The domain name is passed as the literal string App, so renaming the class does not
        // change what readEntityType receives.
        App instance = new App<>(IntentUtils.readEntityType(node, "App", slotJsonPrefix));
        // Read as a raw List, then each value is converted to the list of AppInfo that the
        // field declares.
        Slot<List<AppInfo>> matched = IntentUtils.readSlot(node.get("matched"), List.class);
        // replaceAll rewrites the values list in place, so the list that getValues returns must be
        // mutable. Jackson's convertValue turns each raw element into a List of AppInfo, filling
        // fields from matching keys. For example, a value holding two JSON-object maps becomes two
        // AppInfo; a missing isTop stays false and a missing score stays 0.0.
        matched.getValues().replaceAll(v -> IntentUtils.objectMapper.convertValue(v, new TypeReference<List<AppInfo>>() {}));
        // The same slot object is kept; only the elements of its values list were replaced.
        instance.setMatched(matched);
        // Jackson's has is true even when the key holds an explicit JSON null, so a present null
        // still reaches readSlot.
        if(node.has("name")){
            instance.setName(IntentUtils.<String>readSlot(node.get("name"), String.class));
        }
        if(node.has("type")){
            instance.setType(IntentUtils.<String>readSlot(node.get("type"), String.class));
        }
        if(node.has("keyword")){
            instance.setKeyword(IntentUtils.<String>readSlot(node.get("keyword"), String.class));
        }
        if(node.has("category")){
            instance.setCategory(IntentUtils.<String>readSlot(node.get("category"), String.class));
        }
        if (node.has("age")) {
            instance.setAge(IntentUtils.<com.xiaomi.ai.api.intent.slots.Miai.Age>readSlot(node.get("age"), com.xiaomi.ai.api.intent.slots.Miai.Age.class));
        }
        // Passing Boolean.class gives boxed Boolean values in the slot, matching the field's Slot
        // of Boolean.
        if(node.has("force")){
            instance.setForce(IntentUtils.<Boolean>readSlot(node.get("force"), Boolean.class));
        }
        if(node.has("version")){
            instance.setVersion(IntentUtils.<String>readSlot(node.get("version"), String.class));
        }

        // Optional fields whose keys were absent stay Optional.empty(), and write then skips those
        // keys.
        return instance;
    }

    // Writes the App back as an object node. The node comes from writeEntityType and is cast to
    // ObjectNode; this cast fails if that call returns another node kind. Optional keys are written only
    // when present, mirroring read.
    public static JsonNode write(App data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(data.entity_type);
        // ObjectNode.set replaces any key of the same name that writeEntityType already put there,
        // so matched and the slot keys below win over entity-type keys.
        objectNode.set("matched", IntentUtils.writeSlot(data.matched));
        if (data.name.isPresent()) {
            // The cast to raw Slot is needed because data is a raw App: its fields are seen with
            // erased types, so get returns Object. money and playMode below need no cast because
            // those classes are not generic.
            objectNode.set("name", IntentUtils.writeSlot((Slot) data.name.get()));
        }
        if (data.type.isPresent()) {
            objectNode.set("type", IntentUtils.writeSlot((Slot) data.type.get()));
        }
        if (data.keyword.isPresent()) {
            objectNode.set("keyword", IntentUtils.writeSlot((Slot) data.keyword.get()));
        }
        if (data.category.isPresent()) {
            objectNode.set("category", IntentUtils.writeSlot((Slot) data.category.get()));
        }
        if (data.age.isPresent()) {
            objectNode.set("age", IntentUtils.writeSlot((Slot) data.age.get()));
        }
        if (data.force.isPresent()) {
            objectNode.set("force", IntentUtils.writeSlot((Slot) data.force.get()));
        }
        if (data.version.isPresent()) {
            objectNode.set("version", IntentUtils.writeSlot((Slot) data.version.get()));
        }
        // Jackson keeps ObjectNode keys in insertion order: entity-type keys, then matched, then
        // the optional slots in the order they are checked above.
        return objectNode;
    }

    // Leaves entity_type and matched null; they must be filled through the setters or the other
    // constructors before write reads them.
    public App() {}

    // The constructor read uses; matched is attached afterwards through setMatched.
    public App(T customType) {
        this.entity_type = customType;
    }

    public App(T customType, Slot<List<AppInfo>> matched) {
        this.entity_type = customType;
        this.matched = matched;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    // Setters return this as a raw App so calls can be chained.
    @Required
    public App setEntityType(T customType) {
        this.entity_type = customType;
        return this;
    }

    @Required
    public Slot<List<AppInfo>> getMatched() {
        return matched;
    }

    @Required
    public App setMatched(Slot<List<AppInfo>> matched) {
        this.matched = matched;
        return this;
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    // Storing through ofNullable keeps the field an Optional object rather than null, which write
    // relies on when it calls isPresent.
    public App setName(Slot<String> slot) {
        this.name = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getType() {
        return type;
    }

    public App setType(Slot<String> slot) {
        this.type = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getKeyword() {
        return keyword;
    }

    public App setKeyword(Slot<String> slot) {
        this.keyword = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getCategory() {
        return category;
    }

    public App setCategory(Slot<String> slot) {
        this.category = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<com.xiaomi.ai.api.intent.slots.Miai.Age>> getAge() {
        return age;
    }

    public App setAge(Slot<com.xiaomi.ai.api.intent.slots.Miai.Age> slot) {
        this.age = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<Boolean>> getForce() {
        return force;
    }

    public App setForce(Slot<Boolean> slot) {
        this.force = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getVersion() {
        return version;
    }

    public App setVersion(Slot<String> slot) {
        this.version = Optional.ofNullable(slot);
        return this;
    }

    // Returns the object stored by read or a setter, whereas AppFriend and the slotless intents
    // build a new general on each call.
    @Override
    protected T entityType() {
        return entity_type;
    }

    // Entity type with one required name slot stored under the key name; read and write mirror
    // each other and need no has check.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class valuables implements EntityType {
        @Required
        private Slot<String> name;


        public static valuables read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            valuables instance = new valuables();

            // The name key is read unconditionally because the field is required; a missing key
            // passes null from node.get to readSlot.
            instance.setName(IntentUtils.<String>readSlot(node.get("name"), String.class));

            return instance;
        }

        public static ObjectNode write(valuables data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // The node is created fresh rather than taken from writeEntityType, so it holds only
            // this type's own key.
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.set("name", IntentUtils.writeSlot(data.name));
            return objectNode;
        }

        public valuables() {}

        public valuables(Slot<String> name){
            this.name = name;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public valuables setName(Slot<String> slot) {
            this.name = slot;
            return this;
        }

    }

    // Marker entity type with no slots: read ignores the node and write returns an empty object,
    // so a round trip yields an empty JSON object.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class verticalScreen implements EntityType {


        public static verticalScreen read(JsonNode node) {
            return new verticalScreen();
        }

        public static ObjectNode write(verticalScreen data) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public verticalScreen() {}

    }

    // Plain value record for one matched app. It has no read or write of its own: Jackson's
    // convertValue in App.read fills it through the no-argument constructor and these setters.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class AppInfo implements DomainType {
        @Required
        private String name;

        @Required
        private String packageName;

        @Required
        private String iconUrl;

        // isNative, isOnline, isTop and score are primitives and cannot hold null, so a key
        // missing from the JSON leaves false or 0.0, indistinguishable from an explicit value.
        @Required
        private boolean isNative;

        @Required
        private boolean isOnline;

        @Required
        private boolean isTop;

        @Required
        private double score;

        // Jackson instantiates the record through this no-argument constructor before calling the
        // setters.
        public AppInfo() {}

        public AppInfo(String name, String packageName, String iconUrl, boolean isNative, boolean isOnline, boolean isTop, double score) {
            this.name = name;
            this.packageName = packageName;
            this.iconUrl = iconUrl;
            this.isNative = isNative;
            this.isOnline = isOnline;
            this.isTop = isTop;
            this.score = score;
        }

        @Required
        public String getIconUrl() {
            return iconUrl;
        }

        @Required
        public String getName() {
            return name;
        }

        @Required
        public String getPackageName() {
            return packageName;
        }

        @Required
        public double getScore() {
            return score;
        }

        // Jackson strips the is and set prefixes, so isIsNative and setIsNative both map to the
        // property isNative and the JSON key stays isNative; the same holds for isOnline and
        // isTop.
        @Required
        public boolean isIsNative() {
            return isNative;
        }

        @Required
        public boolean isIsOnline() {
            return isOnline;
        }

        @Required
        public boolean isIsTop() {
            return isTop;
        }

        // Setters return this so several fields can be set in one chained expression.
        @Required
        public AppInfo setIconUrl(String value) {
            this.iconUrl = value;
            return this;
        }

        @Required
        public AppInfo setIsNative(boolean value) {
            this.isNative = value;
            return this;
        }

        @Required
        public AppInfo setIsOnline(boolean value) {
            this.isOnline = value;
            return this;
        }

        @Required
        public AppInfo setIsTop(boolean value) {
            this.isTop = value;
            return this;
        }

        @Required
        public AppInfo setName(String value) {
            this.name = value;
            return this;
        }

        @Required
        public AppInfo setPackageName(String value) {
            this.packageName = value;
            return this;
        }

        @Required
        public AppInfo setScore(double value) {
            this.score = value;
            return this;
        }

    }

    // Another slotless marker type; its read and write match verticalScreen exactly.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class horizontalScreen implements EntityType {


        public static horizontalScreen read(JsonNode node) {
            return new horizontalScreen();
        }

        public static ObjectNode write(horizontalScreen data) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public horizontalScreen() {}

    }

    // Name-only entity type with the same single-key layout as valuables.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class content implements EntityType {
        @Required
        private Slot<String> name;


        public static content read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            content instance = new content();

            instance.setName(IntentUtils.<String>readSlot(node.get("name"), String.class));

            return instance;
        }

        public static ObjectNode write(content data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.set("name", IntentUtils.writeSlot(data.name));
            return objectNode;
        }

        public content() {}

        public content(Slot<String> name){
            this.name = name;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public content setName(Slot<String> slot) {
            this.name = slot;
            return this;
        }

    }

    // Name-only entity type; read and write touch just the name key.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class creativeType implements EntityType {
        @Required
        private Slot<String> name;


        public static creativeType read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            creativeType instance = new creativeType();

            instance.setName(IntentUtils.<String>readSlot(node.get("name"), String.class));

            return instance;
        }

        public static ObjectNode write(creativeType data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.set("name", IntentUtils.writeSlot(data.name));
            return objectNode;
        }

        public creativeType() {}

        public creativeType(Slot<String> name){
            this.name = name;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public creativeType setName(Slot<String> slot) {
            this.name = slot;
            return this;
        }

    }

    // Name-only entity type following the same read and write pattern.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class attribute implements EntityType {
        @Required
        private Slot<String> name;


        public static attribute read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            attribute instance = new attribute();

            instance.setName(IntentUtils.<String>readSlot(node.get("name"), String.class));

            return instance;
        }

        public static ObjectNode write(attribute data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.set("name", IntentUtils.writeSlot(data.name));
            return objectNode;
        }

        public attribute() {}

        public attribute(Slot<String> name){
            this.name = name;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public attribute setName(Slot<String> slot) {
            this.name = slot;
            return this;
        }

    }

    // Slotless marker type: any node reads to a new guide, and write gives an empty object.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class guide implements EntityType {


        public static guide read(JsonNode node) {
            return new guide();
        }

        public static ObjectNode write(guide data) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public guide() {}

    }

    // Entity type with two required slots under the snake-case keys app_name and page_name, while
    // its Java accessors use camel case.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class page implements EntityType {
        @Required
        private Slot<String> app_name;

        @Required
        private Slot<String> page_name;


        public static page read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            page instance = new page();

            // Both keys are read without has checks, in the same order that write emits them.
            instance.setAppName(IntentUtils.<String>readSlot(node.get("app_name"), String.class));
            instance.setPageName(IntentUtils.<String>readSlot(node.get("page_name"), String.class));

            return instance;
        }

        public static ObjectNode write(page data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.set("app_name", IntentUtils.writeSlot(data.app_name));
            objectNode.set("page_name", IntentUtils.writeSlot(data.page_name));
            return objectNode;
        }

        public page() {}

        public page(Slot<String> app_name,Slot<String> page_name){
            this.app_name = app_name;
            this.page_name = page_name;
        }

        @Required
        public Slot<String> getAppName() {
            return app_name;
        }

        @Required
        public Slot<String> getPageName() {
            return page_name;
        }

        @Required
        public page setAppName(Slot<String> slot) {
            this.app_name = slot;
            return this;
        }

        @Required
        public page setPageName(Slot<String> slot) {
            this.page_name = slot;
            return this;
        }

    }

    // Name-only entity type with the same single-key read and write.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class miniProgram implements EntityType {
        @Required
        private Slot<String> name;


        public static miniProgram read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            miniProgram instance = new miniProgram();

            instance.setName(IntentUtils.<String>readSlot(node.get("name"), String.class));

            return instance;
        }

        public static ObjectNode write(miniProgram data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.set("name", IntentUtils.writeSlot(data.name));
            return objectNode;
        }

        public miniProgram() {}

        public miniProgram(Slot<String> name){
            this.name = name;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public miniProgram setName(Slot<String> slot) {
            this.name = slot;
            return this;
        }

    }

    // Its only slot is optional, so it checks has before reading and isPresent before writing; a
    // node without number reads back to an empty money and writes an empty object.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class money implements EntityType {
        private Optional<Slot<Double>> number = Optional.empty();


        public static money read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            money instance = new money();
            if(node.has("number")){
                // Double.class gives the slot boxed Double values.
                instance.setNumber(IntentUtils.<Double>readSlot(node.get("number"), Double.class));
            }

            return instance;
        }

        public static ObjectNode write(money data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (data.number.isPresent()) {
                // No cast is needed here because money is not generic, so number keeps its
                // declared type.
                objectNode.set("number", IntentUtils.writeSlot(data.number.get()));
            }
            return objectNode;
        }

        public money() {}

        public Optional<Slot<Double>> getNumber() {
            return number;
        }

        public money setNumber(Slot<Double> slot) {
            this.number = Optional.ofNullable(slot);
            return this;
        }

    }

    // Name-only entity type using the required name key.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class functions implements EntityType {
        @Required
        private Slot<String> name;


        public static functions read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            functions instance = new functions();

            instance.setName(IntentUtils.<String>readSlot(node.get("name"), String.class));

            return instance;
        }

        public static ObjectNode write(functions data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.set("name", IntentUtils.writeSlot(data.name));
            return objectNode;
        }

        public functions() {}

        public functions(Slot<String> name){
            this.name = name;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public functions setName(Slot<String> slot) {
            this.name = slot;
            return this;
        }

    }

    // Name-only entity type; its read and write match functions.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class code implements EntityType {
        @Required
        private Slot<String> name;


        public static code read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            code instance = new code();

            instance.setName(IntentUtils.<String>readSlot(node.get("name"), String.class));

            return instance;
        }

        public static ObjectNode write(code data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.set("name", IntentUtils.writeSlot(data.name));
            return objectNode;
        }

        public code() {}

        public code(Slot<String> name){
            this.name = name;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public code setName(Slot<String> slot) {
            this.name = slot;
            return this;
        }

    }

    // Like money, its single slot is optional and guarded by has on read and isPresent on write.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class playMode implements EntityType {
        private Optional<Slot<PlaybackMode.PlayMode>> mode = Optional.empty();


        public static playMode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            playMode instance = new playMode();
            if(node.has("mode")){
                // PlaybackMode.PlayMode is passed as the class, so the slot holds values of that
                // type.
                instance.setMode(IntentUtils.<PlaybackMode.PlayMode>readSlot(node.get("mode"), PlaybackMode.PlayMode.class));
            }

            return instance;
        }

        public static ObjectNode write(playMode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (data.mode.isPresent()) {
                objectNode.set("mode", IntentUtils.writeSlot(data.mode.get()));
            }
            return objectNode;
        }

        public playMode() {}

        public Optional<Slot<PlaybackMode.PlayMode>> getMode() {
            return mode;
        }

        public playMode setMode(Slot<PlaybackMode.PlayMode> slot) {
            this.mode = Optional.ofNullable(slot);
            return this;
        }

    }

}
