/*
 * Callback that a CarIotProvider fires, once registered through registerDeviceChangeListener, when
 * car devices change.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.car_iot;

public interface DeviceChangeListener {
    /**
     * 车端设备状态产生变化，通知端上重新调用getCarIotDevices()
     */
    void onChange();
}
