/*
 * Receives the CheckSignalResponse of a signal check, and is the callback type a
 * SetSignalBatchItem may carry.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

public interface CheckSignalCallback {
    void onGetResult(final CheckSignalResponse response);
}
