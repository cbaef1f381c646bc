/*
 * Empty marker interface that declares no methods, usable as a shared type.
 */
package com.xiaomi.ai.api.intent;

public interface DomainFeatureType {
}
