/*
 * Binder callback that passes each response straight to an AsyncCallback, with no tracking marks.
 */
package x5

import com.xiaomi.taiyi.sdk.transfer.core.IAICallback
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse

class ResponseBridge(val loader: AsyncCallback) : IAICallback.Stub() {
    override fun onResponse(response: AIResponse) {
        loader.onResponse(response)
    }
}
