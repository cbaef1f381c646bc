/*
 * Language and region tags in the form language-REGION, with a lowercase language subtag and an
 * uppercase region, for example zh-CN or pt-BR. Most language subtags have two letters, but FIL_PH
 * uses three, so code that splits or measures a tag should not assume fixed lengths. Several
 * languages appear with more than one region, such as English, Arabic, Spanish, Tamil and Urdu,
 * and Chinese variants are told apart by region alone. The class only declares constants: it has
 * no lookup, list or validation, so nothing here rejects a tag that is not listed.
 */
package com.xiaomi.ai.capability.constant;

import org.jetbrains.annotations.NotNull;

/**
 * Cannot be subclassed, and its only instance is INSTANCE. Every tag is a static field, so callers
 * read them directly without that instance.
 */
public final class Language {
    /**
     * Each tag below is a compile-time String constant, so the compiler copies its value into the
     * classes that use it, and reading a tag does not even initialize this class. Changing a tag's
     * value therefore takes effect in other code only after that code is recompiled.
     */
    @NotNull
    public final static Language INSTANCE = new Language();

    /**
     * Private, so no code outside this class can create further instances.
     */
    private Language() {
    }

    /**
     *  简体中文
     */
    @NotNull
    public static final String ZH_CN = "zh-CN";
    /**
     *  香港地区的中文（繁体）
     */
    @NotNull
    public static final String ZH_HK = "zh-HK";
    /**
     * 台湾中文（繁体）
     */
    @NotNull
    public static final String ZH_TW = "zh-TW";
    /**
     * 英语（澳大利亚）
     */
    @NotNull
    public static final String EN_AU = "en-AU";
    /**
     * 英语（加拿大）
     */
    @NotNull
    public static final String EN_CA = "en-CA";
    /**
     * 英语（英国）
     */
    @NotNull
    public static final String EN_GB = "en-GB";
    /**
     * 英语（印度）
     */
    @NotNull
    public static final String EN_IN = "en-IN";
    /**
     * 英语（新西兰）
     */
    @NotNull
    public static final String EN_NZ = "en-NZ";
    /**
     * 英语（菲律宾）
     */
    @NotNull
    public static final String EN_PH = "en-PH";
    /**
     * 英语（南非）
     */
    @NotNull
    public static final String EN_ZA = "en-ZA";
    /**
     * 英语（美国）
     */
    @NotNull
    public static final String EN_US = "en-US";
    /**
     * 英语（加纳）
     */
    @NotNull
    public static final String EN_GH = "en-GH";
    /**
     * 英语（爱尔兰）
     */
    @NotNull
    public static final String EN_IE = "en-IE";
    /**
     * 英语（肯尼亚）
     */
    @NotNull
    public static final String EN_KE = "en-KE";
    /**
     * 英语（尼日利亚）
     */
    @NotNull
    public static final String EN_NG = "en-NG";
    /**
     * 英语（坦桑尼亚）
     */
    @NotNull
    public static final String EN_TZ = "en-TZ";
    /**
     * 斯瓦希里语（肯尼亚）
     */
    @NotNull
    public static final String SW_KE = "sw-KE";
    /**
     * 斯瓦希里语（坦桑尼亚）
     */
    @NotNull
    public static final String SW_TZ = "sw-TZ";
    /**
     * 法语（法国）
     */
    @NotNull
    public static final String FR_FR = "fr-FR";
    /**
     * 法语（瑞士）
     */
    @NotNull
    public static final String FR_CH = "fr-CH";
    /**
     * 法语（加拿大）
     */
    @NotNull
    public static final String FR_CA = "fr-CA";
    /**
     * 阿拉伯语（阿联酋）
     */
    @NotNull
    public static final String AR_AE = "ar-AE";
    /**
     * 阿拉伯语（巴林）
     */
    @NotNull
    public static final String AR_BH = "ar-BH";
    /**
     * 阿拉伯语（阿尔及利亚）
     */
    @NotNull
    public static final String AR_DZ = "ar-DZ";
    /**
     * 阿拉伯语（埃及）
     */
    @NotNull
    public static final String AR_EG = "ar-EG";
    /**
     * The annotation comes before the doc comment, but it still applies to the AR_IL field
     * declared beneath it. The region IL here is the same one HE_IL uses further down.
     */
    @NotNull
    /**
     * 阿拉伯语（以色列）
     */
    public static final String AR_IL = "ar-IL";
    /**
     * 阿拉伯语（伊拉克）
     */
    @NotNull
    public static final String AR_IQ = "ar-IQ";
    /**
     * 阿拉伯语（约旦）
     */
    @NotNull
    public static final String AR_JO = "ar-JO";
    /**
     * 阿拉伯语（科威特）
     */
    @NotNull
    public static final String AR_KW = "ar-KW";
    /**
     * 阿拉伯语（黎巴嫩）
     */
    @NotNull
    public static final String AR_LB = "ar-LB";
    /**
     * 阿拉伯语（摩洛哥）
     */
    @NotNull
    public static final String AR_MA = "ar-MA";
    /**
     * 阿拉伯语（阿曼）
     */
    @NotNull
    public static final String AR_OM = "ar-OM";
    /**
     * 阿拉伯语（巴勒斯坦）
     */
    @NotNull
    public static final String AR_PS = "ar-PS";
    /**
     * 阿拉伯语（卡塔尔）
     */
    @NotNull
    public static final String AR_QA = "ar-QA";
    /**
     * 阿拉伯语（沙特阿拉伯）
     */
    @NotNull
    public static final String AR_SA = "ar-SA";
    /**
     * 阿拉伯语（突尼斯）
     */
    @NotNull
    public static final String AR_TN = "ar-TN";
    /**
     * 阿塞拜疆语（阿塞拜疆）
     */
    @NotNull
    public static final String AZ_AZ = "az-AZ";
    /**
     * 英语（格林纳达）
     */
    @NotNull
    public static final String EN_GD = "en-GD";
    //印地语
    @NotNull
    public static final String HI_IN = "hi-IN";

