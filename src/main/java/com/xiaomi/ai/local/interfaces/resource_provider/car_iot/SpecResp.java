/*
 * Holds one device spec lookup result from getDevicesSpec: a result code and the spec as a raw
 * string.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.car_iot;

import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

/**
 * 设备物模型查询结果
 */
public class SpecResp {
    /**
     * 物模型结果码
     */
    private int code;

    /**
     * 物模型信息
     */
    private String specRawData;

    public int getCode() {
        return code;
    }

    public String getSpecRawData() {
        return specRawData;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSpecRawData(String specRawData) {
        this.specRawData = specRawData;
    }

    @Override
    public String toString() {
        // The string form comes from JsonUtil.toJson on this object.
        return JsonUtil.toJson(this);
    }
}
