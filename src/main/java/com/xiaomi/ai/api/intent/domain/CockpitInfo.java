/*
 * Models a cockpit-information intent: a required entity type plus an optional status slot typed
 * AutoStatus, converted to and from Jackson trees. read obtains the entity type from
 * IntentUtils.readEntityType under the name CockpitInfo and fills status only when that key
 * exists; write starts from the node writeEntityType returns and adds status into it. The four
 * nested types telltale, information, buttonManipulate and buttonLocation hold only optional slots
 * and share one pattern: read tests each snake_case key with has and stores the parsed slot, write
 * adds a key for each present slot into a fresh object node, and getters and chained setters
 * expose the fields.
 */
package com.xiaomi.ai.api.intent.domain;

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

public class CockpitInfo<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    /**
     * Empty by default, so write leaves out status until setStatus or read supplies a slot.
     */
    private Optional<Slot<AutoStatus>> status = Optional.empty();

    public CockpitInfo() {
    }

    public CockpitInfo(T entityType) {
        this.entity_type = entityType;
    }

    public static CockpitInfo read(JsonNode json, Optional<String> overrideEntityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The override is forwarded untouched to readEntityType together with the fixed name
        // CockpitInfo; which entity class results is decided there.
        CockpitInfo res = new CockpitInfo(IntentUtils.readEntityType(json, "CockpitInfo", overrideEntityType));
        // A status key holding explicit JSON null still passes has and goes to readSlot; a missing
        // key leaves status empty.
        if (json.has("status")) {
            res.setStatus(IntentUtils.readSlot(json.get("status"), AutoStatus.class));
        }

        return res;
    }

    public static JsonNode write(CockpitInfo obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an object node, else ClassCastException;
        // status is then merged into that node rather than nested under a separate key.
        ObjectNode res = (ObjectNode)IntentUtils.writeEntityType(obj.entity_type);
        if (obj.status.isPresent()) {
            res.set("status", IntentUtils.writeSlot((Slot)obj.status.get()));
        }

        return res;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<AutoStatus>> getStatus() {
        return this.status;
    }

    @Required
    public CockpitInfo setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public CockpitInfo setStatus(Slot<AutoStatus> status) {
        // Accepts null via ofNullable and returns this, so calls such as
        // setEntityType(t).setStatus(s) chain.
        this.status = Optional.ofNullable(status);
        return this;
    }

    /**
     * Eight independent optional slots with mixed value types: Strings, a Miai.Ordinal, a
     * Miai.Color and two Booleans.
     */
    public static class telltale implements EntityType {
        private Optional<Slot<String>> ref = Optional.empty();
        private Optional<Slot<Miai.Ordinal>> order = Optional.empty();
        private Optional<Slot<String>> position = Optional.empty();
        private Optional<Slot<Boolean>> reverse = Optional.empty();
        private Optional<Slot<Miai.Color>> color = Optional.empty();
        private Optional<Slot<String>> tags = Optional.empty();
        private Optional<Slot<String>> signal = Optional.empty();
        /**
         * Field and JSON key keep the snake_case name while its accessors use UseClientSignal;
         * keep all three in step when renaming.
         */
        private Optional<Slot<Boolean>> use_client_signal = Optional.empty();

        /**
         * Keys are checked one by one in a fixed order, and any subset may be present; an input
         * with none of them, or a non-object node, yields an instance with every slot empty.
         */
        public static CockpitInfo.telltale read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            CockpitInfo.telltale res = new CockpitInfo.telltale();
            // Each key string here must match the one write uses, or a read/write round trip
            // silently drops that slot.
            if (json.has("ref")) {
                res.setRef(IntentUtils.readSlot(json.get("ref"), String.class));
            }

            if (json.has("order")) {
                res.setOrder(IntentUtils.readSlot(json.get("order"), Miai.Ordinal.class));
            }

            if (json.has("position")) {
                res.setPosition(IntentUtils.readSlot(json.get("position"), String.class));
            }

            if (json.has("reverse")) {
                res.setReverse(IntentUtils.readSlot(json.get("reverse"), Boolean.class));
            }

            if (json.has("color")) {
                res.setColor(IntentUtils.readSlot(json.get("color"), Miai.Color.class));
            }

            if (json.has("tags")) {
                res.setTags(IntentUtils.readSlot(json.get("tags"), String.class));
            }

            if (json.has("signal")) {
                res.setSignal(IntentUtils.readSlot(json.get("signal"), String.class));
            }

            if (json.has("use_client_signal")) {
                res.setUseClientSignal(IntentUtils.readSlot(json.get("use_client_signal"), Boolean.class));
            }

            return res;
        }

        /**
         * Builds a fresh node and adds only present slots, so an all-empty telltale writes as {};
         * ObjectNode keeps insertion order, so output keys follow the order of these checks.
         */
        public static ObjectNode write(CockpitInfo.telltale obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode res = IntentUtils.objectMapper.createObjectNode();
            if (obj.ref.isPresent()) {
                // The raw Slot cast drops the generic value type so the one writeSlot helper is
                // called the same way for every slot type.
                res.set("ref", IntentUtils.writeSlot((Slot)obj.ref.get()));
            }

            if (obj.order.isPresent()) {
                res.set("order", IntentUtils.writeSlot((Slot)obj.order.get()));
            }

            if (obj.position.isPresent()) {
                res.set("position", IntentUtils.writeSlot((Slot)obj.position.get()));
            }

            if (obj.reverse.isPresent()) {
                res.set("reverse", IntentUtils.writeSlot((Slot)obj.reverse.get()));
            }

            if (obj.color.isPresent()) {
                res.set("color", IntentUtils.writeSlot((Slot)obj.color.get()));
            }

            if (obj.tags.isPresent()) {
                res.set("tags", IntentUtils.writeSlot((Slot)obj.tags.get()));
            }

            if (obj.signal.isPresent()) {
                res.set("signal", IntentUtils.writeSlot((Slot)obj.signal.get()));
            }

            if (obj.use_client_signal.isPresent()) {
                res.set("use_client_signal", IntentUtils.writeSlot((Slot)obj.use_client_signal.get()));
            }

            return res;
        }

        /**
         * Getters return the stored Optional itself; they are listed alphabetically, unlike the
         * field order that read and write follow.
         */
        public Optional<Slot<Miai.Color>> getColor() {
            return this.color;
        }

        public Optional<Slot<Miai.Ordinal>> getOrder() {
            return this.order;
        }

        public Optional<Slot<String>> getPosition() {
            return this.position;
        }

        public Optional<Slot<String>> getRef() {
            return this.ref;
        }

        public Optional<Slot<Boolean>> getReverse() {
            return this.reverse;
        }

        public Optional<Slot<String>> getSignal() {
            return this.signal;
        }

        public Optional<Slot<String>> getTags() {
            return this.tags;
        }

        public Optional<Slot<Boolean>> getUseClientSignal() {
            return this.use_client_signal;
        }

        /**
         * Setters wrap with ofNullable and return this; read calls them, so any logic added here
         * also runs while parsing.
         */
        public CockpitInfo.telltale setColor(Slot<Miai.Color> color) {
            this.color = Optional.ofNullable(color);
            return this;
        }

        public CockpitInfo.telltale setOrder(Slot<Miai.Ordinal> order) {
            this.order = Optional.ofNullable(order);
            return this;
        }

        public CockpitInfo.telltale setPosition(Slot<String> position) {
            this.position = Optional.ofNullable(position);
            return this;
        }

        public CockpitInfo.telltale setRef(Slot<String> ref) {
            this.ref = Optional.ofNullable(ref);
            return this;
        }

        public CockpitInfo.telltale setReverse(Slot<Boolean> reverse) {
            this.reverse = Optional.ofNullable(reverse);
            return this;
        }

        public CockpitInfo.telltale setSignal(Slot<String> signal) {
            this.signal = Optional.ofNullable(signal);
            return this;
        }

        public CockpitInfo.telltale setTags(Slot<String> tags) {
            this.tags = Optional.ofNullable(tags);
            return this;
        }

        public CockpitInfo.telltale setUseClientSignal(Slot<Boolean> useClientSignal) {
            this.use_client_signal = Optional.ofNullable(useClientSignal);
            return this;
        }
    }

    /**
     * Holds a single optional parameters slot read and written as String; an object without that
     * key round-trips to {}.
     */
    public static class information implements EntityType {
        private Optional<Slot<String>> parameters = Optional.empty();

        public static CockpitInfo.information read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            CockpitInfo.information res = new CockpitInfo.information();
            // Only the parameters key is read; any other keys in json are ignored.
            if (json.has("parameters")) {
                res.setParameters(IntentUtils.readSlot(json.get("parameters"), String.class));
            }

            return res;
        }

        public static ObjectNode write(CockpitInfo.information obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode res = IntentUtils.objectMapper.createObjectNode();
            if (obj.parameters.isPresent()) {
                // Skipped when empty, so a missing key and an unset slot serialize the same way.
                res.set("parameters", IntentUtils.writeSlot((Slot)obj.parameters.get()));
            }

            return res;
        }

        public Optional<Slot<String>> getParameters() {
            return this.parameters;
        }

        /**
         * Null is accepted through ofNullable; returns this for chaining.
         */
        public CockpitInfo.information setParameters(Slot<String> parameters) {
            this.parameters = Optional.ofNullable(parameters);
            return this;
        }
    }

    /**
     * Four optional String slots; read and write visit them in the order car_version, control,
     * mention, action, which also fixes the key order of the written output.
     */
    public static class buttonManipulate implements EntityType {
        private Optional<Slot<String>> car_version = Optional.empty();
        private Optional<Slot<String>> control = Optional.empty();
        private Optional<Slot<String>> mention = Optional.empty();
        private Optional<Slot<String>> action = Optional.empty();

        public static CockpitInfo.buttonManipulate read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            CockpitInfo.buttonManipulate res = new CockpitInfo.buttonManipulate();
            // car_version is both the JSON key and the field name, while the accessors say
            // CarVersion.
            if (json.has("car_version")) {
                res.setCarVersion(IntentUtils.readSlot(json.get("car_version"), String.class));
            }

            if (json.has("control")) {
                res.setControl(IntentUtils.readSlot(json.get("control"), String.class));
            }

            if (json.has("mention")) {
                res.setMention(IntentUtils.readSlot(json.get("mention"), String.class));
            }

            if (json.has("action")) {
                res.setAction(IntentUtils.readSlot(json.get("action"), String.class));
            }

            return res;
        }

        public static ObjectNode write(CockpitInfo.buttonManipulate obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // A fresh node per call; nothing is shared between calls or instances.
            ObjectNode res = IntentUtils.objectMapper.createObjectNode();
            if (obj.car_version.isPresent()) {
                res.set("car_version", IntentUtils.writeSlot((Slot)obj.car_version.get()));
            }

            if (obj.control.isPresent()) {
                res.set("control", IntentUtils.writeSlot((Slot)obj.control.get()));
            }

            if (obj.mention.isPresent()) {
                res.set("mention", IntentUtils.writeSlot((Slot)obj.mention.get()));
            }

            // action is written last, so it appears last in the object node.
            if (obj.action.isPresent()) {
                res.set("action", IntentUtils.writeSlot((Slot)obj.action.get()));
            }

            return res;
        }

        public Optional<Slot<String>> getAction() {
            return this.action;
        }

        public Optional<Slot<String>> getCarVersion() {
            return this.car_version;
        }

        public Optional<Slot<String>> getControl() {
            return this.control;
        }

        public Optional<Slot<String>> getMention() {
            return this.mention;
        }

        /**
         * Every setter returns this, so a caller can build a full instance in one chained
         * expression before calling write.
         */
        public CockpitInfo.buttonManipulate setAction(Slot<String> action) {
            this.action = Optional.ofNullable(action);
            return this;
        }

        public CockpitInfo.buttonManipulate setCarVersion(Slot<String> carVersion) {
            this.car_version = Optional.ofNullable(carVersion);
            return this;
        }

        public CockpitInfo.buttonManipulate setControl(Slot<String> control) {
            this.control = Optional.ofNullable(control);
            return this;
        }

        public CockpitInfo.buttonManipulate setMention(Slot<String> mention) {
            this.mention = Optional.ofNullable(mention);
            return this;
        }
    }

    /**
     * Eight optional slots: six Strings, a Float score and a Boolean fuzzy flag; its car_version,
     * control and mention keys match those of buttonManipulate, but the two classes share no code.
     */
    public static class buttonLocation implements EntityType {
        private Optional<Slot<String>> car_version = Optional.empty();
        private Optional<Slot<String>> control = Optional.empty();
        private Optional<Slot<String>> type = Optional.empty();
        private Optional<Slot<String>> mention = Optional.empty();
        /**
         * similar_query, similar_source and similar_score are separate slots; read and write treat
         * them independently, so any subset may be present.
         */
        private Optional<Slot<String>> similar_query = Optional.empty();
        private Optional<Slot<String>> similar_source = Optional.empty();
        /**
         * Typed Float, so the score is parsed by readSlot with Float.class and kept at float
         * precision.
         */
        private Optional<Slot<Float>> similar_score = Optional.empty();
        private Optional<Slot<Boolean>> fuzzy = Optional.empty();

        /**
         * Applies the has-then-set pattern to all eight keys; unrecognised keys are ignored and
         * missing ones leave their slot empty.
         */
        public static CockpitInfo.buttonLocation read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            CockpitInfo.buttonLocation res = new CockpitInfo.buttonLocation();
            if (json.has("car_version")) {
                res.setCarVersion(IntentUtils.readSlot(json.get("car_version"), String.class));
            }

            if (json.has("control")) {
                res.setControl(IntentUtils.readSlot(json.get("control"), String.class));
            }

            if (json.has("type")) {
                res.setType(IntentUtils.readSlot(json.get("type"), String.class));
            }

            if (json.has("mention")) {
                res.setMention(IntentUtils.readSlot(json.get("mention"), String.class));
            }

            if (json.has("similar_query")) {
                res.setSimilarQuery(IntentUtils.readSlot(json.get("similar_query"), String.class));
            }

            if (json.has("similar_source")) {
                res.setSimilarSource(IntentUtils.readSlot(json.get("similar_source"), String.class));
            }

            // The only slot in this file read with Float.class.
            if (json.has("similar_score")) {
                res.setSimilarScore(IntentUtils.readSlot(json.get("similar_score"), Float.class));
            }

            if (json.has("fuzzy")) {
                res.setFuzzy(IntentUtils.readSlot(json.get("fuzzy"), Boolean.class));
            }

            return res;
        }

        /**
         * Mirrors read key for key; adding a slot means adding a field, a read branch, a write
         * branch, a getter and a setter, or the new key is lost on one side.
         */
        public static ObjectNode write(CockpitInfo.buttonLocation obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode res = IntentUtils.objectMapper.createObjectNode();
            if (obj.car_version.isPresent()) {
                res.set("car_version", IntentUtils.writeSlot((Slot)obj.car_version.get()));
            }

            if (obj.control.isPresent()) {
                res.set("control", IntentUtils.writeSlot((Slot)obj.control.get()));
            }

            if (obj.type.isPresent()) {
                res.set("type", IntentUtils.writeSlot((Slot)obj.type.get()));
            }

            if (obj.mention.isPresent()) {
                res.set("mention", IntentUtils.writeSlot((Slot)obj.mention.get()));
            }

            if (obj.similar_query.isPresent()) {
                res.set("similar_query", IntentUtils.writeSlot((Slot)obj.similar_query.get()));
            }

            if (obj.similar_source.isPresent()) {
                res.set("similar_source", IntentUtils.writeSlot((Slot)obj.similar_source.get()));
            }

            if (obj.similar_score.isPresent()) {
                // Written through the same raw-cast writeSlot path as the String slots; the helper
                // receives the Slot without its Float type argument.
                res.set("similar_score", IntentUtils.writeSlot((Slot)obj.similar_score.get()));
            }

            if (obj.fuzzy.isPresent()) {
                res.set("fuzzy", IntentUtils.writeSlot((Slot)obj.fuzzy.get()));
            }

            return res;
        }

        public Optional<Slot<String>> getCarVersion() {
            return this.car_version;
        }

        public Optional<Slot<String>> getControl() {
            return this.control;
        }

        public Optional<Slot<Boolean>> getFuzzy() {
            return this.fuzzy;
        }

        public Optional<Slot<String>> getMention() {
            return this.mention;
        }

        public Optional<Slot<String>> getSimilarQuery() {
            return this.similar_query;
        }

        public Optional<Slot<Float>> getSimilarScore() {
            return this.similar_score;
        }

        public Optional<Slot<String>> getSimilarSource() {
            return this.similar_source;
        }

        public Optional<Slot<String>> getType() {
            return this.type;
        }

        public CockpitInfo.buttonLocation setCarVersion(Slot<String> carVersion) {
            this.car_version = Optional.ofNullable(carVersion);
            return this;
        }

        public CockpitInfo.buttonLocation setControl(Slot<String> control) {
            this.control = Optional.ofNullable(control);
            return this;
        }

        /**
         * Replaces the whole fuzzy slot; passing null goes through ofNullable instead of leaving
         * the previous slot in place.
         */
        public CockpitInfo.buttonLocation setFuzzy(Slot<Boolean> fuzzy) {
            this.fuzzy = Optional.ofNullable(fuzzy);
            return this;
        }

        public CockpitInfo.buttonLocation setMention(Slot<String> mention) {
            this.mention = Optional.ofNullable(mention);
            return this;
        }

        public CockpitInfo.buttonLocation setSimilarQuery(Slot<String> similarQuery) {
            this.similar_query = Optional.ofNullable(similarQuery);
            return this;
        }

        public CockpitInfo.buttonLocation setSimilarScore(Slot<Float> similarScore) {
            this.similar_score = Optional.ofNullable(similarScore);
            return this;
        }

        public CockpitInfo.buttonLocation setSimilarSource(Slot<String> similarSource) {
            this.similar_source = Optional.ofNullable(similarSource);
            return this;
        }

        public CockpitInfo.buttonLocation setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }
    }
}
