/*
 * Reads a string resource in a chosen language instead of the system language. It builds a context
 * whose configuration copies the app's and swaps in the locale from the language tag. A null or
 * blank tag returns the string in the app's current locale.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import app.view.styleable.AppContextHolder
import java.util.Locale

//调整语言时用不跟随系统的语言
object LocaleStrings {
    @JvmStatic
    fun getLocalizedString(languageTag: String?, resId: Int): String {
        val context: Context = AppContextHolder.getContext()
        if (languageTag == null || languageTag.isBlank()) {
            return context.getString(resId)
        }
        // Copied so that setting the locale leaves the app context's own configuration unchanged.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(languageTag))
        // 用 createConfigurationContext 拿一个能读对应语言的资源
        val localizedContext = context.createConfigurationContext(configuration)
        var localizedString = localizedContext.resources.getString(resId)
        return localizedString
    }
}
