/*
 * Declares an empty marker interface; implementing it adds no methods or behavior.
 */
package com.xiaomi.ai.capability.online.processor;

public
interface IProcessor {
}
