/*
 * Waits for the connector on behalf of one asynchronous load. Each outcome first records the end
 * of binding and removes this request from the loader's pending map by request id. On connect it
 * starts the remote load. Otherwise it answers the responder directly with an error response.
 */
package x5

import app.callback2.ConnectionListener
import app.track3.AnalyticsHub
import com.xiaomi.taiyi.sdk.transfer.data.AIRequest
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse

class RemoteLoadRequest(
    val request: AIRequest,
    val loader: ServiceLoader,
    val responder: AsyncCallback,
) : ConnectionListener {
    override fun onConnected() {
        val tracker = AnalyticsHub
        tracker.markBindEnd(request)
        loader.pending.remove(request.getRequestId())
        // This throws if the connector reports a connection without a stored manager.
        // BinderConnection stores the manager before it announces state 1.
        val manager = loader.connector.manager!!
        tracker.markLoadStart(request)
        // The callback records the load end and then forwards the result to the responder.
        manager.loadAsync(request, RequestResponseCallback(request, responder))
    }

    override fun onDisconnected() {
        val tracker = AnalyticsHub
        tracker.markBindEnd(request)
        loader.pending.remove(request.getRequestId())
        // Disconnection is reported with 10103, the same code ConnectWaiter records on disconnect.
        responder.onResponse(AIResponse.create(request, 10103))
    }

    override fun onError(code: Int, msg: String) {
        val tracker = AnalyticsHub
        tracker.markBindEnd(request)
        loader.pending.remove(request.getRequestId())
        responder.onResponse(AIResponse.create(request, code))
    }

}
