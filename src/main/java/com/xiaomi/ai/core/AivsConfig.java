package com.xiaomi.ai.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine's settings by key ("aivs.env", "connection.external_connect_url", "auth.client_id",
 * ...); a missing key reads as the given default, else as 0, false or null.
 */
public class AivsConfig {
    private final Map<String, Object> mValues = new HashMap<>();

    public AivsConfig putInt(String key, int value) {
        mValues.put(key, value);
        return this;
    }

    public AivsConfig putString(String key, String value) {
        mValues.put(key, value);
        return this;
    }

    public AivsConfig putBoolean(String key, boolean value) {
        mValues.put(key, value);
        return this;
    }

    public AivsConfig putStringList(String key, List<String> value) {
        mValues.put(key, value);
        return this;
    }

    public boolean containsKey(String key) {
        return mValues.containsKey(key);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object value = mValues.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = mValues.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = mValues.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public List<String> getStringList(String key) {
        return (List<String>) mValues.get(key);
    }
}
