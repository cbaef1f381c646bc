package app.tts

import android.content.Context
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.ui.facetranslation.bean.ChooseItem
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.LangSelectManager

/**
 * The dialogue screens' language pair under the names the app/ pages use: the "from" side is the
 * latest speaker's language of [LangSelectManager], the "target" side the other speaker's. A tag is
 * a language's name in the list (face_trans_lang_list); its display name is the engine's code.
 */
class LanguageItem(context: Context = AiVisionApplication.getContext()) {

    private val manager = LangSelectManager(context)

    var fromLanguageId: Int
        get() = manager.getLatestSpeakerLangCode()
        set(id) = manager.setLatestSpeakerLang(id)

    var targetLanguageId: Int
        get() = manager.getOtherSpeakerLangCode()
        set(id) = manager.setOtherSpeakerLang(id)

    val fromLanguageName: String? get() = manager.getLatestSpeakerLang()

    val targetLanguageName: String? get() = manager.getOtherSpeakerLang()

    val sourceLanguageTag: String? get() = fromLanguageName

    val targetLanguageTag: String? get() = targetLanguageName

    fun getPrimaryText(): String? = fromLanguageName

    fun getSecondaryText(): String? = targetLanguageName

    fun getDisplayName(context: Context, tag: String?): String = manager.getLangCode(context, tag)

    /** The language's own name for itself, such as "English" or "Deutsch". */
    fun labelFor(context: Context, tag: String?): String? = manager.getRealLangStringForArea(context, tag)

    /** The from side's language; the page's own side. */
    val code: String? get() = fromLanguageName

    /** The languages that one side may choose: all but the one with [excludedId]. */
    fun getChooseItems(excludedId: Int): List<ChooseItem> = manager.getRealLangList(excludedId)

    /** Takes [index] as the from language only when the list has a language with that id. */
    fun setIndex(index: Int) {
        if (manager.getAllLangMap(AiVisionApplication.getContext()).containsKey(index)) {
            fromLanguageId = index
        }
    }

    fun getIndex(): Int = fromLanguageId

    fun setSelected(index: Int) {
        targetLanguageId = index
    }

    companion object {
        fun reset() = LangSelectManager.resetLang()
    }
}