    //孟加拉语（孟加拉国）
    @NotNull
    public static final String BN_BD = "bn-BD";
    //孟加拉语
    @NotNull
    public static final String BN_IN = "bn-IN";

    //保加利亚语
    @NotNull
    public static final String BG_BG = "bg-BG";
    //加泰罗尼亚语
    @NotNull
    public static final String CA_ES = "ca-ES";
    //巴斯克语
    @NotNull
    public static final String EU_ES = "eu-ES";
    //捷克语
    @NotNull
    public static final String CS_CZ = "cs-CZ";
    //丹麦语
    @NotNull
    public static final String DA_DK = "da-DK";
    //德语（奥地利）
    @NotNull
    public static final String DE_AT = "de-AT";
    //德语（瑞士）
    @NotNull
    public static final String DE_CH = "de-CH";
    //德语（德国）：[ˈdɔɪ̯çlant]
    @NotNull
    public static final String DE_DE = "de-DE";
    //希腊语
    @NotNull
    public static final String EL_GR = "el-GR";
    //西班牙语（阿根廷）
    @NotNull
    public static final String ES_AR = "es-AR";
    //西班牙语（玻利维亚）
    @NotNull
    public static final String ES_BO = "es-BO";
    //西班牙语（智利）
    @NotNull
    public static final String ES_CL = "es-CL";
    //西班牙语（哥伦比亚）
    @NotNull
    public static final String ES_CO = "es-CO";
    //西班牙语（哥斯达黎加）
    @NotNull
    public static final String ES_CR = "es-CR";
    //西班牙语（多米尼加）
    @NotNull
    public static final String ES_DO = "es-DO";
    //西班牙语（厄瓜多尔）
    @NotNull
    public static final String ES_EC = "es-EC";
    //西班牙语（西班牙）
    @NotNull
    public static final String ES_ES = "es-ES";
    //西班牙语（危地马拉）
    @NotNull
    public static final String ES_GT = "es-GT";
    //西班牙语（洪都拉斯）
    @NotNull
    public static final String ES_HN = "es-HN";
    //西班牙语（拉丁美洲）
    @NotNull
    public static final String ES_LA = "es-LA";

