/*
 * Carries a volume-adjustment intent: an entity type plus optional slots for a level, a
 * percentage, a relative multiple and which kind of volume to change. read gets the type from
 * IntentUtils.readEntityType under the name SoundVolume, honouring the strict option, then reads
 * each slot whose key is present. write starts from the node that IntentUtils.writeEntityType
 * builds for that type and adds only the present slots. The nested mute and autoAdjustment classes
 * are EntityType variants with their own read and write, and SoundVolumeType lists the volume
 * targets by their wire names.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * 声音调节
 * 1.调大，调高，升高，提高，大一些，再大一点，加大，放大，音量，大声
 * 2.调小，调降，降低，减小，小一些，再小一点，减少，降低，减低，音量，小声
 * 3.不需要听，静音，关声音，打开声音，关闭声音
 */
public class SoundVolume <T extends EntityType> extends IntentionEntity<T, general> {
	/**
	 * 音量调节文本，也表示最小到最大音量区间内的第value级
	 * Entity Slot 表达为原文字符串，如：调到1级=>1级，Slot: [value.val=1, value.text='1级']
	 */
	@Deprecated
	private Optional<Slot<Miai.Number>> value = Optional.empty();

	/**
	 * 音量调节数字，也表示最小到最大音量区间内的第numeric级
	 * Entity Slot 表达为原文字符串，如：调到1级=>1级，Slot: [value.val=1, value.text='1级']
	 */
	private Optional<Slot<Miai.Number>> numeric = Optional.empty();

	/**
	 * 音量调节百分比例，最小为0最大为100，调整到百分之50表达为 调节到50%，调到最大或最小表达为调节到100%或0%
	 * Entity Slot 表达为原文字符串，如：调节到20%=>20%，Slot: [value.val=0.2, value.text='20%']
	 * 相对百分比，表达为原文字符串，如：比较大的百分之50%=>百分之50%，Slot:[value.val=1.5, value.text="较大的50%"]
	 */
	private Optional<Slot<Miai.Fraction>> percent = Optional.empty();

	/**
	 * 音量调节增减幅度，用以表达调节某音量的增减幅度o增减幅度可以使用相对百分比（fraction），
	 * 也可以使用相对倍
	 * Entity Slot 表达为原文字符串，如：调到比较大一些=>比较大一点，Slot:
	 * [value.val=1.5, value.text="较大一点"]
	 * 备注：较声音调节建议使用相对百分比，仅当说法中倾向于对绝对值调整时使用
	 */
	private Optional<Slot<Miai.Multiple>> multiple = Optional.empty();

	/**
	 * 调节音量的某种类型音量
	 * Entity Slot 值为Slot[target.idx=1, target.val='Assistant', target.text=调大AI音量]
	 * 调节闹钟音量=>闹钟
	 * 调节导航音量=>导航
	 */
	private Optional<Slot<SoundVolumeType>> target = Optional.empty();

	/**
	 * Unlike the slots, this is not wrapped in Optional. The no-argument constructor leaves it
	 * null until setEntityType is called, and write passes it directly to
	 * IntentUtils.writeEntityType.
	 */
	@Required
	private T entity_type;

	public SoundVolume() {}

	public SoundVolume(T entity_type) {
		this.entity_type = entity_type;
	}

