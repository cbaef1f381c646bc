/*
 * Collects emitted text and shows the activity's clear button only while that text is non-empty,
 * logging each value.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.text.TextUtils
import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import app.vision.log.Logger

/**
 * 根据输入文本切换清除按钮的显示
 */
internal class TextFlowCollector(private val activity: TextTranslateEditActivity) : FlowCollector<CharSequence> {

    override suspend fun emit(value: CharSequence) {
        Logger.d("TextTranslateEditActivity", "  textFlow   text: $value")
        // INVISIBLE keeps the button's layout space.
        activity.binding.btnClear.visibility = if (TextUtils.isEmpty(value)) View.INVISIBLE else View.VISIBLE
    }
}
