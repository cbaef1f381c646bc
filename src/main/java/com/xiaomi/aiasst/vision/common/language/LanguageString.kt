/*
 * Maps language-region keys to language names written in each language's own script, for showing
 * to users. The values are plain constants with no lookup logic.
 */
package com.xiaomi.aiasst.vision.common.language

object LanguageString {
    const val EN_EN = "English"
    const val ZH_CN = "中文"
    const val ZH_HK = "粵語"
    const val FR_FR = "Français"
    const val IT_IT = "Italiano"
    const val RO_RO = "Română"
    const val ES_ES = "Español"
    const val DE_DE = "Deutsch"
    const val RU_RU = "Русский"
    const val PT_PT = "Português"
    const val AR_SA = "العربية"
    const val SK_SK = "Slovenčina"
    const val TR_TR = "Türkçe"
    const val EL_GR = "Ελληνικά"
    const val KO_KR = "한국어"
    const val JA_JP = "日本語"
    const val VI_VN = "Tiếng Việt"
    const val TH_TH = "ไทย"
    const val HI_IN = "हिन्दी"
    const val IN_ID = "Indonesia"
    const val NL_NL = "Nederlands"
    /**
     * Only the part before the underscore names the language, so MY_MM and MS_MY both contain MY
     * but stand for different languages.
     */
    const val MY_MM = "ဗမာ"
    const val MS_MY = "Bahasa Melayu"
    const val FIL_PH = "Filipino"
    const val CS_CZ = "Čeština"
    const val PL_PL = "Polski"
    const val KK_KZ = "Қазақша"
    const val UZ_UZ = "O‘zbekcha"
    const val AZ_AZ = "Azərbaycanca"
}
