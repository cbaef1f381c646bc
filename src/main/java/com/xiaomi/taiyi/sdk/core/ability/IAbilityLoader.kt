/*
 * Declares a loader that synchronously turns a request and its detail into a response, and
 * destroys an ability by its id. The companion builds a local implementation by class name at
 * runtime, using AIPackage's class loader, and logs and returns null whenever it cannot.
 */
package com.xiaomi.taiyi.sdk.core.ability

import android.content.Context
import com.xiaomi.taiyi.sdk.base.data.AIDetail
import com.xiaomi.taiyi.sdk.transfer.data.AIPackage
import com.xiaomi.taiyi.sdk.transfer.data.AIRequest
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse
import app.vision.log.Logger

interface IAbilityLoader {

    fun loadSync(aiRequest: AIRequest, aiDetail: AIDetail): AIResponse

    fun destroySync(abilityId: String)

    companion object {
        @JvmStatic
        fun localLoader(context: Context): IAbilityLoader? {
            val classloader = AIPackage::class.java.classLoader
            if (classloader == null) {
                Logger.error("IAbilityLoader", "localLoader classloader is null")
                return null
            }
            return try {
                val loader = classloader.loadClass("com.xiaomi.taiyi.plugin.local.LocalAbilityLoader")
                val constructor = loader.getConstructor(Context::class.java)
                constructor.isAccessible = true
                val instance = constructor.newInstance(context)
                // A loaded class that does not implement IAbilityLoader gives null here instead of
                // throwing.
                instance as? IAbilityLoader
            } catch (e: Exception) {
                Logger.error("IAbilityLoader", "localLoader exception: ${e.message}")
                null
            }
        }
    }
}
