/*
 * Carries one device property read or write: the address (did, miid, siid, piid), the value, a
 * result code and an optional raw response. CarIotProvider takes and returns lists of these, and
 * convert2Property builds a single one.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.car_iot;

import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

/**
 * did 设备ID
 * miid 服务实例id
 * siid 服务ID
 * piid 属性ID
 * value 属性的值
 * code 结果码
 */
public class Property {
    private String did;
    private int miid;
    private int siid;
    private int piid;
    /**
     * Typed as Object so any kind of value can pass through; callers must cast it when reading.
     */
    private Object value;
    private int code;
    /**
     * No constructor sets this; it is filled only through setRawResp and is otherwise null.
     */
    private Object rawResp;

    public Property() {
    }

    public Property(final String did, final int miid, final int siid, final int piid, final Object value, final int resultCode) {
        this.did = did;
        this.miid = miid;
        this.siid = siid;
        this.piid = piid;
        this.value = value;
        // resultCode is stored as code and read back with getCode.
        code = resultCode;
    }

    public int getCode() {
        return code;
    }

    public String getDid() {
        return did;
    }

    public int getMiid() {
        return miid;
    }

    public int getPiid() {
        return piid;
    }

    public Object getRawResp() {
        return rawResp;
    }

    public int getSiid() {
        return siid;
    }

    public Object getValue() {
        return value;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setMiid(int miid) {
        this.miid = miid;
    }

    public void setPiid(int piid) {
        this.piid = piid;
    }

    public void setRawResp(Object rawResp) {
        this.rawResp = rawResp;
    }

    public void setSiid(int siid) {
        this.siid = siid;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
