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
 * @param <T> entity_type 的类型
 */
public class CustomerService<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Marker entity type with no fields: read ignores the node it is given and write always
     * produces an empty object node.
     */
    public static class upKeep implements EntityType {
        public static upKeep read(m_2 root) {
            return new upKeep();
        }

        public static r_2 write(upKeep type) {
            return IntentUtils.objectMapper.t();
        }
    }

    public static class Miui implements EntityType {
        public static Miui read(m_2 root) {
            return new Miui();
        }

        public static r_2 write(Miui type) {
            return IntentUtils.objectMapper.t();
        }
    }

    public static class comparison implements EntityType {
        public static comparison read(m_2 root) {
            return new comparison();
        }

        public static r_2 write(comparison type) {
            return IntentUtils.objectMapper.t();
        }
    }

    public static class chehejiaUsage implements EntityType {
        public static chehejiaUsage read(m_2 root) {
            return new chehejiaUsage();
        }

        public static r_2 write(chehejiaUsage type) {
            return IntentUtils.objectMapper.t();
        }
    }

    public static class wuhanUniversity implements EntityType {
        public static wuhanUniversity read(m_2 root) {
            return new wuhanUniversity();
        }

        public static r_2 write(wuhanUniversity type) {
            return IntentUtils.objectMapper.t();
        }
    }

    public static class virtualItems implements EntityType {
        public static virtualItems read(m_2 root) {
            return new virtualItems();
        }

        public static r_2 write(virtualItems type) {
            return IntentUtils.objectMapper.t();
        }
    }

    public static class policy implements EntityType {
        public static policy read(m_2 root) {
            return new policy();
        }

        public static r_2 write(policy type) {
            return IntentUtils.objectMapper.t();
        }
    }

    public static class instruction implements EntityType {
        public static instruction read(m_2 root) {
            return new instruction();
        }

        public static r_2 write(instruction type) {
            return IntentUtils.objectMapper.t();
        }
    }

    public static class specificDevice implements EntityType {
        public static specificDevice read(m_2 root) {
            return new specificDevice();
        }

        public static r_2 write(specificDevice type) {
            return IntentUtils.objectMapper.t();
        }
    }

    /**
     * 故障解决方法
     */
    public static class faultSolution implements EntityType {
        public static faultSolution read(m_2 root) {
            return new faultSolution();
        }

        public static r_2 write(faultSolution type) {
            return IntentUtils.objectMapper.t();
        }
    }

    @Required
    private T entity_type;

    /**
     * Optional so that an absent "entity" key stays absent on write instead of becoming an
     * explicit null.
     */
    private Optional<Slot<String>> entity = Optional.empty();

    public CustomerService() {}

    public CustomerService(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The entity_type is resolved first from the intent name, then the optional "entity" slot is
     * read only when the key exists, so missing keys never reach readSlot.
     */
    public static CustomerService read(m_2 root, Optional<String> name)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        CustomerService intent = new CustomerService(
                IntentUtils.readEntityType(root, "CustomerService", name));
        if (root.v("entity")) {
            intent.setEntity(IntentUtils.readSlot(root.t("entity"), String.class));
        }
        return intent;
    }

    /**
     * The entity type's own node is reused as the output object, so the "entity" field is added
     * alongside whatever fields that type writes. This cast assumes writeEntityType returns an
     * object node.
     */
    public static m_2 write(CustomerService intent)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        r_2 objectnode = (r_2) IntentUtils.writeEntityType(intent.entity_type);
        if (intent.entity.isPresent()) {
            objectnode.T("entity", IntentUtils.writeSlot((Slot) intent.entity.get()));
        }
        return objectnode;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getEntity() {
        return entity;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public CustomerService setEntity(Slot<String> entity) {
        // Passing null clears the slot to empty rather than storing null.
        this.entity = Optional.ofNullable(entity);
        return this;
    }

    @Required
    public CustomerService setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }
}
