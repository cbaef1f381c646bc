/*
 * Manages one binding to the service described by info: initService registers a listener, checks
 * state and calls bindService, while connect wraps that call in a temporary ConnectWaiter and a
 * latch wait of at most 4000 ms. Listener events are posted to the main thread through handler.
 * state, manager and callbacks are read and written by the calling thread, the main-thread handler
 * and the binder death callback. destroy unbinds, clears manager and listeners, and returns state
 * to IDLE so that a later call binds again.
 */
package x5

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.xiaomi.taiyi.sdk.base.data.ServiceInfo
import com.xiaomi.taiyi.sdk.common.AIVersion
import com.xiaomi.taiyi.sdk.transfer.core.IAIManager
import com.xiaomi.taiyi.sdk.transfer.data.AIRequest
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import app.vision.log.Logger
import app.sdk.SystemClock
import app.callback2.ConnectionListener

class ServiceConnector(val info: ServiceInfo) {

    @Volatile
    var manager: IAIManager? = null

    var context: Context? = null
    /**
     * Every listener event is posted here, so listeners always run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    @Volatile
    var state: Int = STATE_IDLE

    /**
     * Replaced on each connect call, so an earlier wait never shares a latch with a new attempt.
     */
    var connectLatch = CountDownLatch(1)
    val connection = BinderConnection(this)
    val callbacks = CopyOnWriteArraySet<ConnectionListener>()
    /**
     * Calls destroy when the service process dies, which unbinds and notifies listeners.
     */
    val deathRecipient = IBinder.DeathRecipient { onBinderDied() }

    val tag = "ServiceConnection(${info.id})"


    /**
     * A CONNECTED state alone is not enough; the binder must also still be alive, so a dead
     * service counts as disconnected.
     */
    fun isConnected(): Boolean {
        return state == STATE_CONNECTED
                && manager?.asBinder()?.isBinderAlive == true
    }

    @Synchronized
    fun connect(arg: Context): Pair<IAIManager?, Int> {
        val service = manager
        // Fast path: an existing live connection returns code 0 without binding or waiting.
        if (service != null && isConnected()) {
            Logger.d(tag, "connect connected.")
            return Pair(service, 0)
        }

        if (SystemClock.isMainThread) {
            Logger.e(tag, "connect on main thread!")
            // Blocking the main thread for up to 4000 ms is refused; whatever manager holds, even
            // a dead one, is returned with 10300.
            return Pair(manager, ERR_CONNECT_MAIN_THREAD)
        }
        Logger.d(tag, "connect start")
        connectLatch = CountDownLatch(1)

        val result = Ref.IntRef()

        // The waiter is added as a listener by initService and may record an error code in result.
        val waiter = ConnectWaiter(this, result)
        initService(arg, waiter)
        try {
            // Returns when the latch is released or after CONNECT_TIMEOUT; the boolean result is
            // ignored, and manager decides the outcome below.
            connectLatch.await(
                CONNECT_TIMEOUT,
                TimeUnit.MILLISECONDS
            )
        } catch (e: InterruptedException) {
            Logger.e(tag, "connect await error. ${e.message}")
            if (manager == null) {
                result.element = ERR_WAITER_LATCH_ERROR
            }
        }
        //必须要主动移除监听，如果超时等，防止泄漏，其次避免影响后续操作
        callbacks.remove(waiter)
        // A nonzero code already recorded is kept: if bind failed with 10107 and manager is null,
        // 10107 is returned, not 10302.
        if (manager == null && result.element == 0) {
            result.element = ERR_WAITER_LATCH_TIMEOUT
            Logger.e(tag, "connect await timeout $CONNECT_TIMEOUT")
        } else if (manager != null) {
            result.element = 0
        }
        if (manager == null) {
            //超时情况下，需要设置状态为错误状态，否则无法跟进绑定情况重试
            state = STATE_ERROR
        }
        Logger.d(tag, "connect end. service = $manager code =  ${result.element}")
        return Pair(manager, result.element)
    }

    /**
     * binder 被干掉，主动释放资源
     */
    private fun onBinderDied() {
        Logger.w(tag, "binderDied")
        destroy()
    }

    fun destroy() {
        // IDLE or ERROR means nothing is bound, so no disconnect event is sent and no unbind is
        // tried.
        if (state == STATE_IDLE || state == STATE_ERROR) {
            //已经销毁即可返回
            Logger.i(tag, "destroy has disconnected")
            callbacks.clear()
            return
        }
        Logger.d(tag, "destroy")
        // State is set first, so isConnected turns false before the unbind work below runs.
        state = STATE_IDLE

        // The disconnect event is dispatched to a snapshot taken before callbacks.clear(), so
        // listeners cleared below still receive it on the main thread.
        val listeners = callbacks.toList()
        handler.post { dispatchStateToCallbacks(CALLBACK_ON_DISCONNECTED, 0, "", listeners) }
        // Unlink and unbind share one runCatching, so if unlinkToDeath throws, unbindService is
        // skipped and only a warning is logged.
        runCatching {
            manager?.asBinder()?.unlinkToDeath(deathRecipient, 0)
            context?.unbindService(connection)
        }.onFailure {
            Logger.w(tag, "unlinkToDeath or unbindService error. ${it.message}")
        }

        // Cleared after the unbind attempt, since unlinkToDeath needs the binder that manager
        // holds.
        manager = null
        callbacks.clear()
    }

