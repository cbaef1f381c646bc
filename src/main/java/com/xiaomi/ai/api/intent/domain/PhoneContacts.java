package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Contacts intent that carries no slots. Its nested types are empty markers that serialize as {}.
 */
public class PhoneContacts<T extends EntityType> extends IntentionEntity<T, general> {

    public static class redial implements EntityType {

        public static redial read(m_2 json) {
            return new redial();
        }

        public static r_2 write(redial entityType) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class number implements EntityType {

        public static number read(m_2 json) {
            return new number();
        }

        public static r_2 write(number entityType) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class all implements EntityType {

        public static all read(m_2 json) {
            return new all();
        }

        public static r_2 write(all entityType) {
            return IntentUtils.objectMapper.t();
        }

    }

    /**
     * Ignores both the JSON and the name and returns an empty instance, so the entity type is
     * never read.
     */
    public static PhoneContacts read(m_2 json, Optional<String> name) {
        return new PhoneContacts<>();
    }

    public static m_2 write(PhoneContacts instance) {
        return IntentUtils.objectMapper.t();
    }

    /**
     * Always reports general as the entity type, whatever T is. The unchecked cast can fail at a
     * use site that expects another T.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected T entityType() {
        return (T) new general();
    }
}
