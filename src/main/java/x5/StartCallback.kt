/*
 * Finishes a post that had to wait for an asynchronous start. Both outcomes are recorded as load
 * results, and a failure becomes a response carrying the load code. On success it stamps the
 * current thread id again and hands the request to the owner's internal post, which preprocesses
 * it before posting.
 */
package x5

import app.track3.AnalyticsHub
import com.xiaomi.taiyi.sdk.transfer.data.AIRequest
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse
import app.sdk.SystemClock
import service.AbilityCallback
import service.ServiceAbility

class StartCallback(private val request: AIRequest,
                    private val owner: AIAbilityBase,
                    private val callback: ResponseCallback) : AbilityCallback {

    override fun onFailure(code: Int) {
        AnalyticsHub.markLoad(request, code)

        callback.onResponse(AIResponse.CREATOR.create(request).also {
            it.code = code
        })
    }

    override fun onSuccess(ability: ServiceAbility) {
        AnalyticsHub.markLoad(request, 0)

        // tid
        request.headers.tid = SystemClock.threadId

        // preprocess and post
        owner.post(ability.proxy, request, callback)
    }
}
