/*
 * Holds an entry's id, name and rate, copies them into eventId, fileName and sampleRate, and adds
 * isFinal and isPlayEnd flags that start false.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.bean

data class TtsCacheListBean(var id: String?, var name: String?, var rate: Int){
    var eventId: String? = id

    var fileName: String? = name

    var sampleRate: Int = rate

    var isFinal: Boolean = false
    var isPlayEnd: Boolean = false

    override fun toString(): String {
        return "TtsCacheListBean(id=$id, name=$name, rate=$rate)"
    }
}
