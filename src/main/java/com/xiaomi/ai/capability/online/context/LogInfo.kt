/*
 * Context payload LogInfo in namespace AiCapability, carrying one log batch id that is empty by
 * default.
 */
package com.xiaomi.ai.capability.online.context

import com.xiaomi.ai.api.common.ContextPayload
import com.xiaomi.ai.api.common.NamespaceName

@NamespaceName(name = "LogInfo", namespace = "AiCapability")
class LogInfo : ContextPayload {
    // 日志批次 Id
    var batchId: String = ""
}
