/*
 * Applies text saved in the activity after the next layout pass: both text views are sized for its
 * length, it is retranslated, then cleared.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver

class TransLayoutListener internal constructor(
    private val targetView: View,
    private val activity: WordsTransActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 布局完成后移除监听器，避免重复回调
        targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Null or empty text does nothing; e.g. saved "hello" sizes both views for length 5, then
        // goes to translateEditable.
        if (!activity.mSavedContent.isNullOrEmpty()) {
            activity.adjustTextSizeByLength(
                activity.mSavedContent!!.length,
                activity.mEditTextView
            )
            activity.adjustTextSizeByLength(
                activity.mSavedContent!!.length,
                activity.mTextViewTransResult
            )
            activity.translateEditable(
                SpannableStringBuilder(activity.mSavedContent)
            )
            // Clearing it keeps the text from being applied a second time.
            activity.mSavedContent = null
        }
    }
}
