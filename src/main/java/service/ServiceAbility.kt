/*
 * Wraps a remote AI ability proxy with its ServiceInfo and answers whether the service is alive
 * and whether it is local. isAlive first calls checkBinderAlive, which needs a live binder and a
 * successful name() round trip, and only then reads the proxy's own isAlive flag.
 */
package service

import android.os.DeadObjectException
import com.xiaomi.taiyi.sdk.base.data.ServiceInfo
import com.xiaomi.taiyi.sdk.transfer.core.IAIAbility
import app.vision.log.Logger

class ServiceAbility (
    val proxy: IAIAbility,
    val service: ServiceInfo,
) {

    companion object {
        private const val TAG = "ServiceAbility"
    }

    // A failure while probing is logged and the service is still reported as alive.
    fun isAlive(): Boolean {
        return try {
            checkBinderAlive() && proxy.isAlive
        } catch (e: DeadObjectException) {
            Logger.error(TAG, "isAlive DeadObjectException! ${e.message}")
            true
        } catch (e: Throwable) {
            Logger.error(TAG, "isAlive Throwable! ${e.message}")
            true
        }
    }

    // Once the binder reports alive, a name() call probes the remote side.
    fun checkBinderAlive(): Boolean {
        return try {
            if (proxy.asBinder().isBinderAlive) {
                proxy.name()
                true
            } else {
                false
            }
        } catch (e: DeadObjectException) {
            Logger.error(TAG, "isBinderAlive DeadObjectException! ${e.message}")
            false
        } catch (e: Throwable) {
            Logger.error(TAG, "isBinderAlive Throwable! ${e.message}")
            false
        }
    }

    /**
     * Makes no call on the proxy, so it still answers from the stored ServiceInfo after the binder
     * has died.
     */
    fun isLocalService(): Boolean {
        return service.isLocal()
    }


}
