/*
 * Lists locale tags as String constants, each written as a lowercase language code, a hyphen and
 * an uppercase region code, such as "zh-CN". The class holds no state, and other code cannot
 * construct it, so callers read the tags statically or through INSTANCE. Regional variants of one
 * language are separate entries, so "es-ES" and "es-MX" are distinct values.
 */
package com.xiaomi.ai.capability.protocol.constant;

import org.jetbrains.annotations.NotNull;

/** 支持的语言列表 */
@SuppressWarnings("SpellCheckingInspection")
public final class Language {
  /**
   * Created during class initialization, before any caller can read it; it carries no fields of
   * its own, since every other member is a static constant.
   */
  @NotNull public static final Language INSTANCE = new Language();
  /**
   * Each tag is a compile-time constant, so code that reads it gets the literal copied in when
   * that code is compiled; changing a value here reaches other classes only after they are
   * rebuilt.
   */
  @NotNull public static final String AF_ZA = "af-ZA";
  @NotNull public static final String AM_ET = "am-ET";
  /**
   * Each constant name is its value upper-cased with the hyphen turned into an underscore, e.g.
   * "ar-AE" becomes AR_AE; keep that mapping when adding a tag so that names and values stay in
   * step.
   */
  @NotNull public static final String AR_AE = "ar-AE";
  @NotNull public static final String AR_BH = "ar-BH";
  @NotNull public static final String AR_DZ = "ar-DZ";
  @NotNull public static final String AR_EG = "ar-EG";
  @NotNull public static final String AR_IL = "ar-IL";
  @NotNull public static final String AR_IQ = "ar-IQ";
  @NotNull public static final String AR_JO = "ar-JO";
  @NotNull public static final String AR_KW = "ar-KW";
  @NotNull public static final String AR_LB = "ar-LB";
  @NotNull public static final String AR_MA = "ar-MA";
  @NotNull public static final String AR_OM = "ar-OM";
  @NotNull public static final String AR_PS = "ar-PS";
  @NotNull public static final String AR_QA = "ar-QA";
  @NotNull public static final String AR_SA = "ar-SA";
  @NotNull public static final String AR_TN = "ar-TN";
  @NotNull public static final String AZ_AZ = "az-AZ";
  @NotNull public static final String BG_BG = "bg-BG";
  @NotNull public static final String BN_BD = "bn-BD";
  @NotNull public static final String BN_IN = "bn-IN";
  @NotNull public static final String CA_ES = "ca-ES";
  @NotNull public static final String CS_CZ = "cs-CZ";
  @NotNull public static final String DA_DK = "da-DK";
  @NotNull public static final String DE_AT = "de-AT";
  @NotNull public static final String DE_CH = "de-CH";
  /**
   * Values are case-sensitive: String.equals treats "de-DE" and "DE-DE" as different, so a tag
   * built elsewhere must use the same casing to match one of these.
   */
  @NotNull public static final String DE_DE = "de-DE";
  @NotNull public static final String EL_GR = "el-GR";
  @NotNull public static final String EN_AU = "en-AU";
  @NotNull public static final String EN_CA = "en-CA";
  @NotNull public static final String EN_GB = "en-GB";
  @NotNull public static final String EN_GD = "en-GD";
  @NotNull public static final String EN_GH = "en-GH";
  @NotNull public static final String EN_IE = "en-IE";
  @NotNull public static final String EN_IN = "en-IN";
  @NotNull public static final String EN_KE = "en-KE";
  @NotNull public static final String EN_NG = "en-NG";
  @NotNull public static final String EN_NZ = "en-NZ";
  @NotNull public static final String EN_PH = "en-PH";
  @NotNull public static final String EN_TZ = "en-TZ";
  @NotNull public static final String EN_US = "en-US";
  @NotNull public static final String EN_ZA = "en-ZA";
  @NotNull public static final String ES_AR = "es-AR";
  @NotNull public static final String ES_BO = "es-BO";
  @NotNull public static final String ES_CL = "es-CL";
  @NotNull public static final String ES_CO = "es-CO";
  @NotNull public static final String ES_CR = "es-CR";
  @NotNull public static final String ES_DO = "es-DO";
  @NotNull public static final String ES_EC = "es-EC";
  @NotNull public static final String ES_ES = "es-ES";
  @NotNull public static final String ES_GT = "es-GT";
  @NotNull public static final String ES_HN = "es-HN";
  @NotNull public static final String ES_LA = "es-LA";
  @NotNull public static final String ES_MX = "es-MX";
  @NotNull public static final String ES_NI = "es-NI";
  @NotNull public static final String ES_PA = "es-PA";
  @NotNull public static final String ES_PE = "es-PE";
  @NotNull public static final String ES_PR = "es-PR";
  @NotNull public static final String ES_PY = "es-PY";
  @NotNull public static final String ES_SV = "es-SV";
  @NotNull public static final String ES_US = "es-US";
  @NotNull public static final String ES_UY = "es-UY";
  @NotNull public static final String ES_VE = "es-VE";
  @NotNull public static final String EU_ES = "eu-ES";
  @NotNull public static final String FA_IR = "fa-IR";
  /**
   * Language codes are not all two letters; this one has three, so code that splits a tag should
   * cut at the hyphen rather than at a fixed position.
   */
  @NotNull public static final String FIL_PH = "fil-PH";
  /**
   * Entries run in ascending order of constant name, not of value: FIL_PH comes before FI_FI
   * because 'L' sorts before '_', although "fi-FI" would sort before "fil-PH".
   */
  @NotNull public static final String FI_FI = "fi-FI";
  @NotNull public static final String FR_CA = "fr-CA";
  @NotNull public static final String FR_CH = "fr-CH";
  @NotNull public static final String FR_FR = "fr-FR";
  @NotNull public static final String GL_ES = "gl-ES";
  @NotNull public static final String GU_IN = "gu-IN";
  @NotNull public static final String HE_IL = "he-IL";
  @NotNull public static final String HI_IN = "hi-IN";
  @NotNull public static final String HR_HR = "hr-HR";
  @NotNull public static final String HU_HU = "hu-HU";
  @NotNull public static final String HY_AM = "hy-AM";
  @NotNull public static final String ID_ID = "id-ID";
  @NotNull public static final String IS_IS = "is-IS";
  @NotNull public static final String IT_IT = "it-IT";
  @NotNull public static final String JA_JP = "ja-JP";
  @NotNull public static final String JV_ID = "jv-ID";
  @NotNull public static final String KA_GE = "ka-GE";
  @NotNull public static final String KK_KZ = "kk-KZ";
  @NotNull public static final String KM_KH = "km-KH";
  @NotNull public static final String KN_IN = "kn-IN";
  @NotNull public static final String KO_KR = "ko-KR";
  @NotNull public static final String LO_LA = "lo-LA";
  @NotNull public static final String LT_LT = "lt-LT";
  @NotNull public static final String LV_LV = "lv-LV";
  @NotNull public static final String ML_IN = "ml-IN";
  @NotNull public static final String MR_IN = "mr-IN";
  @NotNull public static final String MS_MY = "ms-MY";
  @NotNull public static final String MY_MM = "my-MM";
  @NotNull public static final String NB_NO = "nb-NO";
  @NotNull public static final String NE_NP = "ne-NP";
  @NotNull public static final String NL_BE = "nl-BE";
  @NotNull public static final String NL_NL = "nl-NL";
  @NotNull public static final String PL_PL = "pl-PL";
  @NotNull public static final String PT_BR = "pt-BR";
  @NotNull public static final String PT_PT = "pt-PT";
  @NotNull public static final String RO_RO = "ro-RO";
  @NotNull public static final String RU_RU = "ru-RU";
  @NotNull public static final String SI_LK = "si-LK";
  @NotNull public static final String SK_SK = "sk-SK";
  @NotNull public static final String SL_SI = "sl-SI";
  @NotNull public static final String SR_RS = "sr-RS";
  @NotNull public static final String SU_ID = "su-ID";
  @NotNull public static final String SV_SE = "sv-SE";
  @NotNull public static final String SW_KE = "sw-KE";
  /**
   * The same language code with different regions gives distinct constants, e.g. sw-KE and sw-TZ,
   * so comparing only the part before the hyphen would merge them.
   */
  @NotNull public static final String SW_TZ = "sw-TZ";
  @NotNull public static final String TA_IN = "ta-IN";
  @NotNull public static final String TA_LK = "ta-LK";
  @NotNull public static final String TA_MY = "ta-MY";
  @NotNull public static final String TA_SG = "ta-SG";
  @NotNull public static final String TE_IN = "te-IN";
  @NotNull public static final String TH_TH = "th-TH";
  @NotNull public static final String TR_TR = "tr-TR";
  @NotNull public static final String UK_UA = "uk-UA";
  @NotNull public static final String UR_IN = "ur-IN";
  @NotNull public static final String UR_PK = "ur-PK";
  @NotNull public static final String UZ_UZ = "uz-UZ";
  @NotNull public static final String VI_VN = "vi-VN";
  @NotNull public static final String ZH_CN = "zh-CN";
  @NotNull public static final String ZH_HK = "zh-HK";
  @NotNull public static final String ZH_TW = "zh-TW";
  @NotNull public static final String ZU_ZA = "zu-ZA";

  /**
   * Private, so INSTANCE stays the only Language object; nothing else needs constructing because
   * all the tags are static.
   */
  private Language() {}
}