    /**
     * The default listener set is read when the posted task runs, so listeners added before then
     * also get this event.
     */
    fun postStateToCallbacks(state: Int, code: Int, message: String?) {
        handler.post {
            dispatchStateToCallbacks(state, code, message)
        }
    }

    private fun dispatchStateToCallbacks(
        state: Int,
        code: Int,
        message: String?,
        listeners: Collection<ConnectionListener> = callbacks
    ) {
        for (callback in listeners) {
            dispatchCallback(state, callback, code, message)
        }
    }

    fun postCallback(
        type: Int,
        callback: ConnectionListener,
        code: Int,
        message: String?
    ) {
        handler.post {
            dispatchCallback(type, callback, code, message)
        }
    }

    private fun dispatchCallback(
        type: Int,
        callback: ConnectionListener,
        code: Int,
        message: String?
    ) {
        // Unknown type codes are ignored, and a null message becomes an empty string for onError.
        when (type) {
            CALLBACK_ON_DISCONNECTED -> callback.onDisconnected()
            CALLBACK_ON_CONNECTED -> callback.onConnected()
            CALLBACK_ON_CONNECTING -> callback.onConnecting()
            CALLBACK_ON_ERROR -> callback.onError(code, message ?: "")
        }
    }


    fun initService(arg: Context, callback: ConnectionListener?) {
        // 必须只用application上下文，否则可能会导致activity无法被回收，导致内存泄漏
        val appContext: Context = arg as? Application ?: arg.applicationContext
        // Only the first context is kept, because destroy must unbind with the same context that
        // bound.
        if (context == null) context = appContext
        if (callback != null) {
            // Added before the state checks, so a caller that joins during CONNECTING also gets
            // later events.
            callbacks.add(callback)
        }
        if (state == STATE_CONNECTING) {
            Logger.d(tag, "init service connecting...")
            if (callback != null) {
                // Only this caller is told; no second bind is started while one is in progress.
                postCallback(CALLBACK_ON_CONNECTING, callback, 0, "")
            }
            return
        }

        if (isConnected()) {
            Logger.d(tag, "init service connected")
            if (callback != null) {
                postCallback(CALLBACK_ON_CONNECTED, callback, 0, "")
            }
            return
        }

        // Unsupported services end in ERROR with code 10100 sent only to this caller.
        if (AIVersion.isServiceSupport(appContext)) {
            Logger.d(tag, "init service bind start")
            val intent = Intent(info.action).apply {
                component = ComponentName(info.packageName, info.name)
                val request = AIRequest.CREATOR.createServiceRequest(appContext)
                request.headers.setTime()
                putExtra("request", request)
                //保证每次启动都可以新建一个连接
                identifier = request.headers.formatTime
            }
            try {
                val flags =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) Context.BIND_ALLOW_ACTIVITY_STARTS or Context.BIND_AUTO_CREATE else Context.BIND_AUTO_CREATE
                if (!appContext.bindService(intent, connection, flags)) {
                    runCatching { appContext.unbindService(connection) }
                    // Caught by the Throwable branch below, so the caller gets 10107.
                    throw IllegalStateException("bindService returned false")
                }
                // CONNECTING is set only after bindService returns true; on a false return (the
                // connection is unbound again, as destroy skips ERROR) or an exception the state
                // becomes ERROR.
                state = STATE_CONNECTING
                // CONNECTING goes to every listener, but the error events below go only to this
                // caller.
                postStateToCallbacks(CALLBACK_ON_CONNECTING, 0, "")
            } catch (e: SecurityException) {
                state = STATE_ERROR

                Logger.e(tag, "init bind service SecurityException. ${e.message}")
                if (callback != null) {
                    postCallback(CALLBACK_ON_ERROR, callback, ERR_BIND_SERVICE_SECURITY_EXCEPTION, e.message ?: "")
                }
            } catch (th: Throwable) {
                state = STATE_ERROR
                Logger.e(tag, "init bind service error. ${th.message}")
                if (callback != null) {
                    postCallback(CALLBACK_ON_ERROR, callback, ERR_BIND_SERVICE_FAIL, th.message ?: "")
                }
            }

            return
        }
        state = STATE_ERROR
        Logger.e(tag, "init service not support!")
        if (callback != null) {
            postCallback(CALLBACK_ON_ERROR, callback, ERR_SERVICE_NOT_SUPPORT, "init service not support!")
        }
    }


    companion object {
        /**
         * Callback type codes differ from the state codes below even where the numbers match, for
         * example 1 means onConnected here but CONNECTED as a state.
         */
        private const val CALLBACK_ON_CONNECTED = 1
        private const val CALLBACK_ON_DISCONNECTED = 0
        private const val CALLBACK_ON_ERROR = 3
        private const val CALLBACK_ON_CONNECTING = 2

        private const val STATE_IDLE = 0
        private const val STATE_CONNECTED = 1
        private const val STATE_CONNECTING = 2
        private const val STATE_ERROR = 3

        private const val CONNECT_TIMEOUT = 4000L

        private const val ERR_SERVICE_NOT_SUPPORT = 10100
        private const val ERR_BIND_SERVICE_SECURITY_EXCEPTION = 10105
        private const val ERR_BIND_SERVICE_FAIL = 10107
        private const val ERR_CONNECT_MAIN_THREAD = 10300
        private const val ERR_WAITER_LATCH_ERROR = 10301
        private const val ERR_WAITER_LATCH_TIMEOUT = 10302
    }
}
