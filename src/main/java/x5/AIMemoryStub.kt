/*
 * Serves the shared-memory pool of one client over binder. Each call reads the client's lazy pool,
 * so whichever of get, sync or free runs first creates it.
 */
package x5

import app.sdk.Logger
import com.xiaomi.taiyi.sdk.transfer.core.IAIMemory
import com.xiaomi.taiyi.sdk.transfer.data.ShareMemoryPool

class AIMemoryStub(val client: AIClientStub) : IAIMemory.Stub() {
    override fun get(): ShareMemoryPool {
        return client.lazyPool.value
    }

    override fun sync(pool: ShareMemoryPool?) {
        // A null pool is ignored. Otherwise every entry of the incoming pool is added to the local
        // pool.
        pool?.let {
            client.lazyPool.value.add(it.all())
            Logger.info(client.label, "sync $it -> ${client.lazyPool.value}")
        }
    }

    override fun free(shmIds: MutableList<String>) {
        val result = client.lazyPool.value.free(shmIds)
        Logger.info(client.label, "free $shmIds -> $result")
    }
}
