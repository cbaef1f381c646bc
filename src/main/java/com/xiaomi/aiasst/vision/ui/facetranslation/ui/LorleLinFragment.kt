/*
 * Runs a two-display, face-to-face voice translation screen: a local layout of buttons, a dialogue
 * list and language text, plus a second-display presentation from PresentationDisplay that is
 * shown and bound to this class on every resume. Clicks go through onClick to handlers that flip
 * CurrentParams flags, start or stop the VoiceTransEngine recognizer and tell the presenter to
 * start or stop its own recording wave. Base-class and TranslationCallback callbacks add subtitles
 * to AsrManager's shared dialogue list, refresh the RecyclerView adapter from it and mirror the
 * newest translation and subtitle text on the presenter. Views must be bound in onInflateView
 * before onResume calls initPresentation, and onStop releases the recognizer and dismisses the
 * presenter again.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.voice.result.AsrManager
import app.util.AudioInputRoute
import app.translation.BaseTranslationActivity
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView
import com.xiaomi.aiasst.vision.ui.facetranslation.view.SafeLinearLayoutManager
import com.xiaomi.aiasst.vision.ui.setting.facetranslation.DialogueTranslationSettingActivity
import dialogue.DialogueManager
import dialogue.DialogueMode
import miuix.animation.Folme
import miuix.view.HapticCompat
import miuix.view.HapticFeedbackConstants
import translation.model.TranslationBean
import app.callback.CurrentParams
import com.xiaomi.aiasst.vision.ui.facetranslation.view.DoubleScreenTipsPopWindow
import app.device.PresentationDisplay
import app.device.TranslationCallback
import app.util.AccessibilityUtils
import app.util.DeviceUtils
import com.xiaomi.aiasst.vision.utils.SharedPreferencesUtils
import app.util.ToastUtils
import app.util.ViewUtils
import app.util.VoiceMicAnimationUtils
import app.tts.LanguageItem
import app.tts.VoiceTransEngineCapability as VoiceTransEngine

/**
 * Serves as the click listener for every bound control and as the TranslationCallback that
 * initPresentation registers with the presenter through updateState(this).
 */
class LorleLinFragment : BaseTranslationActivity(), View.OnClickListener, TranslationCallback {
    /**
     * Fetched from PresentationDisplay.getInstance() on each resume and still null before the
     * first onResume, so every use is null-safe.
     */
    private var presenter: PresentationDisplay? = null
    /**
     * Holds the dialogue list shared by the adapter, the presenter and the TTS callbacks; assigned
     * before bindViews because setupRecyclerView reads its dialogues.
     */
    private var asrManager: AsrManager? = null
    private var rootView: View? = null
    
