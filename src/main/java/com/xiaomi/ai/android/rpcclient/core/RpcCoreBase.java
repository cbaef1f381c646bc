/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.xiaomi.ai.android.rpcclient.core;

public abstract class RpcCoreBase {
}
