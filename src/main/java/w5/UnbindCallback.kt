package w5

import com.xiaomi.taiyi.sdk.transfer.data.AIResponse

/**
 * Receives the answer of an ability call (init, translate, unbind, a remote load).
 */
interface UnbindCallback {
    fun onResponse(response: AIResponse)
}
