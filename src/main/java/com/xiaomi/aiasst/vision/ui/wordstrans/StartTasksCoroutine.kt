/*
 * Starts the activity's five collector jobs as sibling coroutines of one scope, so cancelling that
 * scope stops all of them together.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 在同一作用域内并行启动各个数据流的收集任务
internal class StartTasksCoroutine(
    private val activity: TextTranslateMicActivity
) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns right after the five launches; it does not wait for any job to finish.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = AmplitudeCollectJob(activity))
        scope.launch(block = FromLanguageCollectJob(activity))
        scope.launch(block = ToLanguageCollectJob(activity))
        scope.launch(block = TextResultCollectJob(activity))
        scope.launch(block = RecognitionStateCollectJob(activity))
    }
}
