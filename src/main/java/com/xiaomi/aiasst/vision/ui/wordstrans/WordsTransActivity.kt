/*
 * Runs a translation screen with two ways to enter text: typing in an editable card or speaking
 * into a voice card. Both send their text through WordsHelper, which reports back through this
 * activity's callbacks. onResponse sorts each response by its type string. Translation types are
 * parsed off the main thread in requestTranslation and then shown inline or opened in
 * WordsTransResultActivity, while every other type fills the suggestion and history list. A mode
 * value held by WordsHelper (17 set by enterTextMode, 34 by showVoiceCard, 0 by
 * resetToInitialState) decides how regained focus, saved state and errors rebuild the views.
 * Layout listeners detect the keyboard from changes in the visible window height and resize the
 * editor and the history panel to fit.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers as WorkSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers as MainSchedulers
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView
import com.xiaomi.aiasst.vision.room.AssociationalWordData
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.AssociationalWordResultView
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.AssociationalWordResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CustomStateEditText
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.AnimationRecyclerView
import com.xiaomi.aiasst.vision.utils.LiveDataBus
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.ShowAssociationWordResultViewAction as ShowAssociationAction
import java.io.IOException
import miuix.animation.Folme
import miuix.appcompat.app.AppCompatActivity
import miuix.view.HapticCompat
import miuix.view.HapticFeedbackConstants
import app.vision.log.Logger
import subtitle.dialog.LanguageSwitcher
import app.tts.FaceToFaceAudioManager
import app.util.AccessibilityUtils
import app.util.DeviceUtils
import com.xiaomi.aiasst.vision.utils.InputMethodManagerUtils
import app.util.NetworkTypeUtil
import com.xiaomi.aiasst.vision.utils.OkHttpUtils
import app.util.ToastUtils
import app.util.ViewUtils
import app.util.WindowUtils
import app.privacy.PrivacyManager
import app.view.styleable.AppContextHolder
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager
import app.util.AiPrefs
import whitelist.WhitelistNames
import app.settings.SettingsNavigator as SettingsOpener

/**
 * Main screen for the "words translation" feature.
 *
 * The activity coordinates text input, speech translation, history search, and language
 * switching. Translation results can be opened in [WordsTransResultActivity].
 */
