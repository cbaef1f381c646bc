/*
 * Models a travel-restriction intent entity with four @Required values: a datetime slot, a
 * location slot, a plate-number string slot and the entity type T. It converts them to and from
 * Jackson JSON trees. read first builds the entity type through IntentUtils.readEntityType and
 * then fills each slot from keys of the same node. write does the reverse: it starts from the
 * ObjectNode produced for the entity type and adds the three slot keys onto it. The nested static
 * classes are EntityType implementations, each pairing a static read with a static write so both
 * directions stay symmetric.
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
 * T is the entity-type variant carried with the slots, while the second type argument of
 * IntentionEntity is fixed to general.
 */
public class TravelRestriction<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private Slot<Miai.Datetime> datetime;

    @Required
    private T entity_type;

    @Required
    private Slot<Miai.Location> location;

    @Required
    private Slot<String> plate_number;

    public TravelRestriction() {
    }

    /**
     * read uses this constructor and then supplies the three slots through the setters.
     */
    public TravelRestriction(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The parameter order (entity type, location, datetime, plate number) differs from the field
     * declaration order, so positional callers must follow this order and not the fields'.
     */
    public TravelRestriction(T entity_type, Slot<Miai.Location> location, Slot<Miai.Datetime> datetime, Slot<String> plate_number) {
        this.entity_type = entity_type;
        this.location = location;
        this.datetime = datetime;
        this.plate_number = plate_number;
    }

    /**
     * Reads the entity type from node under the name "TravelRestriction" with the optional hint,
     * then reads each slot by key. No has() check guards these reads, unlike the optional fields
     * in the sibling entities. A missing key makes Jackson's get return null, and that null is
     * handed straight to readSlot.
     */
    public static TravelRestriction read(JsonNode node, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        TravelRestriction travelRestriction = new TravelRestriction<>(IntentUtils.readEntityType(node, "TravelRestriction", optional));
        travelRestriction.setLocation(IntentUtils.readSlot(node.get("location"), Miai.Location.class));
        travelRestriction.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
        travelRestriction.setPlateNumber(IntentUtils.readSlot(node.get("plate_number"), String.class));
        return travelRestriction;
    }

    /**
     * Reuses the node built for entity_type as the root and adds location, datetime and
     * plate_number to it, so the entity-type keys and the slot keys share one flat object. If that
     * node already has one of these keys, set replaces it. The cast throws ClassCastException if
     * writeEntityType returns a JsonNode that is not an ObjectNode.
     */
    public static JsonNode write(TravelRestriction travelRestriction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode writeEntityType = (ObjectNode) IntentUtils.writeEntityType(travelRestriction.entity_type);
        writeEntityType.set("location", IntentUtils.writeSlot(travelRestriction.location));
        writeEntityType.set("datetime", IntentUtils.writeSlot(travelRestriction.datetime));
        writeEntityType.set("plate_number", IntentUtils.writeSlot(travelRestriction.plate_number));
        return writeEntityType;
    }

    /**
     * Overrides the IntentionEntity hook with the stored entity_type, the same value getEntityType
     * exposes.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public Slot<Miai.Datetime> getDatetime() {
        return this.datetime;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Slot<Miai.Location> getLocation() {
        return this.location;
    }

    @Required
    public Slot<String> getPlateNumber() {
        return this.plate_number;
    }

    /**
     * Setters store the argument as given, null included, and return this so calls can be chained.
     */
    @Required
    public TravelRestriction setDatetime(Slot<Miai.Datetime> slot) {
        this.datetime = slot;
        return this;
    }

    @Required
    public TravelRestriction setEntityType(T t) {
        this.entity_type = t;
        return this;
    }

    @Required
    public TravelRestriction setLocation(Slot<Miai.Location> slot) {
        this.location = slot;
        return this;
    }

    @Required
    public TravelRestriction setPlateNumber(Slot<String> slot) {
        this.plate_number = slot;
        return this;
    }

    public static class restrictNumber implements EntityType {

        @Required
        private Slot<Integer> name;

        public restrictNumber() {
        }

        public restrictNumber(Slot<Integer> slot) {
            this.name = slot;
        }

        public static restrictNumber read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            restrictNumber restrictnumber = new restrictNumber();
            restrictnumber.setName(IntentUtils.readSlot(node.get("name"), Integer.class));
            return restrictnumber;
        }

        public static ObjectNode write(restrictNumber restrictnumber) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Starts from a fresh empty object from the shared IntentUtils.objectMapper, so the
            // output holds only the name key.
            ObjectNode createObjectNode = IntentUtils.objectMapper.createObjectNode();
            createObjectNode.set("name", IntentUtils.writeSlot(restrictnumber.name));
            return createObjectNode;
        }

        @Required
        public Slot<Integer> getName() {
            return this.name;
        }

        @Required
        public restrictNumber setName(Slot<Integer> slot) {
            this.name = slot;
            return this;
        }
    }

    /**
     * plateNumber and each entity type after it carry no data. read ignores its node and returns a
     * new instance, and write ignores its argument and returns an empty object, so only the choice
     * of type itself is conveyed.
     */
    public static class plateNumber implements EntityType {
        public static plateNumber read(JsonNode jsonNode) {
            return new plateNumber();
        }

        /**
         * The argument is never read, so passing null still yields an empty object.
         */
        public static ObjectNode write(plateNumber plateNumber2) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class region implements EntityType {
        public static region read(JsonNode jsonNode) {
            return new region();
        }

        public static ObjectNode write(region region2) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class writeNumber implements EntityType {
        public static writeNumber read(JsonNode jsonNode) {
            return new writeNumber();
        }

        public static ObjectNode write(writeNumber writeNumber2) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class whyNot implements EntityType {
        public static whyNot read(JsonNode jsonNode) {
            return new whyNot();
        }

        public static ObjectNode write(whyNot whyNot2) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class deduction implements EntityType {
        public static deduction read(JsonNode jsonNode) {
            return new deduction();
        }

        public static ObjectNode write(deduction deduction2) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class whenRestrict implements EntityType {
        public static whenRestrict read(JsonNode jsonNode) {
            return new whenRestrict();
        }

        public static ObjectNode write(whenRestrict whenRestrict2) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class outer implements EntityType {
        public static outer read(JsonNode jsonNode) {
            return new outer();
        }

        public static ObjectNode write(outer outer2) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class city implements EntityType {
        public static city read(JsonNode jsonNode) {
            return new city();
        }

        public static ObjectNode write(city city2) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Same empty shape as plateNumber, and the last of the no-data entity types declared here.
     */
    public static class whichCity implements EntityType {
        public static whichCity read(JsonNode jsonNode) {
            return new whichCity();
        }

        public static ObjectNode write(whichCity whichCity2) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
}
