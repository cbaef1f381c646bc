/*
 * Shows the latest recognition result in the text view, preferring the plain textResult and
 * falling back to the spannable whenever textResult is null or empty.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import app.vision.log.Logger

internal class TextResultCollectJob(
    private val activity: TextTranslateMicActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.textResult.collect { result ->
            Logger.d("TextTranslateMicActivity", "  textResult  : " + result)
            activity.binding.textView.text = if (TextUtils.isEmpty(result.textResult)) {
                result.spannable
            } else {
                result.textResult
            }
        }
    }
}
