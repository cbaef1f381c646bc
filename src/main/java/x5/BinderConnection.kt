/*
 * Handles the binder connection to the AI service. It casts the binder to IAIManager, authorizes
 * with a service request, and only then stores the manager, watches it for death and reports state
 * 1. Each failure sets state 3 and reports its own code. Disconnects and dead bindings tear the
 * connector down.
 */
package x5

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.sdk.Logger
import com.xiaomi.taiyi.sdk.transfer.core.IAIManager
import com.xiaomi.taiyi.sdk.transfer.data.AIRequest

class BinderConnection(val connector: ServiceConnector) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // If the cast throws, the manager becomes null, and the failure is reported as 10101
        // below.
        val manager = try {
            IAIManager.Stub.asInterface(binder)
        } catch (e: Throwable) {
            Logger.error(connector.tag, "onServiceConnected cast error. ${e.message}")
            null
        }
        Logger.info(connector.tag, "onServiceConnected $manager")
        if (manager == null) {
            connector.state = 3
            connector.postStateToCallbacks(3, 10101, "service cast error")
            return
        }
        val app = connector.context
        if (app == null) {
            connector.state = 3
            connector.postStateToCallbacks(3, 10108, "app is null")
            return
        }
        // An exception during authorization is reported as code 10110. Any nonzero response code
        // fails the connection.
        val code = try {
            val authRequest = AIRequest.createServiceRequest(app)
            val response = manager.authorize(authRequest)
            response.code
        } catch (e: Throwable) {
            Logger.error(connector.tag, "authorize error. ${e.message}")
            10110
        }

        if (code != 0) {
            connector.state = 3
            connector.postStateToCallbacks(3, code, "authorize failed")
            return

        }
        // The manager is stored before listeners hear about state 1, because connected listeners
        // such as RemoteLoadRequest read connector.manager with a non-null assertion.
        connector.manager = manager
        manager.asBinder()?.linkToDeath(connector.deathRecipient, 0)
        connector.state = 1
        connector.postStateToCallbacks(1, 0, "")
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Logger.warn(connector.tag, "onServiceDisconnected $name")
        // Both a lost service and a dead binding are handled the same way, with a full teardown.
        connector.destroy()
    }

    override fun onBindingDied(name: ComponentName?) {
        Logger.warn(connector.tag, "onBindingDied $name")
        connector.destroy()
    }
}
