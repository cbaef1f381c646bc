/*
 * Security intent holding a required entity type and an optional page slot that names one security
 * screen. read resolves the entity type through IntentUtils under the name "Security" before
 * building the object, then fills page only if that key exists; write starts from the node
 * produced for the entity type and adds page only when it is present. The nested enum maps wire
 * strings to screens, and the two nested classes are entity types whose JSON form is an empty
 * object.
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
 * Security
 */
public class Security<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    public static Security read(JsonNode json, Optional<String> entityTypeDigest) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type has to be resolved first because it is a constructor argument; the
        // digest is passed through unchanged.
        Security security = new Security<>(IntentUtils.readEntityType(json, "Security", entityTypeDigest));
        // A missing page key leaves page as the Optional.empty set by the constructor, so write
        // later omits it as well.
        if (json.has("page")) {
            security.setPage(IntentUtils.readSlot(json.get("page"), SecurityPage.class));
        }
        return security;
    }

    public static JsonNode write(Security value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an object node; page is then added to that same
        // node, next to whatever the entity type wrote.
        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(value.getEntityType());
        if (value.getPage().isPresent()) {
            json.set("page", IntentUtils.writeSlot((Slot) value.getPage().get()));
        }
        return json;
    }

    @Required
    private T entity_type;
    /**
     * Never null after construction: both constructors start it empty and setPage wraps its
     * argument.
     */
    private Optional<Slot<SecurityPage>> page;

    /**
     * Leaves entity_type null; read does not use this constructor.
     */
    public Security() {
        page = Optional.empty();
    }

    public Security(T entity_type) {
        this.entity_type = entity_type;
        page = Optional.empty();
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<SecurityPage>> getPage() {
        return this.page;
    }

    @Required
    public Security setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Security setPage(Slot<SecurityPage> page) {
        // Passing null clears the page rather than storing null.
        this.page = Optional.ofNullable(page);
        return this;
    }

    public enum SecurityPage {
        @JsonEnumDefaultValue
        FaceUnlock(1, "faceUnlock"),
        FingerUnlock(2, "fingerUnlock"),
        PasswordUnlock(3, "passwordUnlock"),
        BluetoothUnlock(4, "bluetoothUnlock"),
        PrivacyPassword(5, "privacyPassword"),
        PasswordManage(6, "passwordManage"),
        Sos(7, "sos"),
        SystemSecurity(8, "systemSecurity");
        
        private int id;
        private String name;

        private SecurityPage(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Matches against the wire string, not the constant name, and is case-sensitive; an
         * unknown or null name yields the first constant, FaceUnlock, the one marked
         * JsonEnumDefaultValue. For example, find("sos") gives Sos but find("Sos") gives
         * FaceUnlock.
         */
        public static SecurityPage find(String name) {
            for (SecurityPage i : SecurityPage.values()) {
                if (i.name.equals(name)) {
                    return i;
                }
            }
            if (SecurityPage.values().length > 0) {
                return SecurityPage.values()[0];
            } else {
                return null;
            }
        }

        public static SecurityPage read(String name) {
            return find(name);
        }

        /**
         * Throws NullPointerException when e is null.
         */
        public static String write(SecurityPage e) {
            return e.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    public static class setting implements EntityType {
        public static setting read(JsonNode json) {
            setting setting = new setting();
            return setting;
        }

        public static ObjectNode write(setting value) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class account implements EntityType {
        public static account read(JsonNode json) {
            account account = new account();
            return account;
        }

        public static ObjectNode write(account value) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

}
