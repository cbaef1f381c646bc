package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * Intent domain whose entity is one of the nested entity types; read and write carry the entity
 * type plus a required package_name slot.
 */
public class Aqiyi<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    @Required
    private Slot<String> package_name;

    /**
     * Builds the entity type first from the "Aqiyi" domain name and language, then reads
     * package_name unconditionally, since it is not wrapped in Optional like the slots of the
     * nested types.
     */
    public static Aqiyi read(m_2 json, Optional<String> language)
        throws
        IllegalAccessException,
        NoSuchMethodException,
        InvocationTargetException {
        Aqiyi object = new Aqiyi<>(
            IntentUtils.readEntityType(json, "Aqiyi", language)
        );
        // package_name is read without a presence check, so every input for this domain is
        // expected to carry it.
        object.setPackageName(IntentUtils.readSlot(json.t("package_name"), String.class));
        return object;
    }

    public static m_2 write(Aqiyi object)
        throws
        IllegalAccessException,
        NoSuchMethodException,
        InvocationTargetException {
        // The JSON produced for the entity type is cast to r_2 so the domain's own slots can be
        // added to the same object.
        r_2 json = (r_2) IntentUtils.writeEntityType(object.entity_type);
        // Written unconditionally, matching read; a null package_name reaches writeSlot as it
        // stands.
        json.T("package_name", IntentUtils.writeSlot(object.package_name));
        return json;
    }

    /**
     * No-argument constructor leaves both required fields null until the setters are called.
     */
    public Aqiyi() {
    }

    public Aqiyi(T entity_type) {
        this.entity_type = entity_type;
    }

    public Aqiyi(T entity_type, Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Slot<String> getPackageName() {
        return this.package_name;
    }

    @Required
    public Aqiyi setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Setters return this so calls can be chained, as read does.
     */
    @Required
    public Aqiyi setPackageName(Slot<String> package_name) {
        this.package_name = package_name;
        return this;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Entity types with no slots of their own read nothing and write an empty object from the
     * shared mapper.
     */
    public static class screenProjection implements EntityType {

        public static screenProjection read(m_2 json) {
            screenProjection object = new screenProjection();
            return object;
        }

        public static r_2 write(screenProjection object) {
            r_2 json = IntentUtils.objectMapper.t();
            return json;
        }
    }

    public static class fullScreen implements EntityType {

        public static fullScreen read(m_2 json) {
            fullScreen object = new fullScreen();
            return object;
        }

        public static r_2 write(fullScreen object) {
            r_2 json = IntentUtils.objectMapper.t();
            return json;
        }
    }

    public static class danmu implements EntityType {

        public static danmu read(m_2 json) {
            danmu object = new danmu();
            return object;
        }

        public static r_2 write(danmu object) {
            r_2 json = IntentUtils.objectMapper.t();
            return json;
        }
    }

    /**
     * Entity type whose name slot is required, so read and write handle it without a presence
     * check.
     */
    public static class channel implements EntityType {

        @Required
        private Slot<String> name;

        public static channel read(m_2 json)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            channel object = new channel();
            object.setName(IntentUtils.readSlot(json.t("name"), String.class));
            return object;
        }

        public static r_2 write(channel object)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            r_2 json = IntentUtils.objectMapper.t();
            json.T("name", IntentUtils.writeSlot(object.name));
            return json;
        }

        public channel() {
        }

        public channel(Slot<String> name) {
            this.name = name;
        }

        @Required
        public Slot<String> getName() {
            return this.name;
        }

        @Required
        public channel setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Entity type with an optional name: a missing key leaves the field empty and write then omits
     * it, so absence survives a round trip.
     */
    public static class videoName implements EntityType {

        private Optional<Slot<String>> name = Optional.empty();

        public static videoName read(m_2 json)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            videoName object = new videoName();
            if (json.v("name")) {
                object.setName(IntentUtils.readSlot(json.t("name"), String.class));
            }
            return object;
        }

        public static r_2 write(videoName object)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            r_2 json = IntentUtils.objectMapper.t();
            if (object.name.isPresent()) {
                json.T("name", IntentUtils.writeSlot(object.name.get()));
            }
            return json;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        /**
         * Passing null clears the name through ofNullable rather than storing null.
         */
        public videoName setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    /**
     * Same optional-name pattern as videoName; an empty name writes an empty object.
     */
    public static class page implements EntityType {

        private Optional<Slot<String>> name = Optional.empty();

        public static page read(m_2 json)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            page object = new page();
            if (json.v("name")) {
                object.setName(IntentUtils.readSlot(json.t("name"), String.class));
            }
            return object;
        }

        public static r_2 write(page object)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            r_2 json = IntentUtils.objectMapper.t();
            if (object.name.isPresent()) {
                json.T("name", IntentUtils.writeSlot(object.name.get()));
            }
            return json;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public page setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }
}
