/*
 * ControlModule is an intent entity for a control request: a required entity type, a required
 * attribute slot and fifteen optional slots such as device, room, date, window and brightness. The
 * static read builds an instance from a JSON node. It decodes the entity type through
 * IntentUtils.readEntityType, then copies each slot key that is present. The static write reverses
 * this. It starts from the JSON node that IntentUtils.writeEntityType produces for the entity type
 * and adds the attribute and every optional slot that is present, under the same keys read uses.
 * The nested status and adjustment classes are EntityType shapes with their own read and write
 * pairs.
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
 * The type parameter T is the entity-type payload, and IntentionEntity is bound to general as its
 * second type argument; read and write work on the raw type, so T is not checked at runtime.
 */
public  class ControlModule<T extends EntityType> extends IntentionEntity<T, general>  {
                    
    
    /**
     * Filled by the one- and two-argument constructors or by read; the no-argument constructor
     * leaves it null until setEntityType is called.
     */
    @Required
    private T entity_type;
    /**
     * Marked required like entity_type; read sets it even when the JSON lacks an "attribute" key,
     * because Jackson's get then returns null and that null is passed to readSlot.
     */
    @Required
    private Slot<String> attribute;
    /**
     * Every optional slot starts as an empty Optional rather than null, so write can test
     * isPresent without a null check and omits slots never set.
     */
    private Optional<Slot<String>> attribute_type = Optional.empty();
    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();
    private Optional<Slot<Miai.Duration>> duration = Optional.empty();
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Miai.Date>> date = Optional.empty();
    private Optional<Slot<Miai.TimeInterval>> interval = Optional.empty();
    private Optional<Slot<ControlCircle>> circle = Optional.empty();
    /**
     * Uses the same SoundVolume.SoundVolumeType slot type as adjustment.target, so both encode the
     * same value set.
     */
    private Optional<Slot<SoundVolume.SoundVolumeType>> target = Optional.empty();
    private Optional<Slot<String>> app = Optional.empty();
    private Optional<Slot<Integer>> ordinal = Optional.empty();
    private Optional<Slot<String>> target_window = Optional.empty();
    private Optional<Slot<String>> target_brightness = Optional.empty();
    private Optional<Slot<String>> position = Optional.empty();

    /**
     * Leaves both required fields null; callers must set them before write, which reads
     * entity_type and attribute directly.
     */
    public ControlModule(){

    }
                    
    public ControlModule(T entity_type){
        this.entity_type = entity_type;
    }
                    