class WordsTransActivity : AppCompatActivity(),
    TextWatcher,
    TextView.OnEditorActionListener,
    OkHttpUtils.ResultCallback,
    AssociationalWordView,
    View.OnClickListener,
    ViewTreeObserver.OnGlobalLayoutListener {
    private val TAG = "WordsTransActivity"
    private lateinit var mTextInputCardView: CardView
    internal lateinit var mVoiceCardView: CardView
    internal lateinit var mEditTextView: CustomStateEditText
    private lateinit var mViewMiddle: View
    internal lateinit var mTextViewTransResult: TextView
    internal lateinit var mLlSelectLang: LinearLayout
    internal lateinit var mTextVoiceResult: TextView
    internal lateinit var mBottomCard: ConstraintLayout
    private lateinit var mllRecord: LinearLayout

    private var mTitleText: TextView? = null
    private var mRecyclerHis: AnimationRecyclerView? = null
    private var mHistoryAdapter: WordHisResultAdapter? = null
    internal var mLlSearchHis: LinearLayout? = null
    private var mTextSearchHis: TextView? = null
    private var mTextVoiceLang: TextView? = null
    private var mTextWarnContent: TextView? = null
    private var mBtnSetting: ImageView? = null
    private var mBtnBack: ImageView? = null
    private var mClearEditTextButton: ImageView? = null
    private var mImgBgLeft: ImageView? = null
    private var mImgBgRight: ImageView? = null
    private var mEnterWordsDetail: ImageView? = null

    private var mLangPopup: LanguageSwitcher? = null
    /**
     * Text most recently sent for suggestions or chosen from the list; passed as the highlight
     * string to the adapter and used as the query when a list item's translation opens the result
     * page.
     */
    private var mCurrentText: String? = null
    private var mLangText: TextView? = null
    private var mDestLangText: TextView? = null
    private var mInterconvertLang: ImageView? = null
    private var mRecordImg: ImageView? = null
    private var mRecordAnimation: RecordingWaveView? = null
    private var mLlNoNetwork: LinearLayout? = null
    internal var mRootView: ConstraintLayout? = null
    private var mRecordView: FrameLayout? = null
    /**
     * The data part of the most recently parsed translation bean, handed to
     * WordsTransResultActivity; null until the first translation response has been parsed.
     */
    private var mResultData: Any? = null
    /**
     * Translated text of the last parsed response; it is saved to history with the query before
     * the result page opens, and nothing is saved while it is still null.
     */
    private var mTranslateResult: String? = null
    /**
     * Decides in saveLanguagePair whether the language pair reported by a response may replace the
     * current selection: user-driven requests set it to true, and swapLanguages sets it to false
     * so that a manual swap is not undone by the pair the server returns.
     */
    private var mInputTriggered: Boolean = false
    /**
     * Editor text restored from the saved instance state in initViews.
     */
    internal var mSavedContent: String? = null
    /**
     * Visible window height measured at the last keyboard change; 0 means no measurement yet, so
     * the first onGlobalLayout call only records the baseline.
     */
    private var lastVisibleHeight: Int = 0

    /**
     * Handed to the editor through setShowAssociationWordResultViewAction and also run directly by
     * focusEditorAndShowKeyboard; it shows a toast when privacy input mode is on, and otherwise
     * enters text mode if the editor is empty.
     */
    private val mShowAssociationAction: ShowAssociationAction =
        ShowAssociationAction {
            checkPrivacyMode(this@WordsTransActivity)
        }

    /**
     * Acts only while the editor has focus, so text set from code while focus is cleared
     * (setTextFromItem hides the keyboard first) starts no request. An empty editor goes back to
     * the history view; any other text sends both a suggestion request and a translation request
     * through translateEditable.
     */
    override fun afterTextChanged(s: Editable?) {
        if (!mEditTextView.hasFocus() || s == null) return
        // The editor and the inline result are sized from the same length so they stay matched,
        // e.g. 20 characters gives both 21dp.
        adjustTextSizeByLength(s.length, mEditTextView)
        adjustTextSizeByLength(s.length, mTextViewTransResult)
        if (s.isEmpty()) {
            clearSearchState()
        } else {
            translateEditable(s)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * On a network failure the history panel stays visible if the device is still online; if it is
     * offline, the no-network panel replaces both history and the result.
     */
    override fun onFailure(e: IOException?, type: String?) {
        Logger.error(TAG, "onFailure: e==" + e + "----type==" + type)
        if (NetworkTypeUtil.isNetworkAvailable(this)) {
            setVisibilityOf(mLlSearchHis, View.VISIBLE)
            setVisibilityOf(mLlNoNetwork, View.GONE)
        } else {
            setVisibilityOf(mLlSearchHis, View.GONE)
            setVisibilityOf(mLlNoNetwork, View.VISIBLE)
            setResultVisibility(View.GONE)
        }
        // Failed suggestion lookups (both link types) always hide the history panel, so no stale
        // list stays on screen.
        if (type == "word_link_form_item" || type == "word_link") {
            setVisibilityOf(mLlSearchHis, View.GONE)
        }
    }

    /**
     * Null or empty bodies are ignored. The three translation types go to the parser, and any
     * other type, including the suggestion types from requestAssociationalWords, is parsed as a
     * suggestion list.
     */
    override fun onResponse(response: String?, type: String?) {
        Logger.debug(TAG, "onResponse: onResponse==" + response + "----type==" + type)
        if (!response.isNullOrEmpty()) {
            if (type != null && (type == "request_type_word_from_item" || type == "request_type_word" || type == "request_type_sound")) {
                requestTranslation(response, type)
            } else {
                handleAssociationalWord(response)
            }

        }
    }

    /**
     * When recording starts without network, the back button is shown and onError is called before
     * any card is built; onError changes the views only if the mode is already 34. A normal start
     * clears earlier voice text, shows the prompt and the source language name, and swaps the
     * static mic image for the wave animation.
     */
    override fun onRecordStateChanged(start: Boolean) {
        if (start) {
            if (!NetworkTypeUtil.isNetworkAvailable(this)) {
                setVisibilityOf(mBtnBack, View.VISIBLE)
                onError(AiVisionApplication.getAppContext().getString(R.string.speech_recognition_card_not_network_text))
                return
            }
            mTextVoiceResult.text = null
            mTextWarnContent?.text = AiVisionApplication.getAppContext().getString(R.string.speech_recognition_please_say_text)
            showVoiceCard()
            mTextVoiceLang?.text = LanguageResourcesManager.getInstance(this).getCurrentFromLanguage().languageName
            setVisibilityOf(mRecordImg, View.GONE)
            setVisibilityOf(mRecordAnimation, View.VISIBLE)
            // Has to wait for layout because the max-height calculation reads mVoiceCardView.top,
            // which is only valid once the card that showVoiceCard just made visible has been laid
            // out.
            observeVoiceCardLayout()
        } else {
            setVisibilityOf(mRecordImg, View.VISIBLE)
            setVisibilityOf(mRecordAnimation, View.GONE)
        }
        // Both the start and stop paths end by reapplying the recording-state icons, which happens
        // only in dark mode.
        updateRecordingIcons()
    }

    /**
     * Each partial result replaces the previous one and hides the prompt and language label; the
     * size is recalculated every time, so the text shrinks as it passes 15 and 30 characters.
     */
    override fun onPartialResult(result: String?) {
        setVisibilityOf(mTextWarnContent, View.GONE)
        setVisibilityOf(mTextVoiceLang, View.GONE)
        setVisibilityOf(mTextVoiceResult, View.VISIBLE)
        mTextVoiceResult.text = result
        adjustTextSizeByLength(mTextVoiceResult.text.length, mTextVoiceResult)
    }

    /**
     * Acts only in voice mode (34); in any other mode the error is dropped. It stops recording and
     * shows the message where the recognized text would appear.
     */
    override fun onError(error: String?) {
        if (WordsHelper.getInstance().getMode() == 34) {
            setVisibilityOf(mTextInputCardView, View.GONE)
            setVisibilityOf(mLlSearchHis, View.GONE)
            setVisibilityOf(mVoiceCardView, View.VISIBLE)
            setVisibilityOf(mTextWarnContent, View.VISIBLE)
            setVisibilityOf(mTextVoiceResult, View.GONE)
            setVisibilityOf(mTextVoiceLang, View.GONE)
            mTextWarnContent?.text = error
            FaceToFaceAudioManager.getInstance().stopRecord()
            // The icon refresh is posted, so it runs after the visibility changes made in this
            // call have been processed.
            mTextWarnContent?.post {
                updateVoiceIcons(this)
            }
        }
    }

    /**
     * Loads the stored history with a null highlight and shows the header, unlike
     * handleAssociationalWord, which passes mCurrentText and hides the header.
     */
    override fun onHistoryData(dataBans: List<AssociationalWordData>) {
        setVisibilityOf(mTextSearchHis, View.VISIBLE)
        mHistoryAdapter?.setData(dataBans, null)
    }

    /**
     * One handler for every view registered in bindListeners, chosen by view id.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.record_view -> {
                // Without network a tap on the record button does nothing here.
                if (NetworkTypeUtil.isNetworkAvailable(this)) {
                    WordsHelper.getInstance().startRecord(this, mRecordAnimation)

                }
            }

            // Both the inline result text and the detail arrow open the full result page.
            R.id.text_trans_result, R.id.enter_words_detail -> {
                openResultPage()
            }

            // The clear button is hidden before clearEditText runs, and focus and the keyboard
            // come back so the user can type at once.
            R.id.clear_edit_text_button -> {
                val onClickActions: () -> Unit = {
                    setVisibilityOf(mClearEditTextButton, View.GONE)

                    clearEditText()
                    focusEditorAndShowKeyboard()
                }
                performClickWithHaptic(mClearEditTextButton, onClickActions)
            }

            // Returns to the initial layout (mode 0) and drops focus and the keyboard;
            // onBackPressed sends the system back key here while this button is visible.
            R.id.btn_back -> {
                val onClickActions: () -> Unit = {
                    resetToInitialState()
                    hideKeyboard()

                }
                performClickWithHaptic(mBtnBack, onClickActions)
            }

            R.id.btn_setting -> {
                val btnSettingClickActions: () -> Unit = {
                    SettingsOpener.open(this, false)
                }
                performClickWithHaptic(mBtnSetting, btnSettingClickActions)
            }

            R.id.lang_text, R.id.dest_lang_text -> {
                showLangMenu(v.id)
            }

            // The swap comes first so that a running recognition is restarted with the new source
            // language.
            R.id.interconvert_lang -> {
                val onClickActions: () -> Unit = {
                    swapLanguages()
                    restartRecordingIfNeeded()
                }
                performClickWithHaptic(mInterconvertLang, onClickActions)

            }

            // Tapping empty space in the root or the list dismisses the keyboard.
            R.id.recycler_his, R.id.root_view -> {
                hideKeyboard()
            }
        }
    }

    /**
     * Wraps a plain string in an Editable for WordsHelper.translate. The type comes back as the
     * response type in onResponse, and the path is passed along unchanged. mInputTriggered is
     * always true afterwards, so the reported language pair may update the selection.
     */
    private fun translateText(text: String, path: String, type: String) {
        val editable = Editable.Factory.getInstance().newEditable(text)
        if (mInputTriggered) {
            WordsHelper.getInstance().translate(editable, this, this, true, type, path)
        } else {
            mInputTriggered = true
            WordsHelper.getInstance().translate(editable, this, this, true, type, path)
        }

    }

    /**
     * The IME Done action or a hardware Enter key-down sends the current text as
     * "request_type_word_from_item". After parsing, that type both shows the result inline and
     * opens the result page. Returning true consumes the event so the IME's default handling does
     * not run.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            (event != null && event.action == KeyEvent.ACTION_DOWN &&
                    event.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            translateText(
                mEditTextView.text.toString(),
                "text-translate",
                "request_type_word_from_item",
            )
            return true

        }
        return false
    }

    /**
     * Detects the keyboard from the visible display frame. After the baseline is set, a drop of
     * more than 100 px counts as shown and a rise of more than 100 px as hidden. Smaller changes
     * are ignored and leave the baseline unchanged. Example: baseline 2400, frame 1500 after the
     * keyboard opens, drop 900, show path, new baseline 1500.
     */
    override fun onGlobalLayout() {
        val rect = Rect()
        mRootView?.getWindowVisibleDisplayFrame(rect)
        val visibleWindowHeight = rect.height()
        if (lastVisibleHeight == 0) {
            lastVisibleHeight = visibleWindowHeight
            val screenHeight = mRootView!!.rootView.height
            val keyboardBottom = rect.bottom
            // The keyboard offset is the root height minus the bottom of the visible frame, e.g.
            // 2400 − 1500 = 900 px covered by the keyboard.
            val keyboardOffset = screenHeight - keyboardBottom
            WordsHelper.getInstance().updateSearchHisPosition(mLlSearchHis, screenHeight, keyboardOffset)
            Logger.debug(
                TAG,
                "rootViewVisibleHeight=$lastVisibleHeight"
            )
            return
        }
        if (lastVisibleHeight != visibleWindowHeight) {
            if (lastVisibleHeight - visibleWindowHeight > 100) {
                Logger.debug(TAG, "KeyBoard-show")
                onKeyboardToggled(true, rect)
                lastVisibleHeight = visibleWindowHeight
            } else if (visibleWindowHeight - lastVisibleHeight > 100) {
                Logger.debug(TAG, "KeyBoard-hide")
                onKeyboardToggled(false, rect)
                lastVisibleHeight = visibleWindowHeight
            }
        }
    }

    /**
     * Listeners are attached last, so restoring saved text in initViews does not reach
     * afterTextChanged or onTextChanged. The privacy check and the entry extra in handleIntent run
     * on views that already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.initActivityWindow(this, true)
        setContentView(R.layout.layout_words_trans)
        initViews(savedInstanceState)
        WhitelistNames.apply(this, PrivacyManager.isPrivacyNotAgreed())
        val intent: Intent = getIntent()
        handleIntent(intent)
        bindListeners()
    }


    /**
     * Saves the editor text and the current mode under the keys initViews reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("EditTextContent", mEditTextView.getText().toString())
        outState.putInt("Mode", WordsHelper.getInstance().getMode())
    }


    /**
     * Cancels requests through OkHttpUtils and stops recognition so nothing in flight keeps
     * updating a screen the user has left.
     */
    override fun onStop() {
        super.onStop()
        OkHttpUtils.cancelAllRequest()
        WordsHelper.getInstance().stopRecognition(false)
    }

    /**
     * Clears the recognizer-ready flag and detaches this activity from the WordsHelper singleton
     * so the singleton no longer calls into a destroyed activity, then removes this activity's
     * observers on the "card_voice_start" bus key.
     */
    override fun onDestroy() {
        super.onDestroy()
        WordsHelper.getInstance().recognizerReady = false
        WordsHelper.getInstance().setListener(null)
        LiveDataBus.get().with("card_voice_start", Boolean::class.java)
            .removeObservers(this)
    }

    /**
     * Recalculates the editor height on every change made while it has focus, so a long text
     * switches the editor to a fixed, scrollable height.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (mEditTextView.hasFocus()) {
            adjustEditTextHeight(s?.toString())
        }
    }

    /**
     * A visible back button means the screen is out of its initial state; the first back press
     * resets it, and only a later press, with the button invisible, leaves the activity.
     */
    override fun onBackPressed() {
        if (mBtnBack != null && mBtnBack!!.visibility == View.VISIBLE) {
            mBtnBack!!.performClick()
            return
        }
        super.onBackPressed()
    }

    /**
     * When the window regains focus, for example after a dialog or the result page closes, the
     * views are rebuilt from the mode and the current network state.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Logger.debug(TAG, "onWindowFocusChanged: $hasFocus")
        if (hasFocus) {
            restoreStateOnFocus()
        }
    }

    /**
     * A new intent goes through the same privacy check and entry handling as onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handleIntent(intent)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        WindowUtils.initActivityWindow(this, true)
    }

    /**
     * Each resume reapplies the window setup, registers a TransLayoutListener on the decor view
     * and reapplies the dark-mode icons.
     */
    override fun onResume() {
        super.onResume()
        WindowUtils.initActivityWindow(this, true)
        listenRootLayout()
        updateThemeIcons()

    }

    /**
     * Recognized text in the voice card is sent as "request_type_sound", which opens the result
     * page after parsing. An empty result shows the no-speech message when online and the
     * no-network message when offline.
     */
    override fun onRecordEnd() {
        val resultContent: String = mTextVoiceResult.text.toString()
        if (resultContent.isNotEmpty()) {
            translateText(resultContent, "voice-translate", "request_type_sound")
        } else {
            onError(
                AiVisionApplication.getAppContext().getString(
                    if (NetworkTypeUtil.isNetworkAvailable(this))
                        R.string.speech_recognition_card_no_speech_text
                    else
                        R.string.speech_recognition_card_not_network_text)
            )
        }
    }

    /**
     * RESULT_OK posts privacy agreement on the bus and starts the recognizer; result code 400
     * finishes the activity; any other code is ignored. The entry index is read from the
     * activity's own intent, not from data, and is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                LiveDataBus.get().with("key_agree_privacy_permission", Boolean::class.java).value = true
                val queryString = intent.getIntExtra("enter_index", 0)
                WordsHelper.getInstance().initRecognizer(this)

                Logger.debug(TAG, "onCreate: $queryString")
            }

            400 -> {
                Logger.info(TAG, "finish in activity result")
                finish()
            }
        }
    }

    private fun initViews(savedInstanceState: Bundle?) {
        // Sets the title to a single zero-width space, so no visible title text is drawn.
        title = "\u200b"
        mEditTextView = findViewById<CustomStateEditText>(R.id.editText_view)!!
        mTextInputCardView = findViewById<CardView>(R.id.card_view_text_input)!!
        mVoiceCardView = findViewById<CardView>(R.id.card_view_voice_recognition)!!
        mRecyclerHis = findViewById(R.id.recycler_his)
        mLlSearchHis = findViewById(R.id.ll_module_search_his)
        mTextSearchHis = findViewById(R.id.text_search_his)
        mTextVoiceResult = findViewById<TextView>(R.id.text_voice_result)!!
        mTextVoiceLang = findViewById(R.id.text_voice_lang)
        mTextWarnContent = findViewById(R.id.text_warn_content)
        mBtnSetting = findViewById(R.id.btn_setting)
        mTitleText = findViewById(R.id.view_txt)
        mBtnBack = findViewById(R.id.btn_back)
        mClearEditTextButton = findViewById(R.id.clear_edit_text_button)
        mEnterWordsDetail = findViewById(R.id.enter_words_detail)
        mViewMiddle = findViewById<View>(R.id.view_middle)!!
        mTextViewTransResult = findViewById<TextView>(R.id.text_trans_result)!!
        mImgBgLeft = findViewById(R.id.img_bg_left)
        mImgBgRight = findViewById(R.id.img_bg_right)
        mLlSelectLang = findViewById<LinearLayout>(R.id.ll_select_lang)!!
        mRootView = findViewById(R.id.root_view)

        mLangText = findViewById(R.id.lang_text)
        mDestLangText = findViewById(R.id.dest_lang_text)
        mInterconvertLang = findViewById(R.id.interconvert_lang)
        mRecordView = findViewById(R.id.record_view)
        mRecordImg = findViewById(R.id.record_img)
        mRecordAnimation = findViewById(R.id.record_animation)
        mLlNoNetwork = findViewById(R.id.ll_no_network)
        mllRecord = findViewById<LinearLayout>(R.id.ll_record)!!
        mBottomCard = findViewById<ConstraintLayout>(R.id.cl_bottom_card)!!

        mTitleText?.text = getString(R.string.app_name)

        // Folme touch feedback; the swap button also scales to 1.2 on press.
        Folme.useAt(mRecordView).touch().handleTouchOf(mRecordView)
        Folme.useAt(mInterconvertLang).touch().setScale(
            1.2F
        ).handleTouchOf(mInterconvertLang)

        // The bottom padding grows by the navigation bar height so the record row sits above the
        // navigation bar.
        mllRecord.setPadding(
            mllRecord.paddingLeft,
            mllRecord.paddingTop,
            mllRecord.paddingRight,
            mllRecord.paddingBottom + DeviceUtils.getNavigationBarHeight(this)
        )
        // The callback only reloads the labels (applyChanges false) and does not touch the stored
        // preferences or the editor.
        LanguageResourcesManager.getInstance(this).setCurrentLanguage(this, null) {
            reloadLanguages(this)
        }
        // Restored text is set before bindListeners attaches the text watcher, so it starts no
        // translation.
        if (savedInstanceState != null) {
            val content = savedInstanceState.getString("EditTextContent", "")
            if (content != null) {
                mEditTextView.setText(content)
                mSavedContent = content
            }
        }
        // A null bundle gives a null mode, which matches no branch and leaves the layout defaults.
        // Mode 34 rebuilds the voice card with the no-speech message instead of resuming
        // recording.
        val mode = savedInstanceState?.getInt("Mode", 0)
        when (mode) {
            17 -> {
                enterTextMode()
            }
            34 -> {
                showVoiceCard()
                onError(
                    AiVisionApplication.getAppContext().getString(R.string.speech_recognition_card_no_speech_text)
                )
            }

            0 -> {
                resetToInitialState()
            }
        }
    }

    private fun bindListeners() {
        WordsHelper.getInstance().setListener(this)
        mEditTextView.addTextChangedListener(this)
        mEditTextView.setOnEditorActionListener(this)
        mRootView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        mBtnBack?.setOnClickListener(this)
        mRecordView?.setOnClickListener(this)
        mBtnSetting?.setOnClickListener(this)
        mClearEditTextButton?.setOnClickListener(this)
        mTextViewTransResult.setOnClickListener(this)
        mInterconvertLang?.setOnClickListener(this)
        mEnterWordsDetail?.setOnClickListener(this)
        mLangText?.setOnClickListener(this)
        mDestLangText?.setOnClickListener(this)
        mRootView?.setOnClickListener(this)
        mRecyclerHis?.setOnClickListener(this)
        // Done becomes the IME action, and unlimited lines with horizontal scrolling off let long
        // input wrap instead of scrolling sideways.
        mEditTextView.imeOptions = EditorInfo.IME_ACTION_DONE
        mEditTextView.setShowAssociationWordResultViewAction(mShowAssociationAction)
        mEditTextView.maxLines = Int.MAX_VALUE
        mEditTextView.setHorizontallyScrolling(false)
        ViewUtils.applyTextLayout(mEditTextView)
        val layoutManager = LinearLayoutManager(this)
        mRecyclerHis?.setLayoutManager(layoutManager)
        // A tapped row's tag is passed on, and setTextFromItem ignores any tag that is not a
        // String.
        mHistoryAdapter = WordHisResultAdapter(this) { v ->
            val tag: Any = v.getTag()
            setTextFromItem(tag)
        }
        mRecyclerHis?.setHasFixedSize(true)
        mRecyclerHis?.setAdapter(mHistoryAdapter)
    }

    /**
     * Without privacy consent, the privacy screen opens and the entry extra is left unprocessed;
     * its result comes back in onActivityResult. With consent, the recognizer starts and the entry
     * extra is handled.
     */
    private fun handleIntent(intent: Intent) {
        val transManager = WordsHelper.getInstance()
        if (PrivacyManager.isPrivacyNotAgreed()) {
            transManager.openPrivacyActivity(this, intent)
        } else {
            transManager.initRecognizer(this)
            handleEnterIndexExtra(intent)
        }
    }

    /**
     * Entry index 17 opens text input with the keyboard, and 34 posts a simulated record tap that
     * runs after layout; any other value does nothing.
     */
    private fun handleEnterIndexExtra(intent: Intent){
        val queryString = intent.getIntExtra("enter_index", 0)

        when (queryString) {
            17 -> {
                showTextInput()
            }

            34 -> {
                mRecordView?.post {
                    triggerRecordClick(this)
                }
            }
        }
        // Resetting the extra to 0 stops a later call with the same intent from replaying the
        // entry action.
        intent.putExtra("enter_index", 0)
    }

    /**
     * Starts the recognizer, then clicks the record button, which goes through onClick's network
     * check before recording starts.
     */
    private fun triggerRecordClick(activity: WordsTransActivity) {
        WordsHelper.getInstance().initRecognizer(activity)
        activity.mRecordView?.performClick()
    }

    /**
     * Sends two requests for the same text: suggestions as "word_link" and a translation as
     * "request_type_word", which is only shown inline and never opens the result page.
     */
    internal fun translateEditable(editable: Editable) {
        setVisibilityOf(mClearEditTextButton, View.VISIBLE)
        mCurrentText = editable.toString()
        val languageSettings = LanguageResourcesManager.getInstance(this)
        val sourceLanguage = languageSettings.getCurrentFromLanguage()
        val targetLanguage = languageSettings.getCurrentToLanguage()
        val wordsTransManager = WordsHelper.getInstance()
        mInputTriggered = true
        wordsTransManager.requestAssociationalWords(
            mCurrentText!!,
            sourceLanguage,
            targetLanguage,
            this,
            this,
            "word_link"
        )
        wordsTransManager.translate(
            editable,
            this,
            this,
            true,
            "request_type_word",
            "text-translate"
        )
    }

    /**
     * Switches to the active input look. Connectivity decides whether history or the no-network
     * panel is shown, and the result views stay hidden until a new translation arrives.
     */
    private fun showInputState() {
        mEditTextView.setHintTextColor(getColor(R.color.words_edittext_hint_select_color))
        setVisibilityOf(mBtnBack, View.VISIBLE)
        setCardColor(mTextInputCardView, R.color.words_main_card_bg_color)
        setVisibilityOf(mImgBgLeft, View.VISIBLE)
        setVisibilityOf(mImgBgRight, View.VISIBLE)
        if (NetworkTypeUtil.isNetworkAvailable(this)) {
            setVisibilityOf(mLlSearchHis, View.VISIBLE)
            setVisibilityOf(mLlNoNetwork, View.GONE)
        } else {
            setVisibilityOf(mLlSearchHis, View.GONE)
            setVisibilityOf(mLlNoNetwork, View.VISIBLE)
        }
        setResultVisibility(View.GONE)
    }

    /**
     * The divider, the result text and the detail arrow always appear and disappear together.
     */
    private fun setResultVisibility(visibility: Int) {
        setVisibilityOf(mViewMiddle, visibility)
        setVisibilityOf(mTextViewTransResult, visibility)
        setVisibilityOf(mEnterWordsDetail, visibility)
    }

    private fun showTextInput() {
        mTextInputCardView.visibility = View.VISIBLE
        mVoiceCardView.visibility = View.GONE
        focusEditorAndShowKeyboard()
    }

    /**
     * Sets mode 17, applies the active look and asks WordsHelper for history, which comes back
     * through onHistoryData.
     */
    private fun enterTextMode() {
        WordsHelper.getInstance().setMode(17)
        showInputState()
        WordsHelper.getInstance().loadSearchHistory(this)
    }

    /**
     * The labels are refreshed with isSwap true, which writes the new pair to preferences without
     * clearing or retranslating. The visible editor text is then translated again with
     * mInputTriggered false, so the pair in that response cannot reverse the swap.
     */
    private fun swapLanguages() {
        LanguageResourcesManager.getInstance(this).exchangeLanguageResources {
            refreshLanguageNames(this)
        }
        if (mTextWarnContent != null && mTextWarnContent!!.visibility == View.VISIBLE) {
            mTextVoiceLang?.text = mLangText?.text

        }
        if (mEditTextView.visibility == View.VISIBLE) {
            if (mEditTextView.text != null) {
                val editable = Editable.Factory.getInstance()
                    .newEditable(mEditTextView.text.toString())
                mInputTriggered = false
                WordsHelper.getInstance()
                    .translate(
                        editable,
                        this,
                        this,
                        true,
                        "request_type_word",
                        "text-translate"
                    )
            }
        }
    }

    private fun refreshLanguageNames(activity: WordsTransActivity) {
        activity.refreshLanguages(true, true)
    }

    private fun reloadLanguages(activity: WordsTransActivity) {
        activity.refreshLanguages(false, false)
    }

    /**
     * Label updates are posted to the UI thread because saveLanguagePair can call this from the IO
     * thread. With applyChanges false only the labels change. For a menu choice (isSwap false),
     * the saved preferences are compared with the new selection: a changed source clears the
     * editor, and a changed target retranslates the visible text. The selection is then written to
     * preferences and becomes the baseline for the next comparison.
     */
    private fun refreshLanguages(applyChanges: Boolean, isSwap: Boolean) {
        val languageSettings = LanguageResourcesManager.getInstance(this)
        runOnUiThread {
            updateLanguageLabels(this, languageSettings)
        }
        if (applyChanges) {
            val source = languageSettings.getCurrentFromLanguage()
            val target = languageSettings.getCurrentToLanguage()
            if (!isSwap) {
                if (AiPrefs.getFromLang() != source.translationLang) {
                    clearEditText()
                }
                if (AiPrefs.getToLang() != target.translationLang) {
                    val editText = mEditTextView
                    if (editText.visibility == View.VISIBLE && editText.text != null) {
                        translateText(
                            editText.text.toString(),
                            "text-translate",
                            "request_type_word",
                        )
                    }
                }
            }
            AiPrefs.setFromLang(source.translationLang)
            AiPrefs.setToLang(target.translationLang)
        }
    }

    /**
     * 解析翻译结果
     */
    private fun getTranslationResult(body: String, type: String): String {
        // The bean type is chosen by plain text matching on the body: dictionary mode with a
        // symbols array, dictionary mode without one, or a plain translation. Each branch takes
        // mtResult (empty when null), reports the pair and stores the bean. This runs on the IO
        // thread, and a parse exception reaches the error handler in requestTranslation.
        var targetText = ""

        if (body.contains("\"mode\":\"dictionary\"")) {
            if (body.contains("\"symbols\":[")) {
                val data: BaseTranslateResultBean<TranslateWordResultBean> =
                    OkHttpUtils.getGson().fromJson(
                        body,
                        ResultTranslateWordType().type
                    )
                targetText = data.data.mtResult ?: ""
                val from: String = data.data.from
                val to: String = data.data.to
                saveLanguagePair(from, to)
                storeTranslateResult(data, targetText, type)
            } else {
                val data: BaseTranslateResultBean<LookWordResultBean> =
                    OkHttpUtils.getGson().fromJson(
                        body,
                        ResultLookWordType().type
                    )
                targetText = data.data.mtResult ?: ""
                val from: String = data.data.from
                val to: String = data.data.to
                saveLanguagePair(from, to)
                storeTranslateResult(data, targetText, type)
            }
        } else {
            val data: BaseTranslateResultBean<TranslateResultBean> =
                OkHttpUtils.getGson().fromJson(
                    body,
                    ResultTranslateType().type
                )
            targetText = data.data.mtResult ?: ""
            saveLanguagePair(data.data.from ?: "", data.data.to ?: "")
            storeTranslateResult(data, targetText, type)
        }
        return targetText
    }

    /**
     * Ignored when either side is empty. The pair is always written to the language manager, but
     * the labels and preferences are refreshed only for user-driven requests whose pair the
     * manager accepts as valid.
     */
    private fun saveLanguagePair(from: String, to: String) {

        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
            val languageSettings = LanguageResourcesManager.getInstance(this)
            languageSettings.setLanguagePair(from, to, false)
            if (mInputTriggered && languageSettings.isLanguagePairValid(from, to)) {
                refreshLanguages(true, true)
            }
        }
    }

    private fun updateLanguageLabels(
        activity: WordsTransActivity,
        languageSettings: LanguageResourcesManager,
    ) {
        activity.mLangText?.text = languageSettings.getCurrentFromLanguage().languageName
        activity.mDestLangText?.text = languageSettings.getCurrentToLanguage().languageName
    }

    /**
     * A non-empty list shows the panel, hides the history header and highlights mCurrentText; an
     * empty list leaves the earlier contents as they were.
     */
    private fun handleAssociationalWord(body: String) {
        val data = try {
            OkHttpUtils.getGson()
                .fromJson<BaseTranslateResultBean<AssociationalWordResultBean?>>(
                    body,
                    ResultAssociationalWordType().type
                )
        } catch (e: Exception) {
            null
        } ?: return
        // Text that is not JSON, a body that parses to nothing and a status code of -1 drop the
        // response without touching the list.
        if (data.status != null && data.status!!.code == -1) {
            return
        }
        val result = data.data
        if (result != null && result.result != null && result.result!!.size > 0) {
            setVisibilityOf(mLlSearchHis, View.VISIBLE)
            setVisibilityOf(mTextSearchHis, View.GONE)
            mHistoryAdapter?.setData(result.result, mCurrentText)
        }
    }

    /**
     * Runs when the focused editor becomes empty: it hides the clear button, empties the list,
     * re-enters text mode (which reloads history), hides the result and moves the panel after the
     * next layout.
     */
    private fun clearSearchState() {
        setVisibilityOf(mClearEditTextButton, View.GONE)
        mHistoryAdapter?.clear()
        enterTextMode()
        setResultVisibility(View.GONE)
        observeHistoryLayout()
    }

    /**
     * Once the text height plus the bottom card offset reaches the available height, the editor
     * gets a fixed height and scrolls. Example: available 1200, offset 400, 10 lines × 90 = 900
     * gives 1300 ≥ 1200, so the height is 800. Empty text always goes back to wrap_content, and
     * null is ignored.
     */
    private fun adjustEditTextHeight(editTextContent: String?) {
        if (editTextContent == null) return
        if (editTextContent.isNotEmpty() &&
            measureEditTextHeight(editTextContent) + getBottomCardOffset() >= getAvailableHeight()
        ) {
            mEditTextView.layoutParams?.height = getAvailableHeight() - getBottomCardOffset()
            Logger.debug(
                TAG,
                "mEditTextView-height=" + mEditTextView.layoutParams?.height
            )
            return
        }
        mEditTextView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * The estimate is the line count from WordsHelper times the editor's lineHeight; padding is
     * not included.
     */
    private fun measureEditTextHeight(text: String): Int {
        val lineCount = WordsHelper.getInstance().getLineCount(text, mEditTextView)
        val editTextHeight = lineCount * mEditTextView.lineHeight
        Logger.debug(TAG, "editTextHeight=$editTextHeight")
        return editTextHeight
    }

    private fun getAvailableHeight(): Int {
        Logger.debug(
            TAG,
            "mLlSelectLang.y.toInt()=" + mLlSelectLang.y.toInt() + ",mTextInputCardView.top=" + mTextInputCardView.top
        )
        // The space from the top of the input card down to the language bar's current y, which
        // changes as the bar is animated above the keyboard.
        return mLlSelectLang.y.toInt() - mTextInputCardView.top
    }

    private fun getBottomCardOffset(): Int {
        Logger.debug(TAG, "mBottomCard.height=" + mBottomCard.height)
        // Bottom card height plus a fixed spacing dimension; this is reserved below the editor.
        return (mBottomCard.height +
                AiVisionApplication.getAppContext().getResources()
                    .getDimensionPixelSize(R.dimen.words_trans_default_height))
    }

    /**
     * Handles a tapped list item. The keyboard is hidden first, which clears focus, so setText
     * does not go through afterTextChanged; focus is requested again afterwards. The text is then
     * sent as "request_type_word_from_item", which opens the result page, and as
     * "word_link_form_item" for suggestions, whose failure hides the panel.
     */
    private fun setTextFromItem(content: Any?) {
        val text = content as? String ?: return
        hideKeyboard()
        mEditTextView.run {
            setText(text)

            setSelection(text.length)
            adjustTextSizeByLength(text.length, mEditTextView)
            adjustTextSizeByLength(text.length, mTextViewTransResult)
            requestFocus()
        }
        mCurrentText = content
        setVisibilityOf(mClearEditTextButton, View.VISIBLE)
        translateText(
            mCurrentText!!,
            "text-translate",
            "request_type_word_from_item"
        )
        val transManager = WordsHelper.getInstance()
        val sourceLanguage = LanguageResourcesManager.getInstance(this).getCurrentFromLanguage()
        val targetLanguage = LanguageResourcesManager.getInstance(this).getCurrentToLanguage()
        transManager.requestAssociationalWords(
            mCurrentText!!,
            sourceLanguage,
            targetLanguage,
            this,
            this,
            "word_link_form_item"
        )
    }

    /**
     * Does nothing on empty text. Otherwise it clears the text, resets the size to 24dp and
     * re-enters text mode; if the editor is focused, clear() also reaches afterTextChanged, which
     * runs clearSearchState.
     */
    private fun clearEditText() {
        val editText = mEditTextView
        editText.text?.let {
            if (it.isNotEmpty()) {
                it.clear()
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24F)
                enterTextMode()
            }
        }
    }

    private fun setVisibilityOf(view: View?, visibility: Int) {
        view?.visibility = visibility
    }

    private fun setCardColor(card: CardView?, colorRes: Int) {
        card?.setCardBackgroundColor(getColor(colorRes))
    }

    /**
     * The back button goes INVISIBLE rather than GONE, so it keeps its space while onBackPressed
     * falls through to the normal back action. The network flag in WordsHelper is also reset to
     * false.
     */
    private fun resetToInitialState() {
        mEditTextView.setText("")
        mEditTextView.setHintTextColor(getColor(R.color.words_edittext_hint_default_color))
        mEditTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24F)
        WordsHelper.getInstance().setMode(0)
        WordsHelper.getInstance().setNetworkUnavailable(false)
        setVisibilityOf(mVoiceCardView, View.GONE)
        setVisibilityOf(mTextInputCardView, View.VISIBLE)
        setVisibilityOf(mBtnBack, View.INVISIBLE)
        setVisibilityOf(mLlNoNetwork, View.GONE)
        setCardColor(mTextInputCardView, R.color.words_main_card_bg_color_default)
        setVisibilityOf(mImgBgLeft, View.GONE)
        setVisibilityOf(mImgBgRight, View.GONE)
        setVisibilityOf(mLlSearchHis, View.GONE)
        setVisibilityOf(mClearEditTextButton, View.GONE)
        setResultVisibility(View.GONE)

    }

    /**
     * The popup is created once and reused; showDialog gets 1 for the source label and 2 for the
     * target, and the keyboard is hidden only if the dialog actually shows.
     */
    private fun showLangMenu(viewId: Int?) {
        if (mLangPopup == null) {
            mLangPopup = LanguageSwitcher(this, { onLangMenuPrimary() }, { onLangMenuSecondary() })
        }
        if (viewId == R.id.lang_text) {  // 源语言
            mLangPopup!!.showDialog(1)
        } else {
            mLangPopup!!.showDialog(2)  // 目标语言
        }
        if (mLangPopup!!.isShowing()) {
            hideKeyboard()
        }
    }

    /**
     * Both menu callbacks apply the choice as a menu change (isSwap false) and then restart any
     * running recording with the new languages.
     */
    private fun onLangMenuPrimary() {
        refreshLanguages(true, false)
        restartRecordingIfNeeded()
    }

    private fun onLangMenuSecondary() {
        refreshLanguages(true, false)
        restartRecordingIfNeeded()
    }

    /**
     * History is saved only after a translation has been parsed; the page opens with the last bean
     * data, which may still be null, and the current editor text.
     */
    private fun openResultPage() {
        val targetTextTrans = mEditTextView.text.toString()
        if (mTranslateResult != null) {
            AssociationalWordResultView.saveHistory(targetTextTrans, mTranslateResult!!, this)
        }

        WordsTransResultActivity.start(this, mResultData, targetTextTrans)

    }

    /**
     * Single.just(this) is only a trigger: parsing in map runs on the IO scheduler and the result
     * is delivered on the main thread; errors are only logged.
     */
    private fun requestTranslation(response: String, type: String) {
        Single.just(this)
            .map { getTranslationResult(response, type) }
            .subscribeOn(WorkSchedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .subscribe({ translated ->
                translateTextInternal(translated, type, this)
            }, { e ->
                Logger.error(TAG, "requestTranslation: parse error==" + e)
            })
    }

    /**
     * Only sound and list-item types open the result page; "request_type_word" stays inline. A
     * list item uses mCurrentText as the query. The sound path resets the screen to its initial
     * state and uses the recognized voice text as the query.
     */
    private fun translateTextInternal(
        translated: String,
        type: String,
        activity: WordsTransActivity
    ) {
        if (type == "request_type_sound" || type == "request_type_word_from_item") {

            val targetTextTrans: String = if (type == "request_type_word_from_item") {
                mCurrentText.toString()
            } else {
                ""
            }.let {
                if (type == "request_type_sound") {
                    val resultText: String = mTextVoiceResult.text.toString()
                    resetToInitialState()
                    resultText
                } else {
                    it
                }
            }
            if (mTranslateResult != null) {
                AssociationalWordResultView.saveHistory(targetTextTrans, mTranslateResult!!, activity)
            }

            Logger.debug(TAG, "handleTranslation$targetTextTrans")
            WordsTransResultActivity.start(activity, mResultData, targetTextTrans)
        }

    }

    private fun observeVoiceCardLayout() {

        // One-shot listener that removes itself on first layout. The max height of the voice text
        // is the distance from the card top to the language bar minus a fixed dimension; e.g. bar
        // at 1800, card at 300, dimension 200 gives 1300.
        mVoiceCardView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mVoiceCardView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val targetTextView = mTextVoiceResult
                targetTextView.maxHeight = (mLlSelectLang.y.toInt() - mVoiceCardView.top) -
                        AiVisionApplication.getAppContext().getResources()
                            .getDimensionPixelSize(R.dimen.words_trans_default_voice_height)
            }
        })


    }

    /**
     * Sets mode 34 and swaps the text card, history and no-network panels for the voice card with
     * its prompt, language label and result text.
     */
    private fun showVoiceCard() {
        WordsHelper.getInstance().setMode(34)
        setVisibilityOf(mTextInputCardView, View.GONE)
        setVisibilityOf(mLlSearchHis, View.GONE)
        setVisibilityOf(mLlNoNetwork, View.GONE)
        setVisibilityOf(mVoiceCardView, View.VISIBLE)
        setVisibilityOf(mBtnBack, View.VISIBLE)
        setVisibilityOf(mTextVoiceResult, View.VISIBLE)
        setVisibilityOf(mTextVoiceLang, View.VISIBLE)
        setVisibilityOf(mTextWarnContent, View.VISIBLE)
    }

    /**
     * Focuses the editor and shows the keyboard, then runs the privacy action, which either shows
     * a toast or enters text mode for an empty editor.
     */
    private fun focusEditorAndShowKeyboard() {
        mEditTextView.requestFocus()
        val inputModeHelper = InputMethodManagerUtils.getInstance(this)
        inputModeHelper.showSoftInput(mEditTextView, 0)
        mShowAssociationAction.run()
    }

    /**
     * On show, the language bar is animated up using the keyboard offset and the record row
     * height, and the history panel is repositioned; on hide, the bar is animated back. Both paths
     * recalculate the editor height in the callback passed to WordsHelper.
     */
    private fun onKeyboardToggled(visible: Boolean, rect: Rect) {
        val screenHeight = mRootView?.rootView!!.height
        val keyboardBottom = rect.bottom
        val keyboardOffset = screenHeight - keyboardBottom
        if (visible) {
            val height = mllRecord.height
            WordsHelper.getInstance().animateKeyboardShow(
                mLlSelectLang,
                keyboardOffset,
                height
            ) {
                refreshEditLayout()
            }
            WordsHelper.getInstance().updateSearchHisPosition(
                mLlSearchHis,
                screenHeight,
                keyboardOffset
            )
            Logger.debug(
                TAG,
                "screenHeight=" + screenHeight +
                        ",rect.bottom=" + keyboardBottom +
                        ",rectHeight=" + rect.height() +
                        ",mLlSelectLang.height=" + mLlSelectLang.height +
                        ",mllRecord.height=" + mllRecord.height +
                        ",mLlSearchHis.top=" + mLlSearchHis?.top
            )
        } else {
            WordsHelper.getInstance()
                .animateKeyboardHide(mLlSelectLang, screenHeight, mLlSearchHis) {
                    refreshEditLayout()
                }
        }

    }

    /**
     * Recalculates the editor height, then redraws it and requests layout so the new height takes
     * effect.
     */
    internal fun refreshEditLayout() {
        adjustEditTextHeight(mEditTextView.getText().toString())
        mEditTextView.invalidate()
        mEditTextView.requestLayout()
    }

    /**
     * Up to 15 characters gives 24dp, 16 to 30 gives 21dp, and more than 30 gives 18dp; e.g. 31
     * characters gives 18dp.
     */
    internal fun adjustTextSizeByLength(length: Int, target: TextView?) {
        when {
            length <= 15 -> {
                target?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
            }

            length in 16..30 -> {
                target?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
            }

            else -> {
                target?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            }
        }
    }

    private fun listenRootLayout() {
        val rootView = window.decorView.rootView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(TransLayoutListener(rootView, this))
    }

    /**
     * Clearing focus first also makes the text watcher ignore later text set from code until focus
     * returns.
     */
    private fun hideKeyboard() {
        mEditTextView.clearFocus()
        val inputModeHelper = InputMethodManagerUtils.getInstance(this)
        inputModeHelper.hideSoftInputFromWindow(mEditTextView.windowToken, 0)
    }

    /**
     * More than three lines collapse to one ellipsized line, e.g. 5 lines show one line ending in
     * an ellipsis; three or fewer show in full, up to three lines.
     */
    private fun updateResultMaxLines(lineCount: Int) {
        if (lineCount > 3) {
            mTextViewTransResult.maxLines = 1
            mTextViewTransResult.ellipsize = TextUtils.TruncateAt.END
            mTextViewTransResult.requestFocus()
        } else {
            mTextViewTransResult.maxLines = 3
            mTextViewTransResult.ellipsize = null
            mTextViewTransResult.requestFocus()
        }
    }

    /**
     * Haptic feedback needs a view, but the actions run even when the view is null.
     */
    private fun performClickWithHaptic(view: ImageView?, onClickActions: () -> Unit) {
        if (view != null) {
            HapticCompat.performHapticFeedback(
                view,
                HapticFeedbackConstants.f
            )
        }
        onClickActions.invoke()
    }

    /**
     * Returns true after showing the privacy-mode toast when privacy input is on; otherwise an
     * empty editor enters text mode and false is returned.
     */
    private fun checkPrivacyMode(activity: WordsTransActivity): Boolean {
        if (InputMethodManagerUtils.isEnablePrivacyInputModeAsUser(activity)) {
            ToastUtils.show(
                activity.resources.getString(R.string.input_method_privacy_mode_hint),
                1
            )
            return true
        }
        val text21 = activity.mEditTextView.text
        if (text21 != null) {
            if (text21.isEmpty()) {
                activity.enterTextMode()
            }
        }
        return false
    }

    private fun observeHistoryLayout() {
        // 监听器只会在布局完成且测量发生后触发一次
        mLlSearchHis?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mLlSearchHis?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // Uses the same keyboard-offset calculation as the first pass of onGlobalLayout,
                // so the panel lines up with the keyboard's current edge.
                val rect = Rect()
                mRootView?.getWindowVisibleDisplayFrame(rect)
                val screenHeight = mRootView?.rootView!!.height
                val keyboardBottom = rect.bottom
                val keyboardOffset = screenHeight - keyboardBottom
                WordsHelper.getInstance()
                    .updateSearchHisPosition(mLlSearchHis, screenHeight, keyboardOffset)
            }
        })
    }

    /**
     * In voice mode when online, a hidden wave animation means nothing is recording, so the voice
     * card is rebuilt with the no-speech message; offline only sets the network-unavailable flag.
     * In text mode, offline shows the no-network panel, and coming back online while that panel is
     * still visible restores input and either retranslates the text or reloads history.
     */
    private fun restoreStateOnFocus() {
        val mode = WordsHelper.getInstance().getMode()
        when (mode) {
            34 -> {
                if (NetworkTypeUtil.isNetworkAvailable(this)) {
                    if (mRecordAnimation != null) {
                        if (mRecordAnimation!!.visibility == View.GONE) {
                            showVoiceCard()
                            onError(
                                AiVisionApplication.getAppContext().getString(R.string.speech_recognition_card_no_speech_text)
                            )
                        }
                    }
                } else {
                    WordsHelper.getInstance().setNetworkUnavailable(true)
                }
            }
            17 -> {
                if (!NetworkTypeUtil.isNetworkAvailable(this)) {
                    setVisibilityOf(mLlNoNetwork, View.VISIBLE)
                    setVisibilityOf(mLlSearchHis, View.GONE)

                    setResultVisibility(View.GONE)
                }
                if (NetworkTypeUtil.isNetworkAvailable(this) && mLlNoNetwork != null && mLlNoNetwork!!.visibility == View.VISIBLE) {
                    showInputState()
                    val text = mEditTextView.text
                    if (text != null) {
                        if (text.isNotEmpty()) {
                            // The list is emptied before retranslating so old suggestions are not
                            // mixed with the new ones.
                            mHistoryAdapter?.clear()
                            translateEditable(text)

                            Logger.debug(TAG, "onWindowFocusChanged-handleNonEmptyText")
                        } else {
                            WordsHelper.getInstance().loadSearchHistory(this)
                            Logger.debug(TAG, "onWindowFocusChanged-getHisSearchData")
                        }
                    }
                }
            }
        }

    }

    private fun updateVoiceIcons(activity: WordsTransActivity) {
        activity.updateThemeIcons()
    }

    /**
     * Changes icons only in dark mode; in light mode they stay as the layout defines them.
     */
    private fun updateThemeIcons() {

        val context: Context = AppContextHolder.getContext()
        val isDarkMode: Boolean = ViewUtils.isDarkMode(context)
        if (isDarkMode) {
            ViewUtils.applyDarkIcons(mBtnBack, mBtnSetting)
        }
    }

    private fun updateRecordingIcons() {
        if (ViewUtils.isDarkMode(AppContextHolder.getContext())) {
            ViewUtils.applyDarkRecordingIcons(mBtnBack, mBtnSetting)
        }
    }

    // Stops a running recording and starts it again, e.g. after the languages changed.
    private fun restartRecordingIfNeeded() {
        if (WordsHelper.getInstance().isRecording) {
            WordsHelper.getInstance().startRecord(this, mRecordAnimation, false)
            WordsHelper.getInstance().startRecord(this, mRecordAnimation)
        }
    }

    /**
     * The translated text is measured against the result view, and the line limits from
     * updateResultMaxLines are applied.
     */
    internal fun updateLineCount(targetText: String?) {
        val lineCount = calculateLineCount(targetText)
        updateResultMaxLines(lineCount)
        Logger.debug(TAG, "lineCount=$lineCount")

    }

    /**
     * Called on the IO thread from getTranslationResult. It keeps the text and bean data for the
     * result page, and only the word types are posted to the UI thread for inline display; sound
     * results are only stored.
     */
    private fun storeTranslateResult(bean: BaseTranslateResultBean<*>, result: String, type: String) {
        mTranslateResult = result
        mResultData = bean.data
        if (type == "request_type_word" || type == "request_type_word_from_item"
        ) {
            runOnUiThread {
                showTranslateResult(this, result)
            }
        }
    }

    private fun calculateLineCount(targetText: String?): Int {
        var lineCount = 0
        if (targetText != null) {
            lineCount = WordsHelper.getInstance().getLineCount(targetText, mTextViewTransResult)
        }
        return lineCount
    }

    private fun showTranslateResult(activity: WordsTransActivity, result: String) {
        // If the editor was emptied before the response arrived, the result is dropped so an old
        // translation does not reappear.
        if (activity.mEditTextView.text?.isEmpty() == true) {
            return
        }
        activity.setResultVisibility(View.VISIBLE)
        activity.mTextViewTransResult.text = result
        activity.awaitTransResultLayout(result)
    }

    internal fun awaitBottomCardLayout() {
        // Showing the result changes the bottom card's height, which getBottomCardOffset reads, so
        // the editor height is recalculated once that card has been laid out.
        mBottomCard.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBottomCard.viewTreeObserver.removeOnGlobalLayoutListener(this)
                refreshEditLayout()
            }
        })
    }

    /**
     * Chains one-shot listeners: once the result text has been laid out, its line limit is set,
     * and once the bottom card has been laid out, the editor height is recalculated.
     */
    private fun awaitTransResultLayout(targetText: String) {
        mTextViewTransResult.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mTextViewTransResult.viewTreeObserver.removeOnGlobalLayoutListener(this)
                updateLineCount(targetText)
                awaitBottomCardLayout()
            }
        })
    }

}
