/*
 * Holds SharedPreferences keys for the first use of screen translation and for the last chosen
 * source and target languages, plus default language names.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate

object CyraRexConstants {
    val SP_KEY_FIRST_USE_CYRAREX: String = "user_first_time_enter_screen_translate"

    //sharedPreference中存储上一次设置的起始语言
    val SP_KEY_LAST_SOURCE_LANGUAGE: String = "screen_last_time_source_language"

    //sharedPreference中存储上一次设置的目标语言
    val SP_KEY_LAST_TARGET_LANGUAGE: String = "screen_last_time_target_language"

    val DEFAULT_SOURCE_LANGUAGE_NAME: String = "英语"
    val DEFAULT_TARGET_LANGUAGE_NAME: String = "中文"
}
