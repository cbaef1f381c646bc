/*
 * Exposes one ability to binder clients as an IAIClient, reporting its id, the headers of a newly
 * created request, and a memory object. The shared-memory pool is built only when first used.
 */
package x5

import com.xiaomi.taiyi.sdk.transfer.core.IAIClient
import com.xiaomi.taiyi.sdk.transfer.core.IAIMemory
import com.xiaomi.taiyi.sdk.transfer.data.AIHeaders
import com.xiaomi.taiyi.sdk.transfer.data.ShareMemoryPool

class AIClientStub(val ability: AIAbilityBase): IAIClient.Stub() {
    val label = "AIClient(${ability.id})"
    private val id = ability.id
    private val poolSizes = ability.settings.memoryPool
    /**
     * The pool is created from the ability's id and pool sizes on first access, and that same
     * instance is shared with the memory stub.
     */
    val lazyPool = lazy { createPool() }
    val memory = AIMemoryStub(this)

    override fun getId(): String = ability.id

    override fun getInfo(): AIHeaders = ability.createRequest().headers

    override fun getMemory(): IAIMemory = memory

    companion object{
        private fun AIClientStub.createPool(): ShareMemoryPool = ShareMemoryPool(id, poolSizes)
    }

}
