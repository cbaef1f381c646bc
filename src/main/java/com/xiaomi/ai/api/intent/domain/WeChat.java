/*
 * Models a WeChat intent entity whose one required field holds one of several nested entity types,
 * each a small record of optional slots such as amounts, counts, names and texts. The static read
 * passes the JSON node, the domain name "WeChat" and the caller's next hint to
 * IntentUtils.readEntityType and wraps the result in a new instance, while write hands the held
 * entity type to IntentUtils.writeEntityType. Each nested type pairs a static read(JsonNode) with
 * a static write that mirror each other key for key. Read copies a slot only when its key is
 * present, and write emits a key only when its slot is present, so absent slots stay absent
 * through a round trip.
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

public class WeChat<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Required by annotation, yet the no-argument constructor leaves it null until setEntityType
     * or a deserializer fills it.
     */
    @Required
    private T entity_type;

    /**
     * For deserialize from JSON string
     */
    public WeChat() {
    }

    public WeChat(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * The concrete entity type comes entirely from IntentUtils.readEntityType, and its reflection
     * exceptions pass straight through; the raw WeChat return type leaves T unchecked for callers.
     */
    public static WeChat read(JsonNode node, Optional<String> next)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return new WeChat<>(IntentUtils.readEntityType(node, "WeChat", next));
    }

    public static JsonNode write(WeChat intentionEntity)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // The cast narrows the writeEntityType result to ObjectNode, and a value of any other node
        // kind would raise ClassCastException here; the method still returns it as a plain
        // JsonNode.
        return (ObjectNode) IntentUtils.writeEntityType(intentionEntity.entity_type);
    }

    /**
     * Gives the base class the stored instance itself, which is null until set, whereas
     * WeChatGroup and WeChatUser build a fresh general on every call.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * Returns this so calls can be chained; the raw return type drops T from the chain.
     */
    @Required
    public WeChat setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    /**
     * Carries no slots: read never looks at its node and write returns a new empty object, so the
     * type alone marks the intent.
     */
    public static class voiceChat implements EntityType {
        public static voiceChat read(JsonNode node) {
            return new voiceChat();
        }

        public static ObjectNode write(voiceChat entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Holds one optional Double amount slot, empty from construction until read or setAmount fills
     * it.
     */
    public static class transfer implements EntityType {
        /**
         * 转账的金额
         */
        private Optional<Slot<Double>> amount = Optional.empty();

        /**
         * Copies amount only when the key exists, so reading {} gives a transfer whose getAmount
         * is empty; decoding the slot is left to IntentUtils.readSlot with Double.class.
         */
        public static transfer read(JsonNode node) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            transfer entityType = new transfer();
            if (node.has("amount")) {
                entityType.setAmount(IntentUtils.readSlot(node.get("amount"), Double.class));
            }
            return entityType;
        }

        /**
         * Emits amount only when present, so a fresh transfer writes as {} and reading that back
         * yields an empty transfer again.
         */
        public static ObjectNode write(transfer entityType) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entityType.amount.isPresent()) {
                node.set("amount", IntentUtils.writeSlot(entityType.amount.get()));
            }
            return node;
        }

        /**
         * Hands out the stored Optional itself, so callers check isPresent before calling get.
         */
        public Optional<Slot<Double>> getAmount() {
            return amount;
        }

        /**
         * Wraps the slot with Optional.ofNullable instead of storing it bare, keeping the field an
         * Optional; returns this for chaining.
         */
        public transfer setAmount(Slot<Double> amount) {
            this.amount = Optional.ofNullable(amount);
            return this;
        }
    }

    /**
     * Slotless like voiceChat; any node, even one with fields, yields a fresh instance on read and
     * {} on write.
     */
    public static class videoChat implements EntityType {
        public static videoChat read(JsonNode node) {
            return new videoChat();
        }

        public static ObjectNode write(videoChat entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Another slotless type, whose read and write neither use nor produce any keys.
     */
    public static class scan implements EntityType {
        public static scan read(JsonNode node) {
            return new scan();
        }

        public static ObjectNode write(scan entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Holds three independent optional slots, amount as Double, number as Integer and message as
     * String, each empty at construction.
     */
    public static class redPacket implements EntityType {
        /**
         * 红包的金额
         */
        private Optional<Slot<Double>> amount = Optional.empty();

        /**
         * 红包的个数
         */
        private Optional<Slot<Integer>> number = Optional.empty();

        /**
         * 红包的留言
         */
        private Optional<Slot<String>> message = Optional.empty();

        /**
         * Each key is checked on its own, so a node holding only number fills number and leaves
         * amount and message empty; the value class passed to readSlot fixes each slot's type.
         */
        public static redPacket read(JsonNode node) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            redPacket entityType = new redPacket();
            if (node.has("amount")) {
                entityType.setAmount(IntentUtils.readSlot(node.get("amount"), Double.class));
            }
            if (node.has("number")) {
                entityType.setNumber(IntentUtils.readSlot(node.get("number"), Integer.class));
            }
            if (node.has("message")) {
                entityType.setMessage(IntentUtils.readSlot(node.get("message"), String.class));
            }
            return entityType;
        }

        /**
         * Mirrors read key for key: with only number set, the output object has the single field
         * number.
         */
        public static ObjectNode write(redPacket entityType) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entityType.amount.isPresent()) {
                node.set("amount", IntentUtils.writeSlot(entityType.amount.get()));
            }
            if (entityType.number.isPresent()) {
                node.set("number", IntentUtils.writeSlot(entityType.number.get()));
            }
            if (entityType.message.isPresent()) {
                node.set("message", IntentUtils.writeSlot(entityType.message.get()));
            }
            return node;
        }

        public Optional<Slot<Double>> getAmount() {
            return amount;
        }

        public Optional<Slot<String>> getMessage() {
            return message;
        }

        public Optional<Slot<Integer>> getNumber() {
            return number;
        }

        /**
         * Each setter replaces one slot and returns this, so redPacket values can be built in one
         * chained expression.
         */
        public redPacket setAmount(Slot<Double> amount) {
            this.amount = Optional.ofNullable(amount);
            return this;
        }

        public redPacket setMessage(Slot<String> message) {
            this.message = Optional.ofNullable(message);
            return this;
        }

        public redPacket setNumber(Slot<Integer> number) {
            this.number = Optional.ofNullable(number);
            return this;
        }
    }

    /**
     * Slotless; read ignores its node and write yields an empty object.
     */
    public static class receiptCode implements EntityType {
        public static receiptCode read(JsonNode node) {
            return new receiptCode();
        }

        public static ObjectNode write(receiptCode entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Slotless; write always yields a newly created empty object from the shared objectMapper.
     */
    public static class qrCode implements EntityType {
        public static qrCode read(JsonNode node) {
            return new qrCode();
        }

        public static ObjectNode write(qrCode entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Slotless; like the other marker types it carries meaning only through its class.
     */
    public static class paymentCode implements EntityType {
        public static paymentCode read(JsonNode node) {
            return new paymentCode();
        }

        public static ObjectNode write(paymentCode entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Holds five optional slots, three of them typed other than String: contains_image and
     * check_messgae as Boolean, number_image as Integer.
     */
    public static class moments implements EntityType {
        /**
         * 谁的朋友圈
         */
        private Optional<Slot<String>> whose = Optional.empty();

        /**
         * 朋友圈文本
         */
        private Optional<Slot<String>> text = Optional.empty();

        /**
         * 朋友圈是否含有图片
         */
        private Optional<Slot<Boolean>> contains_image = Optional.empty();

        /**
         * 朋友圈图片数量
         */
        private Optional<Slot<Integer>> number_image = Optional.empty();

        /**
         * Check message
         */
        private Optional<Slot<Boolean>> check_messgae = Optional.empty();

        /**
         * Looks up keys with exactly the field names, including check_messgae as spelled, so JSON
         * using any other spelling leaves that slot empty; missing keys are skipped silently.
         */
        public static moments read(JsonNode node) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            moments entityType = new moments();
            if (node.has("whose")) {
                entityType.setWhose(IntentUtils.readSlot(node.get("whose"), String.class));
            }
            if (node.has("text")) {
                entityType.setText(IntentUtils.readSlot(node.get("text"), String.class));
            }
            if (node.has("contains_image")) {
                entityType.setContainsImage(IntentUtils.readSlot(node.get("contains_image"), Boolean.class));
            }
            if (node.has("number_image")) {
                entityType.setNumberImage(IntentUtils.readSlot(node.get("number_image"), Integer.class));
            }
            if (node.has("check_messgae")) {
                entityType.setCheckMessgae(IntentUtils.readSlot(node.get("check_messgae"), Boolean.class));
            }
            return entityType;
        }

        /**
         * Writes the same five keys in the same order read checks them, omitting each slot that is
         * empty, so a moments object with only text set writes one field.
         */
        public static ObjectNode write(moments entityType) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entityType.whose.isPresent()) {
                node.set("whose", IntentUtils.writeSlot(entityType.whose.get()));
            }
            if (entityType.text.isPresent()) {
                node.set("text", IntentUtils.writeSlot(entityType.text.get()));
            }
            if (entityType.contains_image.isPresent()) {
                node.set("contains_image", IntentUtils.writeSlot(entityType.contains_image.get()));
            }
            if (entityType.number_image.isPresent()) {
                node.set("number_image", IntentUtils.writeSlot(entityType.number_image.get()));
            }
            if (entityType.check_messgae.isPresent()) {
                node.set("check_messgae", IntentUtils.writeSlot(entityType.check_messgae.get()));
            }
            return node;
        }

        /**
         * Getters return the stored Optionals directly, and none is ever null, since fields start
         * as Optional.empty and setters always wrap.
         */
        public Optional<Slot<Boolean>> getCheckMessgae() {
            return check_messgae;
        }

        public Optional<Slot<Boolean>> getContainsImage() {
            return contains_image;
        }

        public Optional<Slot<Integer>> getNumberImage() {
            return number_image;
        }

        public Optional<Slot<String>> getText() {
            return text;
        }

        public Optional<Slot<String>> getWhose() {
            return whose;
        }

        /**
         * Setters wrap through Optional.ofNullable and return this, matching the chaining style of
         * the other entity types.
         */
        public moments setCheckMessgae(Slot<Boolean> check_messgae) {
            this.check_messgae = Optional.ofNullable(check_messgae);
            return this;
        }

        public moments setContainsImage(Slot<Boolean> contains_image) {
            this.contains_image = Optional.ofNullable(contains_image);
            return this;
        }

        public moments setNumberImage(Slot<Integer> number_image) {
            this.number_image = Optional.ofNullable(number_image);
            return this;
        }

        public moments setText(Slot<String> text) {
            this.text = Optional.ofNullable(text);
            return this;
        }

        public moments setWhose(Slot<String> whose) {
            this.whose = Optional.ofNullable(whose);
            return this;
        }
    }

    /**
     * Holds one optional String slot under the key text.
     */
    public static class message implements EntityType {
        /**
         * 消息
         */
        private Optional<Slot<String>> text = Optional.empty();

        /**
         * Fills text only when the node has that key; otherwise the message stays with an empty
         * slot.
         */
        public static message read(JsonNode node) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            message entityType = new message();
            if (node.has("text")) {
                entityType.setText(IntentUtils.readSlot(node.get("text"), String.class));
            }
            return entityType;
        }

        /**
         * Writes text only when it is set, so an unset message becomes {}.
         */
        public static ObjectNode write(message entityType) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entityType.text.isPresent()) {
                node.set("text", IntentUtils.writeSlot(entityType.text.get()));
            }
            return node;
        }

        public Optional<Slot<String>> getText() {
            return text;
        }

        public message setText(Slot<String> text) {
            this.text = Optional.ofNullable(text);
            return this;
        }
    }

    /**
     * Holds one optional Integer slot under the key number.
     */
    public static class image implements EntityType {
        /**
         * image的数量
         */
        private Optional<Slot<Integer>> number = Optional.empty();

        /**
         * The number slot is decoded by readSlot as Integer and stays empty when the key is
         * absent.
         */
        public static image read(JsonNode node) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            image entityType = new image();
            if (node.has("number")) {
                entityType.setNumber(IntentUtils.readSlot(node.get("number"), Integer.class));
            }
            return entityType;
        }

        /**
         * Omits number when empty, giving {} for a fresh image.
         */
        public static ObjectNode write(image entityType) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entityType.number.isPresent()) {
                node.set("number", IntentUtils.writeSlot(entityType.number.get()));
            }
            return node;
        }

        public Optional<Slot<Integer>> getNumber() {
            return number;
        }

        public image setNumber(Slot<Integer> number) {
            this.number = Optional.ofNullable(number);
            return this;
        }
    }

    /**
     * Slotless marker type; reading and writing carry no data beyond the type itself.
     */
    public static class groupAA implements EntityType {
        public static groupAA read(JsonNode node) {
            return new groupAA();
        }

        public static ObjectNode write(groupAA entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Holds one optional String slot under the key with.
     */
    public static class conversationHistory implements EntityType {
        /**
         * message发送者
         */
        private Optional<Slot<String>> with = Optional.empty();

        /**
         * Copies with only when the key exists, leaving the slot empty otherwise.
         */
        public static conversationHistory read(JsonNode node) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            conversationHistory entityType = new conversationHistory();
            if (node.has("with")) {
                entityType.setWith(IntentUtils.readSlot(node.get("with"), String.class));
            }
            return entityType;
        }

        /**
         * Emits with only when set, so read and write use the same single key.
         */
        public static ObjectNode write(conversationHistory entityType) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entityType.with.isPresent()) {
                node.set("with", IntentUtils.writeSlot(entityType.with.get()));
            }
            return node;
        }

        public Optional<Slot<String>> getWith() {
            return with;
        }

        public conversationHistory setWith(Slot<String> with) {
            this.with = Optional.ofNullable(with);
            return this;
        }
    }

    /**
     * Slotless; both read and write ignore any data.
     */
    public static class collection implements EntityType {
        public static collection read(JsonNode node) {
            return new collection();
        }

        public static ObjectNode write(collection entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Slotless; read returns a new instance regardless of the node passed in.
     */
    public static class broadcast implements EntityType {
        public static broadcast read(JsonNode node) {
            return new broadcast();
        }

        public static ObjectNode write(broadcast entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Holds one optional String slot under the key name.
     */
    public static class applet implements EntityType {
        /**
         * 第三方小程序名称
         */
        private Optional<Slot<String>> name = Optional.empty();

        /**
         * Fills name only when the node has that key, decoding it through readSlot as String.
         */
        public static applet read(JsonNode node) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            applet entityType = new applet();
            if (node.has("name")) {
                entityType.setName(IntentUtils.readSlot(node.get("name"), String.class));
            }
            return entityType;
        }

        /**
         * Writes name only when present, so an applet without a name writes as {}.
         */
        public static ObjectNode write(applet entityType) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entityType.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(entityType.name.get()));
            }
            return node;
        }

        public Optional<Slot<String>> getName() {
            return name;
        }

        public applet setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }
}
