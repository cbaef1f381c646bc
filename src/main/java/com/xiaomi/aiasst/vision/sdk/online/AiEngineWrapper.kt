/*
 * Wraps an Engine behind IEngine. The engine is created only once CTA is agreed and is started on
 * a ThreadUtils worker. Creation is triggered by the CtaStateMonitor callback, either at
 * construction if CTA is already agreed or later when the state changes. Start is retried each
 * time the network becomes available. Capabilities registered before the engine exists are queued
 * and replayed at creation. postEvent blocks its caller until a start has succeeded or 3 s pass.
 * destroy releases the engine and drops the network and CTA listeners.
 */
package com.xiaomi.aiasst.vision.sdk.online

import android.content.Context
import com.xiaomi.ai.capability.online.IEngine
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.aivs.EngineConfig
import app.vision.log.Logger
import com.xiaomi.ai.android.capability.Capability
import com.xiaomi.ai.android.core.Engine
import com.xiaomi.ai.api.common.Event
import com.xiaomi.ai.api.common.EventPayload
import com.xiaomi.aiasst.vision.sdk.monitor.CtaStateMonitor
import network.AppNetworkMonitor
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class AiEngineWrapper(val context: Context, val id: Int = 0) : IEngine {

    companion object {
        private const val TAG = "AiEngineWrapper-[ACS]"
        fun doTask(action: Runnable) {
            // Engine creation, start, release and authorization all go through here, so they run
            // off the calling thread.
            ThreadUtils.execute(action)
        }

        // Splits the array into pieces of at most [size] bytes.
        fun ByteArray.chunked(size: Int): List<ByteArray> {
            val result = mutableListOf<ByteArray>()
            var index = 0
            while (index < this.size) {
                // For example, 2600 bytes with size 1280 gives the ranges 0–1280, 1280–2560 and
                // 2560–2600. The last piece is the short one.
                var end = index + size
                if (end > this.size) {
                    end = this.size
                }
                result.add(this.copyOfRange(index, end))
                index = end
            }
            return result
        }
    }

    private var engine: Engine? = null
    private val capabilityList = mutableListOf<Capability>()

    /**
     * Opened by a successful start. A CountDownLatch cannot be reset, so once it is open every
     * await returns at once.
     */
    private val startEngineLatch = CountDownLatch(1)

    private val uiHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var mStarted = false
    private val releaseStartEngineLatchTimeout: () -> Unit = {
        releaseStartEngineLatch("time out")
    }
    /**
     * This is initialized before the init block. If CTA is already agreed, initEngine is queued
     * during construction.
     */
    private val ctaStateMonitor = CtaStateMonitor(
        "engine-${id}",
        context
    ) {
        if (it) {
            initEngine()
        }
    }
    private val networkCallBack = object : AppNetworkMonitor.Listener {
        override fun onChange(available: Boolean) {
            // Losing the network is ignored. startEngine does nothing once the engine has started
            // and yields false while no engine exists.
            if (available) {
                startEngine("network available")
            }
        }
    }
    init {
        com.xiaomi.ai.log.Logger.setLogLevel(2)
        observeNetworkChanged(true)
    }

    private fun observeNetworkChanged(observe: Boolean) {
        Logger.info(getTag(), "observeNetworkChanged, observe: ${observe}")
        if (observe) {
            AppNetworkMonitor.register(TAG, networkCallBack)
        } else {
            AppNetworkMonitor.unregister(TAG)
        }
    }

    fun registerCapability(capability: Capability) {
        if (engine == null) {
            // Queued items are applied by initCapability once the engine is created.
            capabilityList.add(capability)
        } else {
            engine?.registerCapability(capability)
        }
    }

    private fun getTag() = "${TAG}[${id}]"

    override fun postData(data: ByteArray?, isLast: Boolean): Boolean {
        if (data == null) {
            return false
        }
        // Data over 5120 bytes is sent in 1280-byte pieces, and only the final piece carries the
        // caller's isLast.
        // Example: 6000 bytes gives four pieces of 1280 and one of 880.
        val mic = 4 * 1280
        if (data.size > mic) {
            // Every piece is at most 1280 bytes, so each recursive call takes the else branch.
            val chunked = data.chunked(1280 * 1)
            if (chunked.isEmpty()) {
                return true
            }
            chunked.forEachIndexed { index, it ->
                if (!postData(it, isLast && index == chunked.lastIndex)) {
                    return false
                }
            }
            return true
        } else {
            // Returns false while the engine has not been created.
            return engine?.postData(data, isLast) ?: false
        }
    }

    override fun <T : EventPayload> postEvent(event: Event<T>): Boolean {
        Logger.info(getTag(), "postEvent, isStart: ${mStarted}, event: ${event}, thread: ${Thread.currentThread().name}")
        // Blocks the calling thread until one start has succeeded, or for at most 3 s. After that,
        // mStarted and the opened latch make it return at once.
        checkAndWaitEngineStartSuccess()
        return engine?.postEvent(event) ?: false
    }

    fun getAuthorization(action: (String) -> Unit) {
        doTask {
            // Yields an empty string when there is no engine or the engine returns null. The
            // action runs on the worker thread.
            val tmp = engine?.getAuthorization() ?: ""
            Logger.info(getTag(), "getAuthorization : hasAuthorization=${tmp.isNotEmpty()}")
            action.invoke(tmp)
        }
    }



    private fun checkAndWaitEngineStartSuccess() {
        // After the wait, the method returns whether or not a start happened. In that case
        // postEvent may still meet a null engine and return false.
        if (mStarted) {
            return
        }
        Logger.info(getTag(), "wait engine start success")
        // The posted runnable does nothing; the latch is only released by a successful start.
        uiHandler.postDelayed({
        }, 3000)
        try {
            startEngineLatch.await(3000, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            // An interrupt is logged and swallowed, and the method then returns as if the wait had
            // timed out.
            Logger.info(getTag(), "waitEngineStartSuccess, e: ${e}")
        }

        uiHandler.removeCallbacks {
            releaseStartEngineLatchTimeout.invoke()
        }
    }


    private fun releaseStartEngineLatch(reason: String) {
        Logger.info(getTag(), "releaseStartEngineLatch, reason: ${reason}")
        startEngineLatch.countDown()
    }

    private fun initCapability() {
        capabilityList.forEach {
            engine?.registerCapability(it)
        }
    }

    private fun initEngine() {
        // Checked on the caller's thread. The null check inside the task means no new engine is
        // created once one exists.
        if (!CtaStateMonitor.isCtaAgreed()) {
            return
        }
        doTask {
            if (engine != null) {
                return@doTask
            }
            val config = EngineConfig()
            val engineMap = config.createConfig(2)
            engineMap.putBoolean("tts.enable_play_dialog_id", true)
            engine = Engine.create(
                context,
                engineMap, config.createClientInfo(), 6
            )
            // Capabilities are registered before start is attempted.
            initCapability()
            startEngine("init")
        }
    }

    private fun startEngine(reason: String) {
       doTask {
           if (!mStarted) {
               val result = engine?.start() ?: false
               // This stays false on failure, so the next network-available event tries again.
               mStarted = result
               Logger.info(getTag(), "startEngine, reason: ${reason}, result: ${result}")
               if (result) {
                   releaseStartEngineLatch("start success")
               }
           }
       }
    }

    fun interrupt() {
        // Does nothing when no engine exists.
        engine?.interrupt()
    }

    private fun releaseEngine() {
        doTask {
            try {
                engine?.release()
            } catch (e : Exception) {
                Logger.info(getTag(), "release : ${Log.getStackTraceString(e)}")
            }
        }
    }

    fun checkStart(onStart: () -> Unit) {
        // Calls onStart at once on the caller's thread, without checking any engine state.
        onStart.invoke()
    }

    fun destroy() {
        Logger.info(getTag(), "destroy")
        // Drops any pending delayed runnables.
        uiHandler.removeCallbacksAndMessages(null)
        releaseEngine()
        // Reset at once, even though the release task may still be pending.
        mStarted = false
        observeNetworkChanged(false)
        ctaStateMonitor.destroy()
    }


}
