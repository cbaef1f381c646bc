/*
 * Holds an entity type that must be set plus optional datetime and duration slots, and converts
 * them to and from a JSON object. read resolves the entity type through IntentUtils.readEntityType
 * under the name "SystemPower", then reads each slot whose key is present. write starts from the
 * node produced for the entity type and adds the present slots to it. The nested classes are
 * entity types: most carry no data, one requires a datetime slot, and two carry an optional
 * duration slot.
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

public class SystemPower<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * 时间
     */
    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    /**
     * Top-level duration, separate from the duration slots that the shutdown and sleep entity
     * types hold.
     */
    private Optional<Slot<Miai.Duration>> duration = Optional.empty();

    /**
     * Required; set by the one-argument constructor in read or later by setEntityType.
     */
    @Required
    private T entity_type;


    /**
     * Resolves the entity type first, then reads datetime and duration, each only if its key
     * exists. For example, JSON holding "duration" but no "datetime" leaves getDatetime empty.
     */
    public static SystemPower read(JsonNode jsonNode, Optional<String> intentName)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        SystemPower entity = new SystemPower(IntentUtils.readEntityType(jsonNode, "SystemPower", intentName));
        if ( jsonNode.has("datetime") ) {
            entity.setDatetime(IntentUtils.readSlot(jsonNode.get("datetime"), Miai.Datetime.class));
        }
        if ( jsonNode.has("duration") ) {
            entity.setDuration(IntentUtils.readSlot(jsonNode.get("duration"), Miai.Duration.class));
        }
        return entity;
    }

    /**
     * The cast requires writeEntityType to return an object node. The top-level slots are set
     * after the entity type's keys, so if that node already holds a "datetime" or "duration" key,
     * ObjectNode.set replaces it with the top-level slot.
     */
    public static JsonNode write(SystemPower entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if ( entity.datetime.isPresent() ) {
            node.set("datetime", IntentUtils.writeSlot((Slot) entity.datetime.get()));
        }
        if ( entity.duration.isPresent() ) {
            node.set("duration", IntentUtils.writeSlot((Slot) entity.duration.get()));
        }
        return node;
    }


    /**
     * Leaves entity_type null until setEntityType is called; entityType returns null meanwhile.
     */
    public SystemPower() {
        super();
    }

    public SystemPower(T entity_type)
    {
        super();
        this.entity_type = entity_type;
    }

    /**
     * Returns the stored entity type rather than a new general.
     */
    @Override
    protected T entityType()
    {
        return entity_type;
    }


    public Optional<Slot<Miai.Datetime>> getDatetime()
    {
        return datetime;
    }

    public Optional<Slot<Miai.Duration>> getDuration()
    {
        return duration;
    }

    @Required
    public T getEntityType()
    {
        return entity_type;
    }

    /**
     * Slot setters wrap their argument with ofNullable and return this. setEntityType below stores
     * its value unwrapped.
     */
    public SystemPower setDatetime(Slot<Miai.Datetime> datetime)
    {
        this.datetime = Optional.ofNullable(datetime);
        return this;
    }

    public SystemPower setDuration(Slot<Miai.Duration> duration)
    {
        this.duration = Optional.ofNullable(duration);
        return this;
    }

    @Required
    public SystemPower setEntityType(T entity_type)
    {
        this.entity_type = entity_type;
        return this;
    }


    /**
     * Data-free entity type: read returns a new instance whatever the node holds, and write gives
     * an empty object. boot, left, rebootNow, shutdownNow and ultraBatterySaver follow the same
     * pattern.
     */
    public static class batterySaver implements EntityType {
        public static batterySaver read(JsonNode jsonNode)
        {
            batterySaver entity = new batterySaver();
            return entity;
        }

        public static ObjectNode write(batterySaver entity)
        {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public static class boot implements EntityType {
        public static boot read(JsonNode jsonNode)
        {
            boot entity = new boot();
            return entity;
        }

        public static ObjectNode write(boot entity)
        {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public static class left implements EntityType {
        public static left read(JsonNode jsonNode)
        {
            left entity = new left();
            return entity;
        }

        public static ObjectNode write(left entity)
        {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * The only entity type here whose slot is required, so its datetime is a bare Slot rather than
     * an Optional.
     */
    public static class reboot implements EntityType {
        /**
         * 时间
         */
        @Required
        private Slot<Miai.Datetime> datetime;


        /**
         * Reads "datetime" with no has() check, so the slot is built from whatever jsonNode.get
         * returns, which is null when the key is absent. What that yields is left to
         * IntentUtils.readSlot.
         */
        public static reboot read(JsonNode jsonNode)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            reboot entity = new reboot();
            entity.setDatetime(IntentUtils.readSlot(jsonNode.get("datetime"), Miai.Datetime.class));
            return entity;
        }

        /**
         * Always writes the datetime key, passing the slot to writeSlot even if it was never set.
         */
        public static ObjectNode write(reboot entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("datetime", IntentUtils.writeSlot(entity.datetime));
            return node;
        }

        /**
         * Leaves datetime null; read fills it afterwards through setDatetime.
         */
        public reboot() {
            super();
        }

        public reboot(Slot<Miai.Datetime> datetime)
        {
            super();
            this.datetime = datetime;
        }

        @Required
        public Slot<Miai.Datetime> getDatetime()
        {
            return datetime;
        }

        @Required
        public reboot setDatetime(Slot<Miai.Datetime> datetime)
        {
            this.datetime = datetime;
            return this;
        }

    }

    public static class rebootNow implements EntityType {
        public static rebootNow read(JsonNode jsonNode)
        {
            rebootNow entity = new rebootNow();
            return entity;
        }

        public static ObjectNode write(rebootNow entity)
        {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Entity type with an optional duration. Unlike reboot, read checks for the key first and
     * write omits the key when the slot is empty.
     */
    public static class shutdown implements EntityType {
        private Optional<Slot<Miai.Duration>> duration = Optional.empty();


        public static shutdown read(JsonNode jsonNode)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            shutdown entity = new shutdown();
            if ( jsonNode.has("duration") ) {
                entity.setDuration(IntentUtils.readSlot(jsonNode.get("duration"), Miai.Duration.class));
            }
            return entity;
        }

        /**
         * Writes {} when no duration was set, otherwise an object with the single duration key.
         */
        public static ObjectNode write(shutdown entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if ( entity.duration.isPresent() ) {
                node.set("duration", IntentUtils.writeSlot(entity.duration.get()));
            }
            return node;
        }


        public Optional<Slot<Miai.Duration>> getDuration()
        {
            return duration;
        }

        public shutdown setDuration(Slot<Miai.Duration> duration)
        {
            this.duration = Optional.ofNullable(duration);
            return this;
        }

    }

    public static class shutdownNow implements EntityType {
        public static shutdownNow read(JsonNode jsonNode)
        {
            shutdownNow entity = new shutdownNow();
            return entity;
        }

        public static ObjectNode write(shutdownNow entity)
        {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Same shape as shutdown: an optional duration that is read only when its key is present and
     * written only when set.
     */
    public static class sleep implements EntityType {
        private Optional<Slot<Miai.Duration>> duration = Optional.empty();


        public static sleep read(JsonNode jsonNode)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            sleep entity = new sleep();
            if ( jsonNode.has("duration") ) {
                entity.setDuration(IntentUtils.readSlot(jsonNode.get("duration"), Miai.Duration.class));
            }
            return entity;
        }

        public static ObjectNode write(sleep entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if ( entity.duration.isPresent() ) {
                node.set("duration", IntentUtils.writeSlot(entity.duration.get()));
            }
            return node;
        }


        public Optional<Slot<Miai.Duration>> getDuration()
        {
            return duration;
        }

        /**
         * Wraps the slot with ofNullable and returns this for chaining.
         */
        public sleep setDuration(Slot<Miai.Duration> duration)
        {
            this.duration = Optional.ofNullable(duration);
            return this;
        }

    }

    public static class ultraBatterySaver implements EntityType {
        public static ultraBatterySaver read(JsonNode jsonNode)
        {
            ultraBatterySaver entity = new ultraBatterySaver();
            return entity;
        }

        public static ObjectNode write(ultraBatterySaver entity)
        {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

}
