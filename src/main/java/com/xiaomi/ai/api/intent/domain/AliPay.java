/*
 * Models an intent entity whose content lies wholly in its entity type, plus five payload types
 * that can fill that role. read resolves the entity type through IntentUtils under the class's own
 * label. write returns that type's node unchanged, so the outer class adds no keys of its own.
 * Each nested type holds one optional slot, read only when its key exists and written only when
 * present. An empty JSON object therefore yields an instance with nothing set, and an unset
 * instance writes an empty object.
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

/**
 * No slots are declared on the outer class, so the entity type carries all the data.
 */
public class AliPay<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Sole field; entityType(), getEntityType() and write all read it, and it stays null under the
     * no-argument constructor.
     */
    @Required
    private T entity_type;

    public AliPay() {
    }

    /**
     * read uses this constructor to wrap whatever readEntityType returns.
     */
    public AliPay(T entity_type) {
        this.entity_type = entity_type;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Returns the raw type; nothing beyond the entity type is read from node, and the class's
     * label string and entityTypeId go to readEntityType.
     */
    public static AliPay read(JsonNode node, Optional<String> entityTypeId)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        AliPay domain = new AliPay(
                IntentUtils.readEntityType(node, "AliPay", entityTypeId));
        return domain;
    }

    /**
     * The result is exactly the entity type's node; the cast assumes writeEntityType returns an
     * ObjectNode.
     */
    public static JsonNode write(AliPay domain)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(domain.entity_type);
        return node;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * Returns this like the slot setters elsewhere, although this class has no other setter to
     * chain.
     */
    @Required
    public AliPay setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Entity type carrying an optional Double amount slot.
     */
    public static class transfer implements EntityType {
        private Optional<Slot<Double>> amount = Optional.empty();

        public transfer() {
        }

        public static transfer read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            transfer domain = new transfer();
            // A missing "amount" key leaves the field empty rather than calling setAmount; a key
            // present with a JSON null value still passes has.
            if (node.has("amount")) {
                domain.setAmount(
                        IntentUtils.readSlot(node.get("amount"), Double.class));
            }
            return domain;
        }

        /**
         * Builds a fresh object instead of reusing an entity-type node, so a transfer with no
         * amount writes as {}.
         */
        public static ObjectNode write(transfer domain)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (domain.amount.isPresent()) {
                // No cast here, because transfer is not generic, so amount.get() is already typed
                // as Slot<Double>.
                node.set("amount", IntentUtils.writeSlot(domain.amount.get()));
            }
            return node;
        }

        public Optional<Slot<Double>> getAmount() {
            return amount;
        }

        /**
         * Stores the argument through ofNullable; write's isPresent check later decides whether
         * "amount" is emitted.
         */
        public transfer setAmount(Slot<Double> amount) {
            this.amount = Optional.<Slot<Double>>ofNullable(amount);
            return this;
        }
    }

    /**
     * Same single-optional-slot shape as transfer, here a Boolean under "feed_chicken".
     */
    public static class antFarm implements EntityType {
        private Optional<Slot<Boolean>> feed_chicken = Optional.empty();

        public antFarm() {
        }

        public static antFarm read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            antFarm domain = new antFarm();
            if (node.has("feed_chicken")) {
                domain.setFeedChicken(
                        IntentUtils.readSlot(node.get("feed_chicken"), Boolean.class));
            }
            return domain;
        }

        /**
         * Emits "feed_chicken" only when the field is present, so an unset instance serialises to
         * an empty object.
         */
        public static ObjectNode write(antFarm domain)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (domain.feed_chicken.isPresent()) {
                node.set("feed_chicken", IntentUtils.writeSlot(domain.feed_chicken.get()));
            }
            return node;
        }

        public Optional<Slot<Boolean>> getFeedChicken() {
            return feed_chicken;
        }

        public antFarm setFeedChicken(Slot<Boolean> feed_chicken) {
            this.feed_chicken = Optional.<Slot<Boolean>>ofNullable(feed_chicken);
            return this;
        }
    }

    /**
     * Holds an optional String under "name"; read and write follow the same has and isPresent
     * guards as its siblings.
     */
    public static class page implements EntityType {
        private Optional<Slot<String>> name = Optional.empty();

        public page() {
        }

        public static page read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Every field of a fresh page starts empty, so read only has to handle the key that is
            // present.
            page domain = new page();
            if (node.has("name")) {
                domain.setName(
                        IntentUtils.readSlot(node.get("name"), String.class));
            }
            return domain;
        }

        public static ObjectNode write(page domain)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (domain.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(domain.name.get()));
            }
            return node;
        }

        public Optional<Slot<String>> getName() {
            return name;
        }

        public page setName(Slot<String> name) {
            this.name = Optional.<Slot<String>>ofNullable(name);
            return this;
        }
    }

    /**
     * Holds an optional String keyword: for {"keyword": ...} read sets the slot, and for {} it
     * stays at its empty default.
     */
    public static class search implements EntityType {
        private Optional<Slot<String>> keyword = Optional.empty();

        public search() {
        }

        public static search read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            search domain = new search();
            if (node.has("keyword")) {
                domain.setKeyword(
                        IntentUtils.readSlot(node.get("keyword"), String.class));
            }
            return domain;
        }

        public static ObjectNode write(search domain)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // An empty keyword slot leaves the returned node with no fields.
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (domain.keyword.isPresent()) {
                node.set("keyword", IntentUtils.writeSlot(domain.keyword.get()));
            }
            return node;
        }

        public Optional<Slot<String>> getKeyword() {
            return keyword;
        }

        public search setKeyword(Slot<String> keyword) {
            this.keyword = Optional.<Slot<String>>ofNullable(keyword);
            return this;
        }
    }

    /**
     * Last of the five nested types, with an optional Boolean under "collect_energy" and the same
     * guarded read and write.
     */
    public static class antForest implements EntityType {
        private Optional<Slot<Boolean>> collect_energy = Optional.empty();

        public antForest() {
        }

        public static antForest read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            antForest domain = new antForest();
            if (node.has("collect_energy")) {
                domain.setCollectEnergy(
                        IntentUtils.readSlot(node.get("collect_energy"), Boolean.class));
            }
            return domain;
        }

        public static ObjectNode write(antForest domain)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (domain.collect_energy.isPresent()) {
                node.set("collect_energy", IntentUtils.writeSlot(domain.collect_energy.get()));
            }
            return node;
        }

        public Optional<Slot<Boolean>> getCollectEnergy() {
            return collect_energy;
        }

        public antForest setCollectEnergy(Slot<Boolean> collect_energy) {
            this.collect_energy = Optional.<Slot<Boolean>>ofNullable(collect_energy);
            return this;
        }
    }
}
