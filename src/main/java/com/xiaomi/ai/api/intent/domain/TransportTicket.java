/*
 * Maps a transport-ticket intent between Jackson JSON trees and a typed object made of an entity
 * type, required transport_type and round slots, and optional ticket type, from and to city, and
 * begin and end time slots. read resolves the entity type first, reads both required slots without
 * checking for them, then reads each optional slot only when its key exists. write follows the
 * same order, adding the slot keys into the node produced for the entity type. The nested enums
 * TicketType and TransportType map name strings to constants and fall back to their first constant
 * on no match. The remaining nested classes are data-free entity types written as empty objects.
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

public class TransportTicket<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    /**
     * The three-argument constructor or the setters fill the required slots; the single-argument
     * constructor used by read leaves them null until setTransportType and setRound run.
     */
    @Required
    private Slot<TransportType> transport_type;
    @Required
    private Slot<Integer> round;
    /**
     * Optional slots start empty, so every constructor leaves them absent and write skips them
     * until a setter stores a value.
     */
    private Optional<Slot<TicketType>> ticket_type = Optional.empty();
    private Optional<Slot<Miai.City>> from_city = Optional.empty();
    private Optional<Slot<Miai.City>> to_city = Optional.empty();
    private Optional<Slot<Miai.Datetime>> begin_time = Optional.empty();
    private Optional<Slot<Miai.Datetime>> end_time = Optional.empty();

    public TransportTicket() {}

    public TransportTicket(T entity_type) {
        this.entity_type = entity_type;
    }

    public TransportTicket(T entity_type, Slot<TransportType> transport_type, Slot<Integer> round) {
        this.entity_type = entity_type;
        this.transport_type = transport_type;
        this.round = round;
    }

    public static TransportTicket read(JsonNode node, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type must be resolved first because it is the constructor argument; the
        // literal "TransportTicket" and the optional entityType name go to
        // IntentUtils.readEntityType.
        TransportTicket data = new TransportTicket(IntentUtils.readEntityType(node, "TransportTicket", entityType));
        // Required slots are read unconditionally: a missing transport_type or round key makes
        // node.get return null, and readSlot receives that null.
        data.setTransportType(IntentUtils.readSlot(node.get("transport_type"), TransportType.class));
        data.setRound(IntentUtils.readSlot(node.get("round"), Integer.class));
        // Each optional slot is read only if node.has finds its key; has also reports true for a
        // key holding an explicit JSON null.
        if (node.has("ticket_type")) data.setTicketType(IntentUtils.readSlot(node.get("ticket_type"), TicketType.class));
        // Cities and times are read by passing Miai.City and Miai.Datetime to readSlot.
        if (node.has("from_city")) data.setFromCity(IntentUtils.readSlot(node.get("from_city"), Miai.City.class));
        if (node.has("to_city")) data.setToCity(IntentUtils.readSlot(node.get("to_city"), Miai.City.class));
        if (node.has("begin_time")) data.setBeginTime(IntentUtils.readSlot(node.get("begin_time"), Miai.Datetime.class));
        if (node.has("end_time")) data.setEndTime(IntentUtils.readSlot(node.get("end_time"), Miai.Datetime.class));
        return data;
    }

    public static JsonNode write(TransportTicket data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an ObjectNode. Every slot key is then set into
        // that same object, so entity-type fields and slots share one flat JSON object and a key
        // with the same name would be replaced.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(data.entity_type);
        // Required slots are written without checks, straight from the fields as they were set.
        node.set("transport_type", IntentUtils.writeSlot(data.transport_type));
        node.set("round", IntentUtils.writeSlot(data.round));
        // Only present optional slots get keys, so a round trip through write and read leaves
        // absent slots empty.
        if (data.ticket_type.isPresent()) node.set("ticket_type", IntentUtils.writeSlot((Slot) data.ticket_type.get()));
        if (data.from_city.isPresent()) node.set("from_city", IntentUtils.writeSlot((Slot) data.from_city.get()));
        if (data.to_city.isPresent()) node.set("to_city", IntentUtils.writeSlot((Slot) data.to_city.get()));
        if (data.begin_time.isPresent()) node.set("begin_time", IntentUtils.writeSlot((Slot) data.begin_time.get()));
        if (data.end_time.isPresent()) node.set("end_time", IntentUtils.writeSlot((Slot) data.end_time.get()));
        return node;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Slot<TransportType> getTransportType() {
        return transport_type;
    }

    @Required
    public Slot<Integer> getRound() {
        return round;
    }

    public Optional<Slot<TicketType>> getTicketType() {
        return ticket_type;
    }

    public Optional<Slot<Miai.City>> getFromCity() {
        return from_city;
    }

    public Optional<Slot<Miai.City>> getToCity() {
        return to_city;
    }

    public Optional<Slot<Miai.Datetime>> getBeginTime() {
        return begin_time;
    }

    public Optional<Slot<Miai.Datetime>> getEndTime() {
        return end_time;
    }

    @Required
    public TransportTicket setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    @Required
    public TransportTicket setTransportType(Slot<TransportType> transportType) {
        this.transport_type = transportType;
        return this;
    }

    @Required
    public TransportTicket setRound(Slot<Integer> round) {
        this.round = round;
        return this;
    }

    /**
     * Wrapped with Optional.ofNullable; write includes ticket_type only when that Optional reports
     * isPresent. The other optional setters below work the same way.
     */
    public TransportTicket setTicketType(Slot<TicketType> ticketType) {
        this.ticket_type = Optional.ofNullable(ticketType);
        return this;
    }

    public TransportTicket setFromCity(Slot<Miai.City> fromCity) {
        this.from_city = Optional.ofNullable(fromCity);
        return this;
    }

    public TransportTicket setToCity(Slot<Miai.City> toCity) {
        this.to_city = Optional.ofNullable(toCity);
        return this;
    }

    public TransportTicket setBeginTime(Slot<Miai.Datetime> beginTime) {
        this.begin_time = Optional.ofNullable(beginTime);
        return this;
    }

    public TransportTicket setEndTime(Slot<Miai.Datetime> endTime) {
        this.end_time = Optional.ofNullable(endTime);
        return this;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public enum TicketType {
        /**
         * NormalTicket is Jackson's fallback for unknown values when
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled, and it is also the first
         * constant, the one find returns on no match.
         */
        @JsonEnumDefaultValue
        NormalTicket(1, "NormalTicket"),
        BusinessClassSeat(2, "BusinessClassSeat"),
        FirstClassSeat(3, "FirstClassSeat"),
        EconomyClassSeat(4, "EconomyClassSeat"),
        HighSpeedRail(5, "HighSpeedRail");

        private int id;
        private String name;

        TicketType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Case-sensitive scan on the stored name: find("FirstClassSeat") returns FirstClassSeat,
         * while find("firstclassseat"), an unknown string or null returns NormalTicket. The null
         * return would need an enum with no constants.
         */
        public static TicketType find(String v) {
            for (TicketType value : TicketType.values()) {
                if (value.name.equals(v)) {
                    return value;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static TicketType read(String object) {
            return find(object);
        }

        /**
         * Dereferences its argument, so it needs a non-null constant; read is just find.
         */
        public static String write(TicketType object) {
            return object.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public enum TransportType {
        /**
         * Train is the Jackson default marker and also find's fallback as the first constant.
         */
        @JsonEnumDefaultValue
        Train(1, "Train"),
        Flight(2, "Flight"),
        Bus(3, "Bus");

        private int id;
        private String name;

        TransportType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Same matching as TicketType.find: find("Bus") gives Bus, and anything unmatched,
         * including "bus" or null, gives Train.
         */
        public static TransportType find(String v) {
            for (TransportType value : TransportType.values()) {
                if (value.name.equals(v)) {
                    return value;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static TransportType read(String object) {
            return find(object);
        }

        /**
         * Returns the stored name, which equals the identifier for all three constants, so
         * write(Flight) yields "Flight".
         */
        public static String write(TransportType object) {
            return object.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Data-free entity type: read ignores the node, and write returns a new empty object from
     * IntentUtils.objectMapper. Every nested class from here down to seatNumber has this same
     * shape.
     */
    public static class delayInfo implements EntityType {
        public static delayInfo read(JsonNode node) {
            return new delayInfo();
        }

        public static ObjectNode write(delayInfo data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class arrivalTime implements EntityType {
        public static arrivalTime read(JsonNode node) {
            return new arrivalTime();
        }

        public static ObjectNode write(arrivalTime data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class panic implements EntityType {
        public static panic read(JsonNode node) {
            return new panic();
        }

        public static ObjectNode write(panic data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class saleDate implements EntityType {
        public static saleDate read(JsonNode node) {
            return new saleDate();
        }

        public static ObjectNode write(saleDate data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class daysToSale implements EntityType {
        public static daysToSale read(JsonNode node) {
            return new daysToSale();
        }

        public static ObjectNode write(daysToSale data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class itinerary implements EntityType {
        public static itinerary read(JsonNode node) {
            return new itinerary();
        }

        public static ObjectNode write(itinerary data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class timeCost implements EntityType {
        public static timeCost read(JsonNode node) {
            return new timeCost();
        }

        public static ObjectNode write(timeCost data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class boardingGate implements EntityType {
        public static boardingGate read(JsonNode node) {
            return new boardingGate();
        }

        public static ObjectNode write(boardingGate data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Same empty-object mapping as delayInfo, with no slot of its own.
     */
    public static class trafficNumber implements EntityType {
        public static trafficNumber read(JsonNode node) {
            return new trafficNumber();
        }

        public static ObjectNode write(trafficNumber data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class departureTime implements EntityType {
        public static departureTime read(JsonNode node) {
            return new departureTime();
        }

        public static ObjectNode write(departureTime data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class bought implements EntityType {
        public static bought read(JsonNode node) {
            return new bought();
        }

        public static ObjectNode write(bought data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class availableTime implements EntityType {
        public static availableTime read(JsonNode node) {
            return new availableTime();
        }

        public static ObjectNode write(availableTime data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Like the other nested entity types here, it carries no slots, so its JSON form is an empty
     * object.
     */
    public static class seatNumber implements EntityType {
        public static seatNumber read(JsonNode node) {
            return new seatNumber();
        }

        public static ObjectNode write(seatNumber data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
}
