/*
 * Wraps one speech engine instance so callers can post audio and events without tracking whether
 * it has started. Construction registers a network listener and queues engine creation, capability
 * registration and a first start on the executor, and each later network-available event queues
 * another start attempt until one succeeds. postEvent blocks its caller until a start succeeds or
 * a five-second timeout posted on the main looper releases the latch, while postData forwards
 * audio at once and splits large buffers. destroy drops the pending timeout, queues the release
 * and removes the network listener.
 */
package com.xiaomi.ai.capability.online

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.xiaomi.ai.android.capability.Capability
import com.xiaomi.ai.android.core.Engine
import com.xiaomi.ai.api.Settings
import com.xiaomi.ai.api.common.Event
import com.xiaomi.ai.api.common.EventPayload
import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.monitor.NetworkMonitor
import com.xiaomi.ai.capability.online.config.BaseAivsConfigFactory
import com.xiaomi.ai.capability.online.config.CnAivsConfigFactory
import com.xiaomi.ai.capability.online.config.GlobalAivsConfigFactory
import com.xiaomi.ai.capability.utils.ExecutorFactory
import java.util.concurrent.CountDownLatch

/**
 * 直接使用aivs-android-capability-chs库的engine
 * 封装的engine各种状态有保护
 */
internal class AiEngineWrapper(
        private val context: Context, private val id: Int = 0, private val config: AiConfig
) : IEngine {

    companion object {
        private const val TAG = "AiEngineWrapper-[AC]"

        /**
         * Splits the array into consecutive slices of chunkSize bytes, with a shorter last slice;
         * for 3000 bytes and a chunkSize of 1280 this gives 0–1280, 1280–2560 and 2560–3000.
         * chunkSize must be above zero so that index advances.
         */
        fun ByteArray.chunked(chunkSize: Int): List<ByteArray> {
            val result = ArrayList<ByteArray>()
            var index = 0
            while (index < size) {
                var end = index + chunkSize
                if (end > size) end = size
                result.add(sliceArray(index until end))
                index = end
            }
            return result
        }

        fun doTask(action: Runnable) {
            ExecutorFactory.getSingleExecutor().execute(action)
        }
    }

    private var engine: Engine? = null

    @Volatile
    private var mStarted = false
    /**
     * Counted down once, by the first successful start or by the timeout; after that every await
     * returns at once.
     */
    private val startEngineLatch = CountDownLatch(1)

    private val capabilityList = mutableListOf<Capability>()

    private val uiHandler = Handler(Looper.getMainLooper())

    private val networkCallBack = object : NetworkMonitor.NetworkChangedListener {
        override fun onChange(available: Boolean) {
            if (available) {
                startEngine("network available")
            }
        }

    }

    init {
        observeNetworkChanged(true)
        initEngine()
    }

    private fun checkAndWaitEngineStartSuccess() {
        if (mStarted) {
            return
        }

        SmartLog.i(tag, "wait engine start success")

        uiHandler.postDelayed(releaseStartEngineLatchTimeout, 5 * 1000)
        try {
            startEngineLatch.await()
        } catch (e: Exception) {
            SmartLog.i(tag, "waitEngineStartSuccess, e: $e")
        }

        // Cancels the pending timeout when a successful start released the latch first.
        uiHandler.removeCallbacks(releaseStartEngineLatchTimeout)
    }

    /**
     * Gives, for example, AiEngineWrapper-[AC][0] for id 0; it is also this wrapper's
     * NetworkMonitor key, so two wrappers with the same id would replace each other's listener.
     */
    private val tag: String
        get() = "$TAG[$id]"

    private fun initCapability() {
        capabilityList.forEach {
            engine?.registerCapability(it)
        }
    }

    private fun initEngine() {
        doTask {
            val configFactory: BaseAivsConfigFactory =
                    if (config.isGlobal) GlobalAivsConfigFactory() else CnAivsConfigFactory()
            engine = Engine.create(
                    context,
                    configFactory.create(config),
                    Settings.ClientInfo(),
                    6
            ).apply {
                setLoggerHooker(AivsLoggerHookerImpl())
            }
            // Runs after engine is assigned, so capabilities queued before creation reach the new
            // engine before the first start.
            initCapability()
            startEngine("init")
        }
    }

    private fun observeNetworkChanged(observe: Boolean) {
        SmartLog.i(tag, "observeNetworkChanged, observe: $observe")
        if (observe) {
            NetworkMonitor.registerCallback(tag, networkCallBack)
        } else {
            NetworkMonitor.unregisterCallback(tag)
        }
    }

    private fun releaseEngine() {
        doTask {
            try {
                engine?.release()
            } catch (e: Exception) {
                SmartLog.i(tag, "release : ${Log.getStackTraceString(e)}")
            }
        }
    }

    private val releaseStartEngineLatchTimeout = Runnable {
        releaseStartEngineLatch("time out")
    }

    private fun releaseStartEngineLatch(reason: String) {
        SmartLog.i(tag, "releaseStartEngineLatch, reason: $reason")
        startEngineLatch.countDown()
    }

    private fun startEngine(reason: String) {
        doTask {
            // Skips once started; a null engine counts as a failed start, which leaves the latch
            // for a later attempt or for the timeout.
            if (!mStarted) {
                mStarted = engine?.start() ?: false
                SmartLog.i(tag, "startEngine, reason: $reason, result: $mStarted")
                if (mStarted) {
                    releaseStartEngineLatch("start success")
                }
            }
        }
    }

    fun checkStart(onStart: () -> Unit) {
        onStart.invoke()
    }

    /**
     * 释放AIEngine
     */
    fun destroy() {
        SmartLog.i(tag, "destroy")
        uiHandler.removeCallbacksAndMessages(null)
        releaseEngine()
        // Later postEvent calls go through the wait path again.
        mStarted = false
        observeNetworkChanged(false)
    }

    fun getAuthorization(onGet: (String) -> Unit) {
        doTask {
            // An empty string stands for a missing engine or no authorization; the result is
            // delivered on the main thread.
            val authorization = engine?.authorization ?: ""
            SmartLog.i(
                    tag,
                    "getAuthorization: hasAuthorization=${authorization.isNotEmpty()}, engine: $engine, start: $mStarted"
            )
            uiHandler.post {
                onGet.invoke(authorization)
            }
        }
    }

    fun getId(): Int {
        return id
    }

    fun interrupt() {
        engine?.interrupt()
    }

    override fun postData(bs: ByteArray?, last: Boolean): Boolean {
        if (bs == null) return false
        // Buffers over 5120 bytes are sent as 1280-byte chunks; only the final chunk carries the caller's last flag.
        if (bs.size > 0x1400) {
            // For 6000 bytes this yields four 1280-byte chunks and one of 880; each recursive call
            // stays under the limit and goes straight to the engine, and the first rejected chunk
            // stops the rest.
            val chunked = bs.chunked(0x500)
            if (chunked.isEmpty()) return true
            for ((i, bs2) in chunked.withIndex()) {
                if (!postData(bs2, last && i == chunked.lastIndex)) return false
            }
            return true
        }

        return engine?.postData(bs, last) ?: false
    }

    override fun <T : EventPayload?> postEvent(event: Event<T>): Boolean {
        SmartLog.i(
                tag,
                "postEvent, isStart: $mStarted, event: $event, thread: ${Thread.currentThread().name}"
        )

        checkAndWaitEngineStartSuccess()
        return engine?.postEvent(event) ?: false
    }

    fun registerCapability(capability: Capability) {
        // engine stays null until the queued init task assigns it, so registrations made earlier
        // wait in capabilityList.
        if (engine == null) {
            capabilityList.add(capability)
            return
        }

        engine?.registerCapability(capability)
    }
}
