/*
 * Resolves an AI request's api to a ServiceAbility, either loaded in-process through
 * IAbilityLoader or obtained from a remote service through a ServiceLoader, and caches successful
 * results per api in abilityCache. The sync and async loads follow one order: take the api lock
 * from keyLocks, return a live cached ability, else resolve an AIDetail and reject unsupported or
 * unavailable ones, then pick local or remote by affinity, local loader, TSB detection and
 * allowInternal. Async work runs on a single-threaded executor, and async remote loads gather
 * callbacks per api in pendingCallbacks. Unbinding and destroyService evict cache entries and can
 * tear down connections.
 */
package app.manager

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import app.track3.AnalyticsHub
import com.xiaomi.taiyi.sdk.base.data.AIDetail
import com.xiaomi.taiyi.sdk.base.data.ServiceInfo
import com.xiaomi.taiyi.sdk.core.ability.IAbilityLoader
import com.xiaomi.taiyi.sdk.transfer.core.IAICoreService
import com.xiaomi.taiyi.sdk.transfer.data.AIRequest
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse
import app.sdk.KeyLockPool
import app.vision.log.Logger
import app.sdk.ManagerBase
import app.sdk.TsbDetector
import w5.CoreConnection
import w5.UnbindCallback
import x5.AsyncCallback
import x5.AsyncStartCallback
import x5.DetailResolver
import x5.RemoteLoadRequest
import x5.ResponseBridge
import x5.ServiceLoader
import service.AbilityCallback
import service.ServiceAbility
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AIManager(private val context: Context) {

    /**
     * Source of the lock taken per api string in every load and unbind path; each path pairs
     * lock() with unlock() on its exits.
     */
    private val keyLocks: KeyLockPool = KeyLockPool()

    /**
     * All loadAsync and unbindAsync work runs here one task at a time in submission order, so a
     * slow local load delays every later queued task.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { task ->
        Thread(task, "Taiyi-Sdk-AIManager")
    }

    /**
     * Remote loaders keyed by service id, created on first need by acquireLoader and reused for
     * every api hosted by that service.
     */
    internal val loaders: ConcurrentHashMap<String, ServiceLoader> = ConcurrentHashMap()

    /**
     * Computed on first access; a null value sends every load to the remote path and makes
     * loadSyncByLocal return 10303.
     */
    private val localLoader: Lazy<IAbilityLoader?> = lazy {
        IAbilityLoader.localLoader(context)
    }
    /**
     * Callbacks waiting on an async remote load, keyed by api; a non-empty set means a load is
     * already in flight, so later callers only join it.
     */
    private val pendingCallbacks: ConcurrentHashMap<String, MutableSet<AbilityCallback>> = ConcurrentHashMap()

    /**
     * Successful loads keyed by api; entries are checked for liveness on read and evicted when
     * dead, when unbound with no session left, or when their service is destroyed.
     */
    private val abilityCache: ConcurrentHashMap<String, ServiceAbility> = ConcurrentHashMap()

    /**
     * Connection used by prepareRemote, created on first use and shut down by destroyService once
     * abilityCache is empty.
     */
    private val coreConnection: Lazy<CoreConnection> = lazy {
        CoreConnection(
            "com.xiaomi.aiservice.AI_CORE",
            ComponentName("com.xiaomi.aiservice", "com.xiaomi.aiservice.core.AICoreService"),
            4000L
        )
    }

    /**
     * Converts the start callback to an AbilityCallback and queues the whole load on the executor,
     * so the caller returns at once.
     */
    fun loadAsync(request: AIRequest, callback: AsyncStartCallback) {
        val abilityCallback: AbilityCallback = callback
        val run: () -> Unit = {
            loadAsync(request, abilityCallback)
        }
        executor.execute(run)
    }

    /**
     * Runs on the executor. Local and early-failure exits release the api lock before calling
     * back; the remote branches unlock in a finally once loadAsyncByRemote returns, which is after
     * the remote request is issued, not after it answers.
     */
    private fun loadAsync(request: AIRequest, callback: AbilityCallback) {
        val api = request.api
        // An empty api fails with 10400 before any lock is taken.
        if (api.isEmpty()) {
            Logger.w(TAG, "loadAsync api is empty!")
            callback.onError(10400)
            return
        }

        val key = api

        // Held across the cache check and the whole local load, so two loads of the same api
        // cannot both miss the cache and load twice.
        val load = keyLocks.getLock(key)
        load.lock()

        getAliveCache(api)?.let { ability ->
            load.unlock()
            Logger.i(TAG, "loadAsync $api from cache $ability")
            callback.onSuccess(ability)
            return
        } ?: run {
            // Detail checks run in a fixed order: missing detail gives 10425, unsupported gives
            // 10600, and unavailable reports the detail's own code.
            val detail = DetailResolver.getAIDetail(context, request)
            if (detail == null) {
                load.unlock()
                Logger.e(TAG, "loadAsync $api detail is null!")
                callback.onError(10425)
                return
            }
            if (!detail.isSupport()) {
                load.unlock()
                Logger.e(TAG, "loadAsync $detail not support!")
                callback.onError(10600)
                return
            }
            if (!detail.isAvailable) {
                load.unlock()
                Logger.e(TAG, "loadAsync $detail not available!")
                callback.onError(detail.code)
                return
            }

            // Each of these fallbacks to remote returns without caching here; the remote path
            // caches through its own callback. The lock is released even if the remote load throws.
            val loadByRemote = {
                try {
                    loadAsyncByRemote(request, callback, detail)
                } finally {
                    load.unlock()
                }
            }
            // Staying local needs local affinity, a local loader, TSB installed, and either
            // allowInternal or running in the package named below; the first failed condition
            // sends the request remote.
            if (!request.headers.isLocalAffinity) {
                loadByRemote()
                return
            }
            if (localLoader.value == null) {
                Logger.w(TAG, "loadAsync $api localLoader is null")
                loadByRemote()
                return
            }
            if (!TsbDetector.isTsbInstalled(context)) {
                Logger.w(TAG, "loadAsync $detail tsb detect failed!")
                loadByRemote()
                return
            }
            if (!detail.allowInternal &&
                context.packageName != "com.xiaomi.aiservice"
            ) {
                Logger.w(TAG, "loadAsync $detail not allowInternal!")
                loadByRemote()
                return
            }


            // 这里已经确保是同步的，且非跨进程，所以不涉及死尸问题
            val result: Pair<ServiceAbility?, Int> = try { loadSyncByLocal(request, detail) } catch (e: Throwable) {
                load.unlock()
                throw e
            }
            val ability = result.first
            val code = result.second
            // A null ability reports the loader's code and nothing is cached.
            if (ability == null) {
                load.unlock()
                callback.onError(code)
                return
            }

            // Cached before unlocking so a load of the same api waiting on the lock finds it.
            abilityCache.put(api, ability)

            load.unlock()

            callback.onSuccess(ability)
        }
    }

    /**
     * The first caller for an api registers its callback and starts the load; callers arriving
     * while the set is non-empty only add theirs. Example: two loads of api A while unbound: the
     * first creates {cb1} and calls initService; the second sees {cb1}, adds cb2 and returns.
     */
    fun loadAsyncByRemote(request: AIRequest, callback: AbilityCallback, detail: AIDetail) {
        val api = request.api
        val result: Pair<ServiceLoader?, Int> = acquireLoader(request, detail)
        val loader = result.first
        val code = result.second
        if (loader == null) {
            Logger.w(TAG, "loadAsyncByRemote $api acquireLoader failed! code $code")
            callback.onError(code)
            return
        }

        val pendingCallback = pendingCallbacks.get(api)
        // 查询是否有任务请求，如果有则加入缓存等待回调即可
        if (!pendingCallback.isNullOrEmpty()) {
            Logger.i(TAG, "loadAsyncByRemote $api has async task, add to tmp cache")
            pendingCallbacks.get(api) ?: run {
                pendingCallbacks.put(api, mutableSetOf())
            }
            pendingCallbacks[api]?.add(callback)
            return
        }

        pendingCallbacks.get(api) ?: run {
            pendingCallbacks.put(api, mutableSetOf())
        }
        pendingCallbacks[api]?.add(callback)

        // Receives the api, the loader and this manager, and is wrapped in ResponseBridge for the
        // remote call.
        val abilityCallback = AsyncCallback(api, loader, this)

        val connection = loader.connector
        // Already bound: send the request straight to the remote manager.
        if (connection.isConnected()) {
            val serviceAIManager = connection.manager!!
            serviceAIManager.loadAsync(request, ResponseBridge(abilityCallback))
            return
        }

        // Not bound yet: park the request in loader.pending under its requestId, mark the bind
        // start and hand it to initService.
        val remoteRequest = RemoteLoadRequest(
            request,
            loader,
            abilityCallback
        )

        loader.pending.put(request.requestId, remoteRequest)
        AnalyticsHub.markBindStart(request)
        connection.initService(context, remoteRequest)
    }

    /**
     * Blocking counterpart of loadAsync with the same checks and local-or-remote choice, returning
     * (ability, code). Unlike the async path, the remote load also runs under the api lock, and
     * any non-null ability, local or remote, is cached before unlock. Cache hits return code 0.
     */
    fun loadSync(request: AIRequest): Pair<ServiceAbility?, Int> {
        val api = request.api
        if (api.isEmpty()) {
            Logger.w(TAG, "loadSync api is empty!")
            return Pair(null, 10400)
        }
        val keyLock = keyLocks.getLock(api)
        keyLock.lock()

        getAliveCache(api)?.let {
            keyLock.unlock()

            Logger.i(TAG, "loadSync $api from cache $it")
            return Pair(it, 0)
        } ?: run {
            val detail = DetailResolver.getAIDetail(context, request)
            if (detail == null) {
                keyLock.unlock()
                Logger.e(TAG, "loadSync $api detail is null!")
                return Pair(null, 10425)
            }
            if (!detail.isSupport()) {
                keyLock.unlock()
                Logger.e(TAG, "loadSync $detail not support!")
                return Pair(null, 10600)
            }
            if (!detail.isAvailable) {
                keyLock.unlock()
                Logger.e(TAG, "loadSync $detail not available!")
                return Pair(null, detail.code)
            }

            // The first matching branch wins; only when all four checks pass does the load stay
            // local.
            val result: Pair<ServiceAbility?, Int> = try { when {
                !request.headers.isLocalAffinity ->
                    loadSyncByRemote(request, detail)

                localLoader.value == null -> {
                    Logger.w(TAG, "loadSync $api localLoader is null")
                    loadSyncByRemote(request, detail)
                }

                !TsbDetector.isTsbInstalled(context) -> {
                    Logger.w(TAG, "loadSync $detail tsb detect failed!")
                    loadSyncByRemote(request, detail)
                }

                !detail.allowInternal &&
                        context.packageName != "com.xiaomi.aiservice" -> {
                    Logger.w(TAG, "loadSync $detail not allowInternal!")
                    loadSyncByRemote(request, detail)
                }

                else -> loadSyncByLocal(request, detail)
            } } catch (e: Throwable) {
                // Releases the lock on a throw from either path before rethrowing.
                keyLock.unlock()
                throw e
            }

            val ability = result.first
            if (ability != null) {
                abilityCache.put(api, ability)
            }
            keyLock.unlock()

            return result
        }
    }

    /**
     * A missing resource_unwrapped key counts as unwrapped because the default is true. Example:
     * the first detail says false, prepareRemote runs and the detail is resolved again; a null
     * second detail returns 10401, and a second false returns 11018.
     */
    fun loadSyncByLocal(
        request: AIRequest,
        detail: AIDetail
    ): Pair<ServiceAbility?, Int> {
        val api = request.api
        val loader: IAbilityLoader? = localLoader.value
        if (loader == null) {
            Logger.w(TAG, "loadSyncByLocal $api localLoader is null")
            return Pair(null, 10303)
        }

        val tracker = AnalyticsHub
        tracker.markLoadStart(request)

        // "resource_unwrapped"键的存在和值: 表示解包能力
        var realDetail = detail
        if (detail.result != null && !detail.result!!.getBoolean("resource_unwrapped", true)) {
            prepareRemote(request)
            realDetail = DetailResolver.getAIDetail(context, request)
                ?: return Pair(null, 10401)

            if (realDetail.result != null &&
                !realDetail.result!!.getBoolean("resource_unwrapped", true)
            ) {
                Logger.e(TAG, "loadSyncByLocal $api resource not unwrapped")
                return Pair(null, 11018)
            }
        }

        // markLoadEnd is reached only if loadSync returns; a throw skips it.
        val response: AIResponse = loader.loadSync(request, realDetail)
        tracker.markLoadEnd(request)

        // Without an ability the response code is returned; with one, the response code is passed
        // through unchanged rather than forced to 0.
        val ability = response.ability ?: return Pair(null, response.code)

        val serviceAbility = ServiceAbility(ability, ServiceInfo.localService(context))
        return Pair(serviceAbility, response.code)
    }

    /**
     * Blocking remote load through the service's loader; the ability is wrapped with that loader's
     * serviceInfo.
     */
    fun loadSyncByRemote(
        request: AIRequest,
        detail: AIDetail
    ): Pair<ServiceAbility?, Int> {
        val api = request.api
        val result: Pair<ServiceLoader?, Int> = acquireLoader(request, detail)
        val loader = result.first
        val code = result.second
        if (loader == null) {
            Logger.w(TAG, "loadSyncByRemote $api acquireLoader failed! code $code")
            return Pair(null, code)
        }

        val response: AIResponse = loader.loadSync(context, request)

        val ability = response.ability ?: return Pair(null, response.code)
        val serviceAbility = ServiceAbility(ability, loader.serviceInfo)
        return Pair(serviceAbility, response.code)
    }

    /**
     * Returns 10401 when the detail names no service; otherwise the loader for service.id, created
     * and registered on first use, with code 0.
     */
    fun acquireLoader(
        request: AIRequest,
        detail: AIDetail
    ): Pair<ServiceLoader?, Int> {
        val service = detail.service
        if (service == null) {
            Logger.w(TAG, "acquireLoader $request service is null!")
            return Pair(null, 10401)
        }
        var loader = loaders.get(service.id)
        loader ?: run {
            loader = ServiceLoader(service)
            Logger.i(TAG, "acquireLoader $request create new loader $loader")
            loaders.put(service.id, loader!!)
        }

        return Pair(loader, 0)
    }

    /**
     * Runs unbindSync on the executor after any task already queued there and hands its response
     * to the callback.
     */
    fun unbindAsync(
        api: String,
        request: AIRequest,
        callback: UnbindCallback
    ) {
        val run: () -> Unit = { deliverUnbind(callback, api, request) }
        executor.execute(run)
    }

    private fun deliverUnbind(
        callback: UnbindCallback,
        api: String,
        request: AIRequest
    ) {
        callback.onResponse(unbindSync(api, request))
    }

    /**
     * Without a binder-alive cache entry it returns 10507 without locking. Otherwise, under the
     * api lock, it unbinds the client id; if no session remains the entry is dropped and an
     * internal ability is also destroyed through the local loader. Any throw becomes 10506, and
     * finally always releases the lock.
     */
    fun unbindSync(api: String, request: AIRequest): AIResponse {
        val ability = getBinderAliveCache(api)?.proxy
            ?: return AIResponse.CREATOR.create(context, request).apply { this.code = 10507 }
        val keyLock = keyLocks.getLock(api)
        try {
            keyLock.lock()
            val code = ability.unbind(request.headers.clientId, request)

            // 移除缓存
            if (!ability.hasSession()) {
                Logger.i(TAG, "unbindSync $api remove by session empty")
                abilityCache.remove(api)
                if (ability.isInternal) {
                    localLoader.value?.destroySync(ability.name())
                }
            }
            return AIResponse.CREATOR.create(context, request).apply { this.code = code }
        } catch (e: Throwable) {
            Logger.w(TAG, "unbindSync $api err. ${e.message}")
            return AIResponse.CREATOR.create(context, request).apply { this.code = 10506 }
        } finally {
            keyLock.unlock()
        }
    }

    /**
     * Tears down a service only when no other live ability of it serves an api other than the
     * given one. filterValues builds a new map, so apiSet holds the apis cached for serviceId at
     * entry. Example: service S hosts A and B, both alive; destroyService(S, A) finds B and
     * removes nothing. With B dead, the connector is destroyed and A and B are evicted. Errors are
     * only logged.
     */
    fun destroyService(serviceId: String, api: String) {
        val serviceAbilities = abilityCache.filterValues {
            it.service.id == serviceId
        }
        val apiSet = serviceAbilities.keys
        try {
            val other = serviceAbilities.values.firstOrNull {
                it.isAlive() && it.proxy.api() != api
            }
            if (other == null) {
                Logger.i(TAG, "destroy $serviceId by $api for $apiSet")
                loaders[serviceId]?.connector?.destroy()
                apiSet.forEach {
                    abilityCache.remove(it)
                }
            }
        } catch (e: Throwable) {
            Logger.w(TAG, "destroy $serviceId by $api err. ${e.message}")
        }

        // Runs even after a caught error, so an empty cache always shuts down the core connection.
        if (abilityCache.isEmpty()) {
            coreConnection.value.shutdown()
        }
    }

    /**
     * Same gate as getAliveCache but tested with checkBinderAlive; a failing entry is removed and
     * null returned.
     */
    fun getBinderAliveCache(api: String): ServiceAbility? {
        val cache = abilityCache.get(api)

        cache?.let {
            if ((it.service.isLocal() || loaders.get(it.service.id)?.connector?.isConnected() ?: false)
                && it.checkBinderAlive()
            ) {
                return it
            }
        }

        Logger.i(TAG, "getBinderAliveCache $api is dead, remove $cache from cache")
        abilityCache.remove(api)

        return null
    }

    /**
     * An entry is returned only if its service is local or its loader's connector is connected,
     * and isAlive() holds; a missing loader counts as disconnected. A stale entry is evicted so
     * the caller reloads.
     */
    fun getAliveCache(api: String): ServiceAbility? {
        val cache = abilityCache.get(api) ?: return null

        cache.let {
            if ((it.service.isLocal() || loaders[it.service.id]?.connector?.isConnected() ?: false)
                && it.isAlive()
            ) {
                return it
            }
        }

        Logger.w(TAG, "getAliveCache $api is dead, remove $cache from cache")
        abilityCache.remove(api)

        return null
    }

    /**
     * Puts the request in a Bundle under request, asks the core connection for a binder, then
     * calls prepare on it and logs the code. A null binder returns silently; the caller
     * re-resolves the detail either way.
     */
    fun prepareRemote(request: AIRequest) {
        val args = Bundle()
        args.putParcelable("request", request)
        val result: Pair<IBinder?, Int> = coreConnection.value.call(context, args)
        val binder = result.first
        val code = result.second
        if (binder == null) {
            return
        }
        val taiYi = IAICoreService.Stub.asInterface(binder)
        val resp = taiYi.prepare(request)
        Logger.i(TAG, "prepare " + resp.code)
    }

    /**
     * ManagerBase builds instances through AIManagerFactory; the accessors below expose private
     * maps without making them public.
     */
    companion object : ManagerBase<AIManager, Context>(AIManagerFactory) {
        private const val TAG = "AIManager"

        fun getAbilityCache(manager: AIManager) = manager.abilityCache

        fun getPendingCallbacks(manager: AIManager) = manager.pendingCallbacks

        /**
         * Drops the whole callback set for an api, so the next loadAsyncByRemote starts a fresh
         * remote load instead of joining.
         */
        fun removePending(manager: AIManager, key: String) {
            manager.pendingCallbacks.remove(key)
        }
    }
}
