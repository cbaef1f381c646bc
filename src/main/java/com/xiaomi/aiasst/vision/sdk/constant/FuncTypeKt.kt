/*
 * Turns a FuncType code into a label with the raw number appended, so 3 becomes
 * "START_DOWNLOAD_MODEL[3]" and 99 becomes "UNKNOWN[99]".
 */
@file:JvmName("FuncTypeKt")

package com.xiaomi.aiasst.vision.sdk.constant

fun funcTypeToString(type: Int): String = "${when (type) {
    FuncType.ATTACH_TO_SERVER -> "ATTACH_TO_SERVER"
    FuncType.IS_SUPPORT_OFFLINE_RECOGNIZE -> "IS_SUPPORT_OFFLINE_RECOGNIZE"
    FuncType.CHECK_MODEL_EXIST -> "CHECK_MODEL_EXIST"
    FuncType.START_DOWNLOAD_MODEL -> "START_DOWNLOAD_MODEL"
    FuncType.CANCEL_DOWNLOAD_MODEL -> "CANCEL_DOWNLOAD_MODEL"
    else -> "UNKNOWN"
}}[$type]"
