/*
 * Stamps a watermark on a root view, made of a localized label and the device's Mi ID re-encoded
 * in base58. addWatermarkIfNeed skips an empty ID or a null view. After showing the watermark it
 * tags the view, so later calls on the same view do nothing.
 */
package com.xiaomi.aiasst.vision.utils.watermark

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import app.view.styleable.AppContextHolder
import com.xiaomi.aiasst.vision.R
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.utils.DeviceUtil

object WaterMarkUtils {
    private const val TAG = "WaterMarkUtils"
    @JvmStatic
    fun addWatermarkIfNeed(rootView: ViewGroup?) {
        val miId = DeviceUtil.getMiId(AppContextHolder.getContext())
        if (TextUtils.isEmpty(miId) || rootView == null) {
            return
        }
        if (!hasWatermarkTag(rootView)) {
            val text = AppContextHolder.getContext().resources.getString(R.string.llm_water_mark_text)
            val xiaomiId = decimalStringToBase58(miId)
            Watermark.getInstance()
                .setText(text)
                .setSubText(xiaomiId)
                .setTextColor(
                    ContextCompat.getColor(
                        AppContextHolder.getContext(),
                        R.color.watermark_text_color
                    )
                )
                .setTextSize(AppContextHolder.getContext().resources.getDimension(R.dimen.size_13dp))
                .show(rootView)
            SmartLog.i(TAG, "add watermark")
            rootView.setTag(R.id.root_view_watermark, true)
        }
    }


    private fun hasWatermarkTag(view: View?): Boolean {
        if (view == null) {
            return false
        }
        // A missing tag casts to null and falls back to false.
        return view.getTag(R.id.root_view_watermark) as Boolean? ?: return false
    }

    fun decimalStringToBase58(decimalString: String): String {
        // parseLong throws NumberFormatException for text that is not decimal or is out of range,
        // and addWatermarkIfNeed does not catch it.
        val decimalValue = java.lang.Long.parseLong(decimalString)
        return decimalToBase58(decimalValue)
    }

    fun decimalToBase58(decimal: Long): String {
        val base58 =
            "123456789abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"
        val result = StringBuffer()
        var value = decimal
        // Digits come out least significant first, so each one is prepended. For example, 59
        // yields '2' (59 % 58 = 1), then '2' again for 1, giving "22". Input of zero or below
        // returns an empty string.
        while (value > 0) {
            result.insert(0, base58[(value % 58).toInt()])
            value /= 58
        }
        return result.toString()
    }
}
