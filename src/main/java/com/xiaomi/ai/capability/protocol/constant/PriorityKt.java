/*
 * Converts a Priority int into the name of the matching constant.
 */
package com.xiaomi.ai.capability.protocol.constant;

import org.jetbrains.annotations.NotNull;

public final class PriorityKt {
  @NotNull
  public static final String priorityToString(@Priority int priority) {
    switch (priority) {
      case Priority.HIGH:
        return "HIGH";
      case Priority.FOREGROUND:
        return "FOREGROUND";
      case Priority.BACKGROUND:
        return "BACKGROUND";
      case Priority.LOW:
        return "LOW";
      default:
        // Any other int still yields text, e.g. 750 gives "UNKNOWN[750]", so no input makes this
        // throw or return null.
        return "UNKNOWN[" + priority + "]";
    }
  }
}
