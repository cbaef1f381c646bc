package com.xiaomi.ai.api.intent;

/**
 *  所有entity类型的父类
 */
public interface EntityType {
}
