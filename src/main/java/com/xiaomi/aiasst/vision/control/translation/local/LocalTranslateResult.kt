/*
 * Holds the outcome of a local translation and converts it into the floating-card bean.
 * toTranslateResultBean copies text into mode. It takes result and mtResult from result when
 * present, otherwise from the joined sectionResults.
 */
package com.xiaomi.aiasst.vision.control.translation.local

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateResultBean

data class LocalTranslateResult (
    val state: LocalTranslateState,
    val text: String = "",
    val from: String = "",
    val to: String = "",
    val result: String? = null,
    val sectionResults: List<Section>? = null
) {

    /**
     * Declared in the body, so costTime and oaId are left out of the data class's equals,
     * hashCode, copy and toString.
     */
    var costTime: Long = 0L
    var oaId: String = ""

    fun toTranslateResultBean(): TranslateResultBean {
        val translateResultBean = TranslateResultBean()
        translateResultBean.mode = text
        // result takes precedence over sectionResults. If both are null, the bean's result fields
        // keep their defaults.
        if (result != null) {
            translateResultBean.result = result
            translateResultBean.mtResult = translateResultBean.result
        }else if(sectionResults != null) {
            var resultText = ""
            sectionResults.forEach {
                // Sections are joined with no separator. For example, dst values "a\r\nb" and "c"
                // give "a\nbc".
                resultText += it.dst.replace("\r\n","\n")
            }
            translateResultBean.result = resultText
            translateResultBean.mtResult = translateResultBean.result
        }
        translateResultBean.from = from
        translateResultBean.to = to
        return translateResultBean
    }


    data class Section(
        val src: String,
        val dst: String,
    )
}
