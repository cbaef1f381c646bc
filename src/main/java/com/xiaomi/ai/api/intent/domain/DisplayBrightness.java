/*
 * Maps a display-brightness intention between JsonNode and typed fields: an optional numeric
 * value, an optional duration delay and a required entity type. read resolves the entity type with
 * the "DisplayBrightness" key through IntentUtils.readEntityType, then copies each slot only when
 * its key exists. write starts from the entity-type node and adds only the slots that are set.
 * Most nested entity types have no fields, but param names a picture setting from DisplayParam and
 * automatic carries its own delay slot; DisplayBrightnessPage is a one-constant enum with the same
 * find, read and write pattern as DisplayParam.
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

public class DisplayBrightness<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Empty entity type: read ignores the node and write returns {}; screenBangs, luminousScreen,
     * eyeProtection, distanceProtection, darkMode and antiFlickerMode follow the same pattern.
     */
    public static class setting implements EntityType {
        public static setting read(JsonNode node)
        {
            setting ret = new setting();
			return ret;
        }

        public static ObjectNode write(setting value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class screenBangs implements EntityType {
        public static screenBangs read(JsonNode node)
        {
            screenBangs ret = new screenBangs();
			return ret;
        }

        public static ObjectNode write(screenBangs value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    /**
     * Entity type with an optional "name" slot, converted by readSlot with DisplayParam as the
     * target class.
     */
    public static class param implements EntityType {
        private Optional<Slot<DisplayParam>> name = Optional.empty();

        public static param read(JsonNode node)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            param ret = new param();
            // Key-present rule: without "name" the slot stays empty and write emits {}.
            if(node.has("name")) {
                ret.setName(IntentUtils.readSlot(node.get("name"), DisplayParam.class));
            }
			return ret;
        }

        public static ObjectNode write(param value)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            if(value.name.isPresent()) {
                out.set("name", 
                    IntentUtils.writeSlot(value.name.get()));
            }
            return out;
        }

        public Optional<Slot<DisplayParam>> getName()
        {
            return name;
        }

        public param setName(Slot<DisplayParam> _value)
        {
            this.name = Optional.ofNullable(_value);
            return this;
        }
    }

    public static class luminousScreen implements EntityType {
        public static luminousScreen read(JsonNode node)
        {
            luminousScreen ret = new luminousScreen();
			return ret;
        }

        public static ObjectNode write(luminousScreen value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class eyeProtection implements EntityType {
        public static eyeProtection read(JsonNode node)
        {
            eyeProtection ret = new eyeProtection();
			return ret;
        }

        public static ObjectNode write(eyeProtection value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class distanceProtection implements EntityType {
        public static distanceProtection read(JsonNode node)
        {
            distanceProtection ret = new distanceProtection();
			return ret;
        }

        public static ObjectNode write(distanceProtection value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class darkMode implements EntityType {
        public static darkMode read(JsonNode node)
        {
            darkMode ret = new darkMode();
			return ret;
        }

        public static ObjectNode write(darkMode value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    /**
     * Entity type with a deprecated optional "delay" duration slot; it is a separate field from
     * the outer DisplayBrightness delay, filled by a different read method, and the two share no
     * state.
     */
    public static class automatic implements EntityType {
        @Deprecated
        private Optional<Slot<Miai.Duration>> delay = Optional.empty();

        public static automatic read(JsonNode node)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            automatic ret = new automatic();
            if(node.has("delay")) {
                ret.setDelay(IntentUtils.readSlot(node.get("delay"), Miai.Duration.class));
            }
			return ret;
        }

        public static ObjectNode write(automatic value)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            if(value.delay.isPresent()) {
                out.set("delay", 
                    IntentUtils.writeSlot(value.delay.get()));
            }
            return out;
        }

        @Deprecated
        public Optional<Slot<Miai.Duration>> getDelay()
        {
            return delay;
        }

        @Deprecated
        public automatic setDelay(Slot<Miai.Duration> _value)
        {
            this.delay = Optional.ofNullable(_value);
            return this;
        }
    }

    public static class antiFlickerMode implements EntityType {
        public static antiFlickerMode read(JsonNode node)
        {
            antiFlickerMode ret = new antiFlickerMode();
			return ret;
        }

        public static ObjectNode write(antiFlickerMode value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    /**
     * Single-constant page enum: LuminousScreen with id 1 and name "luminousScreen"; the stored
     * name starts lower-case while the constant does not.
     */
    public enum DisplayBrightnessPage {
        @JsonEnumDefaultValue
        LuminousScreen(1,"luminousScreen");
        
        private int id;
        private String name; 
        DisplayBrightnessPage(int id, String name) { 
            this.id = id; 
            this.name = name; 
        } 

        // Falls back to the first constant when no name matches.
        public static DisplayBrightnessPage find(String name) {
            // Matches the lower-case stored name exactly, so find("luminousScreen") hits directly;
            // find("LuminousScreen") misses the scan but still returns LuminousScreen through the
            // fallback, because it is the only constant.
            for(DisplayBrightnessPage obj : DisplayBrightnessPage.values()) {
                if(obj.name.equals(name)) { 
                    return obj; 
                }
            }
            if(DisplayBrightnessPage.values().length > 0) {
                return DisplayBrightnessPage.values()[0];
            } else {
                return null;
            }
        }

        public static DisplayBrightnessPage read(String name) {
            return DisplayBrightnessPage.find(name);
        }

        /**
         * Emits the lower-case stored name, so write(LuminousScreen) gives "luminousScreen", not
         * the constant's name(); a null argument throws NullPointerException.
         */
        public static String write(DisplayBrightnessPage obj) {
            return obj.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    public enum DisplayParam {
        @JsonEnumDefaultValue
        Contrast(1,"Contrast"),
        Saturation(2,"Saturation"),
        Clarity(3,"Clarity"),
        ColorTemp(4,"ColorTemp"),
        Hue(5,"Hue"),
        Backlight(6,"Backlight");
        
        private int id;
        private String name; 
        DisplayParam(int id, String name) { 
            this.id = id; 
            this.name = name; 
        } 

        // Falls back to the first constant when no name matches.
        public static DisplayParam find(String name) {
            // Case-sensitive scan: find("Hue") returns Hue, while find("hue"), find("Sharpness")
            // or find(null) match nothing and fall back to Contrast.
            for(DisplayParam obj : DisplayParam.values()) {
                if(obj.name.equals(name)) { 
                    return obj; 
                }
            }
            if(DisplayParam.values().length > 0) {
                return DisplayParam.values()[0];
            } else {
                return null;
            }
        }

        /**
         * read passes straight to find, so it never fails on an unknown string.
         */
        public static DisplayParam read(String name) {
            return DisplayParam.find(name);
        }

        /**
         * Returns the stored name; a null argument throws NullPointerException.
         */
        public static String write(DisplayParam obj) {
            return obj.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Optional slots that start empty; read fills them only for present keys, and write skips them
     * when empty.
     */
    private Optional<Slot<Miai.Number>> value = Optional.empty();
    private Optional<Slot<Miai.Duration>> delay = Optional.empty();
    @Required
    private T entity_type;

    public DisplayBrightness()
    {
    }

    public DisplayBrightness(T entity_type)
    {
        this.entity_type = entity_type;
    }

    /**
     * Returns a raw DisplayBrightness whose entity type comes from IntentUtils.readEntityType;
     * "value" is read as Miai.Number and "delay" as Miai.Duration.
     */
    public static DisplayBrightness read(JsonNode node,
            com.xiaomi.common.Optional<String> domain)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        DisplayBrightness ret = new DisplayBrightness(IntentUtils.readEntityType(node, "DisplayBrightness", domain));
        if(node.has("value")) {
            ret.setValue(IntentUtils.readSlot(node.get("value"),Miai.Number.class));
        }
        if(node.has("delay")) {
            ret.setDelay(IntentUtils.readSlot(node.get("delay"),Miai.Duration.class));
        }
        return ret;
    }

    public static JsonNode write(DisplayBrightness intention)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // Slots are added onto the entity type's node, and the cast assumes writeEntityType
        // returns an ObjectNode; the (Slot) casts below are needed because the raw parameter
        // erases the Optional's type, so get() returns Object.
        ObjectNode out = (ObjectNode) IntentUtils.writeEntityType(intention.entity_type);
        if(intention.value.isPresent()) {
            out.set("value", 
                    IntentUtils.writeSlot((Slot) intention.value.get()));
        }
        if(intention.delay.isPresent()) {
            out.set("delay", 
                    IntentUtils.writeSlot((Slot) intention.delay.get()));
        }
        return out;
    }

    @Override
    protected T entityType()
    {
        return this.entity_type;
    }

    public Optional<Slot<Miai.Duration>> getDelay()
    {
        return delay;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<Miai.Number>> getValue()
    {
        return value;
    }

    public DisplayBrightness setDelay(Slot<Miai.Duration> _value)
    {
        this.delay = Optional.ofNullable(_value);
        return this;
    }

    /**
     * Stores the entity type directly, without an Optional, and returns this for chaining.
     */
    @Required
    public DisplayBrightness setEntityType(T _value) {
        this.entity_type = _value;
        return this;
    }

    public DisplayBrightness setValue(Slot<Miai.Number> _value)
    {
        this.value = Optional.ofNullable(_value);
        return this;
    }

}
