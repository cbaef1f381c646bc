/*
 * Binds the text translation edit screen's views to its view model. Invoking it launches four
 * coroutines in the given scope, and each one collects a view model flow into a collector that
 * writes to activity.binding. The history flow's WordData chooses between the history list and the
 * suggestion list, which drives wordAdapter and the visibility of viewHistory. When there are no
 * suggestions but text has been typed, it posts a bottom padding adjustment to editGroup. The two
 * language flows only set the source and target label text. The activity's viewModel, binding and
 * wordAdapter must be ready before invoke runs.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.text.TextUtils
import android.view.View
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import miuix.core.widget.NestedScrollView
import app.vision.log.Logger

class LanguageUiCoroutine(private val activity: TextTranslateEditActivity) :
    suspend (CoroutineScope) -> Unit {
    /**
     * invoke returns as soon as the four coroutines are launched. The view model exposes
     * StateFlows, so each collect never finishes by itself and stops only when scope is cancelled;
     * each new collector first receives the current value.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            activity.viewModel.getWordsFlow().collect(TextFlowCollector(activity))
        }

        scope.launch {
            activity.viewModel.getSourceLanguageFlow().collect(SourceLanguageEmitter(activity))
        }

        scope.launch {
            activity.viewModel.getTargetLanguageFlow().collect(TargetLanguageEmitter(activity))
        }

        scope.launch {
            activity.viewModel.getHistoryFlow().collect(WordListEmitter(activity))
        }
    }

    /**
     * Handles both history emissions and suggestion emissions of the history flow, telling them
     * apart by isHistoryData.
     */
    class WordListEmitter(private val activity: TextTranslateEditActivity) :
        FlowCollector<WordData> {

        private fun adjustScrollPadding(
            activity: TextTranslateEditActivity,
            view: NestedScrollView
        ) {
            // Bottom padding applies only while the keyboard is up, the history panel is hidden
            // and the content can scroll in either direction. Any other state resets the padding
            // to 0, which undoes an earlier adjustment.
            val paddingPx = if (activity.keyboardHeight > 0
                && activity.binding.viewHistory.root.visibility == View.INVISIBLE
                && (view.canScrollVertically(1) // 向下可滚动
                        || view.canScrollVertically(-1)) // 向上可滚动
            ) {
                // Padding equals the measured height of binding.selectLanguage.container minus px_11, so if b measures
                // 120px and px_11 is 11px, the padding is 109px.
                activity.binding.selectLanguage.container.measuredHeight - view.getResources()
                    .getDimensionPixelSize(R.dimen.px_11)
            } else {
                // 普通情况，取消padding
                0
            }
            // Only the bottom padding changes; left, top and right padding are kept.
            view.setPadding(
                view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                paddingPx
            )
        }

        override suspend fun emit(value: WordData) {
            if (value.isHistoryData) {
                Logger.d(
                    "TextTranslateEditActivity",
                    "  historyData collect  size : ${value.list.size}"
                )
                // INVISIBLE rather than GONE keeps the panel's layout space when the history is
                // empty.
                activity.binding.viewHistory.root.visibility =
                    if (value.list.isEmpty()) View.INVISIBLE else View.VISIBLE
                // binding.viewHistory.contentControl is shown for history and hidden for suggestions, so each branch must
                // set it explicitly.
                activity.binding.viewHistory.contentControl.visibility = View.VISIBLE
                // The false flag marks history data for the adapter; the suggestion branch passes
                // true.
                activity.wordAdapter.updateData(false, value)
            } else {
                Logger.d("TextTranslateEditActivity", "  lenovoWordData  collect  size : ${value.list.size}")
                // 无联想词
                if (value.list.isEmpty()) {
                    // With no suggestions and an empty input, the view model's clearWords asks the
                    // repository to load history instead of hiding the panel.
                    if (activity.binding.editText.text == null || activity.binding.editText.text.length == 0) {
                        activity.viewModel.clearWords()
                    } else {
                        // 有输入内容但无数据
                        activity.binding.viewHistory.root.visibility = View.INVISIBLE

                        // 尝试调整 padding
                        val wordsContainer = activity.binding.editGroup

                        // 只有输入框有内容才尝试设置padding
                        if (!TextUtils.isEmpty(activity.binding.editText.text)) {
                            // Posting delays the measurement until the view's message queue runs,
                            // so canScrollVertically and measuredHeight reflect the layout after
                            // the visibility change above.
                            wordsContainer.post({
                                adjustScrollPadding(
                                    activity,
                                    wordsContainer
                                )
                            })
                        }
                    }
                } else {
                    activity.binding.viewHistory.contentControl.visibility = View.GONE
                    activity.binding.viewHistory.root.visibility = View.VISIBLE
                    activity.wordAdapter.updateData(true, value)
                }
            }
        }
    }

    /**
     * Writes the target language name into binding.selectLanguage.destLang on each emission.
     */
    class TargetLanguageEmitter(private val activity: TextTranslateEditActivity) :
        FlowCollector<LanguageResourcesBean> {
        override suspend fun emit(value: LanguageResourcesBean) {
            activity.binding.selectLanguage.destLang.setText(value.languageName)
        }
    }


    /**
     * Writes the source language name into binding.selectLanguage.sourceLang on each emission.
     */
    class SourceLanguageEmitter(private val activity: TextTranslateEditActivity) :
        FlowCollector<LanguageResourcesBean> {
        override suspend fun emit(value: LanguageResourcesBean) {
            activity.binding.selectLanguage.sourceLang.setText(value.languageName)
        }
    }
}
