/*
 * Applies a rounded background blur region to a view through a reflectively invoked setter, only
 * on devices that pass a support check. The check requires the surface flinger background-blur
 * property to be 1, an SDK above 35, a device level of at least 3 and a compute level above 4, and
 * it logs the values it read. Reflection errors are logged rather than thrown.
 */
package app.util

import android.view.View
import com.xiaomi.ai.capability.log.SmartLog
import device.DeviceInfo
import miuix.core.util.SystemProperties
import performance.PerformanceLevel

object BlurRegionHelper {

    @JvmStatic
    fun setBlurRegion(
        view: View,
        radius: Int = 150,
        cornerRadius: FloatArray = floatArrayOf(50f, 50f, 50f, 50f)
    ) {
        // Android 15 及以下，或者不支持的机型不做处理
        if (!isBlurSupported() || radius <= 0) return

        // Four or eight corner values are accepted and passed through unchanged; any other count
        // is logged and ignored.
        if (cornerRadius.size != 4 && cornerRadius.size != 8) {
            SmartLog.i("HyperMaterialHelper", "setBlurRegion: invalid cornerRadius size")
            return
        }

        try {
            // Looked up on the view's runtime class on every call, with no caching.
            view.javaClass.getMethod(
                "setBackgroundBlur",
                Int::class.java,
                FloatArray::class.java
            ).invoke(view, radius, cornerRadius)
        } catch (e: ReflectiveOperationException) {
            SmartLog.e("HyperMaterialHelper", "setBlurRegion error: $e")
        }
    }

    @JvmStatic
    fun setDefaultBlurRegion(view: View) {
        // Uses the defaults: radius 150 and 50 on each of four corners.
        setBlurRegion(view)
    }

    private fun isBlurSupported(): Boolean {
        val blurSupported = SystemProperties.getInt("ro.surface_flinger.supports_background_blur", 0)
        val isVAbove = AndroidVersion.sdkInt() > 35
        val isHighPerformance = DeviceInfo.getLevel() >= 3
        val computeLevel = PerformanceLevel.getComputeLevel()
        SmartLog.i("HyperMaterialHelper", "supportBlurRegion: $blurSupported, computilityLevel=$computeLevel, isVAbove=$isVAbove")
        return blurSupported == 1 && isVAbove && isHighPerformance && computeLevel > 4
    }
}
