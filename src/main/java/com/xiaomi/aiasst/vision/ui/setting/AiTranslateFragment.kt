/*
 * Settings screen for translation, built from a preference XML resource. It removes the guide
 * entry unless the system UI package's quick settings tile list, read by resource name, contains
 * "aisubtitles".
 */
package com.xiaomi.aiasst.vision.ui.setting

import android.content.Context
import android.os.Bundle
import androidx.preference.Preference
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.ai.capability.log.SmartLog
import miuix.os.Build
import miuix.preference.PreferenceFragment

class AiTranslateFragment : PreferenceFragment() {
    val TAG = "AiTranslateFragment"

    /**
     * Resolves a string resource by name in another package. A missing package or name, where
     * getIdentifier returns 0 and getString then throws, is logged and yields defaultValue.
     */
    private fun getStringFromOtherApp(context: Context, paramName: String, packageName: String, defaultValue: String):String? {
        try {
            val otherAppCtx =context.packageManager.getResourcesForApplication(packageName)
            val id = otherAppCtx.getIdentifier(paramName, "string", packageName)
            val value = otherAppCtx.getString(id)
            SmartLog.d(TAG, "getStringFromOtherApp $paramName $packageName -> $value")
            return value
        }catch (e: Exception){
            SmartLog.e(TAG,"Exception", e)
        }
        return defaultValue
    }

    private fun isSupportAddShortcut():Boolean {
        // Tablets check a separate tile list.
        val key = if (Build.IS_TABLET) "miui_quick_settings_tiles_stock_pad" else "miui_quick_settings_tiles_stock"
        val defaultValue = getStringFromOtherApp(AiVisionApplication.getContext(), key,"com.android.systemui","default_value")
        SmartLog.e(TAG, " isTablet=${Build.IS_TABLET} value of string=${defaultValue}")
        // If the lookup fails, the result is "default_value", which lacks "aisubtitles", so the
        // guide is hidden.
        return defaultValue?.contains("aisubtitles") == true
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.ai_translate_preference, rootKey)

        // When the tile is supported, the guide preference stays in place.
        if (isSupportAddShortcut()) return

        val preference = findPreference<Preference>(PREF.KEY_GUIDE_PREF)
        if (preference != null) {
            preferenceScreen.removePreference(preference)
        }
    }

    object PREF {
        const val KEY_GUIDE_PREF = "subtitle_guide_pref"
    }

}
