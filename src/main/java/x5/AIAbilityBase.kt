/*
 * Wraps one named AI ability on the client side. It loads the backing service through AIManager,
 * binds a client stub to the returned ability, and then runs requests against it, either
 * synchronously or by callback. Each run goes through preProcess, the remote call and postProcess.
 * preProcess stamps the thread id, memory pool and shared-memory state and distributes the input.
 * postProcess fills in the ability name and version, collects the output, frees shared memory and
 * syncs the pool back. The binding field is the shared state: start paths set it through
 * bindAbility, stop paths clear it after closing the client pool, and isInitialized reads it
 * before calls go out.
 */
package x5

import app.track3.AnalyticsHub
import android.app.Application
import android.content.Context
import android.os.RemoteException
import com.xiaomi.taiyi.sdk.base.data.AIConfig
import com.xiaomi.taiyi.sdk.base.data.AIDetail
import com.xiaomi.taiyi.sdk.transfer.core.IAIAbility
import com.xiaomi.taiyi.sdk.transfer.core.IAICallback
import com.xiaomi.taiyi.sdk.transfer.data.AIRequest
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse
import app.vision.log.Logger
import app.sdk.SystemClock
import w5.UnbindCallback
import service.ServiceAbility
import app.manager.AIManager

/**
 * Subclasses supply only apiLevel. The api string is part of TAG, of id and of every request built
 * by createRequest.
 */
abstract class AIAbilityBase(context: Context, val api: String) {
    val TAG: String
    val app: Context
    internal val serviceManager: AIManager
    /**
     * Stays null until a start path binds an ability. stopAsync and stopSync reset it to null.
     * Callers copy it into a local before use, so one call works against a single instance.
     */
    private var binding: ServiceAbility? = null
    /**
     * Empty until the first bind, and not cleared on stop, so destroy can still name the service
     * after binding has been reset.
     */
    private var serviceId: String = ""

    /**
     * Returns whatever initSettings stored before the first read, otherwise a default
     * MemoryConfig. Once read, the lazy value is fixed, so a later initSettings call no longer
     * changes what settings returns.
     */
    val settings: MemoryConfig by lazy {
        if (!this::_settings.isInitialized) {
            _settings = MemoryConfig()
        }
        _settings
    }

    /**
     * Sent as the apiLevel header of every request built by createRequest.
     */
    abstract fun apiLevel(): Int

    private lateinit var _settings: MemoryConfig

    /**
     * Built once in init. For example, the second instance created for api "asr" in a process ends
     * with "asr$2".
     */
    val id: String
    /**
     * Created on first use with this instance. Its memory pool feeds preProcess, and its lazy pool
     * is closed before each load and after each stop.
     */
    private val client: AIClientStub by lazy {
        AIClientStub(this)
    }

    private val trackManager: TrackManager by lazy {
        TrackManager.get(app)
    }

    init {
        TAG = "AIAbility($api)"

        // context
        app = if (context is Application) context else context.applicationContext

        // manager
        serviceManager = AIManager.get(app)

        // Counts instances per api within the process: the first "asr" instance gets 1 and the
        // next gets 2, so ids stay distinct.
        initCounters[api] = (initCounters.get(api) ?: 0) + 1
        Logger.info(TAG, "init counter: ${initCounters.get(api)}")
        id = "ability:${SystemClock.pid}:${SystemClock.userId}:$api\$${initCounters.get(api)}"
    }

    /**
     * Records the ability and its service id before binding, so both stay set even if the bind
     * fails. Any throwable from the proxy becomes code 10505 instead of propagating; a 0 result
     * means success to the start paths.
     */
    fun bindAbility(it: ServiceAbility): Int {
        binding = it
        serviceId = it.service.id

        // bind
        return try {
            val ret: Int = it.proxy.bind(client, createRequest())
            ret
        } catch (e: Throwable) {
            Logger.error(TAG, "bind error. ${e.message}")
            10505
        }
    }

