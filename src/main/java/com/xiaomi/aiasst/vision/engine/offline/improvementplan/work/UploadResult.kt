/*
 * Holds an upload reply, read by Gson from its status and data fields, and sorts it by status
 * code.
 */
package com.xiaomi.aiasst.vision.engine.offline.improvementplan.work

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UploadResult(
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val data: String
) : Serializable {

    /**
     * Only status "0" counts as success, so "-2" is not a success.
     */
    fun isSuccess(): Boolean = "0" == status

    fun isNetLimit(): Boolean = "-2" == status
}
