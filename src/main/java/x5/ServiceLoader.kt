/*
 * Loads abilities from one remote service through its connector. A synchronous load binds first
 * when needed and then calls loadSync on the manager. Bind and load are bracketed with analytics
 * marks. The pending map holds asynchronous load requests that are waiting for a connection.
 */
package x5

import android.content.Context
import app.sdk.Logger
import app.track3.AnalyticsHub
import com.xiaomi.taiyi.sdk.base.data.ServiceInfo
import com.xiaomi.taiyi.sdk.transfer.data.AIRequest
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse
import java.util.concurrent.ConcurrentHashMap

class ServiceLoader(val serviceInfo: ServiceInfo) {
    val label = "RemoteAbilityLoader(${serviceInfo.id})"
    val connector = ServiceConnector(serviceInfo)
    /**
     * Keyed by request id. RemoteLoadRequest removes its own entry once binding ends in any way.
     */
    val pending = ConcurrentHashMap<String, RemoteLoadRequest>()

    fun loadSync(context: Context, request: AIRequest): AIResponse {
        val tracker = AnalyticsHub
        // When not connected, connect blocks and returns the manager together with an error code.
        // Only this path records bind marks.
        val (api, errorCode)  = if (connector.isConnected().not()) {
            tracker.markBindStart(request)
            val result = connector.connect(context)
            tracker.markBindEnd(request)
            result
        } else {
            val api = connector.manager
            // Connected but with no manager is treated as code 10101.
            api to if (api == null) 10101 else 0
        }
        if (api == null) {
            return AIResponse.create(request).apply { setCode(errorCode) }
        }
        try {
            tracker.markLoadStart(request)
            // The finally block still records the load end after this return.
            return api.loadSync(request)
        } catch (e: Throwable) {
            Logger.error(label, "load bindSync exception: ${e.message}")
        } finally {
            tracker.markLoadEnd(request)
        }
        // Reached only when the remote loadSync threw. The exception is reported as 10101.
        return AIResponse.create(request, 10101)
    }

    override fun toString(): String = label

}
