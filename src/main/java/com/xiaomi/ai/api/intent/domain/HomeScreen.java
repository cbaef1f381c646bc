/*
 * Models a home-screen intent entity that pairs a required entity type with JSON conversion, along
 * with the nested entity types and the two enums their slots use. read builds the outer object
 * from whatever IntentUtils.readEntityType returns for the node under the "HomeScreen" namespace.
 * write emits only what IntentUtils.writeEntityType gives for that type, because the outer class
 * holds no slots of its own. The nested mode and tabPage each carry one optional slot that is read
 * and written only when its key or value is present; tool, setting, negativeScreen, iconSize and
 * searchBar hold no data and write an empty object.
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
 * T is the concrete entity type; the second IntentionEntity type argument is fixed to general.
 */
public class HomeScreen<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * The no-argument constructor leaves this null until setEntityType is called, and write passes
     * it straight to IntentUtils.writeEntityType.
     */
    @Required
    private T entity_type;

    /**
     * Supplies the stored entity type to IntentionEntity, which is null on an instance built with
     * the no-argument constructor and never set.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public HomeScreen() {
    }

    public HomeScreen(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The fixed namespace "HomeScreen" and the caller's parentNamespace both go to readEntityType,
     * whose result becomes entity_type; no other key of the node is read here. The checked
     * reflective exceptions can only come from that call, since the constructor throws none.
     */
    public static HomeScreen read(JsonNode node, Optional<String> parentNamespace) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        String namespace = "HomeScreen";
        return new HomeScreen(IntentUtils.readEntityType(node, namespace, parentNamespace));
    }

    /**
     * t must be non-null, since its entity_type is read first; the result holds only what
     * writeEntityType produced, with no keys added by HomeScreen.
     */
    public static JsonNode write(HomeScreen t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an ObjectNode object node; any other node kind throws
        // ClassCastException here.
        ObjectNode ret = (ObjectNode) IntentUtils.writeEntityType(t.entity_type);
        return ret;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * Mutates this instance and returns it so calls can be chained.
     */
    @Required
    public HomeScreen setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Each constant's wire name is spelled exactly like its identifier, and ids run 1 to 20 in
     * declaration order.
     */
    public enum Page {

        /**
         * Marked with JsonEnumDefaultValue and declared first, Mall is also what find returns for any unknown name.
         */
        @JsonEnumDefaultValue
        Mall(1, "Mall"),
        Child(2, "Child"),
        Mine(3, "Mine"),
        VIP(4, "VIP"),
        Show(5, "Show"),
        MiSchool(6, "MiSchool"),
        JiguangTV(7, "JiguangTV"),
        Sing(8, "Sing"),
        Knowledge(9, "Knowledge"),
        Sport(10, "Sport"),
        Fitness(11, "Fitness"),
        Documentary(12, "Documentary"),
        Travel(13, "Travel"),
        Car(14, "Car"),
        App(15, "App"),
        Category(16, "Category"),
        Video(17, "Video"),
        Music(18, "Music"),
        Audiobook(19, "Audiobook"),
        SkillCenter(20, "SkillCenter");

        private int id;
        private String name;

        Page(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Falls back to the first constant when no name matches.
        public static Page find(String name) {
            // Comparison is exact and case-sensitive: find("VIP") returns VIP, but find("vip")
            // matches nothing and returns Mall. A null name also returns Mall, because
            // equals(null) is false for every constant.
            Page[] enumValues = values();
            for (Page enumValue : enumValues) {
                if (enumValue.name.equals(name)) {
                    return enumValue;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * Delegates to find, so an unrecognized string never fails; it becomes Mall.
         */
        public static Page read(String name) {
            return find(name);
        }

        /**
         * e must be non-null; a null constant throws NullPointerException when getName is called
         * on it.
         */
        public static String write(Page e) {
            return e.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Entity type carrying at most one slot, keyed "mode" in JSON, whose value is a
     * HomeScreenMode.
     */
    public static class mode implements EntityType {
        private Optional<Slot<HomeScreenMode>> mode = Optional.empty();

        public static mode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode ret = new mode();
            // An absent "mode" key leaves the field empty; an explicit JSON null still counts for
            // has and is passed on to readSlot.
            if (node.has("mode")) {
                ret.setMode(IntentUtils.readSlot(node.get("mode"), HomeScreenMode.class));
            }
            return ret;
        }

        public static ObjectNode write(mode e) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // An empty slot writes no "mode" key at all, so reading that output leaves the field
            // empty again.
            if (e.mode.isPresent()) {
                node.set("mode", IntentUtils.writeSlot(e.mode.get()));
            }
            return node;
        }

        public Optional<Slot<HomeScreenMode>> getMode() {
            return this.mode;
        }

        /**
         * Stored through ofNullable; write tests the result with isPresent before emitting the
         * key.
         */
        public mode setMode(Slot<HomeScreenMode> mode) {
            this.mode = Optional.ofNullable(mode);
            return this;
        }
    }

    /**
     * Same shape as mode, with the single slot keyed "tabPage" and typed by Page.
     */
    public static class tabPage implements EntityType {
        private Optional<Slot<Page>> tabPage = Optional.empty();

        public static tabPage read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            tabPage ret = new tabPage();
            if (node.has("tabPage")) {
                ret.setTabPage(IntentUtils.readSlot(node.get("tabPage"), Page.class));
            }
            return ret;
        }

        public static ObjectNode write(tabPage e) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (e.tabPage.isPresent()) {
                node.set("tabPage", IntentUtils.writeSlot(e.tabPage.get()));
            }
            return node;
        }

        public Optional<Slot<Page>> getTabPage() {
            return this.tabPage;
        }

        public tabPage setTabPage(Slot<Page> tabPage) {
            this.tabPage = Optional.ofNullable(tabPage);
            return this;
        }
    }

    /**
     * tool, setting, negativeScreen, iconSize and searchBar carry no fields: read ignores the node
     * and write returns a fresh empty object, so {} reads back as a new instance.
     */
    public static class tool implements EntityType {
        public static tool read(JsonNode node) {
            return new tool();
        }

        public static ObjectNode write(tool e) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class setting implements EntityType {
        public static setting read(JsonNode node) {
            return new setting();
        }

        public static ObjectNode write(setting e) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class negativeScreen implements EntityType {
        public static negativeScreen read(JsonNode node) {
            return new negativeScreen();
        }

        public static ObjectNode write(negativeScreen e) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class iconSize implements EntityType {
        public static iconSize read(JsonNode node) {
            return new iconSize();
        }

        public static ObjectNode write(iconSize e) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class searchBar implements EntityType {
        public static searchBar read(JsonNode node) {
            return new searchBar();
        }

        public static ObjectNode write(searchBar e) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Wire names are lowercase while identifiers are capitalized, so find("drawer") gives Drawer
     * but find("Drawer") matches nothing and falls back to Standard.
     */
    public enum HomeScreenMode {

        @JsonEnumDefaultValue
        Standard(1, "standard"),
        Drawer(2, "drawer");

        private int id;
        private String name;

        HomeScreenMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Falls back to the first constant when no name matches.
        public static HomeScreenMode find(String name) {
            HomeScreenMode[] enumValues = values();
            for (HomeScreenMode enumValue : enumValues) {
                if (enumValue.name.equals(name)) {
                    return enumValue;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * Delegates to find, so unknown input maps to Standard rather than throwing.
         */
        public static HomeScreenMode read(String name) {
            return find(name);
        }

        /**
         * Emits the lowercase name, e.g. Drawer becomes "drawer", which find maps back to Drawer.
         */
        public static String write(HomeScreenMode e) {
            return e.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }
}
