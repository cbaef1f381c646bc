/*
 * Keeps the two speakers' language choices and converts language data between three forms: integer
 * codes to display names from paired resource arrays, display names to locale tags, and display
 * names to each language's native name. The two selected codes live in the companion, so every
 * instance reads and writes the same pair, and resetLang restores the defaults. The name getters
 * rebuild the lookup from resources on each call through the application context, so results
 * follow the current resource strings. It also hands out the two button backgrounds: the latest
 * speaker's on the right and the other speaker's on the left.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.controller

import android.content.Context
import android.graphics.drawable.Drawable
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.facetranslation.bean.ChooseItem

class LangSelectManager(context: Context) {

    private val TAG = "AiVision_LangSelectManager"
    /**
     * Both drawables are loaded once per instance from the given context. getRightBackGround and
     * getLeftBackGround return them, and no shown code swaps them.
     */
    private val RIGHT_BACKGROUND = context.getDrawable(R.drawable.btn_face_trans_lang_select_right)

    private val LEFT_BACKGROUND = context.getDrawable(R.drawable.btn_face_trans_lang_select_left)

    //    最近讲话方语言背景，默认右边
    private var otherBackGround = LEFT_BACKGROUND
    private var latestBackGround = RIGHT_BACKGROUND

    /**
     * Names and values are paired by index, so entry i of one array must match entry i of the
     * other. If the arrays' lengths differ, the result is empty. A repeated value keeps the name
     * from its last occurrence.
     */
    fun getAllLangMap(context: Context): Map<Int, String> {
        val langList = context.resources.getStringArray(R.array.face_trans_lang_list)
        val langListValue = context.resources.getIntArray(R.array.face_trans_lang_list_values)
        val listMap = HashMap<Int, String>()
        if (langListValue.size != langList.size) {
            return listMap
        }
        for (i in langListValue.indices) {
            listMap[langListValue[i]] = langList[i]
        }
        return listMap
    }

    /**
     * Returns every language except target; for example, target 0 keeps all entries whose code is
     * not 0. The list follows HashMap iteration order, which need not match the order of the
     * resource arrays.
     */
    fun getRealLangList(target: Int): List<ChooseItem> {
        val languageMap = getAllLangMap(
            AiVisionApplication.getContext()
        )

        // 从原始列表中过滤掉指定的语言选项
        val filteredLanguageMap = languageMap.filter { it.key != target }

        // 将 Map<Int, String> 转换为 ChooseItem 列表
        val result = filteredLanguageMap.map { (key, value) -> ChooseItem(key, value) }
        return result
    }


    /**
     * Returns null when the stored code is not a key of the language map, which includes the case
     * where the arrays' lengths differ.
     */
    fun getOtherSpeakerLang(): String? {
        return getLangValueForCode(otherLangCode)
    }

    fun getOtherSpeakerLangCode(): Int {
        return otherLangCode
    }

    fun getLatestSpeakerLangCode(): Int {
        return latestLangCode
    }

    /**
     * The setters store any id without checking it, and an unknown id makes the matching name
     * getter return null.
     */
    fun setOtherSpeakerLang(id: Int) {
        otherLangCode = id
    }

    fun getLatestSpeakerLang(): String? {
        return getLangValueForCode(latestLangCode)
    }

    fun setLatestSpeakerLang(id: Int) {
        latestLangCode = id
    }

    fun getRightBackGround(): Drawable? {
        return latestBackGround
    }

    fun getLeftBackGround(): Drawable? {
        return otherBackGround
    }


    /**
     * Rebuilds the whole map from resources on every call rather than caching it.
     */
    private fun getLangValueForCode(code: Int): String? {
        val allLangMap = getAllLangMap(
            AiVisionApplication.getContext()
        )
        return allLangMap[code]
    }


    /**
     * Reverse lookup from a localized display name to a locale tag. The scan runs in insertion
     * order, so the first equal name wins, and a null or unknown name yields "zh-CN". For example,
     * passing the lanuage_en string returns "en-US".
     */
    fun getLangCode(context: Context, languageValue: String?): String {


        val langValues = linkedMapOf(
            "zh-CN" to context.resources.getString(R.string.lanuage_cn),
            "en-US" to context.resources.getString(R.string.lanuage_en),
            "de-DE" to context.resources.getString(R.string.lanuage_de),
            "ru-RU" to context.resources.getString(R.string.lanuage_ru),
            "fr-FR" to context.resources.getString(R.string.lanuage_fr),
            "ko-KR" to context.resources.getString(R.string.lanuage_ko),
            "pt-PT" to context.resources.getString(R.string.lanuage_pt),

            "ja-JP" to context.resources.getString(R.string.lanuage_ja),
            "es-ES" to context.resources.getString(R.string.lanuage_es),
            "it-IT" to context.resources.getString(R.string.lanuage_it),

            "hi-IN" to context.resources.getString(R.string.lanuage_hi),
            "id-ID" to context.resources.getString(R.string.lanuage_id),
            "ar-SA" to context.resources.getString(R.string.lanuage_ar_sa),

            "zh-HK" to context.resources.getString(R.string.lanuage_zh_hk),
            "pl-PL" to context.resources.getString(R.string.lanuage_pl),
            "sk-SK" to context.resources.getString(R.string.lanuage_sk),
            "cs-CZ" to context.resources.getString(R.string.lanuage_cs),
            "ms-MY" to context.resources.getString(R.string.lanuage_ms),
            "th-TH" to context.resources.getString(R.string.lanuage_th),
            "tr-TR" to context.resources.getString(R.string.lanuage_tr),
            "vi-VN" to context.resources.getString(R.string.lanuage_vi),
            "kk-KZ" to context.resources.getString(R.string.lanuage_kk),
            "ro-RO" to context.resources.getString(R.string.lanuage_ro),
            "fil-PH" to context.resources.getString(R.string.lanuage_fil),
            "uz-UZ" to context.resources.getString(R.string.lanuage_uz),
            "az-AZ" to context.resources.getString(R.string.lanuage_az),
            "nl-NL" to context.resources.getString(R.string.lanuage_nl),
            "el-GR" to context.resources.getString(R.string.lanuage_el),
            "my-MM" to context.resources.getString(R.string.lanuage_mm),
        )

        // 遍历映射，找到与languageValue匹配的languageKey

        for ((key, value) in langValues) {
            if (value == languageValue) {
                return key
            }
        }

        // 如果没有找到匹配的languageKey，则返回默认值

        return "zh-CN"
    }

    /**
     * 获取在本地区域的语言字符串表示。
     *
     * 该函数根据输入的语言键（languageKey），从预定义的映射中返回相应的语言字符串。
     * 如果在映射中找不到对应的键，则直接返回输入的语言键作为默认值。
     *
     * @param context 上下文对象，用于获取字符串资源。
     * @param languageKey 语言键，用于在映射中查找对应的语言字符串。
     * @return 对应语言键在本地的字符串表示。
     */
    fun getRealLangStringForArea(context: Context, languageKey: String?): String? {

        // Keys are localized names from resources and values are each language's own native name.
        // If two resources resolved to the same string, the later value would replace the earlier
        // one.
        val langMap = linkedMapOf(
            context.resources.getString(R.string.lanuage_cn) to "中文",
            context.resources.getString(R.string.lanuage_en) to "English",
            context.resources.getString(R.string.lanuage_de) to "Deutsch",
            context.resources.getString(R.string.lanuage_ru) to "Русский",
            context.resources.getString(R.string.lanuage_fr) to "Français",
            context.resources.getString(R.string.lanuage_ko) to "한국어",
            context.resources.getString(R.string.lanuage_pt) to "Português",
            context.resources.getString(R.string.lanuage_ja) to "日本語",
            context.resources.getString(R.string.lanuage_es) to "Español",
            context.resources.getString(R.string.lanuage_it) to "Italiano",
            context.resources.getString(R.string.lanuage_hi) to "हिन्दी",
            context.resources.getString(R.string.lanuage_id) to "Indonesia",
            context.resources.getString(R.string.lanuage_ar_sa) to "العربية",
            context.resources.getString(R.string.lanuage_zh_hk) to "粵語",
            context.resources.getString(R.string.lanuage_pl) to "Polski",
            context.resources.getString(R.string.lanuage_sk) to "Slovenčina",
            context.resources.getString(R.string.lanuage_cs) to "Čeština",
            context.resources.getString(R.string.lanuage_ms) to "Bahasa Melayu",
            context.resources.getString(R.string.lanuage_th) to "ไทย",
            context.resources.getString(R.string.lanuage_tr) to "Türkçe",
            context.resources.getString(R.string.lanuage_vi) to "Tiếng Việt",
            context.resources.getString(R.string.lanuage_kk) to "Қазақша",
            context.resources.getString(R.string.lanuage_ro) to "Română",
            context.resources.getString(R.string.lanuage_fil) to "Filipino",
            context.resources.getString(R.string.lanuage_uz) to "O\u2018zbekcha",
            context.resources.getString(R.string.lanuage_az) to "Azərbaycanca",
            context.resources.getString(R.string.lanuage_nl) to "Nederlands",
            context.resources.getString(R.string.lanuage_el) to "Ελληνικά",
            context.resources.getString(R.string.lanuage_mm) to "ဗမာ",
        )
        for ((key, value) in langMap) {
            if (key == languageKey) {
                return value
            }
        }
        // Also returns null when languageKey is null.
        return languageKey
    }


    companion object {
        //    对话方语言，默认第二条
        private var otherLangCode = 1
        //    贴近方语言，默认第一条
        private var latestLangCode = 0

        fun resetLang() {
            otherLangCode = 1
            latestLangCode = 0
        }
    }

}