    /**
     * Convenience form that fills both required fields at once, matching what read produces before
     * it adds optional slots.
     */
    public ControlModule(T entity_type,Slot<String> attribute){
        this.entity_type = entity_type;
        this.attribute = attribute;
    }
        
    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public ControlModule setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }
        
    @Required
    public Slot<String> getAttribute() {
        return attribute;
    }

    @Required
    public ControlModule setAttribute(Slot<String> attribute) {
        this.attribute = attribute;
        return this;
    }          
    public Optional<Slot<String>> getAttributeType() {
        return attribute_type;
    }

    /**
     * Stores the slot through Optional.ofNullable rather than assigning it directly, so the getter
     * always hands back the Optional wrapper and never the bare slot.
     */
    public ControlModule setAttributeType(Slot<String> attribute_type) {
        this.attribute_type = Optional.ofNullable(attribute_type);
        return this;
    }          
    public Optional<Slot<Miai.Datetime>> getDatetime() {
        return datetime;
    }

    public ControlModule setDatetime(Slot<Miai.Datetime> datetime) {
        this.datetime = Optional.ofNullable(datetime);
        return this;
    }          
    public Optional<Slot<Miai.Duration>> getDuration() {
        return duration;
    }

    public ControlModule setDuration(Slot<Miai.Duration> duration) {
        this.duration = Optional.ofNullable(duration);
        return this;
    }          
    public Optional<Slot<String>> getDevice() {
        return device;
    }

    public ControlModule setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }          
    public Optional<Slot<String>> getRoom() {
        return room;
    }

    public ControlModule setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }          
    public Optional<Slot<Miai.Date>> getDate() {
        return date;
    }

    public ControlModule setDate(Slot<Miai.Date> date) {
        this.date = Optional.ofNullable(date);
        return this;
    }          
    public Optional<Slot<Miai.TimeInterval>> getInterval() {
        return interval;
    }

    public ControlModule setInterval(Slot<Miai.TimeInterval> interval) {
        this.interval = Optional.ofNullable(interval);
        return this;
    }          
    public Optional<Slot<ControlCircle>> getCircle() {
        return circle;
    }

    public ControlModule setCircle(Slot<ControlCircle> circle) {
        this.circle = Optional.ofNullable(circle);
        return this;
    }          
    public Optional<Slot<SoundVolume.SoundVolumeType>> getTarget() {
        return target;
    }

    public ControlModule setTarget(Slot<SoundVolume.SoundVolumeType> target) {
        this.target = Optional.ofNullable(target);
        return this;
    }          
    public Optional<Slot<String>> getApp() {
        return app;
    }

    public ControlModule setApp(Slot<String> app) {
        this.app = Optional.ofNullable(app);
        return this;
    }          
    public Optional<Slot<Integer>> getOrdinal() {
        return ordinal;
    }

    public ControlModule setOrdinal(Slot<Integer> ordinal) {
        this.ordinal = Optional.ofNullable(ordinal);
        return this;
    }          
    public Optional<Slot<String>> getTargetWindow() {
        return target_window;
    }

    public ControlModule setTargetWindow(Slot<String> target_window) {
        this.target_window = Optional.ofNullable(target_window);
        return this;
    }          
    public Optional<Slot<String>> getTargetBrightness() {
        return target_brightness;
    }

    public ControlModule setTargetBrightness(Slot<String> target_brightness) {
        this.target_brightness = Optional.ofNullable(target_brightness);
        return this;
    }          
    public Optional<Slot<String>> getPosition() {
        return position;
    }

    public ControlModule setPosition(Slot<String> position) {
        this.position = Optional.ofNullable(position);
        return this;
    }          
    /**
     * Decodes in a fixed order: entity type first, then the required attribute, then each optional
     * key guarded by has. Keys absent from the node leave their fields empty, and unknown keys are
     * ignored.
     */
    public static ControlModule read(JsonNode jsonNode, Optional<String> domain) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The literal "ControlModule" and the domain are passed to readEntityType so it can choose
        // the entity-type class; the result becomes the constructor argument.
        ControlModule controlModule = new ControlModule<>(IntentUtils.readEntityType(jsonNode, "ControlModule", domain));
        controlModule.setAttribute(IntentUtils.readSlot(jsonNode.get("attribute"), String.class));
        // has guards each optional key, so a missing key keeps the field empty; a key present with
        // a JSON null value still reaches readSlot.
        if (jsonNode.has("attribute_type")) {
            controlModule.setAttributeType(IntentUtils.readSlot(jsonNode.get("attribute_type"), String.class));
        }
        if (jsonNode.has("datetime")) {
            controlModule.setDatetime(IntentUtils.readSlot(jsonNode.get("datetime"), Miai.Datetime.class));
        }
        if (jsonNode.has("duration")) {
            controlModule.setDuration(IntentUtils.readSlot(jsonNode.get("duration"), Miai.Duration.class));
        }
        if (jsonNode.has("device")) {
            controlModule.setDevice(IntentUtils.readSlot(jsonNode.get("device"), String.class));
        }
        if (jsonNode.has("room")) {
            controlModule.setRoom(IntentUtils.readSlot(jsonNode.get("room"), String.class));
        }
        if (jsonNode.has("date")) {
            controlModule.setDate(IntentUtils.readSlot(jsonNode.get("date"), Miai.Date.class));
        }
        if (jsonNode.has("interval")) {
            controlModule.setInterval(IntentUtils.readSlot(jsonNode.get("interval"), Miai.TimeInterval.class));
        }
        if (jsonNode.has("circle")) {
            controlModule.setCircle(IntentUtils.readSlot(jsonNode.get("circle"), ControlCircle.class));
        }
        if (jsonNode.has("target")) {
            controlModule.setTarget(IntentUtils.readSlot(jsonNode.get("target"), SoundVolume.SoundVolumeType.class));
        }
        if (jsonNode.has("app")) {
            controlModule.setApp(IntentUtils.readSlot(jsonNode.get("app"), String.class));
        }
        if (jsonNode.has("ordinal")) {
            controlModule.setOrdinal(IntentUtils.readSlot(jsonNode.get("ordinal"), Integer.class));
        }
        if (jsonNode.has("target_window")) {
            controlModule.setTargetWindow(IntentUtils.readSlot(jsonNode.get("target_window"), String.class));
        }
        if (jsonNode.has("target_brightness")) {
            controlModule.setTargetBrightness(IntentUtils.readSlot(jsonNode.get("target_brightness"), String.class));
        }
        if (jsonNode.has("position")) {
            controlModule.setPosition(IntentUtils.readSlot(jsonNode.get("position"), String.class));
        }
        return controlModule;
    }
                    
    /**
     * Writes the entity type's JSON first and layers the slots on top of that same object, so the
     * output is one flat object rather than nested entity and slot sections.
     */
    public static JsonNode write(ControlModule controlModule) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an object node; any other node type would
        // raise ClassCastException here.
        ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(controlModule.entity_type);
        // Written unconditionally, mirroring read; slot keys are set after the entity-type fields,
        // so a slot key equal to an entity-type key replaces that field under ObjectNode.set.
        jsonNode.set("attribute", IntentUtils.writeSlot(controlModule.attribute));
        // Only present slots are emitted, so a read followed by write keeps the same set of
        // optional keys as the input, e.g. an input with only "room" yields only "room" besides
        // the required parts.
        if (controlModule.attribute_type.isPresent()) {
            jsonNode.set("attribute_type", IntentUtils.writeSlot((Slot) controlModule.attribute_type.get()));
        }
        if (controlModule.datetime.isPresent()) {
            jsonNode.set("datetime", IntentUtils.writeSlot((Slot) controlModule.datetime.get()));
        }
        if (controlModule.duration.isPresent()) {
            jsonNode.set("duration", IntentUtils.writeSlot((Slot) controlModule.duration.get()));
        }
        if (controlModule.device.isPresent()) {
            jsonNode.set("device", IntentUtils.writeSlot((Slot) controlModule.device.get()));
        }
        if (controlModule.room.isPresent()) {
            jsonNode.set("room", IntentUtils.writeSlot((Slot) controlModule.room.get()));
        }
        if (controlModule.date.isPresent()) {
            jsonNode.set("date", IntentUtils.writeSlot((Slot) controlModule.date.get()));
        }
        if (controlModule.interval.isPresent()) {
            jsonNode.set("interval", IntentUtils.writeSlot((Slot) controlModule.interval.get()));
        }
        if (controlModule.circle.isPresent()) {
            jsonNode.set("circle", IntentUtils.writeSlot((Slot) controlModule.circle.get()));
        }
        if (controlModule.target.isPresent()) {
            jsonNode.set("target", IntentUtils.writeSlot((Slot) controlModule.target.get()));
        }
        if (controlModule.app.isPresent()) {
            jsonNode.set("app", IntentUtils.writeSlot((Slot) controlModule.app.get()));
        }
        if (controlModule.ordinal.isPresent()) {
            jsonNode.set("ordinal", IntentUtils.writeSlot((Slot) controlModule.ordinal.get()));
        }
        if (controlModule.target_window.isPresent()) {
            jsonNode.set("target_window", IntentUtils.writeSlot((Slot) controlModule.target_window.get()));
        }
        if (controlModule.target_brightness.isPresent()) {
            jsonNode.set("target_brightness", IntentUtils.writeSlot((Slot) controlModule.target_brightness.get()));
        }
        if (controlModule.position.isPresent()) {
            jsonNode.set("position", IntentUtils.writeSlot((Slot) controlModule.position.get()));
        }
        return jsonNode;
    }        
