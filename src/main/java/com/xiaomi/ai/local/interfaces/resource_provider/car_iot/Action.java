/*
 * Carries one device action call and its outcome: the target did, miid, siid and aiid, the input
 * list in, and the returned out list with resultCode and errorMsg. The first constructor builds a
 * request and the second records a result. CarIotProvider's convert2Action and setDeviceAction
 * work with lists of these.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.car_iot;

import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class Action {
    private String did;
    private int miid;
    private int siid;
    private int aiid;
    /**
     * Defaults to an empty list, which the result constructor keeps; the request constructor
     * overwrites it, even with null.
     */
    private List<Object> in = new ArrayList<>();
    private List<Object> out = new ArrayList<>();
    /**
     * Stays 0 when the object is built through the request constructor.
     */
    private int resultCode;
    private String errorMsg;

    public Action() {
    }

    public Action(String did, int miid, int siid, int aiid, List<Object> params, List<Object> rawResp) {
        this.did = did;
        this.miid = miid;
        this.siid = siid;
        this.aiid = aiid;
        this.in = params;
        // Stored without copying; convert2Action passes null here, so out can be null rather than
        // empty.
        this.out = rawResp;
    }

    /**
     * @param did 设备ID
     * @param miid 服务实例ID
     * @param siid 服务ID
     * @param aiid 行为ID
     * @param resCode 错误码
     * @param errorMsg 错误信息
     * @param rawResp 原始信息
     */
    public Action(String did, int miid, int siid, int aiid, int resCode, String errorMsg, List<Object> rawResp) {
        this.did = did;
        this.miid = miid;
        this.siid = siid;
        this.aiid = aiid;
        this.resultCode = resCode;
        this.errorMsg = errorMsg;
        // in is left at its empty default here.
        this.out = rawResp;
    }

    public int getAiid() {
        return aiid;
    }

    public String getDid() {
        return did;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Object> getIn() {
        return in;
    }

    public int getMiid() {
        return miid;
    }

    public List<Object> getOut() {
        return out;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getSiid() {
        return siid;
    }

    public void setAiid(int aiid) {
        this.aiid = aiid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIn(List<Object> in) {
        this.in = in;
    }

    public void setMiid(int miid) {
        this.miid = miid;
    }

    public void setOut(List<Object> out) {
        this.out = out;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSiid(int siid) {
        this.siid = siid;
    }

    @Override
    public String toString() {
        // The string form comes from JsonUtil.toJson on this object.
        return JsonUtil.toJson(this);
    }
}
