/*
 * Receives named trace events, each with a free-form metadata map, for metric recording.
 */
package com.xiaomi.ai.local.interfaces.resource_provider;

import java.util.Map;

public interface MetricTracingResourceProvider {
    void trace(String eventName, Map<String, Object> metaData);
}
