package dialogue

import android.app.Activity
import android.content.Context
import androidx.preference.Preference
import androidx.annotation.MenuRes
import app.tts.LanguageItem
import app.util.AiPrefs
import app.view.styleable.AppContextHolder
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.presentation.DisPlayUtils
import com.xiaomi.aiasst.vision.ui.facetranslation.view.DoubleScreenTipsPopWindow

/**
 * The double-screen dialogue page's helpers: its guide popup, the language pair it shows and its
 * recording mode (auto language detection on or off in the dialogue settings).
 */
class DialogueManager private constructor() {

    fun showGuideTips(activity: Activity?) {
        DoubleScreenTipsPopWindow.showPopupWindow(activity)
    }

    /** Shows the guide popup, then hands [onShown] whether it is showing. */
    fun showDualScreenPopup(activity: Activity?, onShown: (Boolean) -> Unit) {
        DoubleScreenTipsPopWindow.showPopupWindow(activity)
        onShown(DoubleScreenTipsPopWindow.getShowStatus())
    }

    fun getLanguagePair(): String {
        val languageItem = LanguageItem()
        return "${languageItem.getPrimaryText()} - ${languageItem.getSecondaryText()}"
    }

    fun getMode(): DialogueMode =
        if (AiPrefs.isAutoLangRecognition(AppContextHolder.getContext())) DialogueMode.AUTO else DialogueMode.MANUAL

    /**
     * Stores the auto language recognition setting; the auto-open-mic option shows only while it
     * is on. A page opened from a split window is told through [callback].
     */
    fun onAutoLangRecognitionChanged(
        context: Context?, autoLangPreference: Preference?, autoOpenMicPreference: Preference?,
        enabled: Boolean, fromMultiWindowMode: Boolean, callback: DisplayFinder.Callback?
    ): Boolean {
        AiPrefs.setAutoLangRecognition(context ?: AppContextHolder.getContext(), enabled)
        autoOpenMicPreference?.isVisible = enabled
        if (fromMultiWindowMode) callback?.onChanged()
        return true
    }

    /** Stores the auto-open-mic setting (recording restarts by itself after each translation). */
    fun onAutoOpenMicChanged(
        context: Context?, autoLangPreference: Preference?, autoOpenMicPreference: Preference?,
        enabled: Boolean, fromMultiWindowMode: Boolean, callback: DisplayFinder.Callback?
    ): Boolean {
        AiPrefs.setAutoTransMode(context ?: AppContextHolder.getContext(), enabled)
        if (fromMultiWindowMode) callback?.onChanged()
        return true
    }

    /** Gives the mode menu of the normal page when another menu replaces the default one. */
    fun interface MenuProvider {
        @MenuRes
        fun getMenuRes(): Int
    }

    companion object {
        private val singleton: DialogueManager by lazy { DialogueManager() }

        /** The mode menu without "Two screens", whose other side shows on a second display. */
        val menuProvider = MenuProvider { R.menu.popup_menu_voice_transtltion_mode_one_screen }

        @JvmStatic
        fun getInstance(): DialogueManager = singleton

        /** A device with one display gets [menuProvider]'s menu. */
        fun isCustomMenuEnabled(): Boolean = DisPlayUtils.getDisplays(AppContextHolder.getContext()).size < 2
    }
}
