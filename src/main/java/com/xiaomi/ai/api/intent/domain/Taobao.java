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
 * Entity with a required entity type and a required package name, both always read and written.
 */
public class Taobao<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    @Required
    private Slot<String> package_name;

    public static Taobao read(m_2 node, Optional<String> language)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Taobao result = new Taobao<>(IntentUtils.readEntityType(node, "Taobao", language));
        // package_name is read without a presence check, unlike the optional slots elsewhere.
        result.setPackageName(IntentUtils.readSlot(node.t("package_name"), String.class));
        return result;
    }

    public static m_2 write(Taobao entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // package_name is added onto the type's node, so it replaces any key of the same name the
        // variant wrote.
        r_2 result = (r_2) IntentUtils.writeEntityType(entity.entity_type);
        result.T("package_name", IntentUtils.writeSlot(entity.package_name));
        return result;
    }

    @Override
    protected T __1() {
        return entity_type;
    }

    public Taobao() {
    }

    public Taobao(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Fills both required fields at once; the other constructors leave package_name null until it
     * is set.
     */
    public Taobao(T entity_type, Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public Slot<String> getPackageName() {
        return package_name;
    }

    @Required
    public Taobao setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public Taobao setPackageName(Slot<String> package_name) {
        this.package_name = package_name;
        return this;
    }

    /**
     * Type variant whose only slot, name, is optional and empty by default.
     */
    public static class page implements EntityType {
        private Optional<Slot<String>> name;

        public page() {
            name = Optional.empty();
        }

        public static page read(m_2 node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            page result = new page();
            if (node.v("name")) {
                result.setName(IntentUtils.readSlot(node.t("name"), String.class));
            }
            return result;
        }

        public static r_2 write(page entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            r_2 result = IntentUtils.objectMapper.t();
            if (entity.name.isPresent()) {
                // The slot is written only when present; no raw Slot cast is needed because the
                // field is declared as Slot<String>.
                result.T("name", IntentUtils.writeSlot(entity.name.get()));
            }
            return result;
        }

        public Optional<Slot<String>> getName() {
            return name;
        }

        public page setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    /**
     * Type variant with a required keyword slot, always read and written.
     */
    public static class search implements EntityType {
        @Required
        private Slot<String> keyword;

        public static search read(m_2 node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            search result = new search();
            result.setKeyword(IntentUtils.readSlot(node.t("keyword"), String.class));
            return result;
        }

        public static r_2 write(search entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            r_2 result = IntentUtils.objectMapper.t();
            result.T("keyword", IntentUtils.writeSlot(entity.keyword));
            return result;
        }

        public search() {
        }

        public search(Slot<String> keyword) {
            this.keyword = keyword;
        }

        @Required
        public Slot<String> getKeyword() {
            return keyword;
        }

        @Required
        public search setKeyword(Slot<String> keyword) {
            this.keyword = keyword;
            return this;
        }
    }
}
