/*
 * Models a calculator intent: an entity holding a string answer slot and a marker object whose
 * class says which kind of calculation applies. The nested marker classes each supply static read
 * and write methods that convert them to and from Jackson JSON nodes. Calculator.read asks
 * IntentUtils.readEntityType for the marker, passing the name "Calculator" and the given optional,
 * and then fills the answer from the "answer" key. Calculator.write goes the other way: it takes
 * the node IntentUtils.writeEntityType builds for the marker and adds "answer" to it. Of the
 * markers, only unSupported carries data.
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

public class Calculator<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Filled by read from the "answer" key and emitted under the same key by write.
     */
    @Required
    private Slot<String> answer;
    /**
     * Marker instance whose class selects the calculation kind; it is served both by the protected
     * entityType() override and by the public getEntityType().
     */
    @Required
    private T entity_type;

    /**
     * Leaves both fields null; set them with setEntityType and setAnswer, which return this so the
     * calls can be chained.
     */
    public Calculator() {
    }

    /**
     * Only the marker is set here; answer stays null until setAnswer is called, which is the order
     * read follows.
     */
    public Calculator(T entity_type) {
        this.entity_type = entity_type;
    }

    public Calculator(T entity_type, Slot<String> answer) {
        this.entity_type = entity_type;
        this.answer = answer;
    }

    /**
     * 面积单位。
     */
    public static class area implements EntityType {
        public area() {
        }

        /**
         * The node is ignored: the class alone carries the meaning, so any input yields a fresh,
         * equal-in-content instance.
         */
        public static area read(JsonNode node) {
            return new area();
        }

        /**
         * Returns a new empty object node whatever the argument, even null, because the parameter
         * is never read. Every marker except unSupported follows this same read/write pattern, so
         * a round trip keeps only the marker's class.
         */
        public static ObjectNode write(area area) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 等差数列。
     */
    public static class arithmeticSeries implements EntityType {
        public arithmeticSeries() {
        }

        public static arithmeticSeries read(JsonNode node) {
            return new arithmeticSeries();
        }

        public static ObjectNode write(arithmeticSeries arithmeticSeries) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 首都。
     */
    public static class capital implements EntityType {
        public capital() {
        }

        public static capital read(JsonNode node) {
            return new capital();
        }

        public static ObjectNode write(capital capital) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 币种。
     */
    public static class currency implements EntityType {
        public currency() {
        }

        public static currency read(JsonNode node) {
            return new currency();
        }

        public static ObjectNode write(currency currency) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 能量单位。
     */
    public static class energy implements EntityType {
        public energy() {
        }

        public static energy read(JsonNode node) {
            return new energy();
        }

        public static ObjectNode write(energy energy) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 汇率。
     */
    public static class exchangeRate implements EntityType {
        public exchangeRate() {
        }

        public static exchangeRate read(JsonNode node) {
            return new exchangeRate();
        }

        public static ObjectNode write(exchangeRate exchangeRate) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * No fields, like its siblings; all instances are interchangeable and only the class
     * distinguishes this case.
     */
    public static class factorial implements EntityType {
        public factorial() {
        }

        public static factorial read(JsonNode node) {
            return new factorial();
        }

        public static ObjectNode write(factorial factorial) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 导游词。
     */
    public static class guide implements EntityType {
        public guide() {
        }

        public static guide read(JsonNode node) {
            return new guide();
        }

        public static ObjectNode write(guide guide) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 房贷。
     */
    public static class housingLoan implements EntityType {
        public housingLoan() {
        }

        public static housingLoan read(JsonNode node) {
            return new housingLoan();
        }

        public static ObjectNode write(housingLoan housingLoan) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 长度单位。
     */
    public static class length implements EntityType {
        public length() {
        }

        public static length read(JsonNode node) {
            return new length();
        }

        public static ObjectNode write(length length) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 对数。
     */
    public static class logarithm implements EntityType {
        public logarithm() {
        }

        public static logarithm read(JsonNode node) {
            return new logarithm();
        }

        public static ObjectNode write(logarithm logarithm) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 质量单位。
     */
    public static class mass implements EntityType {
        public mass() {
        }

        public static mass read(JsonNode node) {
            return new mass();
        }

        public static ObjectNode write(mass mass) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 数学推理。
     */
    public static class mathReasoning implements EntityType {
        public mathReasoning() {
        }

        public static mathReasoning read(JsonNode node) {
            return new mathReasoning();
        }

        public static ObjectNode write(mathReasoning mathReasoning) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 乘方。
     */
    public static class power implements EntityType {
        public power() {
        }

        public static power read(JsonNode node) {
            return new power();
        }

        public static ObjectNode write(power power) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 压强单位。
     */
    public static class pressure implements EntityType {
        public pressure() {
        }

        public static pressure read(JsonNode node) {
            return new pressure();
        }

        public static ObjectNode write(pressure pressure) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 关系运算。
     */
    public static class relation implements EntityType {
        public relation() {
        }

        /**
         * As with every stateless marker, reading and writing never touch JSON content, so a node
         * with extra keys still reads back as a plain instance.
         */
        public static relation read(JsonNode node) {
            return new relation();
        }

        public static ObjectNode write(relation relation) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 取余。
     */
    public static class remainder implements EntityType {
        public remainder() {
        }

        public static remainder read(JsonNode node) {
            return new remainder();
        }

        public static ObjectNode write(remainder remainder) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 四舍五入取整。
     */
    public static class rounding implements EntityType {
        public rounding() {
        }

        public static rounding read(JsonNode node) {
            return new rounding();
        }

        public static ObjectNode write(rounding rounding) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 销售管理计算。
     */
    public static class sale implements EntityType {
        public sale() {
        }

        public static sale read(JsonNode node) {
            return new sale();
        }

        public static ObjectNode write(sale sale) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 简单算式。
     */
    public static class simple implements EntityType {
        public simple() {
        }

        public static simple read(JsonNode node) {
            return new simple();
        }

        public static ObjectNode write(simple simple) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 速度单位。
     */
    public static class speed implements EntityType {
        public speed() {
        }

        public static speed read(JsonNode node) {
            return new speed();
        }

        public static ObjectNode write(speed speed) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 开平方。
     */
    public static class squareRoot implements EntityType {
        public squareRoot() {
        }

        public static squareRoot read(JsonNode node) {
            return new squareRoot();
        }

        public static ObjectNode write(squareRoot squareRoot) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 税。
     */
    public static class tax implements EntityType {
        public tax() {
        }

        public static tax read(JsonNode node) {
            return new tax();
        }

        public static ObjectNode write(tax tax) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 温度单位。
     */
    public static class temperature implements EntityType {
        public temperature() {
        }

        public static temperature read(JsonNode node) {
            return new temperature();
        }

        public static ObjectNode write(temperature temperature) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 时间。
     */
    public static class time implements EntityType {
        public time() {
        }

        public static time read(JsonNode node) {
            return new time();
        }

        public static ObjectNode write(time time) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 小费。
     */
    public static class tip implements EntityType {
        public tip() {
        }

        public static tip read(JsonNode node) {
            return new tip();
        }

        public static ObjectNode write(tip tip) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 三角函数。
     */
    public static class trigonometricFunction implements EntityType {
        public trigonometricFunction() {
        }

        public static trigonometricFunction read(JsonNode node) {
            return new trigonometricFunction();
        }

        public static ObjectNode write(trigonometricFunction trigonometricFunction) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 不支持的类型，带有进行计算的字符串。
     */
    public static class unSupported implements EntityType {
        /**
         * The only field held by any marker; it is serialized under the "name" key of the marker's
         * own object node.
         */
        @Required
        private Slot<String> name;

        public unSupported() {
        }

        /**
         * Sets the slot directly; the no-arg constructor leaves it null until setName is called.
         */
        public unSupported(Slot<String> name) {
            this.name = name;
        }

        /**
         * Builds an empty instance and then fills name through setName. Jackson's get returns null
         * when the "name" key is absent, and that null goes straight to readSlot. The checked
         * reflection exceptions are declared because readSlot declares them, not because this
         * method throws them itself.
         */
        public static unSupported read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            unSupported unSupported = new unSupported();
            unSupported.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return unSupported;
        }

        /**
         * Reads the field directly rather than through getName and stores readSlot's counterpart,
         * writeSlot, under "name". For example, a marker read from an object with a name entry
         * writes back an object with a single name entry.
         */
        public static ObjectNode write(unSupported unSupported) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.set("name", IntentUtils.writeSlot(unSupported.name));
            return objectNode;
        }

        @Required
        public Slot<String> getName() {
            return this.name;
        }

        @Required
        public unSupported setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Carries nothing: read discards the node and write produces an empty object, like the other
     * stateless markers.
     */
    public static class unknown implements EntityType {
        public unknown() {
        }

        public static unknown read(JsonNode node) {
            return new unknown();
        }

        public static ObjectNode write(unknown unknown) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 体积单位。
     */
    public static class volume implements EntityType {
        public volume() {
        }

        public static volume read(JsonNode node) {
            return new volume();
        }

        public static ObjectNode write(volume volume) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 重量单位。
     */
    public static class weight implements EntityType {
        public weight() {
        }

        public static weight read(JsonNode node) {
            return new weight();
        }

        public static ObjectNode write(weight weight) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 功率、热量单位。
     */
    public static class workPower implements EntityType {
        public workPower() {
        }

        /**
         * Same stateless pattern: a fresh instance on read and an empty object node on write.
         */
        public static workPower read(JsonNode node) {
            return new workPower();
        }

        public static ObjectNode write(workPower workPower) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * The marker must be read first because it is the constructor argument; answer is then applied
     * with setAnswer. The optional and the literal "Calculator" are handed to readEntityType
     * unchanged. The result uses the raw Calculator type, so its T is not checked at compile time.
     * A missing "answer" key makes node.get return null, which is passed on to readSlot.
     */
    public static Calculator read(JsonNode node, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Calculator calculator = new Calculator<>(IntentUtils.readEntityType(node, "Calculator", optional));
        calculator.setAnswer(IntentUtils.readSlot(node.get("answer"), String.class));
        return calculator;
    }

    public static JsonNode write(Calculator calculator) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an object node for the marker; any other
        // node kind makes it throw ClassCastException. The answer is then added to that same node,
        // so the marker's output and "answer" share one object, and a marker key named "answer"
        // would be overwritten.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(calculator.entity_type);
        objectNode.set("answer", IntentUtils.writeSlot(calculator.answer));
        return objectNode;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public Slot<String> getAnswer() {
        return this.answer;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Calculator setAnswer(Slot<String> answer) {
        this.answer = answer;
        return this;
    }

    @Required
    public Calculator setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }
}