/**
 * Entity-type shape with a single optional sub_type slot; it carries no required fields, so an
 * empty JSON object reads as a valid status.
 */
public  static class status implements EntityType  {
                    
        private Optional<Slot<String>> sub_type = Optional.empty();

        
        public Optional<Slot<String>> getSubType() {
            return sub_type;
        }

        public status setSubType(Slot<String> sub_type) {
            this.sub_type = Optional.ofNullable(sub_type);
            return this;
        }          
        /**
         * Ignores every key except "sub_type"; for example {"sub_type":…, "x":1} produces a status
         * holding only the sub_type slot.
         */
        public static status read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            status status = new status();
            if (jsonNode.has("sub_type")) {
                status.setSubType(IntentUtils.readSlot(jsonNode.get("sub_type"), String.class));
            }
            return status;
        }
                    
        /**
         * Starts from a new empty object node and adds sub_type only if present, so a default
         * status writes as {}.
         */
        public static ObjectNode write(status status) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
            if (status.sub_type.isPresent()) {
                jsonNode.set("sub_type", IntentUtils.writeSlot(status.sub_type.get()));
            }
            return jsonNode;
        
        }        
    }    
/**
 * Entity-type shape for adjustments; all six slots are optional and independent, so nothing stops
 * number, percent and multiple from being set together.
 */
