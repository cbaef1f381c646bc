/*
 * Feeds each sound level from the view model's decibel flow into the recognition view's amplitude,
 * using 0 when the value is null.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import kotlinx.coroutines.CoroutineScope

internal class AmplitudeCollectJob(
    private val activity: TextTranslateMicActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.soundDecibels.collect {
            activity.binding.recognizeView.setAmplitude(it ?: 0f)
        }
    }
}