    //西班牙语（墨西哥）
    @NotNull
    public static final String ES_MX = "es-MX";
    //西班牙语（尼加拉瓜）
    @NotNull
    public static final String ES_NI = "es-NI";
    //西班牙语（巴拿马）
    @NotNull
    public static final String ES_PA = "es-PA";
    //西班牙语（秘鲁）
    @NotNull
    public static final String ES_PE = "es-PE";
    //西班牙语（波多黎各）
    @NotNull
    public static final String ES_PR = "es-PR";
    //西班牙语（巴拉圭）
    @NotNull
    public static final String ES_PY = "es-PY";
    //西班牙语（萨尔瓦多）
    @NotNull
    public static final String ES_SV = "es-SV";
    //西班牙语（美国）
    @NotNull
    public static final String ES_US = "es-US";
    //西班牙语（乌拉圭）
    @NotNull
    public static final String ES_UY = "es-UY";
    //西班牙语（委内瑞拉）
    @NotNull
    public static final String ES_VE = "es-VE";
    //芬兰语
    @NotNull
    public static final String FI_FI = "fi-FI";
    //泰米尔语（印度）
    @NotNull
    public static final String TA_IN = "ta-IN";
    //泰米尔语（斯里兰卡）
    @NotNull
    public static final String TA_LK = "ta-LK";
    //泰米尔语（新加坡）
    @NotNull
    public static final String TA_SG = "ta-SG";
    //泰米尔语（马来西亚）
    @NotNull
    public static final String TA_MY = "ta-MY";
    //泰卢固（印度）
    @NotNull
    public static final String TE_IN = "te-IN";
    //泰语
    @NotNull
    public static final String TH_TH = "th-TH";
    //土耳其语
    @NotNull
    public static final String TR_TR = "tr-TR";
    //波兰语
    @NotNull
    public static final String PL_PL = "pl-PL";
    //葡萄牙语（巴西）
    @NotNull
    public static final String PT_BR = "pt-BR";
    //葡萄牙语（葡萄牙）
    @NotNull
    public static final String PT_PT = "pt-PT";
    //罗马尼亚语
    @NotNull
    public static final String RO_RO = "ro-RO";
    //俄语
    @NotNull
    public static final String RU_RU = "ru-RU";
    //乌克兰语
    @NotNull
    public static final String UK_UA = "uk-UA";

    /**
     * 越南语
     */
    @NotNull
    public static final String VI_VN = "vi-VN";
    /**
     * 意大利语（意大利）
     */
    @NotNull
    public static final String IT_IT = "it-IT";
    /**
     * 日语
     */
    @NotNull
    public static final String JA_JP = "ja-JP";
    /**
     * 韩语
     */
    @NotNull
    public static final String KO_KR = "ko-KR";
    /**
     * 马来语（马来西亚）
     */
    @NotNull
    public static final String MS_MY = "ms-MY";
    /**
     * 印尼语
     */
    @NotNull
    public static final String ID_ID = "id-ID";

    /**
     * 塞尔维亚语（塞尔维亚）
     */
    @NotNull
    public static final String SR_RS = "sr-RS";

    /**
     * 克罗地亚语（克罗地亚）
     */
    @NotNull
    public static final String HR_HR = "hr-HR";

    /**
     * 斯洛伐克语
     */
    @NotNull
    public static final String SK_SK = "sk-SK";

    /**
     * 斯洛文尼亚语
     */
    @NotNull
    public static final String SL_SI = "sl-SI";

    /**
     * 希伯来语（以色列）
     */
    @NotNull
    public static final String HE_IL = "he-IL";

    /**
     * 匈牙利语（匈牙利）
     */
    @NotNull
    public static final String HU_HU = "hu-HU";

