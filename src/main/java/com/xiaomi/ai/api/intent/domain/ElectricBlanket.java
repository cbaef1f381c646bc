package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * Intent entity for an electric blanket, parameterised by the entity type that names the action;
 * every slot except the entity type is optional and stays empty unless the input carries it.
 */
public class ElectricBlanket<T extends EntityType> extends IntentionEntity<T, general> {

  private Optional<Slot<String>> device = Optional.empty();

  private Optional<Slot<String>> room = Optional.empty();

  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

  private Optional<Slot<String>> sub_category = Optional.empty();

  private Optional<Slot<String>> service_entity = Optional.empty();

  private Optional<Slot<String>> description = Optional.empty();

  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

  @Required
  private T entity_type;

  public ElectricBlanket() {
  }

  public ElectricBlanket(T entity_type) {
    this.entity_type = entity_type;
  }

  /**
   * Builds the entity from a parsed tree. The entity type is read first; then each slot key is
   * copied only if present, so an absent key leaves its Optional empty rather than holding a null
   * slot.
   */
  public static ElectricBlanket read(m_2 root, Optional<String> json_type) throws
  IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ElectricBlanket entity = new ElectricBlanket(IntentUtils.readEntityType(root,"ElectricBlanket",json_type));
    if (root.v("device")) {
         entity.setDevice(IntentUtils.readSlot(root.t("device"),java.lang.String.class));
    }
    if (root.v("room")) {
         entity.setRoom(IntentUtils.readSlot(root.t("room"),java.lang.String.class));
    }
    if (root.v("is_all_to_operate")) {
         entity.setIsAllToOperate(IntentUtils.readSlot(root.t("is_all_to_operate"),java.lang.Boolean.class));
    }
    if (root.v("sub_category")) {
         entity.setSubCategory(IntentUtils.readSlot(root.t("sub_category"),java.lang.String.class));
    }
    if (root.v("service_entity")) {
         entity.setServiceEntity(IntentUtils.readSlot(root.t("service_entity"),java.lang.String.class));
    }
    if (root.v("description")) {
         entity.setDescription(IntentUtils.readSlot(root.t("description"),java.lang.String.class));
    }
    if (root.v("timing")) {
         entity.setTiming(IntentUtils.readSlot(root.t("timing"),Miai.Datetime.class));
    }
    return entity ;
  }

  /**
   * Writes the entity type node first and adds slot keys to it, so the entity type's own fields
   * and the slot keys share one object. Empty slots are left out entirely, which keeps read and
   * write symmetric.
   */
  public static m_2 write(ElectricBlanket data) throws IllegalAccessException,
  NoSuchMethodException, InvocationTargetException {
    // The cast assumes writeEntityType returns the object-node type; the slot keys below are added
    // to that node.
    r_2 root = (r_2) IntentUtils.writeEntityType(data.entity_type);
    if (data.device.isPresent()) {
          root.T("device", IntentUtils.writeSlot((Slot) data.device.get()));
    }
    if (data.room.isPresent()) {
          root.T("room", IntentUtils.writeSlot((Slot) data.room.get()));
    }
    if (data.is_all_to_operate.isPresent()) {
          root.T("is_all_to_operate", IntentUtils.writeSlot((Slot) data.is_all_to_operate.get()));
    }
    if (data.sub_category.isPresent()) {
          root.T("sub_category", IntentUtils.writeSlot((Slot) data.sub_category.get()));
    }
    if (data.service_entity.isPresent()) {
          root.T("service_entity", IntentUtils.writeSlot((Slot) data.service_entity.get()));
    }
    if (data.description.isPresent()) {
          root.T("description", IntentUtils.writeSlot((Slot) data.description.get()));
    }
    if (data.timing.isPresent()) {
          root.T("timing", IntentUtils.writeSlot((Slot) data.timing.get()));
    }
    return root;
  }

  @Override
  protected T entityType() {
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

  /**
   * Setters wrap with ofNullable, so passing null clears the slot instead of storing a present
   * null; each returns this for chaining.
   */
  public ElectricBlanket setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }

  public ElectricBlanket setDevice(Slot<String> device) {
    this.device = Optional.ofNullable(device);
    return this;
  }

  /**
   * Setting null here would leave the required entity type unset; nothing in this class checks it.
   */
  @Required
  public ElectricBlanket setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  public ElectricBlanket setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
    this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
    return this;
  }

  public ElectricBlanket setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }

  public ElectricBlanket setServiceEntity(Slot<String> service_entity) {
    this.service_entity = Optional.ofNullable(service_entity);
    return this;
  }

  public ElectricBlanket setSubCategory(Slot<String> sub_category) {
    this.sub_category = Optional.ofNullable(sub_category);
    return this;
  }

  public ElectricBlanket setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }

  /**
   * Entity type carrying an optional numeric target value; with no value key it reads as an empty
   * temperature.
   */
  public static class temperature implements EntityType {

    private Optional<Slot<Miai.Number>> value = Optional.empty();

    public static temperature read(m_2 root) throws IllegalAccessException,
    NoSuchMethodException, InvocationTargetException {
      temperature entity = new temperature();
      if (root.v("value")) {
           entity.setValue(IntentUtils.readSlot(root.t("value"),Miai.Number.class));
      }
      return entity ;
    }

    public static r_2 write(temperature data) throws IllegalAccessException,
    NoSuchMethodException, InvocationTargetException {
      r_2 root = IntentUtils.objectMapper.t();
      if (data.value.isPresent()) {
            root.T("value", IntentUtils.writeSlot(data.value.get()));
      }
      return root;
    }

    public Optional<Slot<Miai.Number>> getValue() {
      return value;
    }

    public temperature setValue(Slot<Miai.Number> value) {
      this.value = Optional.ofNullable(value);
      return this;
    }
  }
  /**
   * Entity type with no fields; read ignores the input tree and write always produces an empty
   * object.
   */
  public static class __switch implements EntityType {


    public static __switch read(m_2 root) {
      __switch entity = new __switch();
      return entity ;
    }

    public static r_2 write(__switch data) {
      r_2 root = IntentUtils.objectMapper.t();
      return root;
    }
  }
}
