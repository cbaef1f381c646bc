/*
 * Builds transfer requests whose request id joins a scheme, an optional ability api,
 * SystemClock.instanceId and a random UUID. Every constructor is private, so callers go through
 * the companion factories, which all funnel into create(). The id and api are stored in the
 * inherited headers and read back through getters. The companion also serves as the Parcelable
 * creator for rebuilding a request from a Parcel.
 */
package com.xiaomi.taiyi.sdk.transfer.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.util.UUID
import app.sdk.SystemClock

/**
 * 传输请求
 */
class AIRequest : AITransfer {
    private constructor() : super()

    private constructor(context: Context) : super(context)

    /**
     * Create a request by [scheme] and ability [api].
     * @param context
     * @param scheme
     *
     * ability : "ability"
     * service : "service"
     * download : "download"
     * provider : "provider"
     */
    private constructor(context: Context, scheme: String, api: String? = null) : this(context) {
        // With scheme "ability" and api "ocr" the id is "ability:ocr:<instanceId>:<uuid>". A null
        // or empty api gives "download:<instanceId>:<uuid>" and leaves headers.abilityApi
        // unchanged.
        val id: String = if (!api.isNullOrEmpty()) {
            headers.abilityApi = api
            "$scheme:$api:${SystemClock.instanceId}:${UUID.randomUUID()}"
        } else {
            "$scheme:${SystemClock.instanceId}:${UUID.randomUUID()}"
        }
        setRequestId(id)
    }

    private constructor(parcel: Parcel) : super(parcel)

    private fun setRequestId(requestId: String) {
        headers.requestId = requestId
    }

    override fun describeContents() = 0

    /**
     * 服务接口声明
     * @return
     */
    fun getApi(): String {
        return headers.abilityApi
    }

    /**
     * 消息id
     */
    fun getRequestId(): String {
        return headers.requestId
    }

    /**
     * The JVM getter is renamed to api() because the default name getApi() would clash with the
     * explicit getApi() function above; requestId below follows the same rule.
     */
    val api: String
        @JvmName("api") get() = getApi()

    val requestId: String
        @JvmName("requestId") get() = getRequestId()

    /**
     * Joins the header uid and pid with a colon, so uid 10086 and pid 1234 give "10086:1234".
     */
    fun getUidPid(): String {
        return "${headers.uid}:${headers.pid}"
    }

    override fun toString(): String {
        return "AIRequest{\n" +
                "id = ${getRequestId()}, \n" +
                "headers = $headers, \n" +
                "body = $body\n" +
                "}"
    }

    /**
     * Each typed factory passes a fixed scheme string into create(). createAbilityRequest is the
     * only one whose api is required.
     */
    companion object CREATOR : Parcelable.Creator<AIRequest> {

        /**
         * @return request
         */
        @JvmStatic
        fun create(context: Context, scheme: String, api: String? = null): AIRequest {
            return AIRequest(context, scheme, api)
        }

        @JvmOverloads
        @JvmStatic
        fun createDownloadRequest(context: Context, api: String? = null): AIRequest {
            return create(context, "download", api)
        }


        /**
         * @return ability request
         */
        @JvmOverloads
        @JvmStatic
        fun createAbilityRequest(context: Context, api: String): AIRequest {
            return create(context, "ability", api)
        }

        /**
         * @return provider request
         */
        @JvmOverloads
        @JvmStatic
        fun createProviderRequest(context: Context, api: String? = null): AIRequest {
            return create(context, "provider", api)
        }

        /**
         * @return service request
         */
        @JvmOverloads
        @JvmStatic
        fun createServiceRequest(context: Context, api: String? = null): AIRequest {
            return create(context, "service", api)
        }

        /**
         * Rebuilds the request through the private parcel constructor, which hands the Parcel to
         * the AITransfer constructor.
         */
        override fun createFromParcel(parcel: Parcel): AIRequest {
            return AIRequest(parcel)
        }

        override fun newArray(size: Int): Array<AIRequest?> {
            return arrayOfNulls(size)
        }
    }
}
