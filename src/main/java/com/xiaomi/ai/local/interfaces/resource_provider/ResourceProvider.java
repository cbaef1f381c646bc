/*
 * Base for every provider; getProviderInfo returns a string identifying the resource.
 */
package com.xiaomi.ai.local.interfaces.resource_provider;

/**
 * 标识可调用接口，提供资源标识
 */
public interface ResourceProvider {
    String getProviderInfo();
}
