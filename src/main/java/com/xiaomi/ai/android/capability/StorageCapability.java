/*
 * Abstract string key-value store the client backs. A write reports success as a boolean, and
 * reads return a string.
 */
package com.xiaomi.ai.android.capability;

/**
 * 由客户实现的键值存储能力
 */
public abstract class StorageCapability implements Capability {
    public abstract boolean writeKeyValue(String key, String val);

    public abstract String readKeyValue(String key);

    public abstract void removeKeyValue(String key);

    public abstract void clearKeyValue();
}