    /**
     * Returns the distribute code, and the callers answer at once with that code when it is not 0.
     */
    private fun preProcess(request: AIRequest): Int {
        AnalyticsHub.markAppPreStart(request)

        // tid
        request.headers.tid = SystemClock.threadId

        // memory pool
        this.client.memory.get()?.also {
            request.body.setMemoryPool(it)
        }

        // share memory
        request.body.setShareMemoryState(!isInternal())

        // distribute input
        val (code, list) = request.body.distribute()
        Logger.debug(TAG, "preProcess $code. ${list.size}")

        AnalyticsHub.markAppPreEnd(request)

        return code
    }

    /**
     * Runs for synchronous results and for every callback response passed through post. Each stage
     * is guarded separately, so a failure in one stage does not skip the later ones or throw.
     */
    private fun postProcess(request: AIRequest, response: AIResponse) {
        AnalyticsHub.markAppPostStart(response)
        AnalyticsHub.setRunInternal(response, isInternal())

        // mark name
        try {
            // Name and version come from the proxy only when the response lacks them. Errors from
            // these proxy calls are swallowed.
            if (response.headers.abilityName.isEmpty()) {
                binding?.proxy?.name()?.also {
                    response.headers.abilityName = it
                }
            }

            if (response.headers.abilityVersion <= 0) {
                binding?.proxy?.also {
                    response.headers.abilityVersion = it.version()
                }
            }
        } catch (e: Throwable) {
        }

        // post collect
        runCatching {
            val (code, list) = response.body.collect(true)
            Logger.debug(TAG, "postProcess $code. ${list.size}")
            // Output buffers collected from the response are released through the remote memory
            // registered for this client id.
            binding?.proxy?.getMemory(id)?.also { memory ->
                memory.free(list.map { it.shareMemId })
            }

            // The collect code replaces only a success. A response code of 0 with collect code 3
            // becomes 3, while a response code of 5 stays 5.
            if (response.code == 0) {
                response.code = code
            }
        }.onFailure {
            Logger.error(TAG, "postProcess error. ${it.message}")
        }

        // free
        runCatching {
            request.body.free()
            response.body.free()

            response.body.getMemoryPool()?.also {
                client.memory.sync(it)
            }
        }

        AnalyticsHub.markAppPostEnd(response)
    }

    /// api
    open fun createRequest(): AIRequest {
        val request = AIRequest.CREATOR.createAbilityRequest(app, api)
        request.headers.apiLevel = apiLevel()
        request.headers.clientId = id
        request.headers.putInt("track_type", settings.trackSettings.count)
        request.headers.putInt("track_period", settings.trackSettings.timeoutMinutes)
        request.headers.putInt("track_num", settings.trackSettings.maxSize)
        return request
    }

    /**
     * Each lookup builds a new request through createRequest.
     */
    fun getAIConfig(): AIConfig? = DetailResolver.getAIConfig(app, createRequest())

    fun getAIDetail(): AIDetail? = DetailResolver.getAIDetail(app, createRequest())

    fun initSettings(settings: MemoryConfig) {
        this._settings = settings
    }

    /**
     * True once bound. Otherwise it asks the config, and a missing config counts as unsupported.
     */
    open fun isSupport(): Boolean = binding != null || getAIConfig()?.disabled == false

    /**
     * Always false when sharedMemory is off. Otherwise a bound ability answers through
     * isLocalService, and an unbound one through allowInternal from the api detail. A null answer
     * counts as false.
     */
    fun isInternal(): Boolean {
        if (!settings.sharedMemory) {
            return false
        }

        val result = if (binding != null) {
            binding?.isLocalService()
        } else {
            DetailResolver.getAIDetailByApi(app, api)?.allowInternal
        }

        return result == true
    }

    /**
     * Needs a binding, a service that is local or whose loader connector is connected, and an
     * ability that is alive.
     */
    fun isInitialized(): Boolean {
        val ability = binding
        return null !== ability
                && (ability.service.isLocal()
                    || (serviceManager.loaders[ability.service.id]?.connector?.isConnected() == true))
                && ability.isAlive()
    }

