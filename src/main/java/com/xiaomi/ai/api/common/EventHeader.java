/*
 * Extends MessageHeader with an event id and three optional values, each set through chainable
 * setters.
 */
package com.xiaomi.ai.api.common;

import com.xiaomi.common.Optional;

public class EventHeader extends MessageHeader<EventHeader> {
  private String id;

  /**
   * Unlike SemanticCode's fields, these three Optional fields have no initializer, so each getter
   * returns null, not an Optional, until its setter has been called.
   */
  private Optional<Boolean> is_fetch_device_info;

  private Optional<Boolean> is_passive;

  private Optional<String> resource_id;

  public EventHeader() {
  }

  public EventHeader(String namespace, String name) {
    super(namespace, name);
  }

  public String getId() {
    return this.id;
  }

  public Optional<Boolean> getIsFetchDeviceInfo() {
    return this.is_fetch_device_info;
  }

  public Optional<Boolean> getIsPassive() {
    return this.is_passive;
  }

  public Optional<String> getResourceId() {
    return this.resource_id;
  }

  public EventHeader setId(String id) {
    this.id = id;
    return this;
  }

  public EventHeader setIsFetchDeviceInfo(Boolean is_fetch_device_info) {
    this.is_fetch_device_info = Optional.ofNullable(is_fetch_device_info);
    return this;
  }

  public EventHeader setIsPassive(Boolean is_passive) {
    this.is_passive = Optional.ofNullable(is_passive);
    return this;
  }

  public EventHeader setResourceId(String resource_id) {
    this.resource_id = Optional.ofNullable(resource_id);
    return this;
  }
}
