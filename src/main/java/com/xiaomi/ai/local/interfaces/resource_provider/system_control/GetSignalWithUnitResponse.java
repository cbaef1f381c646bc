/*
 * Has the same shape as GetSignalResponse, but its list holds SignalWithUnit entries and the
 * nested class is named GetSignalWithUnit rather than ending in Data; its setter returns this for
 * chaining, and toString emits JSON via JsonUtil.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;
import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

import java.util.List;

public class GetSignalWithUnitResponse extends ProviderResponse<GetSignalWithUnitResponse.GetSignalWithUnit> {
    public static class GetSignalWithUnit {
        private List<SignalWithUnit> mSignalList;

        public List<SignalWithUnit> getSignalList() {
            return mSignalList;
        }

        public GetSignalWithUnit setSignalList(final List<SignalWithUnit> signalList) {
            mSignalList = signalList;
            return this;
        }

        @Override
        public String toString() {
            return JsonUtil.toJson(this);
        }
    }
}
