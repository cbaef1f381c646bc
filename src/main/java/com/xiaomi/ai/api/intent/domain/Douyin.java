/*
 * Models a Douyin intent whose only slot, package_name, is required, and converts it to and from
 * Jackson JSON trees. read obtains the entity type from IntentUtils.readEntityType and then reads
 * package_name with no presence check. write serialises the entity type and always sets
 * package_name on the resulting node. The nested page type holds one optional name slot with its
 * own read/write pair.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Douyin<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;
    /**
     * Has no default: the no-argument and one-argument constructors leave it null until
     * setPackageName or the two-argument constructor supplies it.
     */
    @Required
    private Slot<String>                package_name;

    public Douyin(){
    }

    public Douyin(T entity_type){
        this.entity_type = entity_type;
    }


    public Douyin(T entity_type, Slot<String> package_name){
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

    @Required
    public T getEntityType(){
        return this.entity_type;
    }

    @Required
    public Slot<String> getPackageName(){
        return this.package_name;
    }

    /**
    @param entityType member of generic '&lt;T&gt;'
    @return this instance
    */
    @Required
    public Douyin setEntityType(T entityType){
        this.entity_type = entityType;
        return this;
    }

    @Required
    public Douyin setPackageName(Slot<String> package_name){
        this.package_name = package_name;
        return this;
    }


    @Override
    protected T entityType(){
        return this.entity_type;
    }

    /**
     * Entity type that, unlike the data-free ones, has state: one optional slot serialised under
     * "name".
     */
    public static class page implements EntityType {
        /**
         * Starts empty; setName(null) resets it to empty, and write then omits the name key.
         */
        private Optional<Slot<String>> name           = Optional.empty();

        public page(){
        }

        public Optional<Slot<String>> getName(){
            return this.name;
        }

        public page setName(Slot<String> name){
            this.name = Optional.ofNullable(name);
            return this;
        }

        /**
         * Convert a JSON node to a page instance
         */
        public static page read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            page instance = new page();
            // A node without a name key gives a page whose name is empty: {} reads to such a page,
            // and write turns it back into {}.
            if (node.has("name")) {
                instance.setName(
                        IntentUtils.readSlot(node.get("name"), String.class)
                );
            }
            return instance;
        }

        /**
         * Convert a page instance to a JSON node
         */
        public static ObjectNode write(page instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (instance.getName().isPresent()) {
                node.set("name", IntentUtils.writeSlot(instance.getName().get()));
            }
            return node;
        }
    }

    /**
     * Convert a JSON node to a Douyin instance
     */
    public static Douyin read(JsonNode node, Optional<String> task) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        EntityType entity_type = IntentUtils.readEntityType(node, "Douyin", task);
        Douyin<EntityType> instance = new Douyin<>(entity_type);
        // Read without a has() check, matching its @Required marking; if the key is absent,
        // node.get returns null and that null is what readSlot receives.
        instance.setPackageName(
            IntentUtils.readSlot(node.get("package_name"), String.class)
        );
        return instance;
    }

    /**
     * Convert a Douyin instance to a JSON node
     */
    public static JsonNode write(Douyin instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(instance.getEntityType());
        // Set unconditionally, after the keys of the entity type's node; a key of the same name
        // from that node is replaced.
        node.set("package_name", IntentUtils.writeSlot(instance.getPackageName()));
        return node;
    }
}
