/*
 * ScreenShot intent entity with three optional slots: full_screen as Boolean, and app_name and
 * package_name as String. read sets a slot only when its key exists in the JSON, and write adds a
 * key only for a present slot, so the set of keys survives a round trip. The entity type is a
 * fresh general built on each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class ScreenShot<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * All three start empty, so write on a new ScreenShot() returns an empty object.
     */
    private Optional<Slot<Boolean>> full_screen = Optional.empty();
    private Optional<Slot<String>> app_name = Optional.empty();
    private Optional<Slot<String>> package_name = Optional.empty();

    /**
     * Example: an object whose only key is app_name gives an instance whose only present slot is
     * app_name, with full_screen and package_name left empty.
     */
    public static ScreenShot read(JsonNode entity, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ScreenShot screenShot = new ScreenShot();
        if (entity.has("full_screen")) {
            screenShot.setFullScreen(IntentUtils.readSlot(entity.get("full_screen"), Boolean.class));
        }
        if (entity.has("app_name")) {
            screenShot.setAppName(IntentUtils.readSlot(entity.get("app_name"), String.class));
        }
        if (entity.has("package_name")) {
            screenShot.setPackageName(IntentUtils.readSlot(entity.get("package_name"), String.class));
        }
        return screenShot;
    }

    /**
     * The raw ScreenShot parameter makes each get() return Object, hence the (Slot) casts before
     * writeSlot.
     */
    public static JsonNode write(ScreenShot entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode result = IntentUtils.objectMapper.createObjectNode();
        if (entity.full_screen.isPresent()) {
            result.set("full_screen", IntentUtils.writeSlot((Slot) entity.full_screen.get()));
        }
        if (entity.app_name.isPresent()) {
            result.set("app_name", IntentUtils.writeSlot((Slot) entity.app_name.get()));
        }
        if (entity.package_name.isPresent()) {
            result.set("package_name", IntentUtils.writeSlot((Slot) entity.package_name.get()));
        }
        return result;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    public Optional<Slot<String>> getAppName() {
        return this.app_name;
    }

    public Optional<Slot<Boolean>> getFullScreen() {
        return this.full_screen;
    }

    public Optional<Slot<String>> getPackageName() {
        return this.package_name;
    }

    /**
     * Setters wrap their argument with ofNullable and return this so calls chain, e.g. new
     * ScreenShot().setAppName(a).setFullScreen(f).
     */
    public ScreenShot setAppName(Slot<String> app_name) {
        this.app_name = Optional.ofNullable(app_name);
        return this;
    }

    public ScreenShot setFullScreen(Slot<Boolean> full_screen) {
        this.full_screen = Optional.ofNullable(full_screen);
        return this;
    }

    public ScreenShot setPackageName(Slot<String> package_name) {
        this.package_name = Optional.ofNullable(package_name);
        return this;
    }
}
