/*
 * Callback with a single method through which a TranslateResult is handed back to the caller.
 */
package com.xiaomi.taiyi.api.translate;

public interface TranslateCallback {
    void onResult(TranslateResult result);
}
