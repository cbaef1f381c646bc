/*
 * Holds the whitelist reply as parsed by Gson; isVerified reports only the data flag and ignores
 * code and message.
 */
package com.xiaomi.aiasst.vision.picksound.whitelist

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckWhitelistResult(
    /**
     * 错误码
     */
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val msg: String,
    /**
     * 白名单, true为在白名单内, false不在
     */
    @SerializedName("data")
    val data: Boolean,
) : Serializable{

    fun isVerified(): Boolean{
        return data
    }

}