    /**
     * Checks run in a fixed order: main thread, start on demand, binding, then preprocess and
     * execute. Every failure becomes a response built from the request with an error code, never
     * an exception. A RemoteException maps to 10501. Anything else maps to 10502, including a null
     * remote result, which the `!!` turns into a NullPointerException.
     */
    private fun executeInternal(request: AIRequest): AIResponse {
        // check thread
        if (SystemClock.isMainThread) {
            Logger.error(TAG, "execute must on work thread!")
            return AIResponse.CREATOR.create(request).also {
                it.code = 10300
            }
        }

        // check initialized
        if (!isInitialized()) {
            val code = startInternal(request)

            // The load result is recorded whether or not the start succeeded.
            AnalyticsHub.markLoad(request, code)

            if (code != 0) {
                Logger.error(TAG, "execute start fail. $code")

                return AIResponse.CREATOR.create(request).also {
                    it.code = code
                }
            }
        }

        // check ability
        val ability = binding
        if (ability == null) {
            Logger.error(TAG, "execute ability is null")
            return AIResponse.CREATOR.create(request).also {
                it.code = 10500
            }
        }

        // postProcess runs only after a successful remote call. A preprocess failure returns its
        // code without touching the remote side.
        return runCatching {
            // preProcess
            val code = preProcess(request)
            if (code != 0) {
                AIResponse.CREATOR.create(request).also {
                    it.code = code
                }
            } else {
                // execute
                val ret = ability.proxy.execute(request)!!
                postProcess(request, ret)
                ret
            }
        }.getOrElse {
            if (it is RemoteException) {
                Logger.error(TAG, "execute remote error. ${it.message}")

                AIResponse.CREATOR.create(request).also {
                    it.code = 10501
                }
            } else {
                Logger.error(TAG, "execute error. ${it.message}")

                AIResponse.CREATOR.create(request).also {
                    it.code = 10502
                }
            }
        }
    }

    /// control api

    fun startAsync() {
        startAsyncWith(createRequest(), null)
    }

    fun startSync(): Int {
        val request = createRequest()
        return startInternal(request)
    }

    /**
     * Closes the pool and clears binding only when the unbind response arrives. stopSync does both
     * as soon as unbindSync returns, whatever its code.
     */
    fun stopAsync() {
        serviceManager.unbindAsync(api, createRequest().also {
            it.headers.tid = SystemClock.threadId
        }, object : UnbindCallback {
            override fun onResponse(response: AIResponse) {
                client.lazyPool.value.closeAndClear()
                binding = null
            }
        })
    }

    fun stopSync(): Int {
        val ret = serviceManager.unbindSync(api, createRequest().also {
            it.headers.tid = SystemClock.threadId
        })

        client.lazyPool.value.closeAndClear()
        binding = null

        return ret.code
    }

    /// execute api

    fun execute(request: AIRequest): AIResponse {
        val resp = executeInternal(request)
        if (settings.enabled) {
            trackManager.track(this, request, resp)
        }
        return resp
    }

    /**
     * Wraps the caller's callback, so postProcess and tracking finish before the caller sees the
     * response, including early error responses.
     */
    fun post(request: AIRequest, callback: UnbindCallback) {
        postAsync(request, object : ResponseCallback() {
            override fun onResponse(response: AIResponse) {
                postProcess(request, response)

                if (settings.enabled) {
                    trackManager.track(this@AIAbilityBase, request, response)
                }

                callback.onResponse(response)
            }
        })
    }

    fun destroy() {
        Logger.debug(TAG, "destroy")

        // unbind
        val destroyId = binding?.service?.id ?: this.serviceId

        // release binding
        stopSync()

        // An empty id means nothing was ever bound, so there is no service to destroy.
        if (destroyId.isEmpty()) {
            return
        }

        serviceManager.destroyService(destroyId, api)
    }

