/*
 * Carries one Signal as its ProviderResponse payload, matching CheckSignalResponse in shape;
 * SetSignalData's setter returns this, and toString gives JSON via JsonUtil.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;
import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

public class SetSignalResponse extends ProviderResponse<SetSignalResponse.SetSignalData> {
    public static class SetSignalData {
        private Signal mSignal;

        public Signal getSignal() {
            return mSignal;
        }

        public SetSignalData setSignal(final Signal signal) {
            mSignal = signal;
            return this;
        }

        @Override
        public String toString() {
            return JsonUtil.toJson(this);
        }
    }
}
