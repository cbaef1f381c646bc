/*
 * Holds one translated segment: the source text and its translation.
 */
package com.xiaomi.taiyi.api.translate

/**
 * 翻译结果段落
 */
class SectionResult {
    var src: String = ""
    var dst: String = ""
}
