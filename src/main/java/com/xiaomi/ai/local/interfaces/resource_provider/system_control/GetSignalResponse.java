/*
 * Carries a list of Signal objects as the payload of a ProviderResponse; the list is stored as
 * passed, stays null until setSignalList is called, and toString serializes the data to JSON
 * through JsonUtil.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;
import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

import java.util.List;

public class GetSignalResponse extends ProviderResponse<GetSignalResponse.GetSignalData> {
    public static class GetSignalData {
        private List<Signal> mSignalList;

        public List<Signal> getSignalList() {
            return mSignalList;
        }

        public GetSignalData setSignalList(final List<Signal> signalList) {
            mSignalList = signalList;
            return this;
        }

        @Override
        public String toString() {
            return JsonUtil.toJson(this);
        }
    }
}