public  static class adjustment implements EntityType  {
                    
        private Optional<Slot<String>> name = Optional.empty();
        private Optional<Slot<Miai.Number>> number = Optional.empty();
        private Optional<Slot<Miai.Fraction>> percent = Optional.empty();
        private Optional<Slot<Miai.Multiple>> multiple = Optional.empty();
        /**
         * Shares its slot type with ControlModule.target but is a separate field, so the same JSON
         * key may appear at both levels and each is read into its own object.
         */
        private Optional<Slot<SoundVolume.SoundVolumeType>> target = Optional.empty();
        private Optional<Slot<String>> description = Optional.empty();

        
        public Optional<Slot<String>> getName() {
            return name;
        }

        public adjustment setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }          
        public Optional<Slot<Miai.Number>> getNumber() {
            return number;
        }

        public adjustment setNumber(Slot<Miai.Number> number) {
            this.number = Optional.ofNullable(number);
            return this;
        }          
        public Optional<Slot<Miai.Fraction>> getPercent() {
            return percent;
        }

        public adjustment setPercent(Slot<Miai.Fraction> percent) {
            this.percent = Optional.ofNullable(percent);
            return this;
        }          
        public Optional<Slot<Miai.Multiple>> getMultiple() {
            return multiple;
        }

        public adjustment setMultiple(Slot<Miai.Multiple> multiple) {
            this.multiple = Optional.ofNullable(multiple);
            return this;
        }          
        public Optional<Slot<SoundVolume.SoundVolumeType>> getTarget() {
            return target;
        }

        public adjustment setTarget(Slot<SoundVolume.SoundVolumeType> target) {
            this.target = Optional.ofNullable(target);
            return this;
        }          
        public Optional<Slot<String>> getDescription() {
            return description;
        }

        public adjustment setDescription(Slot<String> description) {
            this.description = Optional.ofNullable(description);
            return this;
        }          
        /**
         * Reads each of the six keys only when present; keys not listed are dropped, so write
         * after read emits only these six.
         */
        public static adjustment read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            adjustment adjustment = new adjustment();
            if (jsonNode.has("name")) {
                adjustment.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
            }
            if (jsonNode.has("number")) {
                adjustment.setNumber(IntentUtils.readSlot(jsonNode.get("number"), Miai.Number.class));
            }
            if (jsonNode.has("percent")) {
                adjustment.setPercent(IntentUtils.readSlot(jsonNode.get("percent"), Miai.Fraction.class));
            }
            if (jsonNode.has("multiple")) {
                adjustment.setMultiple(IntentUtils.readSlot(jsonNode.get("multiple"), Miai.Multiple.class));
            }
            if (jsonNode.has("target")) {
                adjustment.setTarget(IntentUtils.readSlot(jsonNode.get("target"), SoundVolume.SoundVolumeType.class));
            }
            if (jsonNode.has("description")) {
                adjustment.setDescription(IntentUtils.readSlot(jsonNode.get("description"), String.class));
            }
            return adjustment;
        }
                    
        /**
         * Builds a fresh object node and adds present slots in declaration order; unlike
         * ControlModule.write it passes each slot without a raw Slot cast.
         */
        public static ObjectNode write(adjustment adjustment) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
            if (adjustment.name.isPresent()) {
                jsonNode.set("name", IntentUtils.writeSlot(adjustment.name.get()));
            }
            if (adjustment.number.isPresent()) {
                jsonNode.set("number", IntentUtils.writeSlot(adjustment.number.get()));
            }
            if (adjustment.percent.isPresent()) {
                jsonNode.set("percent", IntentUtils.writeSlot(adjustment.percent.get()));
            }
            if (adjustment.multiple.isPresent()) {
                jsonNode.set("multiple", IntentUtils.writeSlot(adjustment.multiple.get()));
            }
            if (adjustment.target.isPresent()) {
                jsonNode.set("target", IntentUtils.writeSlot(adjustment.target.get()));
            }
            if (adjustment.description.isPresent()) {
                jsonNode.set("description", IntentUtils.writeSlot(adjustment.description.get()));
            }
            return jsonNode;
        
        }        
    }    @Override
    protected T entityType() {
        // Supplies IntentionEntity with the entity type held in this instance, which is the same
        // field read fills and write serialises.
        return entity_type;
    }
}