    private var cancelImg: ImageView? = null
    private var settingsImg: ImageView? = null
    private var guideTipsImg: ImageView? = null
    private var changeImg: ImageView? = null
    private var recordImg: ImageView? = null
    private var langChangeImg: ImageView? = null
    private var outsideScreenText: TextView? = null
    private var backScreenText: TextView? = null
    private var bottomLangChangeLayout: LinearLayout? = null
    /**
     * The lateinit views are assigned with !! in bindViews, so touching them before onInflateView
     * throws.
     */
    private lateinit var blueRecordButton: FrameLayout
    private lateinit var greenRecordButton: FrameLayout
    private lateinit var mRecordWaveBlue: RecordingWaveView
    private lateinit var mRecordWaveGreen: RecordingWaveView
    private lateinit var mBlueRecordImg: ImageView
    private lateinit var mGreenRecordImg: ImageView
    private var recordFrameLayout: FrameLayout? = null
    private var recordWaveView: RecordingWaveView? = null
    private var bottomBar: View? = null
    private var animatorHelper: VoiceMicAnimationUtils? = null
    /**
     * Created in setupRecyclerView; callbacks that find it null return early instead of touching
     * the list.
     */
    private var chatAdapter: TranslationAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    override fun onInflateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Must come before bindViews, whose setupRecyclerView builds the adapter from this
        // manager's dialogues.
        asrManager = AsrManager.getInstance()
        rootView = inflater.inflate(
            R.layout.fragment_large_screen_voice_translation,
            container, false
        )
        animatorHelper = VoiceMicAnimationUtils()
        bindViews()
        // Runs the first-entry popup or the headset warning before the restore step below.
        checkDualScreenPermission()
        // Posted so the restore runs after inflation has finished; the flag comes from
        // onSaveInstanceState, so a popup open before recreation is shown again with the same
        // headset toast callback.
        rootView?.post {
            if (null != savedInstanceState && savedInstanceState.getBoolean("isPopupShowing")) {
                DialogueManager.getInstance().showDualScreenPopup(
                    activity
                ) { _ ->
                    if (CurrentParams.isEnabled) {
                        ToastUtils.show(
                            R.string.dual_screen_display_mode_not_support_headset_mode_toast,
                            Toast.LENGTH_SHORT
                        )
                    }
                }
            }
        }
        // rootView was assigned a few lines above, so the !! cannot fail here.
        return rootView!!
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the presenter is shown, refilled with text and the last
        // translation, and rebound to this callback each time the screen returns.
        initPresentation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears both screen flags before dismissing the presenter, so a later screen does not
        // start with a recording side still marked.
        CurrentParams.isExternalScreen = false
        CurrentParams.isInternalScreen = false
        presenter?.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onInflateView to decide whether the dual-screen popup is shown again.
        outState.putBoolean("isPopupShowing", DoubleScreenTipsPopWindow.getShowStatus())
    }

    override fun onStop() {
        super.onStop()
        // Releases the recognizer and dismisses the presenter; onResume rebuilds it through
        // initPresentation.
        resetNormalMode()
    }

    /**
     * Dispatches by view id; a clicked view whose id has no branch does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_manual_blue_record -> onBlueRecordClick()
            R.id.btn_manual_green_record -> onGreenRecordClick()
            R.id.cancel -> onCancelClicked()
            R.id.changeImg -> onChangeImgClick()
            R.id.icon_guide_tips -> {
                // guideTipsImg is non-null here because the click came from that view.
                HapticCompat.performHapticFeedback(guideTipsImg!!, HapticFeedbackConstants.MIUI_TAP_NORMAL)
                DialogueManager.getInstance().showGuideTips(activity)
            }

            R.id.ll_bottom_lang_change -> {
                // The arrow rotation and haptic run before the subtitle text switches.
                playLangChangeAnimation(langChangeImg!!)
                onBottomLangChangeClick()
            }

            R.id.recordFrameLayout -> onRecordFrameClick()
            // Settings open only while an activity is attached; the result comes back through the
            // activity.
            R.id.settingsImg -> activity?.let { DialogueTranslationSettingActivity.startForResult(it) }
        }
    }
    
    /**
     * Order matters: the presenter is shown before initBottomText and showLastTranslation push
     * text to it, and this class is registered as its callback last.
     */
    private fun initPresentation() {
        presenter = PresentationDisplay.getInstance()
        presenter?.show(activity)
        initBottomText()
        presenter?.refreshPresentation()
        showLastTranslation()
        presenter?.updateState(this)
    }

    private fun playLangChangeAnimation(view: View) {
        // The rotation always starts at 0 degrees, so every tap turns the image from 0 to 180 over
        // 200 ms instead of adding up.
        HapticCompat.performHapticFeedbackAsync(langChangeImg!!, HapticFeedbackConstants.MIUI_TAP_LIGHT)
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f)
        animator.duration = 200
        animator.start()
    }

    /**
     * Does nothing when the list is empty or smooth is false; otherwise it jumps without animation
     * to the last index, e.g. 3 dialogues give position 2. The !! throws if the manager is null.
     */
    private fun scrollToLast(smooth: Boolean) {
        if (asrManager?.getDialogues()!!.size != 0) {
            if (smooth) {
                recyclerView.scrollToPosition(asrManager?.getDialogues()!!.size - 1)
            }
        }
    }

    /**
     * Stacks the list from the bottom only when some items do not fit on screen completely.
     */
    private fun updateStackFromEnd() {
        val first = layoutManager!!.findFirstCompletelyVisibleItemPosition()
        val last = layoutManager!!.findLastCompletelyVisibleItemPosition()
        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
            // last is never NO_POSITION here, so the addition is always 1: first 0 and last 4 give
            // 5 visible items; 7 items then stack from the end, 5 items do not.
            val visibleCount = last - first + (if (last >= 0) 1 else 0)
            val itemCount = chatAdapter?.itemCount!!
            val shouldStackFromEnd = visibleCount < itemCount
            layoutManager!!.setStackFromEnd(shouldStackFromEnd)
        }
    }

    /**
     * Swaps the mic icon for the local wave, marks both screens active and lets the presenter draw
     * its wave alongside recordWaveView.
     */
    private fun showInternalRecordWave() {
        setRecordVisibility(View.GONE, View.VISIBLE)
        CurrentParams.isInternalScreen = true
        CurrentParams.isExternalScreen = true
        presenter?.showRecordingWave(recordWaveView)
    }

    /**
     * Shows realtimeResult as the active wave, hides the trigger image, resets the other side to
     * its idle image, then starts recognition with the translate flag and the presenter's shared
     * wave view.
     */
    private fun startRecordWave(
        realtimeResult: RecordingWaveView,
        triggerButtonVideo: ImageView,
        hiddenButtonVideo: RecordingWaveView,
        hiddenButtonImg: ImageView,
        sharedRecordWaveView: RecordingWaveView?,
        translate: Boolean
    ) {
        realtimeResult.visibility = View.VISIBLE
        triggerButtonVideo.visibility = View.GONE
        hiddenButtonVideo.visibility = View.GONE
        hiddenButtonImg.visibility = View.VISIBLE
        VoiceTransEngine.getInstance().startRecognize(2, translate, realtimeResult, sharedRecordWaveView)
    }

    /**
     * Plays the next auto TTS if allowed, stops this side's engine and the presenter's wave, and
     * announces the button as unselected again.
     */
    private fun stopManualRecording(isBlue: Boolean) {
        onAutoLangPlayNext()
        stopEngine(true, isBlue)
        presenter?.stopRecording()
        val view = if (isBlue) blueRecordButton else greenRecordButton
        view.setStateDescription(getString(R.string.voice_translation_talkback_switch_unselect))
    }

    private fun stopAllRecording() {
        // The base stopEngine is called for both sides, false and true, before the recognizer
        // itself stops.
        stopEngine(false, false)
        stopEngine(false, true)
        // Only show the mic button if translation is not started
        if (!CurrentParams.isTranslationStarted) {
            setRecordVisibility(View.VISIBLE, View.GONE)
        }
        VoiceTransEngine.getInstance().stopRecognize(false)
    }

    /**
     * The parameters are visibility constants that shadow the fields, hence the explicit this.
     */
    private fun setRecordVisibility(recordImg: Int, recordWave: Int) {
        this.recordImg?.visibility = recordImg
        this.recordWaveView?.visibility = recordWave
    }

    /**
     * Auto mode shows the single record frame and hides both side buttons; manual mode shows both
     * buttons and makes the frame INVISIBLE, which keeps its layout space. Visible controls are
     * announced as unselected buttons.
     */
    private fun setManualRecordVisible(autoMode: Boolean) {
        if (autoMode) {
            greenRecordButton.visibility = View.GONE
            blueRecordButton.visibility = View.GONE
            recordFrameLayout?.visibility = View.VISIBLE
            AccessibilityUtils.setClassNameForAccessibility(
                recordFrameLayout,
                Button::class.java
            )
            recordFrameLayout?.setStateDescription(
                getString(R.string.voice_translation_talkback_switch_unselect)
            )
        } else {
            greenRecordButton.visibility = View.VISIBLE
            blueRecordButton.visibility = View.VISIBLE
            recordFrameLayout?.visibility = View.INVISIBLE
            AccessibilityUtils.setClassNameForAccessibility(
                greenRecordButton,
                Button::class.java
            )
            AccessibilityUtils.setClassNameForAccessibility(blueRecordButton, Button::class.java)
            greenRecordButton.setStateDescription(
                getString(R.string.voice_translation_talkback_switch_unselect)
            )
            blueRecordButton.setStateDescription(
                getString(R.string.voice_translation_talkback_switch_unselect)
            )
        }
    }

    /**
     * Kept as one field so the same instance can be removed before it is added again.
     */
    private val stackFromEndListener = ViewTreeObserver.OnGlobalLayoutListener { updateStackFromEnd() }

    private fun registerLayoutListener() {
        val viewTreeObserver = recyclerView.viewTreeObserver
        // Removing first keeps exactly one registration although onSubtitleAppended calls this for
        // every subtitle.
        viewTreeObserver.removeOnGlobalLayoutListener(stackFromEndListener)
        viewTreeObserver.addOnGlobalLayoutListener(stackFromEndListener)
    }

    /**
     * Toggles: with any screen active it sets isTtsSpeaking, stops the presenter and both sides,
     * plays the next TTS and announces unselected; otherwise it shows the local wave and announces
     * selected.
     */
    private fun onRecordFrameClick() {
        HapticCompat.performHapticFeedback(recordFrameLayout!!, HapticFeedbackConstants.MIUI_TAP_NORMAL)
        if (CurrentParams.isAnyScreenEnabled) {
            CurrentParams.isTtsSpeaking = true
            presenter?.stopRecording()
            stopAllRecording()
            onAutoLangPlayNext()
            recordFrameLayout?.setStateDescription(
                getString(R.string.voice_translation_talkback_switch_unselect)
            )
        } else {
            showInternalRecordWave()
            recordFrameLayout?.setStateDescription(
                getString(R.string.voice_translation_talkback_switch_select)
            )
        }
    }

    /**
     * Stops the engine with (true, false), lets the screen turn off, then releases the recognizer
     * and presenter through resetNormalMode.
     */
    private fun onCancelClicked() {
        HapticCompat.performHapticFeedbackAsync(cancelImg!!, HapticFeedbackConstants.MIUI_TAP_LIGHT)
        stopEngine(true, false)
        DeviceUtils.setKeepScreenOn(activity, false)
        resetNormalMode()
    }


    private fun onBottomLangChangeClick() {
        // Null when the language item has no text to switch to; then only the stop logic below
        // runs.
        var subtitleText = resolveSubtitleText()
        if (subtitleText != null) {
            // The paused flag flips on every successful switch; onLanguageChanged later only
            // applies text when this flag equals isRejected.
            CurrentParams.toggleTranslationPaused()
            presenter?.showText(subtitleText)
            outsideScreenText?.text = subtitleText
            bottomLangChangeLayout?.contentDescription =
                getString(R.string.double_screen_display_trans_bottom_title) + outsideScreenText?.text.toString()
            AccessibilityUtils.setAccessibilityText(
                bottomLangChangeLayout,
                bottomLangChangeLayout?.contentDescription.toString()
            )
            // Pushes the newest translation to the presenter again after its text changed.
            this.showLastTranslation()
        }

        if (CurrentParams.isAnyScreenEnabled) {
            onAutoLangPlayNext()
        }
        // The presenter's wave stops on every tap, whether or not the text changed.
        presenter?.stopRecording()

        // If translation is not started, also stop recording
        if (!CurrentParams.isTranslationStarted) {
            stopAllRecording()
        }
    }
    
    /**
     * Reads isAutoPlayOn before toggling it: off means swap the containers and lay the list out
     * RTL, on means reset them and go LTR. The side buttons move only when recording is not
     * allowed, as refreshBottomState swaps them only outside auto mode.
     */
    private fun onChangeImgClick() {
        HapticCompat.performHapticFeedbackAsync(changeImg!!, HapticFeedbackConstants.MIUI_TAP_LIGHT)
        if (!CurrentParams.isAutoPlayOn) {
            if (!CurrentParams.isRecordAllowed()) {
                animatorHelper?.animateLanguageSwap(blueRecordButton, greenRecordButton, false)
            }
            animatorHelper?.animateLanguageSwap(leftContainer, rightContainer, false)
            recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
        } else {
            if (!CurrentParams.isRecordAllowed()) {
                animatorHelper?.animateLanguageReset(blueRecordButton, greenRecordButton)
            }
            animatorHelper?.animateLanguageReset(leftContainer, rightContainer)
            recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
        }
        CurrentParams.toggleAutoPlayOn()
    }

    /**
     * A visible idle icon means this side is not recording, so a tap starts it; a hidden icon
     * means its wave is showing, so the tap stops it via stopManualRecording.
     */
    private fun onManualRecordClick(isBlue: Boolean) {
        // Order: this side's icon and wave, then the other side's icon and wave
        val views: List<View> = if (isBlue) {
            listOf(mBlueRecordImg, mRecordWaveBlue, mGreenRecordImg, mRecordWaveGreen)
        } else {
            listOf(mGreenRecordImg, mRecordWaveGreen, mBlueRecordImg, mRecordWaveBlue)
        }
        val btnVisibleView = views[0]
        val btnGoneView = views[1]
        val otherImg = views[2]
        val otherWave = views[3]
        // Starting resets the other side first, e.g. a blue tap shows the green image and hides
        // the green wave.
        if (btnVisibleView.visibility == View.VISIBLE) {
            otherImg.visibility = View.VISIBLE
            otherWave.visibility = View.GONE
            // When this side matches the same language flag, this side starts recording with the
            // second display's wave; otherwise the presenter stops and this side records alone.
            if (isBlue == CurrentParams.isSameLanguage) {
                // With isSameLanguage true only blue starts here, and with it false only green,
                // matching the side onManualRecordSwitch records on.
                switchManualRecord(isBlue, btnVisibleView, btnGoneView)
                return
            }
            presenter?.stopRecording()
            // Passes the opposite side to the base switchRecordView.
            switchRecordView(!isBlue)
            return
        }
        stopManualRecording(isBlue)
    }
    private fun onBlueRecordClick() = onManualRecordClick(true)

    private fun onGreenRecordClick() = onManualRecordClick(false)

    /**
     * Always switches the mode to "MODE_NORMAL", but releases AsrManager, dismisses the presenter
     * and unregisters this callback only when a presenter was ever obtained.
     */
    private fun resetNormalMode() {
        CurrentParams.setMode("MODE_NORMAL")
        if (presenter != null) {
            AsrManager.getInstance().release()
            presenter?.dismiss()
            presenter?.updateState(null)
        }
    }

    /**
     * Flips between the two language texts: if the screen shows the primary text the secondary is
     * returned, and any other text, empty included, yields the primary.
     */
    private fun resolveSubtitleText(): String? {
        val languageItem = LanguageItem(requireActivity())
        val primaryText = languageItem.getPrimaryText()
        val secondaryText = languageItem.getSecondaryText()
        val currentText = outsideScreenText?.text
        return if (currentText == primaryText) secondaryText else primaryText
    }

    /**
     * Marks which screen is recording (blue sets external, green sets internal), swaps this side's
     * icon for its wave and hands that wave to the presenter with the opposite side flag.
     */
    private fun switchManualRecord(
        isBlue: Boolean,
        btnVisibleView: View,
        btnGoneView: View
    ) {
        HapticCompat.performHapticFeedback(if (isBlue) blueRecordButton else greenRecordButton, HapticFeedbackConstants.MIUI_TAP_NORMAL)
        CurrentParams.isExternalScreen = isBlue
        CurrentParams.isInternalScreen = !isBlue
        btnVisibleView.visibility = View.GONE
        btnGoneView.visibility = View.VISIBLE
        // The cast holds because onManualRecordClick always passes a wave view as the second view.
        presenter?.updateRecordingWave(btnGoneView as RecordingWaveView, !isBlue)
        val view = if (isBlue) blueRecordButton else greenRecordButton
        view.setStateDescription(getString(R.string.voice_translation_talkback_switch_select))
    }

    override fun onStopAutoMain() {
        super.onStopAutoMain()
        presenter?.startRecording()
        // The view changes run in runOnUiThread so they reach the main thread whatever thread
        // calls this; the presenter call above is not wrapped.
        runOnUiThread {
            recordFrameLayout?.setBackgroundResource(CurrentParams.getAutoLangRecordIcon())
            showInternalRecordWave()
        }
    }

    override fun onStopManualModel() {
        super.onStopManualModel()
        presenter?.stopRecording()
    }

    override fun onStopAutoModelAll() {
        super.onStopAutoModelAll()
        presenter?.stopRecording()
        // Stops both sides and, if translation has not started, shows the mic icon again before
        // the frame gets the auto-mode icon.
        stopAllRecording()
        recordFrameLayout?.setBackgroundResource(CurrentParams.getAutoLangRecordIcon())
    }

    override fun onExitDualScreen(isFromManualModel: Boolean) {
        super.onExitDualScreen(isFromManualModel)
        // Spinner images stay disabled whether the dual screen is entered or exited.
        disableSpinnerImages()
        ToastUtils.show(R.string.exit_dual_screen_display_mode_toast, Toast.LENGTH_SHORT)
        // The view model records the exit; onEnterDualScreen sets the same flag back to false.
        viewModel.setDualScreenExited(true)
    }

    override fun onAutoPlayStopped() {
        // Clears both screen flags before playing the next TTS and stopping both engines with
        // different first arguments.
        CurrentParams.isInternalScreen = false
        CurrentParams.isExternalScreen = false
        onAutoLangPlayNext()
        stopEngine(false, false)
        stopEngine(true, true)
    }

    // --- BaseTranslationActivity callback overrides ---


    override fun onEnterDualScreen() {
        super.onEnterDualScreen()
        disableSpinnerImages()
        viewModel.setDualScreenExited(false)
    }

    private fun showLastTranslation() {
        // Reads the singleton directly, so it works even if the field is not set; nothing is shown
        // for an empty list.
        val dialogue: List<TranslationBean> = AsrManager.getInstance().getDialogues()
        if (dialogue.isNotEmpty()) {
            val bean = dialogue[dialogue.size - 1]
            presenter?.showTranslation(bean)
        }
    }

    override fun onAutoLangStart() {
        super.onAutoLangStart()
        runOnUiThread {
            // When voice output is allowed the mic icon hides and the presenter starts auto
            // recording; otherwise the icon shows and the presenter stops. The local wave is
            // hidden either way.
            val isAutoRecording = CurrentParams.isVoiceOutputAllowed()
            recordImg?.visibility = if (isAutoRecording) View.GONE else View.VISIBLE
            recordWaveView?.visibility = View.GONE
            if (isAutoRecording) {
                presenter?.startAutoRecording()
                recordFrameLayout?.setBackgroundResource(R.drawable.voice_translation_auto_recording)
            } else {
                presenter?.stopRecording()
            }
        }
    }

    override fun onAutoLangPlayNext() {
        super.onAutoLangPlayNext()
        // Returns when there is no adapter yet or the list is empty; a null list goes on with a
        // null source language.
        if (chatAdapter == null) return
        val dialogues = asrManager?.getDialogues()
        if (dialogues != null && dialogues.isEmpty()) return
        val lastParse = dialogues?.lastOrNull()?.getSrcLang()
        // Plays only the last dialogue, e.g. 4 dialogues play index 3, and only when CurrentParams
        // allows it for that item's source language.
        if (CurrentParams.shouldAutoPlay(lastParse, false)) {
            chatAdapter?.playTts(asrManager?.getDialogues()!!.size - 1, true, 2)
        }
    }
    
    override fun onLanguageChanged(subtitleText: String?, isRejected: Boolean) {
        super.onLanguageChanged(subtitleText, isRejected)
        // The change applies only when the paused flag equals isRejected, e.g. not paused and not
        // rejected; a mismatch is ignored.
        if (CurrentParams.isTranslationPaused == isRejected) {
            presenter?.showText(subtitleText)
            outsideScreenText?.text = subtitleText
            bottomLangChangeLayout?.contentDescription =
                getString(R.string.double_screen_display_trans_bottom_title) + outsideScreenText?.text.toString()
        }
    }

    // --- UI refresh logic ---
    private fun refreshBottomState() {
        // Auto mode enables both recording and voice output and shows the single record frame;
        // manual mode disables both and shows the two side buttons.
        AccessibilityUtils.setClassNameForAccessibility(bottomLangChangeLayout, Button::class.java)
        val dialogueManager = DialogueManager.getInstance()
        val isAutoMode = dialogueManager.getMode() == DialogueMode.AUTO
        CurrentParams.setRecordEnabled(isAutoMode)
        CurrentParams.setVoiceOutputEnabled(isAutoMode)
        setManualRecordVisible(isAutoMode)
        if (CurrentParams.isAutoPlayOn) {
            // Posted so the restoring swap runs after bindViews finishes; the side buttons move
            // only outside auto mode, and the list goes RTL to match.
            rootView?.post {
                if (!isAutoMode) {
                    animatorHelper!!.animateLanguageSwap(blueRecordButton, greenRecordButton, true)
                }
                animatorHelper!!.animateLanguageSwap(leftContainer, rightContainer, true)
                recyclerView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        }
    }

    /**
     * Picks the secondary text when auto-play is on and the primary otherwise, the pair
     * resolveSubtitleText flips between, and mirrors it on the presenter and the local label.
     */
    private fun initBottomText() {
        val languageItem = LanguageItem(requireActivity())
        if (CurrentParams.isAutoPlayOn) {
            val text = languageItem.getSecondaryText()
            presenter?.showText(text)
            outsideScreenText?.text = text
        } else {
            val text = languageItem.getPrimaryText()
            presenter?.showText(text)
            outsideScreenText?.text = text
        }
        bottomLangChangeLayout?.contentDescription =
            getString(R.string.double_screen_display_trans_bottom_title) + outsideScreenText?.text.toString()
    }

    /**
     * On first entry it clears the first-entry preference, shows the popup and returns, so the
     * headset toast is skipped; later entries only warn when a headset is on.
     */
    private fun checkDualScreenPermission() {
        if (SharedPreferencesUtils.isFirstEnterDoubleScreenVoice(activity)) {
            SharedPreferencesUtils.setPrefKeyIsFirstDoubleScreenVoiceGuide(activity, false)
            DialogueManager.getInstance().showDualScreenPopup(activity) { _ ->
                if (CurrentParams.isEnabled) {
                    ToastUtils.show(
                        R.string.dual_screen_display_mode_not_support_headset_mode_toast,
                        Toast.LENGTH_SHORT
                    )
                }
            }
            return
        }
        if (AudioInputRoute.isHeadsetOn()) {
            ToastUtils.show(
                R.string.dual_screen_display_mode_not_support_headset_mode_toast,
                Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Single-frame recording: shows the local wave and starts recognition with translate false,
     * drawing on both the local and the presenter's wave.
     */
    override fun onRecordStarted(sharedRecordWaveView: RecordingWaveView?) {
        setRecordVisibility(View.GONE, View.VISIBLE)
        VoiceTransEngine.getInstance().startRecognize(
            2,
            false,
            recordWaveView,
            sharedRecordWaveView
        )
    }

    override fun onRecordReset() {
        setRecordVisibility(View.VISIBLE, View.GONE)
        // Shows the mic icon again, then lets the last dialogue auto-play.
        onAutoLangPlayNext()
    }

    override fun onManualRecordSwitch(sharedRecordWaveView: RecordingWaveView?) {
        // isSameLanguage true records on blue with translate false; false records on green with
        // translate true.
        if (CurrentParams.isSameLanguage) {
            startRecordWave(
                mRecordWaveBlue,
                mBlueRecordImg,
                mRecordWaveGreen,
                mGreenRecordImg,
                sharedRecordWaveView,
                false
            )
        } else {
            startRecordWave(
                mRecordWaveGreen,
                mGreenRecordImg,
                mRecordWaveBlue,
                mBlueRecordImg,
                sharedRecordWaveView,
                true
            )
        }
    }

    /**
     * Full refresh on the main thread, used after TTS flags change on the dialogue beans.
     */
    private fun updateAdapter() {
        runOnUiThread {
            chatAdapter?.notifyDataSetChanged()
        }
    }

    override fun onSubtitleAppended(session: String?, bean: TranslationBean?) {
        super.onSubtitleAppended(session, bean)
        // The dialogue is added on the calling thread; list and presenter updates follow on the
        // main thread.
        asrManager?.addDialogue(session, bean)
        runOnUiThread {
            // A single global layout listener stays registered, so the stacking check runs once
            // on every layout.
            registerLayoutListener()
            chatAdapter?.setItems(asrManager?.getDialogues())
            chatAdapter?.notifyDataSetChanged()
            // The first dialogue gives size 1, so no scroll happens; from the second on the list
            // jumps to the last index.
            scrollToLast(asrManager?.getDialogues()!!.size > 1)
            presenter?.showLatestTranslation(asrManager?.getDialogues()!!)
        }
    }

    /**
     * The adapter is built on the manager's dialogue list, and onSubtitleAppended hands it the
     * list again via setItems.
     */
    private fun setupRecyclerView() {
        chatAdapter = TranslationAdapter(asrManager?.getDialogues(), context)
        recyclerView.adapter = chatAdapter
        layoutManager = SafeLinearLayoutManager(context)
        recyclerView.setLayoutManager(layoutManager)

        val animator = recyclerView.getItemAnimator()
        if (animator != null) {
            animator.changeDuration = 0
            animator.addDuration = 0
            animator.moveDuration = 0
            animator.removeDuration = 0
        }
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        recyclerView.setItemAnimator(null)

        scrollToLast(true)
    }

    /**
     * Also fills base-class fields (recyclerView, spinners, containers, side views) that the base
     * record logic uses, and ends by applying initial state, which needs every view bound.
     */
    private fun bindViews() {
        with(rootView!!) {
            cancelImg = findViewById(R.id.cancel)
            settingsImg = findViewById(R.id.settingsImg)
            guideTipsImg = findViewById(R.id.icon_guide_tips)
            recyclerView = findViewById(R.id.recyclerView)
            changeImg = findViewById(R.id.changeImg)
            outsideScreenText = findViewById(R.id.text_lang_outside_screen)
            leftSpinner = findViewById(R.id.spinner_select_left)
            rightSpinner = findViewById(R.id.spinner_select_right)
            recordFrameLayout = findViewById(R.id.recordFrameLayout)
            blueRecordButton = findViewById<FrameLayout>(R.id.btn_manual_blue_record)!!
            greenRecordButton = findViewById<FrameLayout>(R.id.btn_manual_green_record)!!
            recordWaveView = findViewById(R.id.recordWave)
            mRecordWaveBlue = findViewById<RecordingWaveView>(R.id.wave_manual_blue_record)!!
            mRecordWaveGreen = findViewById<RecordingWaveView>(R.id.wave_manual_green_record)!!
            bottomContainer = findViewById(R.id.recordContainer)
            recordImg = findViewById(R.id.recordImg)
            mGreenRecordImg = findViewById<ImageView>(R.id.img_manual_green_record)!!
            mBlueRecordImg = findViewById<ImageView>(R.id.img_manual_blue_record)!!
            // The base page's record views (switchRecordView, stopManualView): left is the blue side.
            leftIcon = mBlueRecordImg
            leftWave = mRecordWaveBlue
            rightIcon = mGreenRecordImg
            rightWave = mRecordWaveGreen
            langChangeImg = findViewById(R.id.img_lang_change)
            rightContainer = findViewById(R.id.rightContainer)
            leftContainer = findViewById(R.id.leftContainer)
            bottomLangChangeLayout = findViewById(R.id.ll_bottom_lang_change)
            bottomBar = findViewById(R.id.bottomBar)
            backScreenText = findViewById(R.id.tx_back_screen)
            backScreenText?.text = DialogueManager.getInstance().getLanguagePair()
            ViewUtils.applyImePadding(bottomBar)
            val recyclerViewLayoutParams = recyclerView.layoutParams as RelativeLayout.LayoutParams
            // Adds the navigation bar height to the margin; since it adds to the current value, it
            // relies on running once per inflated view.
            recyclerViewLayoutParams.bottomMargin +=
                DeviceUtils.getNavigationBarHeight(recyclerView.context)

            // Folme touch effects
            Folme.useAt(changeImg).touch()
                .setTintMode(3)
                .setTouchRadius(100f)
                .handleTouchOf(changeImg)
            Folme.useAt(recordFrameLayout).touch().handleTouchOf(recordFrameLayout)
            Folme.useAt(blueRecordButton).touch().handleTouchOf(blueRecordButton)
            Folme.useAt(greenRecordButton).touch().handleTouchOf(greenRecordButton)
            Folme.useAt(bottomLangChangeLayout).touch().handleTouchOf(bottomLangChangeLayout)
            Folme.useAt(guideTipsImg).touch().handleTouchOf(guideTipsImg)
            Folme.useAt(settingsImg).touch().handleTouchOf(settingsImg)
            Folme.useAt(cancelImg).touch().handleTouchOf(cancelImg)

            // Click listeners
            changeImg?.setOnClickListener(this@LorleLinFragment)
            settingsImg?.setOnClickListener(this@LorleLinFragment)
            guideTipsImg?.setOnClickListener(this@LorleLinFragment)
            bottomContainer.setOnClickListener(this@LorleLinFragment)
            recordFrameLayout?.setOnClickListener(this@LorleLinFragment)
            greenRecordButton.setOnClickListener(this@LorleLinFragment)
            blueRecordButton.setOnClickListener(this@LorleLinFragment)
            bottomLangChangeLayout?.setOnClickListener(this@LorleLinFragment)
            cancelImg?.setOnClickListener(this@LorleLinFragment)

            // Initial state
            refreshBottomState()
            refreshSpinner()
            bindSpinnerListeners()
            setupRecyclerView()
            disableSpinnerImages()
        }
    }

    /**
     * Marks only the item at position as playing, e.g. 3 items and position 1 set item 1 true and
     * items 0 and 2 false; position equal to the size clears all, and a larger one returns early.
     */
    override fun onTtsStart(captionLang: String?, position: Int) {
        super.onTtsStart(captionLang, position)
        if (chatAdapter == null) return
        val dialogue = asrManager?.getDialogues()
        if (dialogue?.size!! < position) return
        for (i in dialogue!!.indices) {
            dialogue[i].setPlayer(position == i)
        }
        updateAdapter()
    }

    /**
     * Clears every playing flag whatever the position, unless the position is past the list size.
     */
    override fun onTtsStop(captionLang: String?, position: Int) {
        super.onTtsStop(captionLang, position)
        if (chatAdapter == null) return
        val dialogue = asrManager?.getDialogues()
        if (dialogue?.size!! < position) return
        for (bean in dialogue!!) {
            bean.setPlayer(false)
        }
        updateAdapter()
    }

    /**
     * Called from bindViews and from both dual-screen enter and exit callbacks.
     */
    fun disableSpinnerImages() {
        leftSpinner.setEnableImage(false)
        rightSpinner.setEnableImage(false)
    }

    companion object {
        /**
         * Returns a new instance with no arguments; all state comes from singletons and the saved
         * bundle.
         */
        fun newInstance(): LorleLinFragment = LorleLinFragment()
    }
}
