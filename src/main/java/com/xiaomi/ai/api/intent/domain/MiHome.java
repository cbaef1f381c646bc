package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * Home-domain intent; only an optional city slot sits beside the entity type.
 */
public class MiHome<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Entity type that carries one required location slot.
     */
    public static class specified implements EntityType {
        @Required
        private Slot<Miai.Location> location;

        public specified() {
        }

        public specified(Slot<Miai.Location> value) {
            this.location = value;
        }

        /**
         * Reads location with no presence check, since it is required.
         */
        public static specified read(m_2 node) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            specified entity = new specified();
            entity.setLocation(IntentUtils.readSlot(node.t("location"), Miai.Location.class));
            return entity;
        }

        public static r_2 write(specified value) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            r_2 node = IntentUtils.objectMapper.t();
            node.T("location", IntentUtils.writeSlot(value.location));
            return node;
        }

        @Required
        public Slot<Miai.Location> getLocation() {
            return this.location;
        }

        @Required
        public specified setLocation(Slot<Miai.Location> value) {
            this.location = value;
            return this;
        }

    }

    public static class nearby implements EntityType {

        public static nearby read(m_2 node) {
            return new nearby();
        }

        public static r_2 write(nearby value) {
            return IntentUtils.objectMapper.t();
        }

    }

    /**
     * Selects the entity type by the "MiHome" name and tag, then reads city only if the key
     * exists.
     */
    public static MiHome read(m_2 node, Optional<String> tag) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        MiHome entity = new MiHome(IntentUtils.readEntityType(node, "MiHome", tag));
        if (node.v("city")) {
            entity.setCity(IntentUtils.readSlot(node.t("city"), Miai.City.class));
        }
        return entity;
    }

    public static m_2 write(MiHome value) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        r_2 node = (r_2) IntentUtils.writeEntityType(value.entity_type);
        // city is written only when present, matching the guarded read.
        if (value.city.isPresent()) {
            node.T("city", IntentUtils.writeSlot((Slot) value.city.get()));
        }
        return node;
    }

    @Required
    private T entity_type;

    private Optional<Slot<Miai.City>> city;

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public MiHome() {
        this.city = Optional.empty();
    }

    public MiHome(T entity_type) {
        this.city = Optional.empty();
        this.entity_type = entity_type;
    }

    public Optional<Slot<Miai.City>> getCity() {
        return this.city;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public MiHome setCity(Slot<Miai.City> value) {
        this.city = Optional.ofNullable(value);
        return this;
    }

    @Required
    public MiHome setEntityType(T value) {
        this.entity_type = value;
        return this;
    }

}
