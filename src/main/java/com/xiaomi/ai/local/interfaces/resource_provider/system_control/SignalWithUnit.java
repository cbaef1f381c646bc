/*
 * Pairs a signal with a second Signal that describes its unit; setters return this so an instance
 * can be built in one chained expression, and toString prints it as JSON.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

public class SignalWithUnit {

    private Signal mSignal;
    private Signal mUnit;

    public Signal getSignal() {
        return mSignal;
    }

    public Signal getUnit() {
        return mUnit;
    }

    public SignalWithUnit setSignal(Signal signal) {
        mSignal = signal;
        return this;
    }

    public SignalWithUnit setUnit(Signal unit) {
        mUnit = unit;
        return this;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

}
