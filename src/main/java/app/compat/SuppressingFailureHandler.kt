/*
 * Records suppressed exceptions through java.lang.Throwable.addSuppressed when the SDK level read
 * by reflection is at least 19 or cannot be read, and through the inherited implementation
 * otherwise.
 */
package app.compat

import kotlin.internal.PlatformImplementations

abstract class SuppressingFailureHandler : PlatformImplementations() {
    private fun isSdkAtLeast(sdkInt: Int): Boolean {
        val currentSdkInt = AndroidVersion.sdkInt
        return currentSdkInt == null || currentSdkInt >= sdkInt
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        if (isSdkAtLeast(19)) {
            (cause as java.lang.Throwable).addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object AndroidVersion {
        val sdkInt: Int? = try {

            @Suppress("LocalVariableName") val SDK_INT = Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null)
            // Zero, negative or non-Int values count as unknown, so isSdkAtLeast treats them as
            // new enough.
            if (SDK_INT is Int && SDK_INT > 0) SDK_INT else null
        } catch (t: Throwable) {
            null
        }
    }
}
