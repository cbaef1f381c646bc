/*
 * Shows a dictionary or translation result passed in through fragment arguments. newInstance
 * copies a parcelable result and the source text from an Intent into arguments. onCreateView
 * inflates the layout, and initViews binds every view, installs layout managers and click
 * listeners, then reads the arguments and calls showResult. showResult picks one of three render
 * methods by the result's runtime type. Those methods switch sections to VISIBLE only when their
 * data is present; otherwise the layout's own visibility stands. onClick later reads the same
 * result and views to play audio, speak text, copy the translation or expand the sentence list.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TextToSpeechResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.FlowLayout
import app.dictionary.AntonymBinder
import app.dictionary.BilingualSentencesAdapter
import app.dictionary.PartOfSpeechWordAdapter
import app.dictionary.SynonymAdapter
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager
import app.util.AiPrefs
import miuix.animation.Folme
import miuix.recyclerview.widget.RecyclerView
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager
import app.track2.ButtonClickReporter
import app.track2.PageState
import app.track2.TranslateFeature
import app.util.ToastUtils

class WordsTransResultFragment : Fragment(), View.OnClickListener {
    private var titleText: TextView? = null
    private var sourceTextView: TextView? = null
    private var descText: TextView? = null
    private var symbolsRecycler: RecyclerView? = null
    private var partsRecycler: RecyclerView? = null
    private var synonymRecycler: RecyclerView? = null
    private var antonymRecycler: RecyclerView? = null
    private var srcTtsIcon: ImageView? = null
    private var descTtsIcon: ImageView? = null
    private var descCopyIcon: ImageView? = null
    private var ttsGroup: View? = null
    private var enTtsGroup: View? = null
    private var enTtsImage: ImageView? = null
    private var enContentText: TextView? = null
    private var amTtsGroup: View? = null
    private var amContentText: TextView? = null
    private var amTtsImage: ImageView? = null
    private var categoryText: TextView? = null

    /*---word_deformation---*/
    private var wordDeformationTitle: View? = null
    private var wordDeformationLayout: FlowLayout? = null

    /*---more_bilingual_sentences---*/
    private var bilingualSentencesTitle: View? = null
    private var bilingualSentencesRecycler: RecyclerView? = null
    private var checkMoreText: TextView? = null
    private var bilingualAdapter: BilingualSentencesAdapter? = null

    /*---synonym_word---*/
    private var synonymTitle: View? = null
    /*---antonym_word---*/
    private var antonymsTitle: View? = null

    /**
     * Holds one of the three result bean types from the arguments. It stays null until initViews
     * reads them, and showSentences and onClick cast it again rather than taking it as a
     * parameter.
     */
    private var result: Any? = null
    private var sourceText: String? = null

    /**
     * A null result also reaches the else branch, because `is` checks fail on null, so a missing
     * bean in the arguments throws IllegalArgumentException here.
     */
    private fun showResult() {
        sourceTextView?.text = sourceText
        when (result) {
            is LookWordResultBean -> {
                // The explicit casts are needed because Kotlin cannot smart-cast a mutable class
                // property such as result.
                showLookWordResult(result as LookWordResultBean)
            }

            is TranslateWordResultBean -> {
                showTranslateWordResult(result as TranslateWordResultBean)
            }

            is TranslateResultBean -> {
                showTranslateResult(result as TranslateResultBean)
            }

            else -> throw IllegalArgumentException("Unsupported result type")
        }
    }

    private fun showLookWordResult(bean: LookWordResultBean) {
        descText?.text = bean.mtResult
        // A pronunciation row is shown only when its audio URL is present; phonetic text without
        // an mp3 does not make the row visible.
        val showAmTts = bean.symbols != null && !bean.symbols.ph_am_mp3.isNullOrEmpty()
        val showEnTts = bean.symbols != null && !bean.symbols.ph_en_mp3.isNullOrEmpty()

        if (showAmTts) {
            amTtsGroup?.visibility = View.VISIBLE
            // If the row is visible but ph_am is null or empty, the text view keeps whatever the
            // layout gave it.
            if (!bean.symbols.ph_am.isNullOrEmpty()) {
                if (bean.symbols.ph_am.contains("/")) {
                    amContentText?.text = bean.symbols.ph_am
                } else {
                    // Bare phonetics get slashes added, so "abc" becomes " /abc/". A value that
                    // already contains a slash is shown unchanged.
                    val stringBuffer = StringBuffer().append(" /").append(bean.symbols.ph_am).append("/")
                    amContentText?.text = stringBuffer
                }
            }
        } else {
            amTtsGroup?.visibility = View.GONE
        }
        if (showEnTts) {
            enTtsGroup?.visibility = View.VISIBLE
            if (!bean.symbols.ph_en.isNullOrEmpty()) {
                if (bean.symbols.ph_en.contains("/")) {
                    enContentText?.text = bean.symbols.ph_en
                } else {
                    val stringBuffer = StringBuffer().append(" /").append(bean.symbols.ph_en).append("/")
                    enContentText?.text = stringBuffer
                }
            }
        } else {
            enTtsGroup?.visibility = View.GONE
        }
        titleText?.text = bean.word_name

        // The pronunciation block and the title share one condition, so the word name is set above
        // but stays hidden when neither audio URL exists.
        ttsGroup?.visibility =
            View.VISIBLE.takeIf { showAmTts || showEnTts } ?: View.GONE
        titleText?.visibility =
            View.VISIBLE.takeIf { showAmTts || showEnTts } ?: View.GONE

        // The parts-of-speech list is made visible whatever bean.parts.mean holds, even when it
        // has no items.
        val partOfSpeechWordAdapter = PartOfSpeechWordAdapter(requireContext())
        partOfSpeechWordAdapter.setItems(bean.parts.mean)
        partsRecycler?.adapter = partOfSpeechWordAdapter
        partsRecycler?.visibility = View.VISIBLE

        // Each word_tag code adds an exam label followed by two spaces, and codes outside 0 to 6
        // add nothing. For example, [2, 4] gives "CET4  TOEFL  ", and [9, 2] gives "CET4  ". The
        // label text is visible whenever the list is non-empty, even if no code matched.
        with(bean.word_tag) {
            if (this.isNotEmpty()) {
                categoryText?.visibility = View.VISIBLE
                val sb = StringBuilder()
                for (index in this.indices) {
                    when (this[index]) {
                        0 -> sb.append(resources.getString(R.string.postgraduate_entrance_examination))
                        1 -> sb.append("CET6")
                        2 -> sb.append("CET4")
                        3 -> sb.append("GRE")
                        4 -> sb.append("TOEFL")
                        5 -> sb.append("IELTS")
                        6 -> sb.append(resources.getString(R.string.college_entrance_examination))
                    }
                    if (sb.isNotEmpty()) {
                        sb.append("  ")
                    }
                }
                categoryText?.text = sb.toString()
            }
        }

        bean.exchange?.let {
            // The word-forms section appears only when bindExchange reports true; a missing layout
            // makes the comparison false.
            val bound = wordDeformationLayout?.bindExchange(it) == true
            if (bound) {
                wordDeformationTitle?.visibility = View.VISIBLE
                wordDeformationLayout?.visibility = View.VISIBLE
            }
        }

        if (bean.antonym.isNotEmpty()) {
            val antonymAdapter = AntonymBinder(context)
            antonymAdapter.setItems(bean.antonym)
            antonymRecycler?.adapter = antonymAdapter
            antonymsTitle?.visibility = View.VISIBLE
            antonymRecycler?.visibility = View.VISIBLE
        }

        if (bean.synonym.isNotEmpty()) {
            val synonymAdapter = SynonymAdapter(context, true)
            // Reads the synonyms from result, which is the same object passed in as bean when
            // called from showResult.
            synonymAdapter.setItems((result as LookWordResultBean).synonym)
            synonymRecycler?.adapter = synonymAdapter
            synonymRecycler?.visibility = View.VISIBLE
            synonymTitle?.visibility = View.VISIBLE
        }

        bean.sentence?.let {
            showSentences(it, bean.from)
        }
    }

    /**
     * Takes List<*> because the two bean types have separate Sentence classes, and the element
     * types decide the mode. An empty list makes both all() checks true, so translate mode wins.
     * No sentences are then set, but the recycler below still becomes visible. A list mixing both
     * types leaves the whole section untouched.
     */
    private fun showSentences(sentences: List<*>, srcLang: String) {
        val allTranslate = sentences.all { it is TranslateWordResultBean.Sentence }
        val allLook = sentences.all { it is LookWordResultBean.Sentence }
        if (allTranslate || allLook) {
            val adapterType = if (allTranslate) BilingualSentencesAdapter.MODE_MORE else BilingualSentencesAdapter.MODE_SENTENCES
            // The adapter's word name comes from result, cast to whichever bean type matches the
            // sentence mode; a mismatch yields null.
            val name = if (allTranslate) (result as? TranslateWordResultBean)?.word_name else (result as? LookWordResultBean)?.word_name
            bilingualAdapter = BilingualSentencesAdapter(
                context,
                adapterType,
                name,
                PageState.FULL
            ).apply { setLanguage(srcLang) }
            if (allTranslate) {
                if (sentences.isNotEmpty()) {
                    // In translate mode only the first element is used, and its nested sentences
                    // list feeds the adapter.
                    val sentenceData = sentences[0] as TranslateWordResultBean.Sentence
                    if (!sentenceData.sentences.isNullOrEmpty()) {
                        bilingualAdapter?.setTranslateSentences(sentenceData.sentences)
                        checkMoreText?.visibility = View.VISIBLE
                        bilingualSentencesTitle?.visibility = View.VISIBLE
                    }
                }
            } else {
                if (sentences.isNotEmpty()) {
                    // In look-up mode the whole sentence list from result is passed, and the
                    // "check more" link and title are shown.
                    bilingualAdapter?.setSentences((result as LookWordResultBean).sentence)
                    checkMoreText?.visibility = View.VISIBLE
                    bilingualSentencesTitle?.visibility = View.VISIBLE
                }
            }

            // The adapter is attached whenever the element types matched, even if neither branch
            // above supplied sentences.
            bilingualSentencesRecycler?.let {
                it.adapter = bilingualAdapter
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Plain translations fill only the description. The word-specific sections keep their layout
     * visibility.
     */
    private fun showTranslateResult(bean: TranslateResultBean) {
        descText?.text = bean.mtResult
    }

    /**
     * Shares showSentences with the look-up path, which picks MODE_MORE for this bean's Sentence
     * type.
     */
    private fun showTranslateWordResult(bean: TranslateWordResultBean) {
        descText?.text = bean.mtResult
        bean.sentence?.let {
            showSentences(it, bean.from)
        }
    }

    /**
     * Every lookup yields null when view is null, and the later calls on these fields are all
     * null-safe. Arguments are read last, so showResult writes into views that are already bound
     * and recyclers that already have layout managers.
     */
    private fun initViews(view: View?) {
        titleText = view?.findViewById(R.id.title_text)
        sourceTextView = view?.findViewById(R.id.text_src)
        descText = view?.findViewById(R.id.text_desc)
        checkMoreText = view?.findViewById(R.id.text_check_more)
        srcTtsIcon = view?.findViewById(R.id.ic_src_tts)
        descTtsIcon = view?.findViewById(R.id.ic_desc_tts)
        descCopyIcon = view?.findViewById(R.id.ic_desc_copy)
        ttsGroup = view?.findViewById(R.id.tts_ViewGroup)
        enTtsGroup = view?.findViewById(R.id.tts_view_group_en)
        enTtsImage = view?.findViewById(R.id.item_tts_en_image)
        enContentText = view?.findViewById(R.id.item_content_text_en)
        /*---parts_of_speech---*/
        partsRecycler = view?.findViewById(R.id.parts_recycler_view)
        amTtsGroup = view?.findViewById(R.id.tts_view_group_am)
        amTtsImage = view?.findViewById(R.id.item_tts_am_image)
        amContentText = view?.findViewById(R.id.item_content_text_am)
        categoryText = view?.findViewById(R.id.category_text)
        /*---word_deformation---*/
        wordDeformationTitle = view?.findViewById(R.id.word_deformation_title)
        wordDeformationLayout = view?.findViewById(R.id.word_deformation_view_group)
        symbolsRecycler = view?.findViewById(R.id.symbols_recycler_view)
        /*---more_bilingual_sentences---*/
        bilingualSentencesTitle = view?.findViewById(R.id.bilingual_sentences_title)
        bilingualSentencesRecycler = view?.findViewById(R.id.bilingual_sentences_recycler_view)
        /*---antonym_word---*/
        antonymsTitle = view?.findViewById(R.id.antonyms_word_title_view)
        antonymRecycler = view?.findViewById(R.id.antonyms_word_recycler_view)
        /*---synonym_word---*/
        synonymTitle = view?.findViewById(R.id.synonym_word_title_view)
        synonymRecycler = view?.findViewById(R.id.synonym_word_recycler_view)
        partsRecycler?.layoutManager = LinearLayoutManager(context)
        symbolsRecycler?.layoutManager = LinearLayoutManager(context)
        bilingualSentencesRecycler?.layoutManager = LinearLayoutManager(context)
        synonymRecycler?.layoutManager = LinearLayoutManager(context)
        antonymRecycler?.layoutManager = LinearLayoutManager(context)

        // Registers Folme touch handling with scale 1f on each tappable pronunciation row and
        // icon.
        Folme.useAt(enTtsGroup).touch().setScale(1f).handleTouchOf(enTtsGroup)
        Folme.useAt(amTtsGroup).touch().setScale(1f).handleTouchOf(amTtsGroup)
        Folme.useAt(srcTtsIcon).touch().setScale(1f).handleTouchOf(srcTtsIcon)
        Folme.useAt(descTtsIcon).touch().setScale(1f).handleTouchOf(descTtsIcon)
        Folme.useAt(descCopyIcon).touch().setScale(1f).handleTouchOf(descCopyIcon)

        enTtsGroup?.setOnClickListener(this)
        amTtsGroup?.setOnClickListener(this)
        srcTtsIcon?.setOnClickListener(this)
        descTtsIcon?.setOnClickListener(this)
        descCopyIcon?.setOnClickListener(this)
        checkMoreText?.setOnClickListener(this)

        // Without arguments nothing is rendered and result stays null, so the pronunciation clicks
        // below do nothing.
        arguments?.let {
            result = it.getParcelable<Parcelable>("RESULT_BEAN_KEY")
            sourceText = it.getString("RESULT_SRC_TEXT")
            showResult()
        }
    }

    override fun onClick(v: View?) {
        // Pronunciation audio exists only for look-up results; for the other types symbols is null
        // and those clicks are ignored.
        val symbols = if (result is LookWordResultBean) (result as LookWordResultBean).symbols else null
        when (v?.id) {
            R.id.tts_view_group_en, R.id.tts_view_group_am -> {
                if (symbols != null) {
                    val url = if (v.id == R.id.tts_view_group_en) {
                        symbols.ph_en_mp3
                    } else {
                        symbols.ph_am_mp3
                    }
                    // The tapped row's icon drawable is passed to the player along with the mp3
                    // URL; the text and language arguments are null because the URL supplies the
                    // audio.
                    val stsImageView = if (v.id == R.id.tts_view_group_en) enTtsImage else amTtsImage
                    val drawable = stsImageView?.drawable
                    SpeechPlayManager.getInstance().speechPlay(url, null, drawable, null, null, null)
                    // Both the English and American rows report the same MORE_DEFINITIONS event.
                    ButtonClickReporter.reportButtonClick(TranslateFeature.MORE_DEFINITIONS, PageState.FULL)
                }
            }

            R.id.ic_src_tts, R.id.ic_desc_tts -> {
                // Speaks the text currently shown, read at click time, not the stored sourceText
                // or bean field.
                val text = if (v.id == R.id.ic_src_tts) sourceTextView?.text else descText?.text
                val stsImageView = if (v.id == R.id.ic_src_tts) srcTtsIcon else descTtsIcon
                val drawable = stsImageView?.drawable
                // The source icon speaks in the chosen source language and the result icon in the
                // target language, taken from LanguageResourcesManager at the moment of the click.
                val nlpLang = LanguageResourcesManager.getInstance(activity).let { if (v.id == R.id.ic_src_tts) it.getCurrentFromLanguage() else it.getCurrentToLanguage() }.textToSpeechLang
                // Inside the lambda, `this` is the fragment, so setTtsTag stores the returned
                // speech result on the tapped icon's tag.
                SpeechPlayManager.getInstance().speechPlay(null, text, drawable, nlpLang, view) { result: TextToSpeechResultBean? ->
                    setTtsTag(v, this, result)
                }
                ButtonClickReporter.reportButtonClick(if (v.id == R.id.ic_src_tts) TranslateFeature.PLAY_ORIGIN_SENTENCE else TranslateFeature.PLAY_SENTENCE, PageState.FULL)
            }

            R.id.ic_desc_copy -> {
                // The clip is labelled with the app name and holds the description text as
                // currently displayed.
                val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val name = activity?.getString(R.string.app_name)
                val description = descText?.text
                clipboard.setPrimaryClip(ClipData.newPlainText(name, description))
                ToastUtils.show(R.string.copy_complete, Toast.LENGTH_SHORT)
                ButtonClickReporter.reportButtonClick(TranslateFeature.COPY, PageState.FULL)
            }

            R.id.text_check_more -> {
                // Hides the link after one tap, then refreshes the adapter so the changed expanded
                // flag takes effect.
                checkMoreText?.visibility = View.GONE
                bilingualAdapter?.run { setExpanded(false); refresh() }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to container, as onCreateView requires.
        // initViews runs before the view is returned, so the result is rendered during
        // onCreateView.
        val rootView = inflater.inflate(R.layout.layout_words_trans_result_fragement, container, false)
        this.initViews(rootView)
        return rootView
    }

    companion object {
        /**
         * Copies two Intent extras into arguments under the same keys initViews reads. A null
         * Intent or missing extras store nulls, and showResult then throws when the view is
         * created.
         */
        fun newInstance(intent: Intent?): WordsTransResultFragment {
            val fragment = WordsTransResultFragment()
            val resultBean = intent?.getParcelableExtra<Parcelable>("RESULT_BEAN_KEY")
            val resultSrcText = intent?.getStringExtra("RESULT_SRC_TEXT")
            val args = Bundle().apply {
                putParcelable("RESULT_BEAN_KEY", resultBean)
                putString("RESULT_SRC_TEXT", resultSrcText)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Any view other than the source icon is treated as the description icon, so the tag goes
         * to descTtsIcon.
         */
        private fun setTtsTag(view: View, fragment: WordsTransResultFragment, result: TextToSpeechResultBean?) {
            if (view.id == R.id.ic_src_tts) {
                fragment.srcTtsIcon?.tag = result
            } else {
                fragment.descTtsIcon?.tag = result
            }
        }
    }
}