    /**
     * When already initialized it only logs, and the callback is never invoked. On load, the pool
     * is closed first and local affinity is requested when sharedMemory is on.
     */
    fun startAsyncWith(request: AIRequest, callback: StartCallback?) {
        if (!isInitialized()) {
            Logger.debug(TAG, "startAsync...")

            // close pool
            client.lazyPool.value.closeAndClear()

            serviceManager.loadAsync(request.also {
                it.headers.tid = SystemClock.threadId
                if (settings.sharedMemory) {
                    Logger.debug(TAG, "startAsync enableLocalAffinity")
                    it.headers.enableLocalAffinity()
                }
            }, AsyncStartCallback(this@AIAbilityBase, callback))
        } else {
            Logger.debug(TAG, "startAsync already initialized")
        }
    }

    /**
     * Returns 0 when already bound and 10300 on the main thread. Otherwise it returns the load
     * code when no ability came back, or the bindAbility code when one did.
     */
    fun startInternal(request: AIRequest): Int {
        if (!isInitialized()) {
            if (SystemClock.isMainThread) {
                Logger.error(TAG, "start must on work thread")
                return 10300
            }

            // close pool
            client.lazyPool.value.closeAndClear()

            // start
            val ret = serviceManager.loadSync(request.also {
                it.headers.tid = SystemClock.threadId
                if (settings.sharedMemory) {
                    Logger.debug(TAG, "startSync enableLocalAffinity")
                    it.headers.enableLocalAffinity()
                }
            })

            // loadSync yields a pair: the service ability, which may be null, and the load code.
            val ability = ret.first
            val code = ret.second
            Logger.debug(TAG, "startSync code = $code ability = $ability")
            if (ability == null) {
                return code
            }

            // bind
            val bindRet = bindAbility(ability)
            Logger.debug(TAG, "startSync bind = $bindRet")

            return bindRet
        } else {
            Logger.debug(TAG, "start already initialized")
            return 0
        }
    }

    /**
     * When not initialized, it starts asynchronously, and StartCallback posts the request once the
     * ability is up. Error codes reach b.onResponse: 10500 when there is no binding, the
     * preprocess code, 10503 for RemoteException and 10504 for other throwables.
     */
    fun postAsync(request: AIRequest, b: ResponseCallback) {
        val ability = binding
        if (!isInitialized()) {
            startAsyncWith(request, StartCallback(request, this@AIAbilityBase, b))
            return
        } else {
            if (ability == null) {
                b.onResponse(AIResponse.CREATOR.create(request).also {
                    it.code = 10500
                })
                return
            }

            runCatching {
                val code = preProcess(request)
                if (code != 0) {
                    b.onResponse(AIResponse.CREATOR.create(request).also {
                        it.code = code
                    })
                } else {
                    ability.proxy.post(request, b)
                }
            }.getOrElse {
                if (it is RemoteException) {
                    Logger.error(TAG, "post remote error. ${it.message}")
                    b.onResponse(AIResponse.CREATOR.create(request).also {
                        it.code = 10503
                    })
                } else {
                    Logger.error(TAG, "post error. ${it.message}")
                    b.onResponse(AIResponse.CREATOR.create(request).also {
                        it.code = 10504
                    })
                }
            }
        }
    }

    // preprocesses the request and hands it to the bound ability, answering early on a preprocess error
    internal fun post(ability: IAIAbility, request: AIRequest, callback: IAICallback) {
        // Unlike postAsync, exceptions from preProcess or from ability.post propagate to the
        // caller.
        val code = preProcess(request)
        if (code != 0) {
            callback.onResponse(AIResponse.CREATOR.create(request).also {
                it.code = code
            })
            return
        }
        ability.post(request, callback)
    }

    companion object {
        /**
         * Only incremented, never reset, so an instance number is not reused after destroy.
         */
        private val initCounters = HashMap<String, Int>()
    }
}
