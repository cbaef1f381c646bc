/*
 * Wraps a single Signal as the data payload of a ProviderResponse; CheckSignalData's setter
 * returns this for chaining, and toString renders the data as JSON through JsonUtil.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;
import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

public class CheckSignalResponse extends ProviderResponse<CheckSignalResponse.CheckSignalData> {
    public static class CheckSignalData {
        private Signal mSignal;

        public Signal getSignal() {
            return mSignal;
        }

        public CheckSignalData setSignal(final Signal signal) {
            mSignal = signal;
            return this;
        }

        @Override
        public String toString() {
            return JsonUtil.toJson(this);
        }
    }
}
