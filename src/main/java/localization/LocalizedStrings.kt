package localization

import app.util.SubtitleLanguageUtils
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage

/**
 * The languages of simultaneous interpretation, by index (one side is always Chinese, see
 * LanguageSettings.getLanguagesExcept), and their names as the screen announces them.
 */
object LocalizedStrings {
    @JvmField
    val languageMap: Map<Int, SubtitleLanguage> = listOf(
        SubtitleLanguageUtils.chineseLanguage, SubtitleLanguageUtils.englishLanguage,
        SubtitleLanguageUtils.japaneseLanguage, SubtitleLanguageUtils.koreanLanguage,
        SubtitleLanguageUtils.frenchLanguage, SubtitleLanguageUtils.germanLanguage,
        SubtitleLanguageUtils.spanishLanguage, SubtitleLanguageUtils.russianLanguage,
    ).associateBy { it.intIndex }

    /** The display name of the language with this AIVS code; the code itself when unknown. */
    @JvmStatic
    fun localize(code: String): String =
        languageMap.values.firstOrNull { it.aivsConfigCode == code }?.displayText ?: code
}
