/*
 * Bridges the manager's asynchronous load to an ability. On success it binds the returned service
 * ability into its owner and reports success only when binding returns 0. Otherwise it passes the
 * bind or load code to the optional StartCallback.
 */
package x5

import app.vision.log.Logger
import service.AbilityCallback
import service.ServiceAbility

class AsyncStartCallback(private val owner: AIAbilityBase,
                         private val startCallback: StartCallback?) : AbilityCallback {
    override fun onFailure(code: Int) {
        Logger.error(owner.TAG, "startAsync onFailure $code")
        startCallback?.onFailure(code)
    }

    override fun onSuccess(ability: ServiceAbility) {
        val bindRet = owner.bindAbility(ability)
        Logger.debug(owner.TAG, "startAsync onSuccess bind = $bindRet")
        if (bindRet == 0) {
            startCallback?.onSuccess(ability)
        } else {
            startCallback?.onFailure(bindRet)
        }
    }
}
