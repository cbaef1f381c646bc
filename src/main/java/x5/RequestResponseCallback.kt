/*
 * Binder callback for a remote asynchronous load. It records the end of the load for the request
 * in analytics, then hands the response to the AsyncCallback that caches or reports the result.
 */
package x5

import app.track3.AnalyticsHub
import com.xiaomi.taiyi.sdk.transfer.core.IAICallback
import com.xiaomi.taiyi.sdk.transfer.data.AIRequest
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse

class RequestResponseCallback(
    val request: AIRequest,
    val loader: AsyncCallback
) : IAICallback.Stub() {
    override fun onResponse(response: AIResponse) {
        // 请求结束
        AnalyticsHub.markLoadEnd(request)
        loader.onResponse(response)
    }
}
