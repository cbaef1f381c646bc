package com.xiaomi.aiasst.vision.sdk.constant

/**
 * Tags use the language-region form, with a lowercase language and an uppercase region, e.g.
 * "en-US". Filipino uses a three-letter language code, "fil-PH". ES_LA uses a non-ISO region code,
 * "LA", for Latin America; the same letters mean Laos in LO_LA. These strings are also the srcLang
 * and destLang parts of DownloadModel.getModelKey, so changing one changes the model key built
 * from it.
 */
object Language {
    // Afrikaans - South Africa
    const val AF_ZA = "af-ZA"

    // Amharic - Ethiopia
    const val AM_ET = "am-ET"

    // Arabic - United Arab Emirates
    const val AR_AE = "ar-AE"

    // Arabic - Bahrain
    const val AR_BH = "ar-BH"

    // Arabic - Algeria
    const val AR_DZ = "ar-DZ"

    // Arabic - Egypt
    const val AR_EG = "ar-EG"

    // Arabic - Israel
    const val AR_IL = "ar-IL"

    // Arabic - Iraq
    const val AR_IQ = "ar-IQ"

    // Arabic - Jordan
    const val AR_JO = "ar-JO"

    // Arabic - Kuwait
    const val AR_KW = "ar-KW"

    // Arabic - Lebanon
    const val AR_LB = "ar-LB"

    // Arabic - Morocco
    const val AR_MA = "ar-MA"

    // Arabic - Oman
    const val AR_OM = "ar-OM"

    // Arabic - Palestine
    const val AR_PS = "ar-PS"

    // Arabic - Qatar
    const val AR_QA = "ar-QA"

    // Arabic - Saudi Arabia
    const val AR_SA = "ar-SA"

    // Arabic - Tunisia
    const val AR_TN = "ar-TN"

    // Azerbaijani - Azerbaijan
    const val AZ_AZ = "az-AZ"

    // Bulgarian - Bulgaria
    const val BG_BG = "bg-BG"

    // Bengali - Bangladesh
    const val BN_BD = "bn-BD"

    // Bengali - India
    const val BN_IN = "bn-IN"

    // Catalan - Spain
    const val CA_ES = "ca-ES"

    // Czech - Czech Republic
    const val CS_CZ = "cs-CZ"

    // Danish - Denmark
    const val DA_DK = "da-DK"

    // German - Austria
    const val DE_AT = "de-AT"

    // German - Switzerland
    const val DE_CH = "de-CH"

    // German - Germany
    const val DE_DE = "de-DE"

    // Greek - Greece
    const val EL_GR = "el-GR"

    // English - Australia
    const val EN_AU = "en-AU"

    // English - Canada
    const val EN_CA = "en-CA"

    // English - United Kingdom
    const val EN_GB = "en-GB"

    // English - Grenada
    const val EN_GD = "en-GD"

    // English - Ghana
    const val EN_GH = "en-GH"

    // English - Ireland
    const val EN_IE = "en-IE"

    // English - India
    const val EN_IN = "en-IN"

    // English - Kenya
    const val EN_KE = "en-KE"

    // English - Nigeria
    const val EN_NG = "en-NG"

    // English - New Zealand
    const val EN_NZ = "en-NZ"

    // English - Philippines
    const val EN_PH = "en-PH"

    // English - Tanzania
    const val EN_TZ = "en-TZ"

    // English - United States of America
    const val EN_US = "en-US"

    // English - South Africa
    const val EN_ZA = "en-ZA"

    // Spanish - Argentina
    const val ES_AR = "es-AR"

    // Spanish - Bolivia
    const val ES_BO = "es-BO"

    // Spanish - Chile
    const val ES_CL = "es-CL"

    // Spanish - Colombia
    const val ES_CO = "es-CO"

    // Spanish - Costa Rica
    const val ES_CR = "es-CR"

    // Spanish - Dominican Republic
    const val ES_DO = "es-DO"

    // Spanish - Ecuador
    const val ES_EC = "es-EC"

    // Spanish - Spain
    const val ES_ES = "es-ES"

    // Spanish - Guatemala
    const val ES_GT = "es-GT"

    // Spanish - Honduras
    const val ES_HN = "es-HN"

    // Spanish - Latin America
    const val ES_LA = "es-LA"

    // Spanish - Mexico
    const val ES_MX = "es-MX"

    // Spanish - Nicaragua
    const val ES_NI = "es-NI"

    // Spanish - Panama
    const val ES_PA = "es-PA"

    // Spanish - Peru
    const val ES_PE = "es-PE"

    // Spanish - Puerto Rico
    const val ES_PR = "es-PR"

    // Spanish - Paraguay
    const val ES_PY = "es-PY"

    // Spanish - El Salvador
    const val ES_SV = "es-SV"

    // Spanish - United States of America
    const val ES_US = "es-US"

