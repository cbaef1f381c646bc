/*
 * Single entry point through which skills obtain platform services. Music, phone call, system
 * control and map navigation providers must always be supplied. Audio focus, tracing, download,
 * car control and car IoT are optional and come back null by default, so callers must null-check
 * those getters before use.
 */
package com.xiaomi.ai.local.interfaces;

import com.xiaomi.ai.local.interfaces.resource_provider.AudioFocusResourceProvider;
import com.xiaomi.ai.local.interfaces.resource_provider.MetricTracingResourceProvider;
import com.xiaomi.ai.local.interfaces.resource_provider.car_instruction.CarInstructionProvider;
import com.xiaomi.ai.local.interfaces.resource_provider.car_iot.CarIotProvider;
import com.xiaomi.ai.local.interfaces.resource_provider.map_navigation.MapNavigationResourceProvider;
import com.xiaomi.ai.local.interfaces.resource_provider.music.MusicResourceProvider;
import com.xiaomi.ai.local.interfaces.resource_provider.phone_call.PhoneCallResourceProvider;
import com.xiaomi.ai.local.interfaces.resource_provider.system_control.SystemControlResourceProvider;

public interface ResourceManager {

    MusicResourceProvider getMusicProvider();

    PhoneCallResourceProvider getPhoneCallProvider();

    SystemControlResourceProvider getSystemControlProvider();

    MapNavigationResourceProvider getMapNavigationProvider();

    /**
     * Returns null unless overridden, so code that releases audio focus must check for null first.
     */
    default AudioFocusResourceProvider getAudioFocusProvider() {
        return null;
    }

    /**
     * Also null by default, so every tracing call needs a null check.
     */
    default MetricTracingResourceProvider getTraceProvider() {
        return null;
    }

    /**
     * 返回下载服务，如无则返回null
     */
    default DownloadService getDownloadService() {
        return null;
    }

    /**
     * 获取车控相关接口，如无则返回null
     */
    default CarInstructionProvider getCarInstructionProvider() {
        return null;
    }

    /**
     * 获取Iot设备代理服务
     */
    default CarIotProvider getCarIoTProvider() {
        return null;
    }
}
