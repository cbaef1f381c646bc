/*
 * Reads this app's manifest metadata and signing digest through PackageManager. It also locates a
 * service package's data folder on device-protected storage, and isTsbInstalled treats the
 * folder's existence as the service being present.
 */
package app.sdk

import android.content.Context
import android.os.Process
import java.io.File
import java.security.MessageDigest

object TsbDetector {
    private var cachedTsbState: Boolean? = null

    @JvmStatic
    fun isTsbInstalled(context: Context): Boolean = cachedTsbState ?: (try {
        File(getTaiyiDataPath(context)).exists()
    } catch (e: Exception) {
        Logger.error("AIUtils", "detectTSB failed. ${e.message}")
        false
    }).also { cachedTsbState = it }

    @JvmStatic
    fun getMetadata(context: Context, key: String): String? =
        getMetadataForPackage(context, context.packageName, key)

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getMetadataForPackage(context: Context, packageName: String, key: String): String? = try {
        val metaData = context.packageManager.getApplicationInfo(packageName, android.content.pm.PackageManager.GET_META_DATA).metaData
        // A missing key gives ""; null means the lookup itself failed, for example for an unknown
        // package.
        metaData.get(key)?.toString() ?: ""
    } catch (e: Exception) {
        Logger.warn("AIUtils", "getMetadata failed: $packageName -> $key. ${e.message}")
        null
    }

    @JvmStatic
    fun getAppSignature(context: Context): String = try {
        val info = context.packageManager.getPackageInfo(context.packageName, android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES)
        val signingInfo = info.signingInfo ?: return ""
        // With several signers the content signers are used; otherwise the first entry of the
        // rotation history is hashed.
        val signatures = if (signingInfo.hasMultipleSigners()) {
            signingInfo.apkContentsSigners
        } else {
            signingInfo.signingCertificateHistory
        }
        signatures?.firstOrNull()?.let { sig ->
            val md = MessageDigest.getInstance("SHA-256")
            // The digest is SHA-256 as lowercase hex; missing signing info gives "".
            val digest = md.digest(sig.toByteArray()).joinToString("") { "%02x".format(it) }
            digest
        } ?: ""
    } catch (e: Exception) {
        Logger.warn("AIUtils", "getAppSignature failed. ${e.message}")
        ""
    }

    @JvmStatic
    fun getTaiyiDataPath(context: Context): String {
        val ctx = context.takeIf { it.isDeviceProtectedStorage } ?: context.createDeviceProtectedStorageContext()
        // The service package itself uses its own device-protected dataDir. Any other package gets
        // a path built under /data/user_de for its user, so uid 1010123 gives user 10.
        return if (context.packageName == "com.xiaomi.aiservice") {
            ctx.dataDir.absolutePath + "/taiyi"
        } else {
            "/data/user_de/${Process.myUid() / 100000}/com.xiaomi.aiservice/taiyi"
        }
    }
}
