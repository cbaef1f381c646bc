package com.xiaomi.aiasst.vision.ui.wordstrans

import kotlinx.coroutines.CoroutineScope
import app.vision.log.Logger2

/**
 * Mirrors the target language name into its label each time the view model emits a new one.
 */
internal class ToLanguageCollectJob(
    private val activity: TextTranslateMicActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.targetLanguage.collect { languageBean ->
            Logger2.d("TextTranslateMicActivity", "  toLang ")
            activity.binding.selectLanguage.destLang.text = languageBean.languageName
        }
    }
}