	public static SoundVolume read(JsonNode jsonNode, Optional<String> strict) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// The type is resolved before any slot is set. value and numeric are both read as
		// Miai.Number from separate keys, so input may carry either one, both or neither.
		SoundVolume entity = new SoundVolume(IntentUtils.readEntityType(jsonNode, "SoundVolume", strict));
		if (jsonNode.has("value")) {
			entity.setValue(IntentUtils.<Miai.Number>readSlot(jsonNode.get("value"), Miai.Number.class));
		}
		if (jsonNode.has("numeric")) {
			entity.setNumeric(IntentUtils.<Miai.Number>readSlot(jsonNode.get("numeric"), Miai.Number.class));
		}
		if (jsonNode.has("percent")) {
			entity.setPercent(IntentUtils.<Miai.Fraction>readSlot(jsonNode.get("percent"), Miai.Fraction.class));
		}
		if (jsonNode.has("multiple")) {
			entity.setMultiple(IntentUtils.<Miai.Multiple>readSlot(jsonNode.get("multiple"), Miai.Multiple.class));
		}
		if (jsonNode.has("target")) {
			entity.setTarget(IntentUtils.<SoundVolumeType>readSlot(jsonNode.get("target"), SoundVolumeType.class));
		}
		return entity;
	}

	public static JsonNode write(SoundVolume entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// The cast requires writeEntityType to return an object node, because the slot keys are
		// set on that same node beside whatever the type wrote.
		ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
		if (entity.value.isPresent()) {
			jsonNode.set("value", IntentUtils.writeSlot((Slot) entity.value.get()));
		}
		if (entity.numeric.isPresent()) {
			jsonNode.set("numeric", IntentUtils.writeSlot((Slot) entity.numeric.get()));
		}
		if (entity.percent.isPresent()) {
			jsonNode.set("percent", IntentUtils.writeSlot((Slot) entity.percent.get()));
		}
		if (entity.multiple.isPresent()) {
			jsonNode.set("multiple", IntentUtils.writeSlot((Slot) entity.multiple.get()));
		}
		if (entity.target.isPresent()) {
			jsonNode.set("target", IntentUtils.writeSlot((Slot) entity.target.get()));
		}
		return jsonNode;
	}

	@Override
	protected T entityType() {
		// Returns the stored type, whereas SoundVibration and SplitScreen build a new general on
		// every call.
		return this.entity_type;
	}

	@Required
	public T getEntityType() {
		return entity_type;
	}
	public Optional<Slot<Miai.Multiple>> getMultiple() {
		return multiple;
	}
	public Optional<Slot<Miai.Number>> getNumeric() {
		return numeric;
	}
	public Optional<Slot<Miai.Fraction>> getPercent() {
		return percent;
	}
	public Optional<Slot<SoundVolumeType>> getTarget() {
		return target;
	}
	@Deprecated
	public Optional<Slot<Miai.Number>> getValue() {
		return value;
	}
	@Required
	public SoundVolume setEntityType(T entity_type) {
		this.entity_type = entity_type;
		return this;
	}
	public SoundVolume setMultiple(Slot<Miai.Multiple> multiple) {
		// Passing null clears the slot, and write then omits its key. The same holds for every
		// setter below.
		this.multiple = Optional.ofNullable(multiple);
		return this;
	}
	public SoundVolume setNumeric(Slot<Miai.Number> numeric) {
		this.numeric = Optional.ofNullable(numeric);
		return this;
	}
	public SoundVolume setPercent(Slot<Miai.Fraction> percent) {
		this.percent = Optional.ofNullable(percent);
		return this;
	}
	public SoundVolume setTarget(Slot<SoundVolumeType> target) {
		this.target = Optional.ofNullable(target);
		return this;
	}
	@Deprecated
	public SoundVolume setValue(Slot<Miai.Number> value) {
		this.value = Optional.ofNullable(value);
		return this;
	}
	/**
	 * 静音子类型
	 */
	public static class mute implements EntityType {
		/**
		 * 静音时间长度
		 */
		private Optional<Slot<Miai.Duration>> delay = Optional.empty();

		/**
		 * This read takes no strict option. It reads only the delay key, as a Miai.Duration, and
		 * does not look at any other key.
		 */
		public static mute read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			mute entity = new mute();
			if (jsonNode.has("delay")) {
				entity.setDelay(IntentUtils.<Miai.Duration>readSlot(jsonNode.get("delay"), Miai.Duration.class));
			}
			return entity;
		}

		public static ObjectNode write(mute entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
			if (entity.delay.isPresent()) {
				// No raw cast is needed here, unlike the outer write, because delay is already
				// typed as a Slot of Miai.Duration.
				jsonNode.set("delay", IntentUtils.writeSlot(entity.delay.get()));
			}
			return jsonNode;
		}

		public Optional<Slot<Miai.Duration>> getDelay() {
			return delay;
		}
		public mute setDelay(Slot<Miai.Duration> delay) {
			this.delay = Optional.ofNullable(delay);
			return this;
		}
	}

	/**
	 * 自动调整音量子类型
	 */
	public static class autoAdjustment implements EntityType {

		/**
		 * The input is ignored because this variant has no slots, and write returns an empty
		 * object for it.
		 */
		public static autoAdjustment read(JsonNode jsonNode) {
			return new autoAdjustment();
		}

		public static ObjectNode write(autoAdjustment entity) {
			ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
			return jsonNode;
		}
	}
	public static enum SoundVolumeType {
		/**
		 * 语音助手音量
		 */
		@JsonEnumDefaultValue Assistant(1, "Assistant"),
		/**
		 * 闹钟音量
		 */
		Alarm(2, "Alarm"),
		/**
		 * 铃声音量
		 */
		Ring(3, "Ring"),
		/**
		 * 娱乐音量
		 */
		MediaPlayer(4, "MediaPlayer"),
		/**
		 * 麦克风音量
		 */
		Microphone(5, "Microphone"),
		/**
		 * 导航音量
		 */
		Navigation(6, "Navigation"),
		/**
		 * 通话音量
		 */
		Call(7, "Call"),
		/**
		 * 原声音量
		 */
		OriginalVocal(8, "OriginalVocal"),
		;
		private int id;
		private String name;
		SoundVolumeType(int id, String name) {
			this.id = id;
			this.name = name;
		}
		public int getId() {
			return id;
		}
		public String getName() {
			return name;
		}
		/**
		 * Wire names here are capitalised and match the constant names, so find("Alarm") gives
		 * Alarm. A name that matches nothing, such as "alarm", falls back to the first constant,
		 * Assistant, which Jackson also uses as the default.
		 */
		public static SoundVolumeType find(String findName) {
			for (SoundVolumeType val : SoundVolume.SoundVolumeType.values()) {
				if (val.name.equals(findName)) {
					return val;
				}
			}
			if (SoundVolume.SoundVolumeType.values().length > 0) {
				return SoundVolume.SoundVolumeType.values()[0];
			} else {
				return null;
			}
		}
		public static SoundVolumeType read(String str) {
			return find(str);
		}
		public static String write(SoundVolumeType val) {
			return val.getName();
		}
	}
}
