/*
 * Builds the AI translate settings screen, then removes its subtitle guide entry unless the system
 * UI's stock quick-settings tile list mentions the subtitles tile. That list is read by resource
 * name from the system UI package. Any failure in the lookup yields a default string, and the
 * guide is then hidden.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import androidx.preference.Preference
import app.util.DeviceUtils
import app.vision.log.Logger
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import miuix.preference.PreferenceFragment

class AiTranslateFragment : PreferenceFragment() {

    private val tag = "AiTranslateFragment"

    /**
     * Loads the other package's resources, resolves the named string and returns it. Any
     * exception, such as a missing package or string, is logged and gives defaultValue instead.
     */
    private fun loadStringFromOtherApp(
        context: Context,
        aStringName: String?,
        aPackageName: String?,
        defaultValue: String?
    ): String? {
        try {
            val resources =
                context.packageManager.getResourcesForApplication(aPackageName!!)
            // getIdentifier returns 0 when no such string exists, and getString(0) then throws, so
            // a missing name also ends in defaultValue.
            val name = resources.getIdentifier(aStringName, "string", aPackageName)
            val str = resources.getString(name)
            Logger.debug(tag, "getStringFromOtherApp $aStringName $aPackageName -> $str")
            return str
        } catch (e: Exception) {
            Logger.errorWithThrowable(tag, "Exception", e)
        }
        return defaultValue
    }

    private fun isSubtitleTileEnabled(): Boolean {
        val TABLET = DeviceUtils.isTablet()
        val tileKey: String
        val packageName: String
        // Tablets read the pad variant of the tile list, and both branches use the same package.
        if (TABLET) {
            tileKey = "miui_quick_settings_tiles_stock_pad"
            packageName = "com.android.systemui"
        } else {
            tileKey = "miui_quick_settings_tiles_stock"
            packageName = "com.android.systemui"
        }
        val aisutitle = "aisubtitles"
        val context = AiVisionApplication.getAppContext()
        val tile_list =
            loadStringFromOtherApp(context, tileKey, packageName, "default_value")
        Logger.error(tag, " isTablet=$TABLET value of string=$tile_list")
        // This is a plain substring test. The fallback "default_value" never contains the tile
        // name, so any failed lookup counts as disabled.
        return tile_list != null && tile_list.contains(aisutitle)

    }


    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        this.setPreferencesFromResource(R.xml.ai_translate_preference, rootKey)

        // This runs after inflation, because the key lookup needs the inflated tree.
        if (!this.isSubtitleTileEnabled()) {
            val pref = this.findPreference<Preference>("subtitle_guide_pref")
            if (pref != null) this.preferenceScreen.removePreference(pref)
        }
    }
}
