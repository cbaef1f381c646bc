/*
 * An empty marker type that declares no methods.
 */
package com.xiaomi.ai.api.common;

public interface InstructionPayload {

}
