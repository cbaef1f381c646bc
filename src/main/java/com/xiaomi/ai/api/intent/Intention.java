/*
 * Carries an intent's name, info, slots of type S, category, sub-category, id and an optional
 * dialogue task kept as JSON. Slots may be a typed IntentionAction or a raw JsonNode, and slotAs
 * and actionName use ActionFormatRegistry to turn JSON slots into a typed action. slot, slotValue
 * and slotMap serialise the whole intention with IntentUtils.writeIntention and read from its
 * "slots" object. Jackson uses IntentionSerializer and IntentionDeSerializer for this class.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.core.JsonProcessingException;

@JsonSerialize(using = IntentionSerializer.class)
@JsonDeserialize(using = IntentionDeSerializer.class)
public class Intention<S> {
    private String name;
    private IntentionInfo info;
    private S slots;
    private String category;
    private String sub_category;
    /**
     * Set to a random hex id by the constructors that receive no id; the no-argument constructor
     * leaves it null.
     */
    private String id;
    /**
     * 多轮状态
     */
    private Optional<JsonNode> task;

    public Intention() {
        this.task = Optional.empty();
    }

    /**
     * Name, category and sub-category all come from action.actionName(), and the action itself
     * becomes the slots through an unchecked cast.
     */
    public static <A extends IntentionAction, S> Intention<S> newInstance(IntentionInfo info, A action) {
        return new Intention<>(
                action.actionName().intentName(),
                info,
                (S) action,
                action.actionName().getCategory(),
                action.actionName().getSubCategory()
        );
    }

    /**
     * Same as the overload above, except that category and sub-category come from the arguments
     * instead of the action name.
     */
    public static <A extends IntentionAction, S> Intention<S> newInstance(IntentionInfo info, A action, String category, String subCategory) {
        return new Intention<>(
                action.actionName().intentName(),
                info,
                (S) action,
                category,
                subCategory
        );
    }

    public Intention(String name, IntentionInfo info, S slots, String category, String subCategory) {
        this.task = Optional.empty();
        this.name = name;
        this.info = info;
        this.slots = slots;
        this.category = category;
        this.sub_category = subCategory;
        this.id = genRequestId();
    }


    /**
     * Converts the DialogTask to JSON first, so the intention stores the task as a JsonNode, not
     * as the object.
     */
    public static <A extends IntentionAction, S> Intention<S> newInstance(IntentionInfo info, A action, DialogTask task) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        JsonNode jsonNode = IntentUtils.writeDialogTask(task);
        return new Intention<>(
                action.actionName().intentName(),
                info,
                (S) action,
                action.actionName().getCategory(),
                action.actionName().getSubCategory(),
                Optional.ofNullable(jsonNode)
        );
    }

    public Intention(String name, IntentionInfo info, S slots, String category, String subCategory, Optional<JsonNode> task) {
        this.task = Optional.empty();
        this.name = name;
        this.info = info;
        this.slots = slots;
        this.category = category;
        this.sub_category = subCategory;
        this.task = task;
        this.id = genRequestId();
    }


    /**
     * Uses the given id as is; no random id is generated.
     */
    public Intention(String name, IntentionInfo info, S slots, String category, String subCategory, String id) {
        this.task = Optional.empty();
        this.name = name;
        this.info = info;
        this.slots = slots;
        this.category = category;
        this.sub_category = subCategory;
        this.id = id;
    }

    /**
     * Joins the two halves of a random UUID as unpadded hex, so a half whose top hex digit is 0
     * contributes fewer than 16 characters and the id can be shorter than 32.
     */
    private static String genRequestId() {
        UUID uuid = UUID.randomUUID();
        return Long.toHexString(uuid.getMostSignificantBits()) + Long.toHexString(uuid.getLeastSignificantBits());
    }

    /**
     * Returns empty when the name is not registered; otherwise slots must hold a JsonNode, since
     * it is cast and parsed into an action whose own actionName() is returned.
     */
    public Optional<action.ActionName> actionName() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Optional<action.ActionName> actionName = ActionFormatRegistry.findActionName(name);
        if(!actionName.isPresent()){
            return Optional.empty();
        }else {
            JsonNode jsonNode = (JsonNode)slots;
            IntentionAction action = IntentUtils.readAction(jsonNode, actionName.get());
            return Optional.of(action.actionName());
        }
    }

    /**
     * Parses the stored task JSON with IntentUtils.readDialogTask on every call, and returns empty
     * when no task is stored.
     */
    public Optional<DialogTask> dialogTask(){
        if(!task.isPresent()){
            return Optional.empty();
        }else{
            return Optional.ofNullable(IntentUtils.readDialogTask(task.get()));
        }
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public IntentionInfo getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public S getSlots() {
        return slots;
    }

    public String getSubCategory() {
        return sub_category;
    }

    public Optional<JsonNode> getTask() {
        return task;
    }

    /**
     * Each call serialises the whole intention and reads the named entry of its "slots" object as
     * a Slot of the given class.
     */
    public <V> Optional<Slot<V>> slot(String name, Class<?> clazz) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        JsonNode intentionJson = IntentUtils.writeIntention(this);
        JsonNode slotJsonNode = intentionJson.get("slots").get(name);
        return Optional.ofNullable(IntentUtils.readSlot(slotJsonNode, clazz));
    }

    /**
     * Returns the named slot's "values" array as a List; the slot and its "values" key must both
     * exist, or the chained get calls reach null.
     */
    public <V> List<V> slotValue(String name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        JsonNode intentionJson = IntentUtils.writeIntention(this);
        JsonNode slotJson = intentionJson.get("slots").get(name);
        JsonNode value = slotJson.get("values");
        return IntentUtils.fromJsonNode(value, List.class);
    }

    /**
     * Converts every entry of the serialised "slots" object into a Slot of JsonNode keyed by slot
     * name, stored in a HashMap that keeps no order.
     */
    public Map<String, Slot<JsonNode>> slotMap() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        JsonNode intentionJson = IntentUtils.writeIntention(this);
        JsonNode slotsJson = intentionJson.get("slots");
        Map<String, Slot<JsonNode>> slotMap = new HashMap<>();
        Iterator<Map.Entry<String, JsonNode>> iterator = slotsJson.fields();
        while(iterator.hasNext()){
            Map.Entry<String, JsonNode> entry = iterator.next();
            JsonNode slotJson = entry.getValue();
            Slot<JsonNode> slot = IntentUtils.readSlot(slotJson, JsonNode.class);
            slotMap.put(entry.getKey(), slot);
        }
        return slotMap;
    }

    /**
     * Parses JSON slots into the registered action only when the name is in ActionFormatRegistry;
     * otherwise slots are returned through an unchecked cast, so a wrong A fails at the caller.
     */
    public <A> A slotAs() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        Optional<action.ActionName> actionName = ActionFormatRegistry.findActionName(getName());
        if (slots instanceof JsonNode && actionName.isPresent()) {
            return (A)IntentUtils.readAction((JsonNode)slots, actionName.get());
        }
        return (A)slots;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDialogTask(DialogTask dialogTask) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        this.task = Optional.ofNullable(IntentUtils.writeDialogTask(dialogTask));
    }

    public void setInfo(IntentionInfo info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlots(S slots) {
        this.slots = slots;
    }

    public void setSubCategory(String subCategory) {
        this.sub_category = subCategory;
    }

    public void setTask(Optional<JsonNode> task) {
        this.task = task;
    }

    /**
     * Joins the parts with dots, e.g. category "a", sub_category "b" and name "c" give "a.b.c"; a
     * null part appears as "null".
     */
    public String signature() {
        return category + "." + sub_category + "." + name;
    }

    /**
     * Serialises through writeIntention and wraps any checked exception in a RuntimeException.
     */
    @Override
    public String toString() {
        try {
            return IntentUtils.toJsonString(IntentUtils.writeIntention(this));
        } catch (JsonProcessingException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

   /**
    * Unlike toString, passes the Intention itself to IntentUtils.toJsonString rather than the
    * writeIntention tree, and lets JsonProcessingException propagate.
    */
   public String toJsonString() throws JsonProcessingException {
        return IntentUtils.toJsonString(this);
    }
}
