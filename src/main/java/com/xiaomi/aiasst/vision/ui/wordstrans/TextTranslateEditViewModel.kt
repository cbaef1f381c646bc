/*
 * Holds the text translation edit screen's state by owning a LenovoWordRepository. Its mutable
 * flows are handed out read-only for the screen to collect, and the current language values are
 * read from them. User actions such as input changes, saving or deleting a word, and loading
 * history or languages are forwarded to it. It also remembers the intent's "from" extra to decide
 * whether edit-area taps are tracked.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.content.Intent
import android.text.Editable
import androidx.lifecycle.ViewModel
import com.xiaomi.aiasst.vision.room.AssociationalWordData
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import app.vision.log.Logger
import app.track2.PageState
import app.track2.TranslateFeature
import app.track.TrackEvents

/**
 * 封装文本编辑页面需要的数据和业务逻辑
 */
class TextTranslateEditViewModel : ViewModel(), androidx.lifecycle.DefaultLifecycleObserver {
    companion object {
    }
    private val repository = LenovoWordRepository()
    /**
     * Stays null until readFromIntent receives a non-null intent; while it is null,
     * isFromHomeWidget returns false.
     */
    private var sourceFrom: String? = null

    /**
     * asStateFlow gives a read-only view, so collectors cannot emit into the repository's state.
     */
    fun getWordsFlow(): Flow<CharSequence> = repository.searchText.asStateFlow()

    fun getSourceLanguageFlow(): Flow<LanguageResourcesBean> =
        repository.fromLanguageFlow.asStateFlow()

    /**
     * Reads the flow's current value synchronously, without suspending.
     */
    fun getSourceLanguage(): String {
        val value = repository.fromLanguageFlow.value
        return value.translationLang
    }

    fun getTargetLanguage(): String {
        return repository.toLanguageFlow.value.translationLang
    }

    fun getTargetLanguageFlow(): Flow<LanguageResourcesBean> =
        repository.toLanguageFlow.asStateFlow()

    fun getHistoryFlow(): Flow<WordData> = repository.historyFlow.asStateFlow()

    fun openEditArea() {
        // The tap is tracked only when the screen was opened from the home widget.
        if (isFromHomeWidget()) {
            TrackEvents.trackTapFlagged(PageState.FULL, TranslateFeature.EDIT_AREA, PageState.FULL, true)
        }
    }

    fun isFromHomeWidget(): Boolean = "miui_home_appWidget" == sourceFrom

    /**
     * Despite the name, this calls repository.loadHistory; refreshWords below calls
     * clearHistory.
     */
    fun clearWords() {
        repository.loadHistory()
    }

    fun refreshWords() {
        repository.clearHistory()
    }

    fun addWord(data:AssociationalWordData){
        repository.saveWord(data)
    }

    fun removeWord(data: AssociationalWordData) {
        repository.deleteWord(data)
    }

    fun clearHistory() {
        repository.loadLanguages()
    }

    fun updateInput(editable: Editable?) {
        repository.onInputChanged(editable)
    }

    fun readFromIntent(intent: Intent?) {
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, and that null overwrites any
            // earlier value.
            sourceFrom = intent.getStringExtra("from")
            Logger.d("TextTranslateEditViewModel", "from=$sourceFrom")
        }
    }
}
