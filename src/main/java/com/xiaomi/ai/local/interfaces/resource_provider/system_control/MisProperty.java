/*
 * Describes a property to write: an iid, an integer code, a MisPropertyType (INTEGER, LONG or
 * BOOLEAN) kept alongside the untyped value, and the value itself; SetMisPropertyRequest carries
 * one in its misProperty field, and toString gives JSON via JsonUtil.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

public class MisProperty {
    /**
     * A code of 200 marks success; a new instance's code is 0 until setCode runs.
     */
    public static final int CODE_SUCCESS = 200;
    private String iid;
    private int code;
    private MisPropertyType misPropertyType;
    private Object value;

    public int getCode() {
        return code;
    }

    public String getIid() {
        return iid;
    }

    public MisPropertyType getMisPropertyType() {
        return misPropertyType;
    }

    public Object getValue() {
        return value;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setMisPropertyType(MisPropertyType misPropertyType) {
        this.misPropertyType = misPropertyType;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
