/*
 * Models an intent with one optional slot naming a privacy-protection sub-page, whose value comes
 * from a two-constant enum, and converts it to and from JSON. read sets the slot only when a page
 * key exists, write emits it only when it is set, and the entity type is a fresh general on each
 * call. The enum's read delegates to find, which maps an unrecognised name to the first constant
 * instead of failing.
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

public class PrivacyProtection<T extends EntityType> extends IntentionEntity<T, general> {

    private Optional<Slot<PrivacyProtectionSubPage>> page = Optional.empty();

    /**
     * entityName is ignored, and with no page key the slot stays empty.
     */
    public static PrivacyProtection read(JsonNode node, Optional<String> entityName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PrivacyProtection intent = new PrivacyProtection();

        if (node.has("page")) {
            intent.setPage(IntentUtils.readSlot(node.get("page"), PrivacyProtectionSubPage.class));
        }

        return intent;
    }

    public static JsonNode write(PrivacyProtection privacyProtection) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        // The raw parameter type makes get() return Object, hence the (Slot) cast.
        if (privacyProtection.page.isPresent()) {
            node.set("page", IntentUtils.writeSlot((Slot) privacyProtection.page.get()));
        }

        return node;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    public Optional<Slot<PrivacyProtectionSubPage>> getPage() {
        return page;
    }

    public PrivacyProtection setPage(Slot<PrivacyProtectionSubPage> page) {
        this.page = Optional.ofNullable(page);
        return this;
    }

    public enum PrivacyProtectionSubPage {
        @JsonEnumDefaultValue
        UsageReminder(1, "UsageReminder"),
        HighRisk(2, "HighRisk");

        private int id;
        private String name;

        PrivacyProtectionSubPage(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static PrivacyProtectionSubPage read(String name) {
            return find(name);
        }

        /**
         * Matching is an exact, case-sensitive equals on name: find("HighRisk") gives HighRisk,
         * while find("highrisk") or find(null) fall through to values()[0], which is
         * UsageReminder.
         */
        public static PrivacyProtectionSubPage find(String name) {
            for (PrivacyProtectionSubPage v : values()) {
                if (v.name.equals(name)) {
                    return v;
                }
            }

            if (values().length > 0) {
                return values()[0];
            }

            return null;
        }

        /**
         * This writes the name field, not the constant's numeric id.
         */
        public static String write(PrivacyProtectionSubPage valueInJava) {
            return valueInJava.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
