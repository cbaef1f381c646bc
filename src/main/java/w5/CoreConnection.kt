package w5

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import app.sdk.Logger
import app.sdk.SystemClock
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A binding to the AI service's core service (action + component), made on first call and kept
 * until shutdown. call waits up to timeout ms for the binder; the codes are those of
 * x5.ServiceConnector (10300 main thread, 10107 bind failed, 10302 timed out).
 */
class CoreConnection(val action: String, val component: ComponentName, val timeout: Long) {
    @Volatile
    private var binder: IBinder? = null
    private var context: Context? = null
    private var latch = CountDownLatch(1)

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            binder = service
            latch.countDown()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            binder = null
        }

        override fun onBindingDied(name: ComponentName?) {
            shutdown()
        }
    }

    @Synchronized
    fun call(context: Context, args: Bundle): Pair<IBinder?, Int> {
        binder?.takeIf { it.isBinderAlive }?.let { return Pair(it, 0) }
        if (SystemClock.isMainThread) return Pair(null, 10300)
        val app = context.applicationContext ?: context
        latch = CountDownLatch(1)
        val bound = try {
            app.bindService(Intent(action).setComponent(component).putExtras(args), connection, Context.BIND_AUTO_CREATE)
        } catch (e: Throwable) {
            Logger.error(TAG, "bind core error. ${e.message}")
            false
        }
        if (!bound) {
            runCatching { app.unbindService(connection) }
            return Pair(null, 10107)
        }
        this.context = app
        if (!latch.await(timeout, TimeUnit.MILLISECONDS)) {
            Logger.error(TAG, "bind core timeout $timeout")
            shutdown()
            return Pair(null, 10302)
        }
        return Pair(binder, if (binder == null) 10107 else 0)
    }

    @Synchronized
    fun shutdown() {
        context?.let { runCatching { it.unbindService(connection) } }
        context = null
        binder = null
    }

    companion object {
        private const val TAG = "CoreConnection"
    }
}
