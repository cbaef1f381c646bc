/*
 * Represents a smart-speaker intent whose JSON form is an entity type plus up to seven optional
 * slots: device, room, whether to act on all devices, sub-category, control action, content
 * description and timing. read resolves the type through IntentUtils.readEntityType under the name
 * Soundbox, then reads each slot whose key exists: five as String, one as Boolean and timing as
 * Miai.Datetime. write reverses this and adds a key only when its slot is present. The JSON keys
 * use the snake_case field names, while the accessors use camelCase.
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

/**
 * 智能音箱
 */
public class Soundbox <T extends EntityType> extends IntentionEntity<T, general> {
	/**
	 * 设备名称（叠加设备）
	 * 如意图：把卧室的灯关一下  = > 意图参数： device：灯（Miai:xxx）
	 */
	private Optional<Slot<String>> device = Optional.empty();

	/**
	 * 设备所在房间（叠加区域）
	 * 如意图：把卧室的灯关一下  = > 意图参数： room：卧室
	 */
	private Optional<Slot<String>> room = Optional.empty();

	/**
	 * 是否控制所有
	 * 如意图：1）把卧室的灯全关了  = > 意图参数： is_all_to_operate：true  2）把卧室的灯关了 = > 意图参数： is_all_to_operate：null
	 */
	private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

	/**
	 * 观察参数：智能音箱下设备类别属于音箱 Miai:soundbox.category  
	 * MiBrainEntity：音箱可查询的属性（主音箱）
	 */
	private Optional<Slot<String>> sub_category = Optional.empty();

	/**
	 * 设备控制动作
	 * 打开
	 */
	private Optional<Slot<String>> service_entity = Optional.empty();

	/**
	 * 内容描述
	 * 播放郭德纲的相声
	 * 播放卫视频道的新闻联播
	 * “摆出一篇长文再说我的心里话”里的“摆一篇长文”
	 */
	private Optional<Slot<String>> description = Optional.empty();

	/**
	 * 设置智能音箱相关闹钟中时间的属性
	 * 对于时间二义性消歧，升早/升晚/下午/晚上
	 */
	private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

	/**
	 * This is the only field that is not an Optional. The no-argument constructor leaves it null
	 * until setEntityType is called, and write passes it directly to IntentUtils.writeEntityType.
	 */
	@Required
	private T entity_type;

	public Soundbox() {}

	public Soundbox(T entity_type) {
		this.entity_type = entity_type;
	}

	public static Soundbox read(JsonNode jsonNode, Optional<String> strict) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// Every slot is optional on input, so a node with none of these keys yields an entity
		// holding only its type.
		Soundbox entity = new Soundbox(IntentUtils.readEntityType(jsonNode, "Soundbox", strict));
		if (jsonNode.has("device")) {
			entity.setDevice(IntentUtils.<String>readSlot(jsonNode.get("device"), String.class));
		}
		if (jsonNode.has("room")) {
			entity.setRoom(IntentUtils.<String>readSlot(jsonNode.get("room"), String.class));
		}
		if (jsonNode.has("is_all_to_operate")) {
			// The JSON key stays is_all_to_operate while the setter is setIsAllToOperate. Renaming
			// a key means changing its literal both here and in write.
			entity.setIsAllToOperate(IntentUtils.<Boolean>readSlot(jsonNode.get("is_all_to_operate"), Boolean.class));
		}
		if (jsonNode.has("sub_category")) {
			entity.setSubCategory(IntentUtils.<String>readSlot(jsonNode.get("sub_category"), String.class));
		}
		if (jsonNode.has("service_entity")) {
			entity.setServiceEntity(IntentUtils.<String>readSlot(jsonNode.get("service_entity"), String.class));
		}
		if (jsonNode.has("description")) {
			entity.setDescription(IntentUtils.<String>readSlot(jsonNode.get("description"), String.class));
		}
		if (jsonNode.has("timing")) {
			entity.setTiming(IntentUtils.<Miai.Datetime>readSlot(jsonNode.get("timing"), Miai.Datetime.class));
		}
		return entity;
	}

	public static JsonNode write(Soundbox entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// The cast requires writeEntityType to return an object node, because each present slot is
		// added to that same node.
		ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
		if (entity.device.isPresent()) {
			jsonNode.set("device", IntentUtils.writeSlot((Slot) entity.device.get()));
		}
		if (entity.room.isPresent()) {
			jsonNode.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));
		}
		// Per the field comment, a request that is not for all devices is marked by the slot being
		// absent rather than false. An absent slot therefore writes no key at all.
		if (entity.is_all_to_operate.isPresent()) {
			jsonNode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entity.is_all_to_operate.get()));
		}
		if (entity.sub_category.isPresent()) {
			jsonNode.set("sub_category", IntentUtils.writeSlot((Slot) entity.sub_category.get()));
		}
		if (entity.service_entity.isPresent()) {
			jsonNode.set("service_entity", IntentUtils.writeSlot((Slot) entity.service_entity.get()));
		}
		if (entity.description.isPresent()) {
			jsonNode.set("description", IntentUtils.writeSlot((Slot) entity.description.get()));
		}
		if (entity.timing.isPresent()) {
			jsonNode.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));
		}
		return jsonNode;
	}

	@Override
	protected T entityType() {
		// Returns the stored type instead of building a new general.
		return this.entity_type;
	}
	public Optional<Slot<String>> getDescription() {
		return description;
	}
	public Optional<Slot<String>> getDevice() {
		return device;
	}
	@Required
	public T getEntityType() {
		return entity_type;
	}
	public Optional<Slot<Boolean>> getIsAllToOperate() {
		return is_all_to_operate;
	}
	public Optional<Slot<String>> getRoom() {
		return room;
	}
	public Optional<Slot<String>> getServiceEntity() {
		return service_entity;
	}
	public Optional<Slot<String>> getSubCategory() {
		return sub_category;
	}
	public Optional<Slot<Miai.Datetime>> getTiming() {
		return timing;
	}
	public Soundbox setDescription(Slot<String> description) {
		this.description = Optional.ofNullable(description);
		return this;
	}
	public Soundbox setDevice(Slot<String> device) {
		this.device = Optional.ofNullable(device);
		return this;
	}
	@Required
	public Soundbox setEntityType(T entity_type) {
		this.entity_type = entity_type;
		return this;
	}
	public Soundbox setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
		// Passing null clears the slot, and write then omits the key. The other setters behave the
		// same way.
		this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
		return this;
	}
	public Soundbox setRoom(Slot<String> room) {
		this.room = Optional.ofNullable(room);
		return this;
	}
	public Soundbox setServiceEntity(Slot<String> service_entity) {
		this.service_entity = Optional.ofNullable(service_entity);
		return this;
	}
	public Soundbox setSubCategory(Slot<String> sub_category) {
		this.sub_category = Optional.ofNullable(sub_category);
		return this;
	}
	public Soundbox setTiming(Slot<Miai.Datetime> timing) {
		this.timing = Optional.ofNullable(timing);
		return this;
	}
}
