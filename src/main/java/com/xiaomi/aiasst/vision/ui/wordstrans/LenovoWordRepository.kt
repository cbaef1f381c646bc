/*
 * Holds the state of a word-suggestion search as StateFlows: the current query, the from and to
 * languages, and a WordData value that shows either saved history or server results.
 * onInputChanged stores the query, gets an authorization token from EngineWrapper and posts the
 * query together with the current languages. A reply is published only if it still matches the
 * query. History is read from AssociationWordRepository on construction, and insertWord removes
 * duplicates before adding a word. The first WordData argument is true on history paths and false
 * on search-result paths.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.text.Editable
import android.text.TextUtils
import android.util.Log
import io.reactivex.SingleObserver
import com.google.gson.reflect.TypeToken
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper
import com.xiaomi.aiasst.vision.room.AssociationWordRepository
import com.xiaomi.aiasst.vision.room.AssociationalWordData
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.AssociationalWordResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean
import io.reactivex.disposables.Disposable
import callback.AuthorizationCallback
import app.vision.log.Logger
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager
import app.util.AiPrefs
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import app.util.PackageUtils
import com.xiaomi.aiasst.vision.utils.OkHttpUtils
import app.view.styleable.AppContextHolder

class LenovoWordRepository {

    /**
     * The latest query. The response callback compares against it to drop replies to older
     * queries.
     */
    val searchText = MutableStateFlow<String>("")
    val fromLanguageFlow = MutableStateFlow<LanguageResourcesBean>(LanguageResourcesManager.getInstance(AppContextHolder.getContext()).getCurrentFromLanguage())
    val toLanguageFlow = MutableStateFlow<LanguageResourcesBean>(LanguageResourcesManager.getInstance(AppContextHolder.getContext()).getCurrentToLanguage())
    /**
     * Starts as empty history and is filled asynchronously by loadHistory.
     */
    val historyFlow = MutableStateFlow( WordData(true,searchText.value, mutableListOf()))


    init {
        loadHistory()
    }

    /**
     * The TypeToken keeps the generic result type for Gson. Malformed JSON throws, which the
     * caller turns into a silent return.
     */
    fun analysisData(response: String?): BaseTranslateResultBean<AssociationalWordResultBean> {
        val translateType = object : TypeToken<BaseTranslateResultBean<AssociationalWordResultBean>>() {}.type
        return OkHttpUtils.getGson().fromJson(response,translateType)
    }

    fun searchWords(text: String) {
        // fetchAuthorization calls the action only with a non-null token, so the !! cannot fail
        // here.
        fetchAuthorization { auth -> requestLenovoWords(auth!!, text) }
    }

    /**
     * Reloads both languages from the manager, publishes them and stores their translationLang in
     * prefs. A null language throws at the !!.
     */
    fun loadLanguages() {
        val fromLanguage = LanguageResourcesManager.getInstance(AppContextHolder.getContext()).getCurrentFromLanguage()
        val toLanguage = LanguageResourcesManager.getInstance(AppContextHolder.getContext()).getCurrentToLanguage()
        fromLanguageFlow.value = fromLanguage!!
        toLanguageFlow.value = toLanguage!!
        AiPrefs.setFromLang(fromLanguage.translationLang)
        AiPrefs.setToLang(toLanguage.translationLang)
    }


    fun clearHistory() {
        // After the delete completes, the flow is reset to an empty history for the current query.
        AssociationWordRepository.getInstance(AppContextHolder.getContext()).deleteAll {
            historyFlow.value = WordData(true,searchText.value, mutableListOf())
        }

    }

    fun deleteWord(data: AssociationalWordData) {
        // historyFlow is not refreshed here; loadHistory must run again to show the removal.
        AssociationWordRepository.getInstance(AppContextHolder.getContext()).delete({ },data)

    }

    fun saveWord(data: AssociationalWordData) {
        insertWord(data)
    }
    companion object {
        /**
         * Removes existing rows with the same word before inserting, so a saved word appears only
         * once.
         */
        fun insertWord(data: AssociationalWordData) {
            val repository = AssociationWordRepository.getInstance(AppContextHolder.getContext())
            repository.deleteRepeatData(data.word) {
                insertWithLimit(repository, data)
            }
        }
        private fun insertWithLimit(
            repository: AssociationWordRepository,
            data: AssociationalWordData
        ) {
            repository.getAll(RepeatCheckCallback(repository, data))
        }

        private class RepeatCheckCallback(
            private val repository: AssociationWordRepository,
            private val data: AssociationalWordData
        ) : SingleObserver<List<AssociationalWordData>> {
            override fun onSubscribe(disposable: Disposable) {}

            override fun onSuccess(associationalWordData: List<AssociationalWordData>) {
                // Example: with 15 stored rows, the row at index 14 of getAll's order is deleted
                // and the new one inserted, so the count stays at 15.
                if (associationalWordData.size >= 15) {
                    // 已有15条及以上时，删除第15条，然后插入新数据
                    val oldest = associationalWordData[14]
                    repository.delete({

                    }, oldest)
                    repository.insert({

                    }, data)
                } else {
                    // 不足15条直接插入
                    repository.insert({},data)
                }
            }

            /**
             * When reading fails, the new word is not inserted.
             */
            override fun onError(throwable: Throwable) {
            }
        }

        /**
         * Runs once, when the companion object is first used, before any insert.
         */
        init {
            LanguageResourcesManager.getInstance(AppContextHolder.getContext()).setCurrentLanguage(AppContextHolder.getContext(), null) {

            }
        }

    }

    /**
     * Publishes stored words as history with an empty query, or an empty list when none are
     * stored.
     */
    fun loadHistory() {
        AssociationWordRepository.getInstance(AppContextHolder.getContext())
            .getAll(object : SingleObserver<List<AssociationalWordData>> {
                private var disposable: Disposable? = null
                override fun onSubscribe(disposable: Disposable) {
                    this.disposable = disposable
                }

                override fun onSuccess(dataBans: List<AssociationalWordData>) {
                    Logger.d(
                        "LenovoWordRepository",
                        "loadHistoryData  dataBans : " + OkHttpUtils.getGson().toJson(dataBans)
                    )
                    if (dataBans.isEmpty()) {
                        historyFlow.value = WordData(true,"", mutableListOf())
                    } else {
                        historyFlow.value = WordData(true,  "", dataBans)
                    }
                    Logger.d("LenovoWordRepository", "loadHistoryData  onSuccess ")
                    // The subscription is disposed after the first result, since a single read is
                    // all that is needed.
                    this.disposable!!.dispose()
                }

                override fun onError(throwable: Throwable) {
                    this.disposable!!.dispose()
                }
            })
    }

    fun fetchAuthorization(action: AuthorizationCallback) {
        // A null token is only logged; no request is sent and the flows stay unchanged.
        EngineWrapper.getInstance().getAuthorization { auth ->
            if (auth != null) {
                action.onResult(auth)
            } else {
                Logger.d("LenovoWordRepository", " obtainAuthorization Error ")
            }
        }
    }

    fun requestLenovoWords(authorization: String, text: String) {
        val headers = hashMapOf(
            "Authorization" to authorization,
            "User-Agent" to "Build/" + PackageUtils.getVersionName(AppContextHolder.getContext())
        )

        // Each language prefers associationalWordLang and falls back to translationLang when that
        // is null.
        val body = hashMapOf<String, Any?>(
            "from" to (fromLanguageFlow.value.associationalWordLang ?: fromLanguageFlow.value.translationLang),
            "to" to (toLanguageFlow.value.associationalWordLang ?: toLanguageFlow.value.translationLang),
            "text" to text
        )

        OkHttpUtils.doPost(OkHttpUtils.ASSOCIATIONAL_WORD_URL, headers, body,
            object : OkHttpUtils.ResultCallback {
                override fun onResponse(response: String?, requestId: String?) {
                    Logger.d("LenovoWordRepository", "  requestLenovoWord  onResponse  response : $response    ")
                    // Unparseable responses are dropped without touching the flow.
                    val resultBean = try {
                        analysisData(response)
                    } catch (e: Exception) {
                        null
                    } ?: return
                    // A status code of -1 leaves the flow unchanged; a missing status counts as
                    // success. A response for a query other than the current one is dropped.
                    if (text == searchText.value && (resultBean.status == null || resultBean.status?.code != -1)) {
                        historyFlow.value =
                            WordData(false,text, if (resultBean.data == null) mutableListOf() else resultBean.data!!.result)
                    }
                }

                override fun onFailure(e: IOException?, requestId: String?) {
                    // On a network failure, an empty result list is published for the current
                    // query, which may differ from the failed text.
                    historyFlow.value =
                        WordData(false,searchText.value, mutableListOf())
                    Logger.d(
                        "LenovoWordRepository",
                        "  requestLenovoWord  onFailure : " + Log.getStackTraceString(e)
                    )
                }
            })
    }


    fun onInputChanged(s: Editable?) {
        // Null or empty input becomes "", and a search is still sent for it.
        val query = if (TextUtils.isEmpty(s)) "" else s.toString()
        searchText.value = query
        searchWords(query)
    }
}
