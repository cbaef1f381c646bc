/*
 * Models a car-query intent as a set of optional slots (brand, series, level, seats, drive,
 * company, country, launch date, price) plus one required entity type, and converts it to and from
 * Jackson JSON. The static read first builds the object around the entity type from
 * IntentUtils.readEntityType, then fills only the slots whose keys appear in the node. The static
 * write mirrors this: it starts from the node that IntentUtils.writeEntityType returns and adds a
 * key only for each slot that is present. The nested EntityType classes hold no data.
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

public class AutoMobile<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * brandSeries and the five nested classes after it have no fields: read ignores its node and
     * returns a new instance, and write returns a new empty ObjectNode. So the only thing such a
     * value carries is which class it is.
     */
    public static class brandSeries implements EntityType {

        public static brandSeries read(JsonNode node) {
            brandSeries object = new brandSeries();
            return object;
        }

        public static ObjectNode write(brandSeries object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public static class seriesPrice implements EntityType {

        public static seriesPrice read(JsonNode node) {
            seriesPrice object = new seriesPrice();
            return object;
        }

        public static ObjectNode write(seriesPrice object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public static class brandPrice implements EntityType {

        public static brandPrice read(JsonNode node) {
            brandPrice object = new brandPrice();
            return object;
        }

        public static ObjectNode write(brandPrice object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public static class carInfo implements EntityType {

        public static carInfo read(JsonNode node) {
            carInfo object = new carInfo();
            return object;
        }

        public static ObjectNode write(carInfo object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public static class information implements EntityType {

        public static information read(JsonNode node) {
            information object = new information();
            return object;
        }

        public static ObjectNode write(information object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public static class price implements EntityType {

        public static price read(JsonNode node) {
            price object = new price();
            return object;
        }

        public static ObjectNode write(price object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * 汽车品牌
     */
    private Optional<Slot<String>> brand = Optional.empty();

    /**
     * 汽车车系
     */
    private Optional<Slot<String>> series = Optional.empty();

    /**
     * 汽车级别
     */
    private Optional<Slot<String>> car_level = Optional.empty();

    /**
     * 座位数
     */
    private Optional<Slot<Integer>> num_seats = Optional.empty();

    /**
     * 车驱动方式
     */
    private Optional<Slot<String>> drive = Optional.empty();

    /**
     * 汽车所属公司
     */
    private Optional<Slot<String>> company = Optional.empty();

    /**
     * 汽车产地
     */
    private Optional<Slot<Miai.Country>> country = Optional.empty();

    /**
     * 上市日期
     */
    private Optional<Slot<Miai.Date>> publish_time = Optional.empty();

    /**
     * 汽车价格
     */
    private Optional<Slot<Miai.Currency>> car_price = Optional.empty();

    /**
     * This is the one value that read and write handle on every path. The no-arg constructor
     * leaves it null until setEntityType is called, and write passes it straight to
     * writeEntityType.
     */
    @Required
    private T entity_type;

    public AutoMobile() {
    }

    public AutoMobile(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The entity type is resolved before any slot is read, because the constructor needs it. Each
     * of the nine slot keys is optional. For a node with only "brand" and "num_seats", the result
     * has those two slots present and the other seven left at Optional.empty().
     */
    public static AutoMobile read(JsonNode node, Optional<String> nameTag)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // readEntityType receives the literal class name "AutoMobile" together with the caller's
        // nameTag, and its result becomes the stored entity_type.
        AutoMobile object = new AutoMobile(IntentUtils.readEntityType(node, "AutoMobile", nameTag));
        if (node.has("brand")) {
            object.setBrand(IntentUtils.readSlot(node.get("brand"), String.class));
        }
        if (node.has("series")) {
            object.setSeries(IntentUtils.readSlot(node.get("series"), String.class));
        }
        if (node.has("car_level")) {
            object.setCarLevel(IntentUtils.readSlot(node.get("car_level"), String.class));
        }
        // The class passed to readSlot sets the slot's value type. num_seats is read as Integer;
        // country, publish_time and car_price use Miai types; the rest are read as String.
        if (node.has("num_seats")) {
            object.setNumSeats(IntentUtils.readSlot(node.get("num_seats"), Integer.class));
        }
        if (node.has("drive")) {
            object.setDrive(IntentUtils.readSlot(node.get("drive"), String.class));
        }
        if (node.has("company")) {
            object.setCompany(IntentUtils.readSlot(node.get("company"), String.class));
        }
        if (node.has("country")) {
            object.setCountry(IntentUtils.readSlot(node.get("country"), Miai.Country.class));
        }
        if (node.has("publish_time")) {
            object.setPublishTime(IntentUtils.readSlot(node.get("publish_time"), Miai.Date.class));
        }
        if (node.has("car_price")) {
            object.setCarPrice(IntentUtils.readSlot(node.get("car_price"), Miai.Currency.class));
        }
        return object;
    }

    /**
     * A slot reaches the output only when it is present, so absent slots produce no key at all
     * rather than a null value. Reading a node and writing the result back gives the same slot
     * keys, placed on top of whatever writeEntityType emits.
     */
    public static JsonNode write(AutoMobile object)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an ObjectNode; any other JsonNode would
        // throw ClassCastException. Slot keys are set on that same node, so a slot key would
        // overwrite a field of the same name produced for the entity type.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(object.entity_type);
        if (object.brand.isPresent()) {
            // The parameter is the raw AutoMobile type, so its fields erase to raw Optional and
            // get() yields Object. The (Slot) cast is therefore needed to call writeSlot, and the
            // same cast is repeated for every slot below.
            node.set("brand", IntentUtils.writeSlot((Slot) object.brand.get()));
        }
        if (object.series.isPresent()) {
            node.set("series", IntentUtils.writeSlot((Slot) object.series.get()));
        }
        if (object.car_level.isPresent()) {
            node.set("car_level", IntentUtils.writeSlot((Slot) object.car_level.get()));
        }
        if (object.num_seats.isPresent()) {
            node.set("num_seats", IntentUtils.writeSlot((Slot) object.num_seats.get()));
        }
        if (object.drive.isPresent()) {
            node.set("drive", IntentUtils.writeSlot((Slot) object.drive.get()));
        }
        if (object.company.isPresent()) {
            node.set("company", IntentUtils.writeSlot((Slot) object.company.get()));
        }
        if (object.country.isPresent()) {
            node.set("country", IntentUtils.writeSlot((Slot) object.country.get()));
        }
        if (object.publish_time.isPresent()) {
            node.set("publish_time", IntentUtils.writeSlot((Slot) object.publish_time.get()));
        }
        if (object.car_price.isPresent()) {
            node.set("car_price", IntentUtils.writeSlot((Slot) object.car_price.get()));
        }
        return node;
    }

    /**
     * Returns the stored field, whereas sibling classes without an entity_type field build a new
     * general on each call.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getBrand() {
        return brand;
    }

    public Optional<Slot<String>> getCarLevel() {
        return car_level;
    }

    public Optional<Slot<Miai.Currency>> getCarPrice() {
        return car_price;
    }

    public Optional<Slot<String>> getCompany() {
        return company;
    }

    public Optional<Slot<Miai.Country>> getCountry() {
        return country;
    }

    public Optional<Slot<String>> getDrive() {
        return drive;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<Integer>> getNumSeats() {
        return num_seats;
    }

    public Optional<Slot<Miai.Date>> getPublishTime() {
        return publish_time;
    }

    public Optional<Slot<String>> getSeries() {
        return series;
    }

    /**
     * Each setter returns this so calls can be chained, for example new
     * AutoMobile(t).setBrand(b).setNumSeats(n). read fills slots through these setters.
     */
    public AutoMobile setBrand(Slot<String> brand) {
        this.brand = Optional.ofNullable(brand);
        return this;
    }

    public AutoMobile setCarLevel(Slot<String> car_level) {
        this.car_level = Optional.ofNullable(car_level);
        return this;
    }

    public AutoMobile setCarPrice(Slot<Miai.Currency> car_price) {
        this.car_price = Optional.ofNullable(car_price);
        return this;
    }

    public AutoMobile setCompany(Slot<String> company) {
        this.company = Optional.ofNullable(company);
        return this;
    }

    public AutoMobile setCountry(Slot<Miai.Country> country) {
        this.country = Optional.ofNullable(country);
        return this;
    }

    public AutoMobile setDrive(Slot<String> drive) {
        this.drive = Optional.ofNullable(drive);
        return this;
    }

    @Required
    public AutoMobile setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public AutoMobile setNumSeats(Slot<Integer> num_seats) {
        this.num_seats = Optional.ofNullable(num_seats);
        return this;
    }

    public AutoMobile setPublishTime(Slot<Miai.Date> publish_time) {
        this.publish_time = Optional.ofNullable(publish_time);
        return this;
    }

    public AutoMobile setSeries(Slot<String> series) {
        this.series = Optional.ofNullable(series);
        return this;
    }

}
