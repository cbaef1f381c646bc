/*
 * Lets the user pick a speech source language and a subtitle language in an overlay dialog, where
 * one shared list shows whichever of the two is active. onCreate builds the views and buttons,
 * show loads the saved choices and language lists, and dismiss empties those lists. Taps on the
 * two header rows call switchSelection, which refills the adapter. List taps go to onSelectedIndex
 * and change only the in-memory choices. Nothing is written back to the setting record until the
 * confirm button runs saveSettings, so cancelling leaves the record untouched.
 */
package f4

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord
import app.device2.FeatureCheck
import app.vision.log.Logger
import g4.LanguageListAdapter
import dialog.BaseAlertDialog
import miuix.animation.Folme
import app.util.SubtitleLanguageUtils
import app.databinding.SubtitleLanguagesBinding

class SelectSubtitleLanguagesDialog(context: Context): BaseAlertDialog(context), View.OnClickListener {

    /**
     * Decides which of the two languages the shared list edits, and onSelectedIndex uses it to
     * read a tapped index against the matching list.
     */
    private var selectionType: SelectionType = SelectionType.SUBTITLE

    private lateinit var viewBinding: SubtitleLanguagesBinding

    private lateinit var settingRecord: AiTranslateSettingRecord

    /**
     * Filled in initData and emptied in dismiss; once switchSelection has run, subtitleLanguages
     * no longer holds the current source language.
     */
    private var soundSourceLanguages = arrayListOf<SubtitleLanguage>()
    private var subtitleLanguages = arrayListOf<SubtitleLanguage>()

    private lateinit var soundSourceLanguage : SubtitleLanguage
    private lateinit var subtitleLanguage: SubtitleLanguage

    private val adapter = LanguageListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {

        // TYPE_APPLICATION_OVERLAY lets the dialog appear over other apps, which on Android needs
        // the overlay permission.
        window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)

        // The binding must exist before initViews, which attaches listeners and the adapter to its
        // views.
        viewBinding = SubtitleLanguagesBinding.inflate(layoutInflater)
        setDialogView(viewBinding.root)

        initViews()

