/*
 * Describes one car IoT device as returned by CarIotProvider.getCarIotDevices: identity (did,
 * name, model, urn), online and ready flags, and an OTA state code. It is a plain mutable holder,
 * and toString delegates to JsonUtil.toJson.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.car_iot;

import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

public class CarIotDevice {
    private String did;
    private String name;
    private String model;
    private String urn;
    private boolean online;
    private boolean ready;
    // ota 状态
    private int otaState;

    /**
     * Sets all seven fields at once. Argument order matches field order, so swapping online and
     * ready still compiles without warning.
     */
    public CarIotDevice(String did, String name, String model, String urn, boolean online, boolean ready, int otaState) {
        this.did = did;
        this.name = name;
        this.model = model;
        this.urn = urn;
        this.online = online;
        this.ready = ready;
        this.otaState = otaState;
    }

    /**
     * Leaves the strings null, the flags false and otaState 0, for code that fills the fields
     * through setters.
     */
    public CarIotDevice() {

    }

    public String getDid() {
        return did;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public int getOtaState() {
        return otaState;
    }

    public String getUrn() {
        return urn;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isReady() {
        return ready;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOtaState(int otaState) {
        this.otaState = otaState;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setUrn(String urn) {
        this.urn = urn;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
