/*
 * Empty abstract class with no members; subclasses inherit only Object's behaviour.
 */
package com.xiaomi.aiasst.vision.engine.online;

public abstract class OnlineEngineContractB {
}
