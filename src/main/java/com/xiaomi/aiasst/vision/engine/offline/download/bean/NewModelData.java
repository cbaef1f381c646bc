/*
 * Carries facts about an available model resource: its integer type, its length as a long, and
 * whether the device is on WiFi.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.bean;

public class NewModelData {

    // 当前是否为 WiFi 网络
    private Boolean isWifiNetwork;
    private long resourcesLength;

    public int getModelResourcesType() {
        return modelResourcesType;
    }

    public void setModelResourcesType(int modelResourcesType) {
        this.modelResourcesType = modelResourcesType;
    }

    private int modelResourcesType;

    /**
     * Returns null until setWifiNetwork is called, because the field is a boxed Boolean with no
     * default; unboxing it directly would then throw.
     */
    public Boolean getWifiNetwork() {
        return isWifiNetwork;
    }

    public void setWifiNetwork(Boolean wifiNetwork) {
        isWifiNetwork = wifiNetwork;
    }

    public long getResourcesLength() {
        return resourcesLength;
    }

    public void setResourcesLength(long resourcesLength) {
        this.resourcesLength = resourcesLength;
    }
}
