/*
 * Builds the reply object for an AIRequest. Companion factory functions create it, optionally
 * copying the request's id, share-memory flag and memory pool so the reply uses the same shared
 * memory. Callers then set a result code and an ability binder. The code and the ability live in
 * the inherited body and the id lives in the inherited headers, so AITransfer's parceling carries
 * all of them.
 */
package com.xiaomi.taiyi.sdk.transfer.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.xiaomi.taiyi.sdk.transfer.core.IAIAbility

class AIResponse : AITransfer {

    private constructor() : super()

    /**
     * Links the reply to the request: it copies the request id and the share-memory switch, and
     * the request's memory pool when it has one; without a pool the body keeps its own.
     */
    private constructor(request: AIRequest) : this() {
        setRequestId(request.requestId)
        body.setShareMemoryState(request.body.isShareMemoryEnable())
        request.body.getMemoryPool()?.let {
            body.setMemoryPool(it)
        }
    }

    private constructor(context: Context) : super(context)

    /**
     * Does the same copying as the request-only constructor, but the headers come from the
     * context-taking superclass constructor.
     */
    private constructor(context: Context, request: AIRequest) : this(context) {
        setRequestId(request.requestId)
        body.setShareMemoryState(request.body.isShareMemoryEnable())
        request.body.getMemoryPool()?.let {
            body.setMemoryPool(it)
        }
    }

    constructor(parcel: Parcel) : super(parcel)

    /**
     * Stored as a raw binder under the "ai_ability" key. Reading wraps it back through
     * IAIAbility.Stub.asInterface, and assigning null stores a null binder.
     */
    var ability: IAIAbility?
        get() {
            return body.getBinder("ai_ability", null)?.let {
                IAIAbility.Stub.asInterface(it)
            }
        }
        set(value) {
            body.putBinder("ai_ability", value?.asBinder())
        }

    fun getCode(): Int {
        return body.getErrorCode()
    }

    fun setCode(code: Int) {
        body.setErrorCode(code)
    }

    var code: Int
        /**
         * JvmName stops these accessors from clashing on the JVM with the explicit getCode and
         * setCode methods, which have the same signatures.
         */
        @JvmName("code") get() = getCode()
        @JvmName("code") set(value) = setCode(value)

    private fun setRequestId(id: String) {
        headers.requestId = id
    }

    fun getRequestId() = headers.requestId

    /**
     * Only code 0 counts as success; any other value, positive or negative, is a failure.
     */
    fun isSuccessful() = getCode() == 0

    override fun describeContents() = super.describeContents()

    override fun toString(): String {
        return "AIResponse{\nid = ${getRequestId()}, \nheaders = $headers, \nbody = $body\n}"
    }

    companion object CREATOR : Parcelable.Creator<AIResponse> {

        @JvmStatic
        fun create(context: Context): AIResponse {
            return AIResponse(context)
        }

        @JvmStatic
        fun create(context: Context, request: AIRequest): AIResponse {
            return AIResponse(context, request)
        }

        @JvmStatic
        fun create(request: AIRequest): AIResponse {
            return AIResponse(request)
        }

        /**
         * Shortcut for a reply that carries a result code: create(request, 0) gives isSuccessful()
         * true, and any other code gives false.
         */
        @JvmStatic
        fun create(request: AIRequest, code: Int): AIResponse {
            return AIResponse(request).also {
                it.setCode(code)
            }
        }

        /**
         * Rebuilds through AITransfer's parcel constructor, so headers and body are read back in
         * the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): AIResponse {
            return AIResponse(parcel)
        }

        override fun newArray(size: Int): Array<AIResponse?> {
            return arrayOfNulls(size)
        }
    }


}
