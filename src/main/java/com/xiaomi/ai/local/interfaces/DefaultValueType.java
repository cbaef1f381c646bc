package com.xiaomi.ai.local.interfaces;

/**
 * Selects how the string in ProviderResponseDefaultValue is meant to be read: as a basic value or
 * as JSON.
 */
public enum DefaultValueType {
    /**
     * the default Value of this method is just a basic data.
     * such as int, long, boolean...
     */
    BASIC,

    /**
     * the default Value of this method is JSON.
     */
    JSON
}
