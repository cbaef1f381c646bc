package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * Domain carrying only its required entity type and no slots of its own.
 */
public class Assistant<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    /**
     * The whole payload is the entity type, looked up under the "Assistant" domain name and
     * language.
     */
    public static Assistant read(m_2 json, Optional<String> language)
        throws
        IllegalAccessException,
        NoSuchMethodException,
        InvocationTargetException {
        Assistant object = new Assistant<>(
            IntentUtils.readEntityType(json, "Assistant", language)
        );
        return object;
    }

    /**
     * Output is exactly the entity type's JSON, with nothing added.
     */
    public static m_2 write(Assistant object)
        throws
        IllegalAccessException,
        NoSuchMethodException,
        InvocationTargetException {
        r_2 json = (r_2) IntentUtils.writeEntityType(object.entity_type);
        return json;
    }

    public Assistant() {
    }

    public Assistant(T entity_type) {
        this.entity_type = entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Assistant setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Slotless entity type that ignores its input and writes an empty object.
     */
    public static class setting implements EntityType {

        public static setting read(m_2 json) {
            setting object = new setting();
            return object;
        }

        public static r_2 write(setting object) {
            r_2 json = IntentUtils.objectMapper.t();
            return json;
        }
    }
}
