/*
 * Holds an area id and a property id for one signal; setters return the same instance so calls can
 * be chained, and toString renders the object as JSON through JsonUtil.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

public class SignalConfig {

    private int mAreaId;

    private int mPropId;

    public int getAreaId() {
        return mAreaId;
    }

    public int getPropId() {
        return mPropId;
    }

    public SignalConfig setAreaId(int areaId) {
        mAreaId = areaId;
        return this;
    }

    public SignalConfig setPropId(int propId) {
        mPropId = propId;
        return this;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

}
