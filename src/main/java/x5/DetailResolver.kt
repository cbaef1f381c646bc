/*
 * Queries the AI service through its content provider's call method. Every failure is turned into
 * an AIResponse that carries a distinct error code. The config and detail lookups build on this
 * query and parse the returned response.
 */
package x5

import android.content.ContentProviderClient
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.DeadObjectException
import app.sdk.Logger
import com.xiaomi.taiyi.sdk.base.data.AIConfig
import com.xiaomi.taiyi.sdk.base.data.AIDetail
import com.xiaomi.taiyi.sdk.common.AIVersion
import com.xiaomi.taiyi.sdk.transfer.data.AIRequest
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse

object DetailResolver {

    @JvmStatic
    fun queryByCall(context: Context, request: AIRequest, method: String, subMethod: String): AIResponse {
        val tag = "AIQuery"
        // When the service is not supported, no provider is contacted and the method returns
        // 10100.
        if (AIVersion.isServiceSupport(context).not()) {
            Logger.error(tag, "queryByCall service not support!")
            return AIResponse.create(request).apply { setCode(10100) }
        }
        var provider: ContentProviderClient?
        // Selects the result code returned when no provider client could be acquired
        var errorType = 0
        try {
            // An unstable client is used so that the call can fail without taking this process
            // down with it.
            provider = context.contentResolver.acquireUnstableContentProviderClient("com.xiaomi.aiservice.authority.open")
            // A null client with no exception maps to 10202.
            if (provider == null) errorType = 2
        } catch (dead: DeadObjectException) {
            provider = null
            errorType = 1
            Logger.error(tag, "queryByCall $subMethod DeadObjectException. ${dead.message}")
        } catch (secure: RuntimeException) {
            provider = null
            val msg = secure.message
            // Security errors whose message starts with "Permission" map to 10213. Other runtime
            // exceptions map to 10200.
            errorType = if (msg != null && msg.startsWith("Permission") == true) 3 else 4
            Logger.error(tag, "queryByCall $subMethod RuntimeException. ${secure.message}")
        } catch (e: Throwable) {
            // Other throwables leave errorType at 0, which selects 10203.
            provider = null
            Logger.error(tag, "queryByCall $subMethod Throwable. ${e.message}")
        }
        if (provider == null) {
            return AIResponse.create(request).apply {
                when (errorType) {
                    1 -> setCode(10201)
                    2 -> setCode(10202)
                    3 -> setCode(10213)
                    4 -> setCode(10200)
                    else -> setCode(10203)
                }
            }
        }
        // The sub-method and the original request travel in one Bundle. The provider's result is
        // read back from its "response" key.
        val params = Bundle().apply {
            putString("sub_method", subMethod)
            putParcelable("request", request)
        }
        val callArgs = params
        try {
            try {
                // The same authority string is passed again as the call's authority, with an empty
                // arg.
                val response = provider.call("com.xiaomi.aiservice.authority.open", method, "", callArgs)
                if (response == null) {
                    return AIResponse.create(request).apply { setCode(10205) }
                }
                // The bundle's class loader is set so that the AIResponse parcelable can be
                // unmarshalled.
                response.classLoader = DetailResolver::class.java.classLoader
                // API 33 and newer use the typed getParcelable. Older versions use the deprecated
                // overload.
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    response.getParcelable("response", AIResponse::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    response.getParcelable<AIResponse>("response")
                }
                if (result == null) {
                    return AIResponse.create(request).apply { setCode(10206) }
                }
                return result
            } catch (dead: DeadObjectException) {
                Logger.error(tag, "queryByCall $subMethod Dead. ${dead.message}")
                return AIResponse.create(request).apply { setCode(10207) }
            } catch (e: Throwable) {
                Logger.error(tag, "queryByCall $subMethod Error. ${e.message}")
                return AIResponse.create(request).apply { setCode(10208) }
            }
        } finally {
            // Runs on every return after a client was acquired, including the null-bundle and
            // missing-response paths, so the client is always closed.
            provider.close()
        }
    }

    /**
     * Fixes the provider method name to "query". Callers choose only the sub-method.
     */
    fun query(context: Context, request: AIRequest, subMethod: String): AIResponse =
        queryByCall(context, request, "query", subMethod)

    @JvmStatic
    fun getAIConfig(context: Context, request: AIRequest): AIConfig? {
        val tag = "AIQuery"
        val api = request.getApi()
        // An empty api skips the provider and returns null.
        if (api.isEmpty()) {
            Logger.error(tag, "getAIConfig $api empty!")
            return null
        }
        val response = query(context, request, "getAIConfig")
        // A failed response is only logged. It is still handed to AIConfig.parse, which decides
        // what to return.
        if (response.isSuccessful().not()) Logger.error(tag, "getAIConfig $api failed! ${response.code}")
        return AIConfig.parse(api, response)
    }

    @JvmStatic
    fun getAIDetail(context: Context, request: AIRequest): AIDetail? {
        val tag = "AIQuery"
        val api = request.getApi()
        if (api.isEmpty()) {
            Logger.error(tag, "getAIDetails $api empty!")
            return null
        }
        val response = query(context, request, "getAIDetail")
        // As with the config lookup, failure is only logged and parsing still runs.
        if (response.isSuccessful().not()) Logger.error(tag, "getAIDetails $api failed! ${response.code}")
        return AIDetail.parse(api, response)
    }

    @JvmStatic
    fun getAIDetailByApi(context: Context, api: String, headers: Bundle? = null): AIDetail? {
        // Extra headers are merged into the provider request's own headers before the query. Null
        // headers leave the request unchanged.
        return getAIDetail(context, AIRequest.createProviderRequest(context, api).apply {
            headers?.let { this.headers.putAll(it) }
        })
    }
}
