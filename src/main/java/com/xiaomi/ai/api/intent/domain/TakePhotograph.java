/*
 * Converts a photo-taking entity between JSON and two optional enum slots, mode of type PhotoMode
 * and setting of type PhotoSetting. read sets a slot only when its key exists, and write emits
 * only present slots, with the entity type fixed to general. Each enum pairs a numeric id with a
 * string name; find, read and write map between that name and the constant, and find falls back to
 * the first constant for any unknown name.
 */
package com.xiaomi.ai.api.intent.domain;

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

public class TakePhotograph<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<PhotoMode>> mode;
    private Optional<Slot<PhotoSetting>> setting;

    public static TakePhotograph read(JsonNode node, Optional<String> language)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        TakePhotograph result = new TakePhotograph();
        if (node.has("mode")) {
            result.setMode(IntentUtils.readSlot(node.get("mode"), PhotoMode.class));
        }
        if (node.has("setting")) {
            result.setSetting(IntentUtils.readSlot(node.get("setting"), PhotoSetting.class));
        }
        return result;
    }

    public static JsonNode write(TakePhotograph entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode result = IntentUtils.objectMapper.createObjectNode();
        if (entity.mode.isPresent()) {
            result.set("mode", IntentUtils.writeSlot((Slot) entity.mode.get()));
        }
        if (entity.setting.isPresent()) {
            result.set("setting", IntentUtils.writeSlot((Slot) entity.setting.get()));
        }
        return result;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    public TakePhotograph() {
        // Both start empty because write calls isPresent on each field.
        mode = Optional.empty();
        setting = Optional.empty();
    }

    public Optional<Slot<PhotoMode>> getMode() {
        return mode;
    }

    public Optional<Slot<PhotoSetting>> getSetting() {
        return setting;
    }

    public TakePhotograph setMode(Slot<PhotoMode> mode) {
        this.mode = Optional.ofNullable(mode);
        return this;
    }

    public TakePhotograph setSetting(Slot<PhotoSetting> setting) {
        this.setting = Optional.ofNullable(setting);
        return this;
    }

    public enum PhotoSetting {
        /**
         * Jackson's JsonEnumDefaultValue marks RightNow as the constant used for unknown values
         * when the mapper enables reading unknown enum values as the default.
         */
        @JsonEnumDefaultValue
        RightNow(1, "RightNow"),
        CountDown3s(2, "CountDown3s"),
        CountDown5s(3, "CountDown5s"),
        BackPhoto(4, "BackPhoto"),
        FrontPhoto(5, "FrontPhoto"),
        InSideCountDown5s(6, "InSideCountDown5s"),
        OutSideCountDown5s(7, "OutSideCountDown5s"),
        InSideRightNow(8, "InSideRightNow"),
        OutSideRightNow(9, "OutSideRightNow"),
        FrontOutSideRightNow(10, "FrontOutSideRightNow"),
        BackOutSideCountDown3s(11, "BackOutSideCountDown3s"),
        FrontOutSideCountDown3s(12, "FrontOutSideCountDown3s"),
        FrontPhotoRightNow(13, "FrontPhotoRightNow"),
        FrontCountDown3s(14, "FrontCountDown3s"),
        FrontCountDown5s(15, "FrontCountDown5s");

        /**
         * Ids run 1 to 15 in declaration order, so each id equals ordinal() plus 1.
         */
        private int id;
        private String name;

        PhotoSetting(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Matches value against each constant's name in declaration order, case-sensitively via
         * equals. With no match the first constant is returned, e.g. find("Timer") gives RightNow;
         * a null value also matches nothing, since equals(null) is false, and gives RightNow.
         */
        public static PhotoSetting find(String value) {
            for (PhotoSetting item : PhotoSetting.values()) {
                if (item.name.equals(value)) return item;
            }
            if (PhotoSetting.values().length > 0) return PhotoSetting.values()[0];
            return null;
        }

        /**
         * Delegates to find, so read never rejects a string and inherits its fallback.
         */
        public static PhotoSetting read(String value) {
            return find(value);
        }

        /**
         * Returns the stored name, which matches the constant's identifier for every PhotoSetting,
         * so write(read(s)) is s for each known name.
         */
        public static String write(PhotoSetting value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public enum PhotoMode {
        /**
         * Portrait is marked as Jackson's default for unknown values, and is also what find
         * returns on no match.
         */
        @JsonEnumDefaultValue
        Portrait(1, "Portrait"),
        Square(2, "Square"),
        Panoramic(3, "Panoramic"),
        Night(4, "Night"),
        Manual(5, "Manual"),
        Selfie(6, "Selfie"),
        Back(7, "Back"),
        Document(8, "Document"),
        Professional(9, "Professional"),
        Film(10, "Film"),
        Street(11, "Street");

        /**
         * Ids 1 to 11 follow declaration order.
         */
        private int id;
        private String name;

        PhotoMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Same lookup as PhotoSetting.find: exact name match, else the first constant, so
         * find("Macro") and find(null) both give Portrait.
         */
        public static PhotoMode find(String value) {
            for (PhotoMode item : PhotoMode.values()) {
                if (item.name.equals(value)) return item;
            }
            if (PhotoMode.values().length > 0) return PhotoMode.values()[0];
            return null;
        }

        public static PhotoMode read(String value) {
            return find(value);
        }

        /**
         * Returns the name, equal to the constant identifier for all eleven modes.
         */
        public static String write(PhotoMode value) {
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
