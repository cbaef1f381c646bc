/*
 * Keeps the target-language label in step with the view model: each language the targetLanguage
 * flow emits has its name written into that label.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import kotlinx.coroutines.CoroutineScope
import app.vision.log.Logger

internal class ToLanguageCollectJob(
    private val activity: TextTranslateMicActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.targetLanguage.collect { languageBean ->
            Logger.d("TextTranslateMicActivity", "  toLang ")
            activity.binding.selectLanguage.destLang.text = languageBean.languageName
        }
    }
}
