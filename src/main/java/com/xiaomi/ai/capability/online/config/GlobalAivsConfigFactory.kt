package com.xiaomi.ai.capability.online.config

import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.capability.utils.RegionUtils
import com.xiaomi.ai.core.AivsConfig

/**
 * Overrides the base lite-crypt setting to false regardless of config.enableLiteCrypt.
 */
class GlobalAivsConfigFactory : BaseAivsConfigFactory() {
    override fun create(config: AiConfig): AivsConfig {
        return super.create(config).also {

            // 设置设备区域
            it.putString("connection.device_region", covertDeviceRegion(config.env == 0, RegionUtils.INSTANCE.deviceRegion))

            // 小数据包不额外使用一套秘钥加密
            it.putBoolean("connection.enable_lite_crypt", false)

            // 设置长链通道类型
            it.putInt("connection.channel_type", 0)

            // 关闭 cloud control
            it.putBoolean("connection.enable_cloud_control", false)

            // 关闭埋点上报
            it.putBoolean("track.enable", false)

            // 禁用 mihttp
            it.putBoolean("cert100.enable_mihttp", false)
        }
    }
}

/**
 * The engine's name of the device region: production hosts by region, one preview host else.
 * Regions as DeviceRegion numbers them: IN 0, RU 1, EEA 2, SGP 3.
 */
private fun covertDeviceRegion(isProduction: Boolean, region: Int): String = when {
    !isProduction -> "connection.device_region_preview"
    region == 2 -> "connection.device_region_eea"
    region == 0 -> "connection.device_region_in"
    region == 1 -> "connection.device_region_ru"
    else -> "connection.device_region_sgp"
}
