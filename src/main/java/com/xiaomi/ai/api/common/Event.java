/*
 * Pairs an EventHeader and a payload through Message, and adds a Context list that is created on
 * first access.
 */
package com.xiaomi.ai.api.common;

import java.util.ArrayList;
import java.util.List;

public class Event<T> extends Message<EventHeader, T> {
  private List<Context> context = null;

  public Event() {
  }

  public Event(EventHeader header, T payload) {
    super(header, payload);
  }

  public Event(List<Context> context, EventHeader header, T payload) {
    super(header, payload);
    this.context = context;
  }

  public Event addContext(Context c) {
    getContexts().add(c);
    return this;
  }

  /**
   * A null list, left by the no-argument constructor or by setContext(null), is replaced here by a
   * new empty ArrayList, so addContext works without a prior set.
   */
  public List<Context> getContexts() {
    if (context == null)
      context = new ArrayList<>();
    return context;
  }

  public String getId() {
    return getHeader().getId();
  }

  public void setContext(List<Context> context) {
    this.context = context;
  }
}
