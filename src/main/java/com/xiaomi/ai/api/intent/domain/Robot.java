/*
 * Models a robot-control intent as a generic wrapper around one action, together with the nested
 * action classes and value enums that describe each robot command and its slots. Robot.read passes
 * the JSON root and an optional type name to IntentUtils.readEntityType under the label "Robot",
 * and Robot.write turns the held action back into JSON through IntentUtils.writeEntityType. Each
 * nested action class has a static read that builds an instance from a JsonNode and a static write
 * that builds a new ObjectNode, with slot values converted by IntentUtils.readSlot and
 * IntentUtils.writeSlot. The enums map between constants and wire strings through find, read and
 * write, and fall back to their first constant when a string does not match.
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
 * T is the concrete action, one of the nested EntityType classes below, while the second type
 * argument of IntentionEntity is fixed to general; the whole intent state is the single
 * entity_type field.
 */
public class Robot<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * The action this intent carries. The no-argument constructor leaves it null until
     * setEntityType is called.
     */
    @Required
    private T entity_type;

    /**
     * Leaves entity_type null. write passes that field to IntentUtils.writeEntityType without
     * checking it, so set it before writing.
     */
    public Robot() {
        super();
    }

    public Robot(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Which nested action class gets built is decided inside IntentUtils.readEntityType from root,
     * the "Robot" label and the optional type name. The result is a raw Robot, so callers get no
     * compile-time check of T. The declared reflection exceptions are passed through to the
     * caller.
     */
    public static Robot read(JsonNode root, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        EntityType entity_type = IntentUtils.readEntityType(root, "Robot", type);
        return new Robot(entity_type);
    }

    /**
     * Serializes only the held action. Because of the cast to ObjectNode, a non-object result from
     * writeEntityType fails here with ClassCastException rather than later.
     */
    public static JsonNode write(Robot x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        JsonNode root = (ObjectNode) IntentUtils.writeEntityType(x.entity_type);
        return root;
    }

    /**
     * Gives the IntentionEntity base class the same field that getEntityType returns.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * Replaces the action and returns this so calls can be chained. Passing null leaves the intent
     * without an action again.
     */
    @Required
    public Robot setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Sitting styles. As in every enum in this class, each constant pairs an id with the exact
     * string used on the wire, and the ids follow declaration order: BowBehindBody is 0 and Normal
     * is 1.
     */
    public static enum SitWays {
        /**
         * Jackson uses this constant for unknown strings when
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled. find falls back to values()[0],
         * so this constant must stay first for both paths to give the same answer.
         */
        @JsonEnumDefaultValue
        BowBehindBody(0, "bowBehindBody"),
        Normal(1, "normal");

        private int id;
        private String name;

        SitWays(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear, case-sensitive scan over the wire names. A null or unmatched name yields the
         * first constant, because equals(null) is false. For example, find("normal") gives Normal,
         * while find("Normal") matches nothing and gives BowBehindBody by fallback.
         */
        public static SitWays find(String name) {
            for (SitWays x: SitWays.values()) {
                if (x.name.equals(name)) {
                    return x;
                }
            }
            // The length check only matters for an enum with no constants. This one has two, so a
            // miss always returns the first constant and never null.
            return values().length > 0 ? values()[0] : null;
        }

        /**
         * Same lookup and fallback as find.
         */
        public static SitWays read(String name) {
            return find(name);
        }

        /**
         * Returns the wire string, not the Java constant name. x must be non-null, or getName
         * throws NullPointerException.
         */
        public static String write(SitWays x) {
            return x.getName();
        }

        /**
         * Not used by find or write; conversion in both directions goes only through the string
         * name.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Bowing styles. Forward (id 0, "forward") is both the Jackson default and the fallback in
     * find.
     */
    public static enum BowWays {
        @JsonEnumDefaultValue
        Forward(0, "forward"),
        Newyear(1, "newyear");

        private int id;
        private String name;

        BowWays(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Exact match only: find("newyear") gives Newyear with id 1, but find("NewYear") falls
         * through the loop and returns Forward.
         */
        public static BowWays find(String name) {
            for (BowWays x: BowWays.values()) {
                if (x.name.equals(name)) {
                    return x;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static BowWays read(String name) {
            return find(name);
        }

        public static String write(BowWays x) {
            return x.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Unlike most enums here, the wire strings are capitalized and identical to the constant
     * names, such as "Ballet".
     */
    public static enum DanceWays {
        @JsonEnumDefaultValue
        Default(0, "Default"),
        Ballet(1, "Ballet"),
        Skywalk(2, "Skywalk");

        private int id;
        private String name;

        DanceWays(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Because the comparison is case-sensitive, find("ballet") does not match Ballet and
         * returns Default.
         */
        public static DanceWays find(String name) {
            for (DanceWays x: DanceWays.values()) {
                if (x.name.equals(name)) {
                    return x;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static DanceWays read(String name) {
            return find(name);
        }

        public static String write(DanceWays x) {
            return x.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Has a single constant, so find returns InPlace for every input, whether it matches or not.
     */
    public static enum GoRoundWays {
        @JsonEnumDefaultValue
        InPlace(0, "inPlace");

        private int id;
        private String name;

        GoRoundWays(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static GoRoundWays find(String name) {
            for (GoRoundWays x: GoRoundWays.values()) {
                if (x.name.equals(name)) {
                    return x;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static GoRoundWays read(String name) {
            return find(name);
        }

        public static String write(GoRoundWays x) {
            return x.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Forward and InPlace share wire strings with constants of BowWays, WhichDirec and
     * GoRoundWays. These are separate types, so the class handed to readSlot decides which
     * constant is produced.
     */
    public static enum JumpWays {
        @JsonEnumDefaultValue
        Forward(0, "forward"),
        InPlace(1, "inPlace"),
        Normal(2, "normal");

        private int id;
        private String name;

        JumpWays(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Example: find("inPlace") gives InPlace with id 1, and find("InPlace") matches nothing
         * and returns Forward.
         */
        public static JumpWays find(String name) {
            for (JumpWays x: JumpWays.values()) {
                if (x.name.equals(name)) {
                    return x;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static JumpWays read(String name) {
            return find(name);
        }

        public static String write(JumpWays x) {
            return x.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Has a single constant, so find returns BackSomersault for every input.
     */
    public static enum RollWays {
        @JsonEnumDefaultValue
        BackSomersault(0, "backSomersault");

        private int id;
        private String name;

        RollWays(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static RollWays find(String name) {
            for (RollWays x: RollWays.values()) {
                if (x.name.equals(name)) {
                    return x;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static RollWays read(String name) {
            return find(name);
        }

        public static String write(RollWays x) {
            return x.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Has a single constant, so find returns that constant for any name, matched or not.
     */
    public static enum NickName {
        @JsonEnumDefaultValue
        Doubao(0, "doubao");

        private int id;
        private String name;

        NickName(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static NickName find(String name) {
            for (NickName x: NickName.values()) {
                if (x.name.equals(name)) {
                    return x;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static NickName read(String name) {
            return find(name);
        }

        public static String write(NickName x) {
            return x.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Standing poses. StayStill is first and is the default, and Welcome has id 3.
     */
    public static enum StandWays {
        @JsonEnumDefaultValue
        StayStill(0, "stayStill"),
        RaiseOneLeg(1, "raiseOneLeg"),
        OnFeet(2, "onFeet"),
        Welcome(3, "welcome");

        private int id;
        private String name;

        StandWays(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Example: find("raiseOneLeg") gives RaiseOneLeg with id 1, and an empty string gives
         * StayStill.
         */
        public static StandWays find(String name) {
            for (StandWays x: StandWays.values()) {
                if (x.name.equals(name)) {
                    return x;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static StandWays read(String name) {
            return find(name);
        }

        public static String write(StandWays x) {
            return x.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Action with no parameters. read ignores root entirely and write produces an empty JSON
     * object, so any input round-trips to {}.
     */
    public static class goDie implements EntityType {

        public static goDie read(JsonNode root) {
            goDie x = new goDie();
            return x;
        }

        public static ObjectNode write(goDie x) {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            return root;
        }

    }

    /**
     * Handshake action with one optional integer slot counting repetitions.
     */
    public static class shakeHand implements EntityType {

        /**
         * Empty by default, so an instance built from JSON without "times" writes back as {}.
         */
        private Optional<Slot<Integer>> times = Optional.empty();

        public Optional<Slot<Integer>> getTimes() {
            return times;
        }

        /**
         * Wraps the value with ofNullable, so passing null clears the slot instead of storing a
         * null.
         */
        public shakeHand setTimes(Slot<Integer> times) {
            this.times = Optional.ofNullable(times);
            return this;
        }

        /**
         * Reads only keys that are present in root. A missing "times" leaves the Optional empty
         * rather than failing.
         */
        public static shakeHand read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            shakeHand x = new shakeHand();
            if (root.has("times")) {
                x.setTimes(IntentUtils.readSlot(root.get("times"), Integer.class));
            }
            return x;
        }

        /**
         * Emits "times" only when it is set, so a read followed by a write keeps an absent key
         * absent.
         */
        public static ObjectNode write(shakeHand x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.times.isPresent()) {
                root.set("times", IntentUtils.writeSlot(x.times.get()));
            }
            return root;
        }

    }

    /**
     * Turning action whose optional direction slot holds a WhichDirec value.
     */
    public static class turnDirection implements EntityType {

        private Optional<Slot<WhichDirec>> direction = Optional.empty();

        public Optional<Slot<WhichDirec>> getDirection() {
            return direction;
        }

        public turnDirection setDirection(Slot<WhichDirec> direction) {
            this.direction = Optional.ofNullable(direction);
            return this;
        }

        /**
         * readSlot receives WhichDirec.class as the target type of the slot value. An absent
         * "direction" key leaves the slot empty.
         */
        public static turnDirection read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            turnDirection x = new turnDirection();
            if (root.has("direction")) {
                x.setDirection(IntentUtils.readSlot(root.get("direction"), WhichDirec.class));
            }
            return x;
        }

        /**
         * Writes {} when no direction was set, otherwise {"direction": ...} as produced by
         * writeSlot.
         */
        public static ObjectNode write(turnDirection x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.direction.isPresent()) {
                root.set("direction", IntentUtils.writeSlot(x.direction.get()));
            }
            return root;
        }

    }

    /**
     * Parameterless action, handled the same way as goDie.
     */
    public static class changeHand implements EntityType {

        public static changeHand read(JsonNode root) {
            changeHand x = new changeHand();
            return x;
        }

        public static ObjectNode write(changeHand x) {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            return root;
        }

    }

    /**
     * Parameterless action, handled the same way as goDie.
     */
    public static class touch implements EntityType {

        public static touch read(JsonNode root) {
            touch x = new touch();
            return x;
        }

        public static ObjectNode write(touch x) {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            return root;
        }

    }

    /**
     * Roll action with two independent optional slots: a repetition count and a RollWays style.
     */
    public static class roll implements EntityType {

        private Optional<Slot<Integer>> times = Optional.empty();

        private Optional<Slot<RollWays>> ways = Optional.empty();

        public Optional<Slot<Integer>> getTimes() {
            return times;
        }

        public Optional<Slot<RollWays>> getWays() {
            return ways;
        }

        public roll setTimes(Slot<Integer> times) {
            this.times = Optional.ofNullable(times);
            return this;
        }

        public roll setWays(Slot<RollWays> ways) {
            this.ways = Optional.ofNullable(ways);
            return this;
        }

        /**
         * Each key is checked separately, so either slot can be present without the other.
         */
        public static roll read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            roll x = new roll();
            if (root.has("times")) {
                x.setTimes(IntentUtils.readSlot(root.get("times"), Integer.class));
            }
            if (root.has("ways")) {
                x.setWays(IntentUtils.readSlot(root.get("ways"), RollWays.class));
            }
            return x;
        }

        /**
         * Adds times and then ways. ObjectNode keeps insertion order, so when both are set the
         * output lists "times" before "ways".
         */
        public static ObjectNode write(roll x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.times.isPresent()) {
                root.set("times", IntentUtils.writeSlot(x.times.get()));
            }
            if (x.ways.isPresent()) {
                root.set("ways", IntentUtils.writeSlot(x.ways.get()));
            }
            return root;
        }

    }

    /**
     * Same layout as roll, with the style slot typed as GoRoundWays.
     */
    public static class goRound implements EntityType {

        private Optional<Slot<Integer>> times = Optional.empty();

        private Optional<Slot<GoRoundWays>> ways = Optional.empty();

        public Optional<Slot<Integer>> getTimes() {
            return times;
        }

        public Optional<Slot<GoRoundWays>> getWays() {
            return ways;
        }

        public goRound setTimes(Slot<Integer> times) {
            this.times = Optional.ofNullable(times);
            return this;
        }

        public goRound setWays(Slot<GoRoundWays> ways) {
            this.ways = Optional.ofNullable(ways);
            return this;
        }

        /**
         * Missing keys leave the corresponding slot empty; present keys are converted by readSlot
         * to Integer or GoRoundWays.
         */
        public static goRound read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            goRound x = new goRound();
            if (root.has("times")) {
                x.setTimes(IntentUtils.readSlot(root.get("times"), Integer.class));
            }
            if (root.has("ways")) {
                x.setWays(IntentUtils.readSlot(root.get("ways"), GoRoundWays.class));
            }
            return x;
        }

        /**
         * Keys are written only for slots that are present, times first.
         */
        public static ObjectNode write(goRound x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.times.isPresent()) {
                root.set("times", IntentUtils.writeSlot(x.times.get()));
            }
            if (x.ways.isPresent()) {
                root.set("ways", IntentUtils.writeSlot(x.ways.get()));
            }
            return root;
        }

    }

    /**
     * Parameterless action, handled the same way as goDie.
     */
    public static class halfSquat implements EntityType {

        public static halfSquat read(JsonNode root) {
            halfSquat x = new halfSquat();
            return x;
        }

        public static ObjectNode write(halfSquat x) {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            return root;
        }

    }

    /**
     * Stand action whose optional ways slot holds a StandWays value.
     */
    public static class stand implements EntityType {

        private Optional<Slot<StandWays>> ways = Optional.empty();

        public Optional<Slot<StandWays>> getWays() {
            return ways;
        }

        public stand setWays(Slot<StandWays> ways) {
            this.ways = Optional.ofNullable(ways);
            return this;
        }

        /**
         * An absent "ways" key leaves the slot empty, and write then emits {}.
         */
        public static stand read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            stand x = new stand();
            if (root.has("ways")) {
                x.setWays(IntentUtils.readSlot(root.get("ways"), StandWays.class));
            }
            return x;
        }

        public static ObjectNode write(stand x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.ways.isPresent()) {
                root.set("ways", IntentUtils.writeSlot(x.ways.get()));
            }
            return root;
        }

    }

    /**
     * The only action here whose slot is a plain required field rather than an Optional. Both read
     * and write handle it without a presence check.
     */
    public static class changeSteelMesh implements EntityType {

        /**
         * Null until it is set through the one-argument constructor or setActions.
         */
        @Required
        private Slot<SteelMeshActions> actions;

        public changeSteelMesh() {
            super();
        }

        public changeSteelMesh(Slot<SteelMeshActions> actions) {
            this.actions = actions;
        }

        /**
         * Returns the raw field, which can be null, not an Optional like the other getters in this
         * class.
         */
        @Required
        public Slot<SteelMeshActions> getActions() {
            return this.actions;
        }

        @Required
        public changeSteelMesh setActions(Slot<SteelMeshActions> actions) {
            this.actions = actions;
            return this;
        }

        /**
         * Does not check root.has("actions"). When the key is missing, Jackson's JsonNode.get
         * returns null, and that null goes straight to readSlot, so the result on missing input is
         * decided there.
         */
        public static changeSteelMesh read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            changeSteelMesh x = new changeSteelMesh();
            x.setActions(IntentUtils.readSlot(root.get("actions"), SteelMeshActions.class));
            return x;
        }

        /**
         * Writes x.actions as it is, including when it was never set, so the "actions" key is
         * always attempted.
         */
        public static ObjectNode write(changeSteelMesh x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            root.set("actions", IntentUtils.writeSlot(x.actions));
            return root;
        }

    }

    /**
     * Sixteen steel-mesh handling steps with ids 0 to 15, whose wire strings equal the constant
     * names. EndToEnd is first, so it is both the Jackson default and the fallback in find.
     */
    public static enum SteelMeshActions {
        @JsonEnumDefaultValue
        EndToEnd(0, "EndToEnd"),
        NavigateToSMT(1, "NavigateToSMT"),
        IdentifySMT(2, "IdentifySMT"),
        AdjustPosition(3, "AdjustPosition"),
        OpenHatch(4, "OpenHatch"),
        IdentifySteelMesh(5, "IdentifySteelMesh"),
        PickUpSteelMesh(6, "PickUpSteelMesh"),
        PullSteelMesh(7, "PullSteelMesh"),
        RecognizeQRcode(8, "RecognizeQRcode"),
        AlignmentSteelMesh(9, "AlignmentSteelMesh"),
        PushSteelMesh(10, "PushSteelMesh"),
        CloseHatch(11, "CloseHatch"),
        IdentifyPlacementRack(12, "IdentifyPlacementRack"),
        NavigateToPlacementRack(13, "NavigateToPlacementRack"),
        PutDownSteelMesh(14, "PutDownSteelMesh"),
        NavigateToSteelMeshCollectionSite(15, "NavigateToSteelMeshCollectionSite");

        private int id;
        private String name;

        SteelMeshActions(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Example: find("PullSteelMesh") gives id 7, while find("pullSteelMesh") differs in case
         * and returns EndToEnd.
         */
        public static SteelMeshActions find(String name) {
            for (SteelMeshActions x: SteelMeshActions.values()) {
                if (x.name.equals(name)) {
                    return x;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static SteelMeshActions read(String name) {
            return find(name);
        }

        public static String write(SteelMeshActions x) {
            return x.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Task action with two optional free-text slots, name and code, read and written
     * independently.
     */
    public static class doTask implements EntityType {

        /**
         * Plain String slot, unlike robotName, whose name slot is the NickName enum.
         */
        private Optional<Slot<String>> name = Optional.empty();

        private Optional<Slot<String>> code = Optional.empty();

        public Optional<Slot<String>> getName() {
            return name;
        }

        public Optional<Slot<String>> getCode() {
            return code;
        }

        public doTask setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public doTask setCode(Slot<String> code) {
            this.code = Optional.ofNullable(code);
            return this;
        }

        /**
         * Either key can be absent. Present values are read as String slots by readSlot.
         */
        public static doTask read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            doTask x = new doTask();
            if (root.has("name")) {
                x.setName(IntentUtils.readSlot(root.get("name"), String.class));
            }
            if (root.has("code")) {
                x.setCode(IntentUtils.readSlot(root.get("code"), String.class));
            }
            return x;
        }

        /**
         * Adds name before code. A task with neither slot set writes as {}.
         */
        public static ObjectNode write(doTask x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.name.isPresent()) {
                root.set("name", IntentUtils.writeSlot(x.name.get()));
            }
            if (x.code.isPresent()) {
                root.set("code", IntentUtils.writeSlot(x.code.get()));
            }
            return root;
        }

    }

    /**
     * Parameterless action, handled the same way as goDie.
     */
    public static class lyingDown implements EntityType {

        public static lyingDown read(JsonNode root) {
            lyingDown x = new lyingDown();
            return x;
        }

        public static ObjectNode write(lyingDown x) {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            return root;
        }

    }

    /**
     * Backing-up action with an optional integer step count.
     */
    public static class back implements EntityType {

        private Optional<Slot<Integer>> step = Optional.empty();

        public Optional<Slot<Integer>> getStep() {
            return step;
        }

        public back setStep(Slot<Integer> step) {
            this.step = Optional.ofNullable(step);
            return this;
        }

        /**
         * A missing "step" key leaves the slot empty, and write then omits it.
         */
        public static back read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            back x = new back();
            if (root.has("step")) {
                x.setStep(IntentUtils.readSlot(root.get("step"), Integer.class));
            }
            return x;
        }

        public static ObjectNode write(back x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.step.isPresent()) {
                root.set("step", IntentUtils.writeSlot(x.step.get()));
            }
            return root;
        }

    }

    /**
     * Body part to wag. Head is first and is the default.
     */
    public static enum WagPart {
        @JsonEnumDefaultValue
        Head(0, "head"),
        Tail(1, "tail");

        private int id;
        private String name;

        WagPart(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Example: find("tail") gives Tail with id 1, and find("body") falls back to Head.
         */
        public static WagPart find(String name) {
            for (WagPart x: WagPart.values()) {
                if (x.name.equals(name)) {
                    return x;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static WagPart read(String name) {
            return find(name);
        }

        public static String write(WagPart x) {
            return x.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Naming action whose optional name slot is typed as NickName rather than free text.
     */
    public static class robotName implements EntityType {

        private Optional<Slot<NickName>> name = Optional.empty();

        public Optional<Slot<NickName>> getName() {
            return name;
        }

        public robotName setName(Slot<NickName> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        /**
         * Reads "name" only when the key is present, converting it with NickName.class as the
         * target type.
         */
        public static robotName read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            robotName x = new robotName();
            if (root.has("name")) {
                x.setName(IntentUtils.readSlot(root.get("name"), NickName.class));
            }
            return x;
        }

        public static ObjectNode write(robotName x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.name.isPresent()) {
                root.set("name", IntentUtils.writeSlot(x.name.get()));
            }
            return root;
        }

    }

    /**
     * Jump action whose optional ways slot holds a JumpWays value.
     */
    public static class jump implements EntityType {

        private Optional<Slot<JumpWays>> ways = Optional.empty();

        public Optional<Slot<JumpWays>> getWays() {
            return ways;
        }

        public jump setWays(Slot<JumpWays> ways) {
            this.ways = Optional.ofNullable(ways);
            return this;
        }

        /**
         * Missing "ways" leaves the slot empty. Otherwise readSlot converts the value with
         * JumpWays.class.
         */
        public static jump read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            jump x = new jump();
            if (root.has("ways")) {
                x.setWays(IntentUtils.readSlot(root.get("ways"), JumpWays.class));
            }
            return x;
        }

        public static ObjectNode write(jump x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.ways.isPresent()) {
                root.set("ways", IntentUtils.writeSlot(x.ways.get()));
            }
            return root;
        }

    }

    /**
     * Movement directions shared by the direction slots of turnDirection and walk. Forward is
     * first and is the default.
     */
    public static enum WhichDirec {
        @JsonEnumDefaultValue
        Forward(0, "forward"),
        Left(1, "left"),
        Right(2, "right"),
        Backward(3, "backward");

        private int id;
        private String name;

        WhichDirec(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Example: find("backward") gives Backward with id 3, and find("up") matches nothing and
         * returns Forward.
         */
        public static WhichDirec find(String name) {
            for (WhichDirec x: WhichDirec.values()) {
                if (x.name.equals(name)) {
                    return x;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static WhichDirec read(String name) {
            return find(name);
        }

        public static String write(WhichDirec x) {
            return x.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Parameterless action, handled the same way as goDie.
     */
    public static class highFive implements EntityType {

        public static highFive read(JsonNode root) {
            highFive x = new highFive();
            return x;
        }

        public static ObjectNode write(highFive x) {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            return root;
        }

    }

    /**
     * Sitting action whose optional ways slot holds a SitWays value.
     */
    public static class sit implements EntityType {

        private Optional<Slot<SitWays>> ways = Optional.empty();

        public Optional<Slot<SitWays>> getWays() {
            return ways;
        }

        public sit setWays(Slot<SitWays> ways) {
            this.ways = Optional.ofNullable(ways);
            return this;
        }

        /**
         * Missing "ways" leaves the slot empty, and write then returns {}.
         */
        public static sit read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            sit x = new sit();
            if (root.has("ways")) {
                x.setWays(IntentUtils.readSlot(root.get("ways"), SitWays.class));
            }
            return x;
        }

        public static ObjectNode write(sit x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.ways.isPresent()) {
                root.set("ways", IntentUtils.writeSlot(x.ways.get()));
            }
            return root;
        }

    }

    /**
     * Walking action with three independent optional slots: style, direction and step count.
     */
    public static class walk implements EntityType {

        private Optional<Slot<WalkWays>> ways = Optional.empty();

        private Optional<Slot<WhichDirec>> direction = Optional.empty();

        private Optional<Slot<Integer>> step = Optional.empty();

        public Optional<Slot<WhichDirec>> getDirection() {
            return direction;
        }

        public Optional<Slot<Integer>> getStep() {
            return step;
        }

        public Optional<Slot<WalkWays>> getWays() {
            return ways;
        }

        public walk setDirection(Slot<WhichDirec> direction) {
            this.direction = Optional.ofNullable(direction);
            return this;
        }

        public walk setStep(Slot<Integer> step) {
            this.step = Optional.ofNullable(step);
            return this;
        }

        public walk setWays(Slot<WalkWays> ways) {
            this.ways = Optional.ofNullable(ways);
            return this;
        }

        /**
         * Reads ways, direction and step in that order. Each read is guarded by has, so any subset
         * of the three keys may appear.
         */
        public static walk read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            walk x = new walk();
            if (root.has("ways")) {
                x.setWays(IntentUtils.readSlot(root.get("ways"), WalkWays.class));
            }
            if (root.has("direction")) {
                x.setDirection(IntentUtils.readSlot(root.get("direction"), WhichDirec.class));
            }
            if (root.has("step")) {
                x.setStep(IntentUtils.readSlot(root.get("step"), Integer.class));
            }
            return x;
        }

        /**
         * Writes in the same order as read. An instance with only step set produces {"step": ...},
         * and one with nothing set produces {}.
         */
        public static ObjectNode write(walk x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.ways.isPresent()) {
                root.set("ways", IntentUtils.writeSlot(x.ways.get()));
            }
            if (x.direction.isPresent()) {
                root.set("direction", IntentUtils.writeSlot(x.direction.get()));
            }
            if (x.step.isPresent()) {
                root.set("step", IntentUtils.writeSlot(x.step.get()));
            }
            return root;
        }

    }

    /**
     * Parameterless action, handled the same way as goDie.
     */
    public static class standUp implements EntityType {

        public static standUp read(JsonNode root) {
            standUp x = new standUp();
            return x;
        }

        public static ObjectNode write(standUp x) {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            return root;
        }

    }

    /**
     * Walking styles with ids 0 to 4. DownWalking is first, so it is the default for both Jackson
     * and find.
     */
    public static enum WalkWays {
        @JsonEnumDefaultValue
        DownWalking(0, "downWalking"),
        OneLegFastWalk(1, "oneLegFastWalk"),
        BodyTwisting(2, "bodyTwisting"),
        Lightly(3, "lightly"),
        Follow(4, "follow");

        private int id;
        private String name;

        WalkWays(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Example: find("follow") gives Follow with id 4, and find("running") falls back to
         * DownWalking.
         */
        public static WalkWays find(String name) {
            for (WalkWays x: WalkWays.values()) {
                if (x.name.equals(name)) {
                    return x;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static WalkWays read(String name) {
            return find(name);
        }

        public static String write(WalkWays x) {
            return x.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The field, its accessors and the JSON key all use WagPart, the same identifier as the enum
     * type. In WagPart.class the class literal can only name a type, so it resolves to the enum,
     * not to the field.
     */
    public static class wag implements EntityType {

        /**
         * Named like the enum and empty by default.
         */
        private Optional<Slot<WagPart>> WagPart = Optional.empty();

        public Optional<Slot<WagPart>> getWagPart() {
            return WagPart;
        }

        public wag setWagPart(Slot<WagPart> WagPart) {
            this.WagPart = Optional.ofNullable(WagPart);
            return this;
        }

        /**
         * The key is "WagPart" with a capital W, unlike the lower-case keys elsewhere. has is
         * case-sensitive, so a "wagPart" key would be skipped and leave the slot empty.
         */
        public static wag read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            wag x = new wag();
            if (root.has("WagPart")) {
                x.setWagPart(IntentUtils.readSlot(root.get("WagPart"), WagPart.class));
            }
            return x;
        }

        /**
         * Writes the key back with the same capitalization that read expects, so a round trip
         * keeps it.
         */
        public static ObjectNode write(wag x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.WagPart.isPresent()) {
                root.set("WagPart", IntentUtils.writeSlot(x.WagPart.get()));
            }
            return root;
        }

    }

    /**
     * Bowing action whose optional ways slot holds a BowWays value.
     */
    public static class bow implements EntityType {

        private Optional<Slot<BowWays>> ways = Optional.empty();

        public Optional<Slot<BowWays>> getWays() {
            return ways;
        }

        public bow setWays(Slot<BowWays> ways) {
            this.ways = Optional.ofNullable(ways);
            return this;
        }

        /**
         * Missing "ways" leaves the slot empty. Otherwise readSlot converts the value with
         * BowWays.class.
         */
        public static bow read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            bow x = new bow();
            if (root.has("ways")) {
                x.setWays(IntentUtils.readSlot(root.get("ways"), BowWays.class));
            }
            return x;
        }

        public static ObjectNode write(bow x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.ways.isPresent()) {
                root.set("ways", IntentUtils.writeSlot(x.ways.get()));
            }
            return root;
        }

    }

    /**
     * Parameterless action, handled the same way as goDie.
     */
    public static class goSleep implements EntityType {

        public static goSleep read(JsonNode root) {
            goSleep x = new goSleep();
            return x;
        }

        public static ObjectNode write(goSleep x) {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            return root;
        }

    }

    /**
     * Dance action whose optional ways slot holds a DanceWays value, whose wire strings are
     * capitalized.
     */
    public static class dance implements EntityType {

        private Optional<Slot<DanceWays>> ways = Optional.empty();

        public Optional<Slot<DanceWays>> getWays() {
            return ways;
        }

        public dance setWays(Slot<DanceWays> ways) {
            this.ways = Optional.ofNullable(ways);
            return this;
        }

        /**
         * Missing "ways" leaves the slot empty. Otherwise readSlot converts the value with
         * DanceWays.class.
         */
        public static dance read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            dance x = new dance();
            if (root.has("ways")) {
                x.setWays(IntentUtils.readSlot(root.get("ways"), DanceWays.class));
            }
            return x;
        }

        public static ObjectNode write(dance x) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (x.ways.isPresent()) {
                root.set("ways", IntentUtils.writeSlot(x.ways.get()));
            }
            return root;
        }

    }

    /**
     * Parameterless action, handled the same way as goDie.
     */
    public static class nod implements EntityType {

        public static nod read(JsonNode root) {
            nod x = new nod();
            return x;
        }

        public static ObjectNode write(nod x) {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            return root;
        }

    }

    /**
     * Parameterless action, handled the same way as goDie.
     */
    public static class reset implements EntityType {

        public static reset read(JsonNode root) {
            reset x = new reset();
            return x;
        }

        public static ObjectNode write(reset x) {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            return root;
        }

    }

    /**
     * Parameterless action, handled the same way as goDie. Its write also returns a new empty
     * object on every call.
     */
    public static class come implements EntityType {

        public static come read(JsonNode root) {
            come x = new come();
            return x;
        }

        public static ObjectNode write(come x) {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            return root;
        }

    }

}
