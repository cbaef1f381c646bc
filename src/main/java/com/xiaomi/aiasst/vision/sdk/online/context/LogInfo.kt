/*
 * Context payload holding a business label that each processor attaches to the events it posts.
 */
package com.xiaomi.aiasst.vision.sdk.online.context

import com.xiaomi.ai.api.common.ContextPayload
import com.xiaomi.ai.api.common.NamespaceName

@NamespaceName(name = "LogInfo", namespace = "AiCapability")
class LogInfo : ContextPayload {
    var business: String = ""
}
