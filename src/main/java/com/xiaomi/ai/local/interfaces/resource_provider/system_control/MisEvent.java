/*
 * Mutable event record holding an iid, custom string data, a code, an untyped value, a result, a
 * monitor result and a type flag, with toString producing JSON through JsonUtil.
 * SetMisPropertyRequest builds these for its monitor and wait events, setting the iid and then
 * either the custom data or the type; those two setters return void, so they are called as
 * separate statements rather than chained.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

import java.util.Map;

public class MisEvent {
    public static final int EVENT_TYPE_EVENT = 0;
    public static final int EVENT_TYPE_PROPERTY = 1;
    private String iid;
    private Map<String, String> customData;
    private int code;
    private Object value;
    private int result;
    private int monitorResult;
    /**
     * Defaults to EVENT_TYPE_EVENT (0) unless setType is called, for example with
     * EVENT_TYPE_PROPERTY (1), as creatWaitEvent does with its type argument.
     */
    private int type = EVENT_TYPE_EVENT;

    public String getIid() {
        return iid;
    }

    public int getCode() {
        return code;
    }

    public int getResult() {
        return result;
    }

    public Object getValue() {
        return value;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    public int getType() {
        return type;
    }

    public MisEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public MisEvent setIid(String iid) {
        this.iid = iid;
        return this;
    }

    public MisEvent setResult(int result) {
        this.result = result;
        return this;
    }

    public MisEvent setValue(Object value) {
        this.value = value;
        return this;
    }

    public MisEvent setMonitorResult(int monitorResult) {
        this.monitorResult = monitorResult;
        return this;
    }

    public int getMonitorResult() {
        return monitorResult;
    }

    public void setCustomData(Map<String, String> customData) {
        this.customData = customData;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
