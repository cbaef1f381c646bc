/*
 * Pairs the hint or prompt text with the recognized-text part.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.text.SpannableStringBuilder

data class TextData(val spannable: SpannableStringBuilder, val textResult: SpannableStringBuilder)
