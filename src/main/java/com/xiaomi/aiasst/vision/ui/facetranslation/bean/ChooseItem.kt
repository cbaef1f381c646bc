/*
 * Pairs an id with a nullable name, and prints only the name, or "null".
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.bean

data class ChooseItem(var id: Int, var name: String?){
    var chooseId: Int = id

    var chooseName: String? = name

    override fun toString(): String {
        return "${name?:"null"}"
    }
}
