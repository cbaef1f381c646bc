/*
 * Carries a result code and per-channel volume values as a mutable bean whose setters return this,
 * so a result can be built in one chained expression and printed as JSON.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

import java.util.Map;

public class VolumeAdjustResult {

    private String code;
    /**
     * Maps each channel name to an integer value; it stays null until setChannelWithValue is
     * called.
     */
    private Map<String, Integer> channelWithValue;

    public Map<String, Integer> getChannelWithValue() {
        return channelWithValue;
    }

    public String getCode() {
        return code;
    }

    public VolumeAdjustResult setChannelWithValue(
            Map<String, Integer> channelWithValue) {
        this.channelWithValue = channelWithValue;
        return this;
    }

    public VolumeAdjustResult setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

}