    /**
     * 阿姆哈拉语（埃塞俄比亚）
     */
    @NotNull
    public static final String AM_ET = "am-ET";

    /**
     * 格鲁吉亚语（格鲁吉亚）
     */
    @NotNull
    public static final String KA_GE = "ka-GE";

    /**
     * 哈萨克语（哈萨克斯坦）
     */
    @NotNull
    public static final String KK_KZ = "kk-KZ";

    /**
     * 古吉拉特语（印度）
     */
    @NotNull
    public static final String GU_IN = "gu-IN";

    /**
     * 加利西亚（西班牙）
     */
    @NotNull
    public static final String GL_ES = "gl-ES";

    /**
     * 亚美尼亚（亚美尼亚）
     */
    @NotNull
    public static final String HY_AM = "hy-AM";

    /**
     * 冰岛（冰岛）
     */
    @NotNull
    public static final String IS_IS = "is-IS";

    /**
     * 爪哇语（印度尼西亚）
     */
    @NotNull
    public static final String JV_ID = "jv-ID";

    /**
     * 卡纳达语（印度）:ಕನ್ನಡ
     */
    @NotNull
    public static final String KN_IN = "kn-IN";

    /**
     * 高棉语（柬埔寨）
     */
    @NotNull
    public static final String KM_KH = "km-KH";

    /**
     * 老挝（老挝）
     */
    @NotNull
    public static final String LO_LA = "lo-LA";

    /**
     * 拉脱维亚语（拉脱维亚）
     */
    @NotNull
    public static final String LV_LV = "lv-LV";

    /**
     * 马拉雅拉姆语（印度）: മലയാളം
     */
    @NotNull
    public static final String ML_IN = "ml-IN";

    /**
     * 缅甸语（缅甸）
     */
    @NotNull
    public static final String MY_MM = "my-MM";

    /**
     * 挪威语书面语（挪威）
     */
    @NotNull
    public static final String NB_NO = "nb-NO";

    /**
     * 尼泊尔语（尼泊尔）
     */
    @NotNull
    public static final String NE_NP = "ne-NP";

    /**
     * 荷兰语（比利时）
     */
    @NotNull
    public static final String NL_BE = "nl-BE";

    /**
     * 荷兰语（荷兰）
     */
    @NotNull
    public static final String NL_NL = "nl-NL";

    /**
     * 马拉地语（印度）
     */
    @NotNull
    public static final String MR_IN = "mr-IN";

    /**
     * 乌兹别克语（乌兹别克斯坦）
     */
    @NotNull
    public static final String UZ_UZ = "uz-UZ";

    /**
     * 祖鲁语（南非）
     */
    @NotNull
    public static final String ZU_ZA = "zu-ZA";

    /**
     * 波斯语（伊朗）: فارسی
     */
    @NotNull
    public static final String FA_IR = "fa-IR";

    /**
     * 菲律宾（菲律宾）
     */
    @NotNull
    public static final String FIL_PH = "fil-PH";

    /**
     * 乌尔都语（印度）
     */
    @NotNull
    public static final String UR_IN = "ur-IN";

    /**
     * 乌尔都语（巴基斯坦）
     */
    @NotNull
    public static final String UR_PK = "ur-PK";

    /**
     * 僧加罗语（斯里兰卡）: සිංහල
     */
    @NotNull
    public static final String SI_LK = "si-LK";

    /**
     * 巽他语（印度尼西亚）: Basa Sunda
     */
    @NotNull
    public static final String SU_ID = "su-ID";

    /**
     * 瑞典语（瑞典）: [ˈsvɛriɪ̯e]
     */
    @NotNull
    public static final String SV_SE = "sv-SE";

    /**
     * 南非荷兰语（南非）: [ˈɑfrikɑ̃ns]
     */
    @NotNull
    public static final String AF_ZA = "af-ZA";

    /**
     * 立陶宛（立陶宛）: [ˈlìetuvà]
     */
    @NotNull
    public static final String LT_LT = "lt-LT";
}
