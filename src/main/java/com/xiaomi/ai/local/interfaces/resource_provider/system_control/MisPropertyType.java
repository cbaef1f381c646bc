/*
 * Names the three value kinds, INTEGER, LONG and BOOLEAN, that a MisProperty can declare for its
 * value.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

public enum MisPropertyType {
    INTEGER, LONG, BOOLEAN
}
