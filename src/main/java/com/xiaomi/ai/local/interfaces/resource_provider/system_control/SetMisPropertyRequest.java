/*
 * Bundles one property-set request: the MisProperty to write, an optional monitor event with
 * accepted values, codes and a timeout in milliseconds, an optional wait event with accepted
 * values, custom data, and a nullable SetMisPropertyCallback. creatMonitorEvent and creatWaitEvent
 * each build a fresh MisEvent holding the iid and store it along with their lists, replacing any
 * event set earlier; the plain setters can then overwrite those pieces one by one. toString
 * serializes the whole request to JSON through JsonUtil.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

import java.util.List;
import java.util.Map;

import androidx.annotation.Nullable;

public class SetMisPropertyRequest {
    public static final int REQUEST_TYPE_PROPERTY = 0;
    public static final int REQUEST_TYPE_ACTION = 1;
    /**
     * Stays REQUEST_TYPE_PROPERTY (0) unless setRequestType is called, for example with
     * REQUEST_TYPE_ACTION (1).
     */
    private int requestType = REQUEST_TYPE_PROPERTY;
    private MisProperty misProperty;
    private MisEvent monitorEvent;
    private List<Long> monitorEventValues;
    private List<Long> monitorEventCodes;
    /**
     * Left at 0 unless creatMonitorEvent or setMonitorEventTimeoutMillis sets it.
     */
    private long monitorEventTimeoutMillis;
    private List<Long> waitEventValues;
    private MisEvent waitEvent;
    private Map<String, String> customData;
    /**
     * May stay null, so code that calls onPropertyEvent on it must check for null first.
     */
    @Nullable
    private SetMisPropertyCallback setMisPropertyCallback;

    public void creatMonitorEvent(String iid, Map<String, String> customData,
                                  List<Long> monitorEventValues,
                                  List<Long> monitorEventCodes, long monitorEventTimeoutMillis) {
        // The customData argument goes only onto the new MisEvent; the request's own customData
        // field is left unchanged, so getCustomData does not return it.
        MisEvent misEvent = new MisEvent().setIid(iid);
        misEvent.setCustomData(customData);
        this.monitorEventValues = monitorEventValues;
        this.monitorEventCodes = monitorEventCodes;
        this.monitorEventTimeoutMillis = monitorEventTimeoutMillis;
        this.monitorEvent = misEvent;
    }

    public void creatWaitEvent(String iid, int type, List<Long> waitEventValues) {
        MisEvent misEvent = new MisEvent().setIid(iid);
        // The type goes onto the event, for example MisEvent.EVENT_TYPE_PROPERTY (1), while
        // waitEventValues is stored on the request rather than on the event.
        misEvent.setType(type);
        this.waitEventValues = waitEventValues;
        this.waitEvent = misEvent;
    }


    public Map<String, String> getCustomData() {
        return customData;
    }

    public MisProperty getMisProperty() {
        return misProperty;
    }

    public MisEvent getMonitorEvent() {
        return monitorEvent;
    }

    public List<Long> getMonitorEventCodes() {
        return monitorEventCodes;
    }

    public long getMonitorEventTimeoutMillis() {
        return monitorEventTimeoutMillis;
    }

    public List<Long> getMonitorEventValues() {
        return monitorEventValues;
    }

    public int getRequestType() {
        return requestType;
    }

    public SetMisPropertyCallback getSetMisPropertyCallback() {
        return setMisPropertyCallback;
    }

    public MisEvent getWaitEvent() {
        return waitEvent;
    }

    public List<Long> getWaitEventValues() {
        return waitEventValues;
    }

    public void setCustomData(Map<String, String> customData) {
        this.customData = customData;
    }

    public void setMisProperty(MisProperty misProperty) {
        this.misProperty = misProperty;
    }

    public void setMonitorEvent(MisEvent monitorEvent) {
        this.monitorEvent = monitorEvent;
    }

    public void setMonitorEventCodes(List<Long> monitorEventCodes) {
        this.monitorEventCodes = monitorEventCodes;
    }

    public void setMonitorEventTimeoutMillis(long monitorEventTimeoutMillis) {
        this.monitorEventTimeoutMillis = monitorEventTimeoutMillis;
    }

    public void setMonitorEventValues(List<Long> monitorEventValues) {
        this.monitorEventValues = monitorEventValues;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setSetMisPropertyCallback(SetMisPropertyCallback setMisPropertyCallback) {
        this.setMisPropertyCallback = setMisPropertyCallback;
    }

    public void setWaitEvent(MisEvent waitEvent) {
        this.waitEvent = waitEvent;
    }

    public void setWaitEventValues(List<Long> waitEventValues) {
        this.waitEventValues = waitEventValues;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
