/*
 * Collects this app's identity (package name, version, two manifest metadata codes and a
 * signing-certificate digest) into one shared AppInfo, filled from the package manager and
 * TsbDetector on the first getInstance call.
 */
package app.sdk

import android.content.Context

class AppInfo {
    var packageName: String = ""
    var versionName: String = ""
    var versionCode: Long = 0
    var appCode: String = ""
    var productCode: String = ""
    var appSignature: String = ""

    companion object {
        @Volatile
        private var initialized = false

        private var INSTANCE = AppInfo()

        fun getInstance(context: Context): AppInfo {
            // After the first fill, the cached object is returned and the passed context is not
            // read again.
            if (initialized) return INSTANCE
            val pkgInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            INSTANCE.apply {
                packageName = context.packageName
                versionName = pkgInfo.versionName ?: ""
                versionCode = pkgInfo.longVersionCode
                appCode = TsbDetector.getMetadata(context, "ai_app_code") ?: ""
                productCode = TsbDetector.getMetadata(context, "ai_product_code") ?: ""
                appSignature = TsbDetector.getAppSignature(context)
            }
            initialized = true
            return INSTANCE
        }
    }
}
