/*
 * Plain data holders for a translation response: a raw form carrying the image as a string, a
 * bitmap form with a success flag and nullable fields, source/target text pairs, and language
 * entries.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean

import android.graphics.Bitmap

class CyraRexBean {
    data class CyraRexResult(
        val lang_from: String,
        val lang_to: String,
        val final_image: String,
        val requestTime: Long,
        val res_regions: List<ResRegionsBean>
    )
    data class CyraRexResultInBitMap(
        val resParseSuccess: Boolean,
        val bitMapPic: Bitmap?,
        val langFromCode: String?,
        val resRegions: List<ResRegionsBean>?,
        val requestTime: Long?
    )
    data class ResRegionsBean(
        val source: String,
        val target: String
    )
    /**
     * tag is the only var here and defaults to empty, so it can be set after construction.
     */
    data class CyraRexLanguage(
        val chineseName: String,
        val code: String,
        var tag: String = ""
    )
}
