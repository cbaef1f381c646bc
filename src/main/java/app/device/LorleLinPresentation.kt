/*
 * Shows voice translation on a secondary display: one text line, a language label and two record
 * controls. Which control is shown, auto (recordContainer) or manual (btn_manual_record), depends
 * on CurrentParams.isRecordAllowed(). The host drives the screen through the overridden base-class
 * hooks. User taps go back out through the TranslationCallback set by setListener. Most state is
 * shared through the global CurrentParams flags rather than fields. onCreate must run bindViews
 * before any hook touches the views; before that every view field is null and each call on it does
 * nothing.
 */
package app.device

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.voice.result.AsrManager
import app.tts.LanguageItem
import app.tts.VoiceTransEngineCapability
import app.callback.CurrentParams
import app.util.AccessibilityUtils
import app.util.DeviceChecks
import app.util.DeviceUtils

import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView

import miuix.animation.Folme
import miuix.view.HapticCompat

import translation.model.TranslationBean

/**
 * Secondary-display presentation for the AI voice translation page.
 */
class LorleLinPresentation(context: Context, display: Display) :
    VoiceBasePresentation(context, display), View.OnClickListener {

    private var mContentText: TextView? = null
    private var mLangText: TextView? = null
    private var mRecordContainer: FrameLayout? = null
    private var mManualRecordButton: FrameLayout? = null
    private var mRecordImage: ImageView? = null
    private var mManualRecordImage: ImageView? = null
    private var mRecordWave: RecordingWaveView? = null
    private var mManualRecordWave: RecordingWaveView? = null
    /**
     * Set by setListener and cleared in onDetachedFromWindow; every call through it is null-safe,
     * so a tap with no listener only changes the local views.
     */
    private var translationCallback: TranslationCallback? = null
    private var mLayoutContainer: ConstraintLayout? = null
    private var mScrollView: ScrollView? = null
    private val store: AsrManager? = AsrManager.getInstance()

    /**
     * Window setup runs at construction, before onCreate inflates the layout, because it changes
     * only window attributes. FLAG_NOT_FOCUSABLE keeps input focus away from this window.
     */
    init {
        window?.let { win ->
            win.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            val lp = win.attributes
            // Only sub-display devices get a fixed screenOrientation; other devices keep the
            // window's default.
            if (DeviceUtils.isSubDisplayDevice()) {
                lp.screenOrientation = 0
            }
            win.attributes = lp
            // Lets the content lay out as if the navigation bar were hidden, with stable insets,
            // so the layout does not jump when system bars change.
            val systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            win.decorView.systemUiVisibility = systemUiVisibility
            if (DeviceUtils.isTablet()) {
                val attributes = win.attributes
                // On tablets the window may draw into the display cutout area.
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                win.attributes = attributes
            }
        }
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
    }

    /**
     * Runs from show(). Only tablets whose Build.DEVICE matches ROTATION_DEVICE are affected. The
     * task is posted on the container, so nothing happens if bindViews found no container.
     */
    private fun rotateLayoutIfNeeded() {
        if (DeviceUtils.isTablet() && DeviceChecks.ROTATION_DEVICE.matches(Build.DEVICE)) {
            // Rotate the layout shortly after it has been shown.
            mLayoutContainer?.postDelayed({ applyRotation(this) }, 200L)
        }
    }

    /**
     * Turns the whole container upside down when the display reports rotation 0, and restores 0°
     * for any other rotation. For example, display rotation 1 gives 0f.
     */
    private fun applyRotation(presentation: LorleLinPresentation) {
        val layoutContainer = presentation.mLayoutContainer
        layoutContainer?.rotation = if (presentation.display.rotation == 0) 180f else 0f
    }

    /**
     * The on/off state is read from the image's visibility: a visible image means auto recording
     * is off. Turning it on sets both screen flags through updateSwitchState(true) and hands the
     * wave view to the callback. Turning it off stops recognition and sets isTtsSpeaking before
     * onRecordReset.
     */
    private fun toggleAutoRecord() {
        performTouchFeedback(mRecordContainer)
        if (mRecordImage != null && mRecordImage!!.visibility == View.VISIBLE) {
            // Currently off → turn on.
            updateSwitchState(true)
            mRecordWave?.visibility = View.VISIBLE
            mRecordImage?.visibility = View.GONE
            translationCallback?.onRecordStarted(mRecordWave)
            mRecordContainer?.stateDescription = context.getString(R.string.voice_translation_talkback_switch_select)
        } else {
            // Currently on → turn off.
            updateSwitchState(false)
            mRecordWave?.visibility = View.GONE
            mRecordImage?.visibility = View.VISIBLE
            VoiceTransEngineCapability.getInstance().stopRecognize(false)
            CurrentParams.isTtsSpeaking = true
            translationCallback?.onRecordReset()
            mRecordContainer?.stateDescription = context.getString(R.string.voice_translation_talkback_switch_unselect)
        }
    }

    /**
     * The on path sets the switch flags to the inverse of isSameLanguage. The off path does not
     * touch the flags or stop recognition itself; it only reports onAutoPlayStopped to the
     * callback.
     */
    private fun toggleManualRecord() {
        performTouchFeedback(mManualRecordButton)
        if (mManualRecordImage != null && mManualRecordImage!!.visibility == View.VISIBLE) {
            mManualRecordWave?.visibility = View.VISIBLE
            mManualRecordImage?.visibility = View.GONE
            translationCallback?.onManualRecordSwitch(mManualRecordWave)
            updateSwitchState(!CurrentParams.isSameLanguage)
            mManualRecordButton?.stateDescription = context.getString(R.string.voice_translation_talkback_switch_select)
        } else {
            mManualRecordWave?.visibility = View.GONE
            mManualRecordImage?.visibility = View.VISIBLE
            translationCallback?.onAutoPlayStopped()
            mManualRecordButton?.stateDescription = context.getString(R.string.voice_translation_talkback_switch_unselect)
        }
    }

    /**
     * Must run after setContentView; a missing id leaves its field null, and later calls on it are
     * skipped. The text size is set in pixels from dimens: font_px_66 on tablets, font_px_99
     * otherwise. Both controls route their clicks to onClick.
     */
    private fun bindViews() {
        mContentText = findViewById(R.id.content)
        mLangText = findViewById(R.id.text_lang)
        mScrollView = findViewById(R.id.scroll_view)
        mLayoutContainer = findViewById(R.id.layoutContainer)
        mRecordContainer = findViewById(R.id.recordContainer)
        mManualRecordButton = findViewById(R.id.btn_manual_record)
        mRecordImage = findViewById(R.id.recordImg)
        mManualRecordImage = findViewById(R.id.img_manual_record)
        mRecordWave = findViewById(R.id.recordWave)
        mManualRecordWave = findViewById(R.id.wave_manual_record)

        if (DeviceUtils.isTablet()) {
            mContentText?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                AiVisionApplication.getContext().getResources().getDimension(R.dimen.font_px_66)
            )
        } else {
            mContentText?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                AiVisionApplication.getContext().getResources().getDimension(R.dimen.font_px_99)
            )
        }

        mRecordContainer?.setOnClickListener(this)
        mManualRecordButton?.setOnClickListener(this)
    }

    /**
     * Haptic feedback fires only for a non-null view, then Folme adds its touch animation
     * handling.
     */
    private fun performTouchFeedback(view: View?) {
        view?.let { HapticCompat.performHapticFeedback(it, miuix.view.HapticFeedbackConstants.MIUI_TAP_NORMAL) }
        Folme.useAt(view).touch().handleTouchOf(view)
    }

    /**
     * Null or empty text hides the view instead of showing an empty bubble. The scroll is posted
     * so it runs after the new text has been laid out, which lets fullScroll reach the real
     * bottom.
     */
    private fun setContentText(result: String?) {
        if (TextUtils.isEmpty(result)) {
            mContentText?.visibility = View.GONE
            return
        }
        mContentText?.setText(result)
        mContentText?.visibility = View.VISIBLE
        mScrollView?.post { scrollToBottom(this) }
    }

    private fun scrollToBottom(presentation: LorleLinPresentation) {
        presentation.mScrollView?.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * With recording allowed, both screen flags follow isOpen. Otherwise they are opposite:
     * isOpen=true gives isInternalScreen true and isExternalScreen false.
     */
    private fun updateSwitchState(isOpen: Boolean) {
        if (CurrentParams.isRecordAllowed()) {
            CurrentParams.isInternalScreen = isOpen
            CurrentParams.isExternalScreen = isOpen
        } else {
            CurrentParams.isInternalScreen = isOpen
            CurrentParams.isExternalScreen = !isOpen
        }
    }

    /**
     * Called from onCreate. Both controls are announced as buttons to accessibility services. Only
     * the control for the current mode gets its background reset and its description set to
     * unselected. In manual mode the background is green when isAutoPlayOn is set, blue otherwise.
     */
    override fun onStateRefresh() {
        AccessibilityUtils.setClassNameForAccessibility(mManualRecordButton, Button::class.java)
        AccessibilityUtils.setClassNameForAccessibility(mRecordContainer, Button::class.java)
        if (CurrentParams.isRecordAllowed()) {
            mRecordContainer?.setBackgroundResource(CurrentParams.getAutoLangRecordIcon())
            mRecordContainer?.stateDescription = context.getString(R.string.voice_translation_talkback_switch_unselect)
        } else {
            if (CurrentParams.isAutoPlayOn) {
                mManualRecordButton?.setBackgroundResource(CurrentParams.getVoiceGreenIcon())
            } else {
                mManualRecordButton?.setBackgroundResource(CurrentParams.getVoiceBlueIcon())
            }
            mManualRecordButton?.stateDescription = context.getString(R.string.voice_translation_talkback_switch_unselect)
        }
    }

    /**
     * Hides both the image and the wave, so only the auto-recording background drawable is
     * visible.
     */
    override fun onRecordingIdle() {
        mRecordImage?.visibility = View.GONE
        mRecordWave?.visibility = View.GONE
        mRecordContainer?.setBackgroundResource(R.drawable.voice_translation_auto_recording)
    }

    override fun setListener(l: TranslationCallback?) {
        this.translationCallback = l
    }

    /**
     * Shows the source text when CurrentParams.languageTag (set by showLanguage) equals the bean's
     * srcLang, otherwise the translated text. The bubble is green exactly when isSameLanguage
     * differs from shouldShowSource. For example, different languages while showing the source
     * gives green; same language while showing the source gives blue; same language while showing
     * the translation gives green.
     */
    override fun showTranslation(bean: TranslationBean?) {
        val shouldShowSource = CurrentParams.languageTag == bean?.srcLang
        val isSameLanguage = CurrentParams.isSameLanguage
        val result = (if (shouldShowSource) bean?.sourceStr else bean?.destStr)!!
        val bgResource = if ((!isSameLanguage || !shouldShowSource) && (
                (isSameLanguage && !shouldShowSource) || (!isSameLanguage && shouldShowSource))
        ) R.drawable.shape_item_voice_translation_green else R.drawable.shape_item_voice_translation_blue
        mContentText?.setBackgroundResource(bgResource)
        setContentText(result)
    }

    /**
     * Host-driven start of auto recording. It passes both the host's wave view and this screen's
     * own wave view to startRecognize, with the auto flag true.
     */
    override fun onAutoRecordingStarted(pickupVolumeUtil: RecordingWaveView?) {
        mRecordWave?.visibility = View.VISIBLE
        mRecordImage?.visibility = View.GONE
        VoiceTransEngineCapability.getInstance().startRecognize(2, true, pickupVolumeUtil, mRecordWave)
        mRecordContainer?.stateDescription = context.getString(R.string.voice_translation_talkback_switch_select)
    }

    /**
     * Same as the auto start, but uses the manual controls and passes the host's autoRecord choice
     * through unchanged.
     */
    override fun onManualRecordingStarted(pickVolumeUtil2: RecordingWaveView?, autoRecord: Boolean) {
        mManualRecordWave?.visibility = View.VISIBLE
        mManualRecordImage?.visibility = View.GONE
        VoiceTransEngineCapability.getInstance().startRecognize(2, autoRecord, pickVolumeUtil2, mManualRecordWave)
        mManualRecordButton?.stateDescription = context.getString(R.string.voice_translation_talkback_switch_select)
    }

    /**
     * In auto mode the wave stays visible while isTranslationStarted is set. In manual mode the
     * control is always reset to idle.
     */
    override fun onRecordingStopped() {
        if (CurrentParams.isRecordAllowed()) {
            if (!CurrentParams.isTranslationStarted) {
                mRecordImage?.visibility = View.VISIBLE
                mRecordWave?.visibility = View.GONE
                mRecordContainer?.stateDescription = context.getString(R.string.voice_translation_talkback_switch_unselect)
            }
        } else {
            mManualRecordImage?.visibility = View.VISIBLE
            mManualRecordWave?.visibility = View.GONE
            mManualRecordButton?.stateDescription = context.getString(R.string.voice_translation_talkback_switch_unselect)
        }
    }

    /**
     * Resolves the display name and label through a LanguageItem built from the label's context.
     * The display name is stored in CurrentParams.languageTag, which showTranslation compares
     * against srcLang. The mic is green when lang equals the item's code. The accessibility
     * description is built from the raw lang value.
     */
    override fun showLanguage(lang: String?) {
        val languageItem = mLangText?.context?.let { LanguageItem(it) }
        val language = languageItem?.getDisplayName(AiVisionApplication.getContext(), lang)
        val localizedName = languageItem?.labelFor(AiVisionApplication.getContext(), lang)
        language?.let { CurrentParams.languageTag = it }
        mLangText?.text = localizedName
        if (lang == languageItem?.code) {
            mManualRecordButton?.setBackgroundResource(CurrentParams.getVoiceGreenIcon())
        } else {
            mManualRecordButton?.setBackgroundResource(CurrentParams.getVoiceBlueIcon())
        }
        mManualRecordButton?.contentDescription = context.getString(R.string.voice_translation_talkback_mic, lang)
    }

    /**
     * In manual mode the auto control becomes INVISIBLE rather than GONE, so it still takes up its
     * space in the layout.
     */
    override fun updateRecordVisibility() {
        if (CurrentParams.isRecordAllowed()) {
            mRecordContainer?.visibility = View.VISIBLE
            mManualRecordButton?.visibility = View.GONE
        } else {
            mRecordContainer?.visibility = View.INVISIBLE
            mManualRecordButton?.visibility = View.VISIBLE
        }
    }

    /**
     * Only the two record controls are registered in bindViews; any other id is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.recordContainer -> toggleAutoRecord()
            R.id.btn_manual_record -> toggleManualRecord()
        }
    }

    /**
     * The order matters: inflate, bind, set RTL direction on tablets, then onStateRefresh, which
     * needs the bound views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ai_voice_display)
        bindViews()
        if (DeviceUtils.isTablet()) {
            mLayoutContainer?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        onStateRefresh()
    }

    /**
     * Dropping the listener stops taps after detach from reaching the host.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        translationCallback = null
    }

    /**
     * The rotation is scheduled only after super.show(), so it applies to the visible layout.
     */
    override fun show() {
        super.show()
        rotateLayoutIfNeeded()
    }
}
