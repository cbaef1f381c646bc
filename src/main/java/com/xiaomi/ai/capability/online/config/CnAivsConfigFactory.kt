/*
 * Builds the shared base configuration and then also turns on track.enable, leaving every other
 * base setting unchanged.
 */
package com.xiaomi.ai.capability.online.config

import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.core.AivsConfig

class CnAivsConfigFactory : BaseAivsConfigFactory() {
    override fun create(config: AiConfig): AivsConfig {
        return super.create(config).also {
            // 开启埋点上报
            it.putBoolean("track.enable", true)
        }
    }
}
