/*
 * Keeps the source-language label in step with the view model: each language the sourceLanguage
 * flow emits has its name written into that label.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import kotlinx.coroutines.CoroutineScope
import app.vision.log.Logger

internal class FromLanguageCollectJob(
    private val activity: TextTranslateMicActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.sourceLanguage.collect { languageBean ->
            Logger.d("TextTranslateMicActivity", "  fromLang ")
            activity.binding.selectLanguage.sourceLang.text = languageBean.languageName
        }
    }
}
