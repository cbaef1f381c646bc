/*
 * Models a tourism-guide intent with a required entity type and name slot, plus optional location,
 * guideline tag and tour concept slots. read resolves the entity type through
 * IntentUtils.readEntityType, reads name without checking for the key, and reads each optional
 * slot only when its key is present. write mirrors that: it emits name unconditionally and each
 * optional field only when its Optional holds a value. TourConcept is the value type of the
 * tour_concept slot, a name plus a list of values.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class TourismGuide<T extends EntityType>
        extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    @Required
    private Slot<String> name;

    /**
     * The optional fields start as Optional.empty() rather than null, so write can call isPresent
     * on them without a null check.
     */
    private Optional<Slot<String>> location = Optional.empty();

    private Optional<Slot<String>> guideline_tag = Optional.empty();

    private Optional<Slot<TourConcept>> tour_concept = Optional.empty();

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getGuidelineTag() {
        return guideline_tag;
    }

    public Optional<Slot<String>> getLocation() {
        return location;
    }

    @Required
    public Slot<String> getName() {
        return name;
    }

    public Optional<Slot<TourConcept>> getTourConcept() {
        return tour_concept;
    }

    @Required
    public TourismGuide setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Wraps the argument with Optional.ofNullable, so passing null resets the field to empty and
     * write then omits the key. setName, by contrast, stores null as is.
     */
    public TourismGuide setGuidelineTag(Slot<String> guideline_tag) {
        this.guideline_tag = Optional.ofNullable(guideline_tag);
        return this;
    }

    public TourismGuide setLocation(Slot<String> location) {
        this.location = Optional.ofNullable(location);
        return this;
    }

    @Required
    public TourismGuide setName(Slot<String> name) {
        this.name = name;
        return this;
    }

    public TourismGuide setTourConcept(Slot<TourConcept> tour_concept) {
        this.tour_concept = Optional.ofNullable(tour_concept);
        return this;
    }

    public TourismGuide() {
    }

    public TourismGuide(T entity_type) {
        this.entity_type = entity_type;
    }

    public TourismGuide(T entity_type, Slot<String> name) {
        this.entity_type = entity_type;
        this.name = name;
    }

    /**
     * Builds the instance from the entity type first, then fills the slots one by one through
     * setters. Only the four named keys are read, and any other key is ignored.
     */
    public static TourismGuide read(JsonNode jsonNode, Optional<String> entity_type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        TourismGuide<EntityType> intention = new TourismGuide(
                IntentUtils.readEntityType(jsonNode, "TourismGuide", entity_type));
        // There is no has check here, so a missing name key hands the null from jsonNode.get to
        // IntentUtils.readSlot.
        intention.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
        // has is true for a key whose value is JSON null, so {"location": null} still reaches
        // readSlot, with a null node.
        if (jsonNode.has("location")) {
            intention.setLocation(IntentUtils.readSlot(jsonNode.get("location"), String.class));
        }
        if (jsonNode.has("guideline_tag")) {
            intention.setGuidelineTag(IntentUtils.readSlot(jsonNode.get("guideline_tag"), String.class));
        }
        if (jsonNode.has("tour_concept")) {
            intention.setTourConcept(IntentUtils.readSlot(jsonNode.get("tour_concept"), TourConcept.class));
        }
        return intention;
    }

    /**
     * intention is a raw TourismGuide, so its Optional fields erase to raw Optional and get()
     * returns Object. The (Slot) casts restore the type that writeSlot takes.
     */
    public static JsonNode write(TourismGuide intention) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(intention.entity_type);
        // name is written whether or not it was set, so a guide built without a name passes null
        // to writeSlot.
        node.set("name", IntentUtils.writeSlot(intention.name));
        if (intention.location.isPresent()) {
            node.set("location", IntentUtils.writeSlot((Slot) intention.location.get()));
        }
        if (intention.guideline_tag.isPresent()) {
            node.set("guideline_tag", IntentUtils.writeSlot((Slot) intention.guideline_tag.get()));
        }
        if (intention.tour_concept.isPresent()) {
            node.set("tour_concept", IntentUtils.writeSlot((Slot) intention.tour_concept.get()));
        }
        return node;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Entity kind with no fields: read ignores the JSON and write returns {}.
     */
    public static class food implements EntityType {

        public static food read(JsonNode jsonNode) {
            return new food();
        }

        public static ObjectNode write(food value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class season implements EntityType {

        public static season read(JsonNode jsonNode) {
            return new season();
        }

        public static ObjectNode write(season value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class duration implements EntityType {

        public static duration read(JsonNode jsonNode) {
            return new duration();
        }

        public static ObjectNode write(duration value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Carries a concept name and its values. setValues and the two-argument constructor keep the
     * caller's list reference rather than a copy, so later changes to that list show through
     * getValues.
     */
    public static class TourConcept implements DomainType {
        @Required
        private String name;

        @Required
        private List<String> values;

        @Required
        public String getName() {
            return name;
        }

        @Required
        public List<String> getValues() {
            return values;
        }

        @Required
        public TourConcept setName(String name) {
            this.name = name;
            return this;
        }

        @Required
        public TourConcept setValues(List<String> values) {
            this.values = values;
            return this;
        }

        public TourConcept() {
        }

        public TourConcept(String name, List<String> values) {
            this.name = name;
            this.values = values;
        }
    }
}