        super.onCreate(savedInstanceState)
    }

    override fun show() {
        super.show()
        // Data loads on every show rather than once in onCreate, so a reopened dialog starts from
        // the current setting record.
        initData()
    }

    private fun adjustLangListHeight() {
        // View heights are only known after layout, so the list is sized on the first global
        // layout pass and the listener then removes itself. For example, a root of 1000 px with
        // sourceName 120 and sourceLang 150 gives the list 730 px.
        viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                viewBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val rootHeight = viewBinding.root.height
                Logger.d(Tag, "adjustLangListHeight: height=${rootHeight}")
                val lp = viewBinding.list.layoutParams
                lp.height = rootHeight - viewBinding.sourceName.height - viewBinding.sourceLang.height
            }
        })
    }

    private fun initData() {
        // A null saved language falls back to the default from SubtitleLanguageUtils, so both
        // lateinit fields are set before switchSelection reads them.
        settingRecord = AiTranslateModule.getInstance(context).getSettingRecord()
        //语音源语言
        soundSourceLanguage = settingRecord.recognitionLanguage ?: SubtitleLanguageUtils.getDefaultRecognitionLanguage()
        //字幕语言
        subtitleLanguage = settingRecord.translateLanguage ?: SubtitleLanguageUtils.getDefaultTranslateLanguage()

        viewBinding.sourceLang.text = soundSourceLanguage.displayText
        viewBinding.subtitleLang.text = subtitleLanguage.displayText

        soundSourceLanguages.addAll(SubtitleLanguageUtils.getRecognitionLanguages().filterIsInstance<SubtitleLanguage>())
        subtitleLanguages.addAll(SubtitleLanguageUtils.getTranslateLanguages().filterIsInstance<SubtitleLanguage>())

        // The first display shows the source list without reloading it. The item click handler is
        // attached only after the lists and selection are in place.
        switchSelection(SelectionType.SOUND_SOURCE, false)
        adapter.setOnItemClick(::onSelectedIndex)
    }

    private fun initViews() {

        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel_text)) { _, _ ->
            Logger.i(Tag, "onClick BUTTON_NEGATIVE")
        }
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.confirm_txt)) { _, _ ->
            Logger.i(Tag, "onClick BUTTON_POSITIVE")
            saveSettings()
        }

        viewBinding.sourceName.setOnClickListener(this)
        viewBinding.sourceLang.setOnClickListener(this)
        viewBinding.subtitleLangName.setOnClickListener(this)
        viewBinding.subtitleLang.setOnClickListener(this)

        // Each of the four tappable header views gets Folme touch feedback without scaling.
        val sourceNameTouch  = Folme.use(viewBinding.sourceName).touch()
        sourceNameTouch.handleNoScaleTouchOf(viewBinding.sourceName)

        val sourceLangTouch  = Folme.use(viewBinding.sourceLang).touch()
        sourceLangTouch.handleNoScaleTouchOf(viewBinding.sourceLang)

        val subtitleLangNameTouch  = Folme.use(viewBinding.subtitleLangName).touch()
        subtitleLangNameTouch.handleNoScaleTouchOf(viewBinding.subtitleLangName)

        val subtitleLangTouch  = Folme.use(viewBinding.subtitleLang).touch()
        subtitleLangTouch.handleNoScaleTouchOf(viewBinding.subtitleLang)

        viewBinding.list.adapter = adapter
        viewBinding.list.layoutManager = LinearLayoutManager(context)

        adjustLangListHeight()
    }


    /**
     * The index is a position in the list now on screen, so it is bounds-checked against the list
     * that matches selectionType before use.
     */
    private fun onSelectedIndex(index: Int){
        when(selectionType){
            SelectionType.SOUND_SOURCE -> {
                if (index < 0 || index >= soundSourceLanguages.size) {
                    Logger.e(Tag, "onSelectedIndex: soundSource invalid index=${index}, listSize=${soundSourceLanguages.size}")
                    return
                }
                soundSourceLanguage = soundSourceLanguages[index]
                viewBinding.sourceLang.text = soundSourceLanguage.displayText
                // If the new source equals the subtitle language, the subtitle resets to the
                // default. Otherwise, when FeatureCheck is off, any subtitle other than
                // autoDetectLanguage becomes chineseLanguage. Only the label is updated here; the
                // subtitle list is rebuilt on the next switch.
                if (soundSourceLanguage == subtitleLanguage) {
                    subtitleLanguage = SubtitleLanguageUtils.getDefaultTranslateLanguage()
                } else if (!FeatureCheck.isEnabled()) {
                    if (subtitleLanguage != SubtitleLanguageUtils.autoDetectLanguage) {
                        subtitleLanguage = SubtitleLanguageUtils.chineseLanguage
                    }
                }
                viewBinding.subtitleLang.text = subtitleLanguage.displayText
            }
            SelectionType.SUBTITLE ->  {
                if (index < 0 || index >= subtitleLanguages.size) {
                    Logger.e(Tag, "onSelectedIndex: subtitle invalid index=${index}, listSize=${subtitleLanguages.size}")
                    return
                }

                subtitleLanguage = subtitleLanguages[index]
                viewBinding.subtitleLang.text = subtitleLanguage.displayText
            }
        }
    }
    /**
     * Writes only the fields that differ from the record, directly on the record object returned
     * by AiTranslateModule.
     */
    private fun saveSettings(){
        // If changed after modifying
        if(soundSourceLanguage != settingRecord.recognitionLanguage){
            settingRecord.recognitionLanguage = soundSourceLanguage
        }

        // If changed after modifying
        if(subtitleLanguage != settingRecord.translateLanguage){
            settingRecord.translateLanguage = subtitleLanguage
        }
    }

    private fun switchSelection(newSelectionType: SelectionType, updateDisplayLanguages: Boolean){
        selectionType = newSelectionType
        // Reloading happens only on a header click; the first display passes false and uses the
        // lists filled in initData.
        if(updateDisplayLanguages){
            SubtitleLanguageUtils.loadLanguages(
                soundSourceLanguages,
                subtitleLanguages,
                soundSourceLanguage
            )
        }

        // Runs after any reload so the current source language can never be offered as a subtitle
        // choice.
        subtitleLanguages.remove(soundSourceLanguage)

        when(newSelectionType){
            SelectionType.SOUND_SOURCE -> {
                viewBinding.sourceLang.setTextColor(context.getColor(R.color.setting_item_selected_textview_color))
                viewBinding.subtitleLang.setTextColor(context.getColor(R.color.dialog_language_setting_item_content_text_color))
                adapter.submitItems(soundSourceLanguages.map { it.displayText })

                // indexOf returns -1 when the current choice is not in the list.
                val showIndex = soundSourceLanguages.indexOf(soundSourceLanguage)

                adapter.selectAndScroll(showIndex, viewBinding.list)

            }

            SelectionType.SUBTITLE -> {
                viewBinding.subtitleLang.setTextColor(context.getColor(R.color.setting_item_selected_textview_color))
                viewBinding.sourceLang.setTextColor(context.getColor(R.color.dialog_language_setting_item_content_text_color))
                adapter.submitItems(subtitleLanguages.map { it.displayText })

                val showIndex = subtitleLanguages.indexOf(subtitleLanguage)

                adapter.selectAndScroll(showIndex, viewBinding.list)
            }
        }
    }

    /**
     * Tapping the header or label of the side that is already active does nothing. Tapping the
     * other side switches to it and reloads the lists.
     */
    override fun onClick(v: View) {
        val iSoundSourceIds = arrayOf(
            viewBinding.sourceName.id,
            viewBinding.sourceLang.id
        )
        if(v.id in iSoundSourceIds){
            if(selectionType != SelectionType.SOUND_SOURCE){
                switchSelection(SelectionType.SOUND_SOURCE, true)
            }
            return
        }

        val iSubTitleLanguEageIds = arrayOf(
            viewBinding.subtitleLangName.id,
            viewBinding.subtitleLang.id
        )

        if(v.id in iSubTitleLanguEageIds){
            if(selectionType != SelectionType.SUBTITLE){
                switchSelection(SelectionType.SUBTITLE, true)
            }

            return
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing here stops initData's addAll from adding a second copy of every language on the
        // next show.
        soundSourceLanguages.clear()
        subtitleLanguages.clear()
    }

    private enum class SelectionType{
        SOUND_SOURCE,
        SUBTITLE
    }

    companion object {
        const val Tag = "SelectSubtitleLanguagesDialog"
    }
}
