/*
 * Collects a sentence translation: its status codes, language pair and sections. It counts as a
 * success only when both code and specCode are 0.
 */
package com.xiaomi.taiyi.api.translate

/**
 * 整体翻译结果
 */
class TranslateResult {
    var code: Int = 0
    var specCode: Int = 0
    var from: String = ""
    var to: String = ""
    var sections: List<SectionResult> = ArrayList()

    fun isSuccess(): Boolean {
        return code == 0 && specCode == 0
    }
}
