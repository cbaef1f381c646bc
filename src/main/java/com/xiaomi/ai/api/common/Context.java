/*
 * Binds a ContextHeader to a payload of type T through Message.
 */
package com.xiaomi.ai.api.common;

public class Context<T> extends Message<ContextHeader, T> {
  public Context() {
  }

  public Context(ContextHeader header, T payload) {
    super(header, payload);
  }

}
