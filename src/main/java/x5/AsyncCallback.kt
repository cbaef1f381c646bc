/*
 * Finishes one keyed asynchronous load. It turns the remote response into a cached ability or a
 * failure code, then notifies every callback waiting on that key.
 */
package x5

import w5.UnbindCallback
import app.manager.AIManager
import app.sdk.Logger
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse
import service.ServiceAbility

class AsyncCallback(
    val key: String,
    val loader: ServiceLoader,
    val registry: AIManager,
) : UnbindCallback {
    override fun onResponse(response: AIResponse) {
        val remoteAbility = response.ability
        val tag = "AIManager"
        Logger.info(tag, "loadAsyncByRemote $key onResponse $response. ability = $remoteAbility")
        if (remoteAbility != null) {
            // The ability is stored in the cache before the waiting callbacks run, so they find it
            // there.
            val ability = ServiceAbility(remoteAbility, loader.serviceInfo)
            AIManager.getAbilityCache(registry)[key] = ability
            AIManager.getPendingCallbacks(registry)[key]?.forEach { it.onSuccess(ability) }
        } else {
            AIManager.getPendingCallbacks(registry)[key]?.forEach { it.onFailure(response.getCode()) }
        }
        // Pending callbacks for the key are removed in both branches, after they have been
        // notified.
        AIManager.removePending(registry, key)
    }
}
