/*
 * Models a dialogue task as a name, a DialogAction, slots of type T, an optional ErrorType and a
 * list of focus slot names. Slots may hold a typed object or a raw JsonNode, and slotAs turns a
 * JsonNode into a typed entity using the lower-cased action name. The nested enums convert to and
 * from their string names through find, read and write. The nested select class reads and writes
 * its two optional slots as a JSON object.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 多轮状态
 */
public class DialogTask<T> {
    private DialogAction action;
    /**
     * Starts as a new general instance through an unchecked cast, so slots is not null after the
     * constructors that take no slots.
     */
    private T slots = (T)new general();
    private Optional<ErrorType> error_type;
    /**
     * Starts as an empty mutable list; the getter returns this same list, so a caller's changes
     * affect the task.
     */
    private List<String> focus_slots = new ArrayList<String>();
    private String name;

    /**
     * Only error_type is initialised here; name and action stay null until set.
     */
    public DialogTask() {
        this.error_type = Optional.empty();
    }

    public DialogTask(String name, DialogAction action) {
        this.error_type = Optional.empty();
        this.name = name;
        this.action = action;
    }

    /**
     * Replaces the default general slots with the given value, which may be null.
     */
    public DialogTask(String name, DialogAction action, T slots) {
        this.error_type = Optional.empty();
        this.name = name;
        this.action = action;
        this.slots = slots;
    }

    public DialogTask(String name, DialogAction action, Optional<ErrorType> error_type) {
        this.error_type = Optional.empty();
        this.name = name;
        this.action = action;
        this.error_type = error_type;
    }

    public DialogAction getAction() {
        return action;
    }

    public Optional<ErrorType> getError_type() {
        return error_type;
    }

    public List<String> getFocus_slots() {
        return focus_slots;
    }

    public String getName() {
        return name;
    }

    public T getSlots() {
        return slots;
    }

    public void setAction(DialogAction action) {
        this.action = action;
    }

    public void setError_type(Optional<ErrorType> error_type) {
        this.error_type = error_type;
    }

    public void setFocus_slots(List<String> focus_slots) {
        this.focus_slots = focus_slots;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlots(T slots) {
        this.slots = slots;
    }

    /**
     * For a JsonNode, readEntityType receives the tag "DialogTask" and the lower-cased action
     * name, e.g. SELECT gives "select", so action must be non-null on this path. Any other slots
     * value is returned through an unchecked cast, so a wrong A fails only where the caller uses
     * the result.
     */
    public <A> A slotAs() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (slots instanceof JsonNode) {
            return (A)IntentUtils.readEntityType((JsonNode)slots, "DialogTask", Optional.ofNullable(action.toString().toLowerCase()));
        }

        return (A)slots;
    }


    public enum ErrorType {
        OUT_OF_DOMAIN(1, "OUT_OF_DOMAIN"),
        IRRELEVANT(2, "IRRELEVANT"),
        EMPTY(3, "EMPTY");

        private ErrorType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Unlike the other finders, an unmatched or null name gives Optional.empty() rather than a
         * fallback constant.
         */
        public static Optional<ErrorType> find(String name) {
            for(ErrorType key : values()) {
                if(key.name.equals(name)) {
                    return Optional.ofNullable(key);
                }
            }
            return Optional.empty();
        }

        public static Optional<ErrorType> read(String name){
            return find(name);
        }

        public static String write(ErrorType errorType){
            return errorType.getName();
        }

        private int id;
        private String name;
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    public enum DialogAction {
        /**
         * Ids run from 1 to 10, and each name equals the constant's identifier, so write followed
         * by read returns the same constant.
         */
        INVOKE(1, "INVOKE"),
        INFORM(2, "INFORM"),
        SELECT(3, "SELECT"),
        AFFIRM(4, "AFFIRM"),
        DENY(5, "DENY"),
        NEGATE(6, "NEGATE"),
        CANCEL(7, "CANCEL"),
        CLOSE(8, "CLOSE"),
        EXIT(9, "EXIT"),
        BACK(10, "BACK"),
        ;

        private DialogAction(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Case-sensitive lookup; any unmatched or null name falls back to INVOKE.
         */
        public static DialogAction find(String name) {
            for(DialogAction key : values()) {
                if(key.name.equals(name)) {
                    return key;
                }
            }
            return DialogAction.INVOKE;
        }

        public static DialogAction read(String name) {
            return find(name);
        }

        public static String write(DialogAction dialogAction) {
            return dialogAction.getName();
        }

        private int id;
        private String name;
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Slot holder with an optional Integer ordinal and an optional String keyword; both start
     * empty.
     */
    public static class select implements EntityType {
        private Optional<Slot<Integer>> ordinal = Optional.empty();
        private Optional<Slot<String>> keyword = Optional.empty();

        /**
         * Reads "ordinal" and "keyword" when present, matching what write() produces.
         */
        public static select read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            select instance = new select();
            if (json.has("ordinal")) {
                instance.setOrdinal(Optional.ofNullable(IntentUtils.readSlot(json.get("ordinal"), Integer.class)));
            }
            if (json.has("keyword")) {
                instance.setKeyword(Optional.ofNullable(IntentUtils.readSlot(json.get("keyword"), String.class)));
            }
            return instance;
        }

        /**
         * Only present fields become keys, so an instance with both fields empty writes {} and
         * reads back with both still empty.
         */
        public static ObjectNode write(select instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
            if (instance.getOrdinal().isPresent()) {
                jsonNode.set("ordinal", IntentUtils.writeSlot(instance.ordinal.get()));
            }
            if (instance.getKeyword().isPresent()) {
                jsonNode.set("keyword", IntentUtils.writeSlot(instance.keyword.get()));
            }
            return jsonNode;
        }

        public Optional<Slot<String>> getKeyword() {
            return keyword;
        }

        public Optional<Slot<Integer>> getOrdinal() {
            return ordinal;
        }

        public void setKeyword(Optional<Slot<String>> keyword) {
            this.keyword = keyword;
        }

        public void setOrdinal(Optional<Slot<Integer>> ordinal) {
            this.ordinal = ordinal;
        }
    }

}