    // Spanish - Uruguay
    const val ES_UY = "es-UY"

    // Spanish - Venezuela
    const val ES_VE = "es-VE"

    // Basque - Spain
    const val EU_ES = "eu-ES"

    // Persian - Iran
    const val FA_IR = "fa-IR"

    // Filipino - Philippines
    const val FIL_PH = "fil-PH"

    // Finnish - Finland
    const val FI_FI = "fi-FI"

    // French - Canada
    const val FR_CA = "fr-CA"

    // French - Switzerland
    const val FR_CH = "fr-CH"

    // French - France
    const val FR_FR = "fr-FR"

    // Galician - Spain
    const val GL_ES = "gl-ES"

    // Gujarati - India
    const val GU_IN = "gu-IN"

    // Hebrew - Israel
    const val HE_IL = "he-IL"

    // Hindi - India
    const val HI_IN = "hi-IN"

    // Croatian - Croatia
    const val HR_HR = "hr-HR"

    // Hungarian - Hungary
    const val HU_HU = "hu-HU"

    // Armenian - Armenia
    const val HY_AM = "hy-AM"

    // Indonesian - Indonesia
    const val ID_ID = "id-ID"

    // Icelandic - Iceland
    const val IS_IS = "is-IS"

    // Italian - Italy
    const val IT_IT = "it-IT"

    // Japanese - Japan
    const val JA_JP = "ja-JP"

    // Javanese - Indonesia
    const val JV_ID = "jv-ID"

    // Georgian - Georgia
    const val KA_GE = "ka-GE"

    // Kazakh - Kazakhstan
    const val KK_KZ = "kk-KZ"

    // Khmer - Cambodia
    const val KM_KH = "km-KH"

    // Kannada - India
    const val KN_IN = "kn-IN"

    // Korean - Republic of Korea
    const val KO_KR = "ko-KR"

    // Lao - Laos
    const val LO_LA = "lo-LA"

    // Lithuanian - Lithuania
    const val LT_LT = "lt-LT"

    // Latvian - Latvia
    const val LV_LV = "lv-LV"

    // Malayalam - India
    const val ML_IN = "ml-IN"

    // Marathi - India
    const val MR_IN = "mr-IN"

    // Malay - Malaysia
    const val MS_MY = "ms-MY"

    // Burmese - Myanmar
    const val MY_MM = "my-MM"

    // Bokmal - Norway
    const val NB_NO = "nb-NO"

    // Nepali - Nepal
    const val NE_NP = "ne-NP"

    // Dutch - Belgium
    const val NL_BE = "nl-BE"

    // Dutch - Netherlands
    const val NL_NL = "nl-NL"

    // Polish - Poland
    const val PL_PL = "pl-PL"

    // Portuguese - Brazil
    const val PT_BR = "pt-BR"

    // Portuguese - Portugal
    const val PT_PT = "pt-PT"

    // Romanian - Romania
    const val RO_RO = "ro-RO"

    // Russian - Russia
    const val RU_RU = "ru-RU"

    // Sinhala - Sri Lanka
    const val SI_LK = "si-LK"

    // Slovak - Slovakia
    const val SK_SK = "sk-SK"

    // Slovenian - Slovenia
    const val SL_SI = "sl-SI"

    // Serbian - Serbia
    const val SR_RS = "sr-RS"

    // Sundanese - Indonesia
    const val SU_ID = "su-ID"

    // Swedish - Sweden
    const val SV_SE = "sv-SE"

    // Swahili - Kenya
    const val SW_KE = "sw-KE"

    // Swahili - Tanzania
    const val SW_TZ = "sw-TZ"

    // Tamil - India
    const val TA_IN = "ta-IN"

    // Tamil - Sri Lanka
    const val TA_LK = "ta-LK"

    // Tamil - Malaysia
    const val TA_MY = "ta-MY"

    // Tamil - Singapore
    const val TA_SG = "ta-SG"

    // Telugu - India
    const val TE_IN = "te-IN"

    // Thai - Thailand
    const val TH_TH = "th-TH"

    // Turkish - Turkey
    const val TR_TR = "tr-TR"

    // Ukrainian - Ukraine
    const val UK_UA = "uk-UA"

    // Urdu - India
    const val UR_IN = "ur-IN"

    // Urdu - Pakistan
    const val UR_PK = "ur-PK"

    // Uzbek - Uzbekistan
    const val UZ_UZ = "uz-UZ"

    // Vietnamese - Vietnam
    const val VI_VN = "vi-VN"

    // Chinese - China
    const val ZH_CN = "zh-CN"

    // Chinese - Hong Kong
    const val ZH_HK = "zh-HK"

    // Chinese - Taiwan
    const val ZH_TW = "zh-TW"

    // Zulu - South Africa
    const val ZU_ZA = "zu-ZA"
}
