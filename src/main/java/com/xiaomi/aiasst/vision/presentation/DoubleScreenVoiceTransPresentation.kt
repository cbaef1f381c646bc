/*
 * Shows the voice-translation screen on a secondary display as an Android Presentation, with a
 * text area for the latest translated sentence, a language label, and either an auto-mode or a
 * manual-mode record button chosen from CurrentParams.isAutoLang. Taps on a record button toggle
 * between an idle image and a live wave view. Whether the image is visible is the only record this
 * class keeps of its own recording state. Starting and stopping are forwarded to the registered
 * VoicePresentationListener or to VoiceTransEngineCapability. Recording flags, the out-screen
 * language code and button drawables come from the shared CurrentParams state, and view changes
 * are skipped until onCreate has filled the view fields.
 */
package com.xiaomi.aiasst.vision.presentation

import android.app.Presentation
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.LangSelectManager
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.VoiceTransEngineCapability
import com.xiaomi.aiasst.vision.ui.facetranslation.data.LorleLinBean
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.CurrentParams
import com.xiaomi.aiasst.vision.ui.facetranslation.monitor.LorleLinMonitor
import com.xiaomi.aiasst.vision.utils.DeviceUtil

import miuix.animation.Folme
import miuix.view.HapticCompat
import miuix.view.HapticFeedbackConstants

/**
 * 外屏presentation视图
 */
class DoubleScreenVoiceTransPresentation constructor(context: Context, display: Display) : Presentation(context, display), View.OnClickListener {

    /**
     * Root layout of the presentation; on flip devices onCreate switches it to right-to-left
     * layout direction.
     */
    private var mLayoutContainer: ConstraintLayout? = null

    //文字显示区域
    private var mContent: TextView? = null
    private var mTextLang: TextView? = null
    private var mScrollView: ScrollView? = null

    //录音按钮
    private var mRecordContainer: FrameLayout? = null
    private var mBtnManualRecord: FrameLayout? = null
    private var mRecordImg: ImageView? = null
    private var mImgManualRecord: ImageView? = null
    private var mRecordWave: RecordingWaveView? = null
    private var mWaveManualRecord: RecordingWaveView? = null

    /**
     * Receives start and stop requests from taps on this screen; cleared in onDetachedFromWindow,
     * so taps after detaching notify nobody.
     */
    private var mListener: VoicePresentationListener? = null
    private val monitor = LorleLinMonitor.getIns()

    /**
     * Window setup runs at construction, before onCreate; FLAG_NOT_FOCUSABLE keeps the
     * presentation window from taking key input focus.
     */
    init {
        val window = this.window
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            val layoutParams = window.attributes
            // Large-screen devices force this window to landscape; other devices keep the default
            // orientation.
            if (DeviceUtil.isLargeScreen(context)) {
                layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            window.attributes = layoutParams
            // These flags lay the content out as if the navigation bar were hidden while keeping
            // insets stable as system bars change.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // Flip devices also let the window draw into the display cutout; attributes are read
            // again so the earlier assignment is kept.
            if (DeviceUtil.isFlipDevice()) {
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                window.attributes = lp
            }
        }

        val displayMetrics = DisplayMetrics()
        val baseDisplay = display
        baseDisplay.getMetrics(displayMetrics)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before initView, because findViewById only finds views in the
        // inflated layout.
        setContentView(R.layout.layout_ai_voice_display)
        initView()
        if (DeviceUtil.isFlipDevice()) {
            mLayoutContainer?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        // Sets the initial record button background from the current mode before any tap.
        resetNormalBtnStatus()
    }

    private fun initView() {
        mContent = findViewById(R.id.content)
        mTextLang = findViewById(R.id.text_lang)
        mScrollView = findViewById(R.id.scroll_view)
        mLayoutContainer = findViewById(R.id.layoutContainer)
        mRecordContainer = findViewById(R.id.recordContainer)
        mBtnManualRecord = findViewById(R.id.btn_manual_record)
        mRecordImg = findViewById(R.id.recordImg)
        mImgManualRecord = findViewById(R.id.img_manual_record)
        mRecordWave = findViewById(R.id.recordWave)
        mWaveManualRecord = findViewById(R.id.wave_manual_record)

        // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the value without
        // scaling it again; the dimension chosen depends on device type.
        if (DeviceUtil.isFlipDevice()) {
            mContent?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                AiVisionApplication.getContext().getResources().getDimension(R.dimen.font_px_66)
            )
        } else {
            mContent?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                AiVisionApplication.getContext().getResources().getDimension(R.dimen.font_px_99)
            )
        }

        // Both record buttons go through onClick, which dispatches by view id.
        mRecordContainer?.setOnClickListener(this)
        mBtnManualRecord?.setOnClickListener(this)
    }


    /**
     * 更新外屏的翻译身份
     */
    fun updateOutScreenLang(lang: String?) {
        // The manager exists only when the label view was found. Otherwise langCode and tag are
        // null, the stored code is kept and nothing is shown.
        val langSelectManager = if (mTextLang != null && mTextLang?.context != null)
            LangSelectManager(
                mTextLang!!.context!!
            ) else null
        val langCode: String? = langSelectManager?.getLangCode(
            AiVisionApplication.getContext(), lang
        )
        val tag: String? = langSelectManager?.getRealLangStringForArea(
            AiVisionApplication.getContext(), lang
        )
        // Only a resolved code overwrites outScreenLangCode; setPairs compares each bean's srcLang
        // against this value.
        if (langCode != null) {
            CurrentParams.outScreenLangCode = langCode
        }
        mTextLang?.text = tag
        // Green when lang matches the latest speaker language, otherwise blue; with no manager, a
        // null lang compares equal to null and also gives green.
        if (lang == langSelectManager?.getLatestSpeakerLang()) {
            mBtnManualRecord?.setBackgroundResource(CurrentParams.getGreenSideRecord())
        } else {
            mBtnManualRecord?.setBackgroundResource(CurrentParams.getBlueSideRecord())
        }

    }

    /**
     * 切换不同的识别模式
     */
    fun updateRecognizeMode() {
        // Manual mode hides the auto button with INVISIBLE, so it keeps its layout space, while
        // auto mode removes the manual button with GONE.
        if (CurrentParams.isAutoLang) { // 自动模式，副屏显示自动录音按钮
            mRecordContainer?.visibility = View.VISIBLE
            mBtnManualRecord?.visibility = View.GONE
        } else {
            mRecordContainer?.visibility = View.INVISIBLE
            mBtnManualRecord?.visibility = View.VISIBLE
        }
    }

    /**
     * Auto mode sets both flags to the same value; manual mode sets them opposite, e.g. true gives
     * main true and other false.
     */
    private fun updateRecordStatus(isStartRecord: Boolean) {
        if (CurrentParams.isAutoLang) {
            CurrentParams.isRecordingForMain = isStartRecord
            CurrentParams.isRecordingForOther = isStartRecord
        } else {
            CurrentParams.isRecordingForMain = isStartRecord
            CurrentParams.isRecordingForOther = isStartRecord.not()
        }
    }


    /**
     * Auto mode only restyles the auto container and returns; manual mode picks green or blue from
     * isRotateLang.
     */
    fun resetNormalBtnStatus() {
        if (CurrentParams.isAutoLang) {
            mRecordContainer?.setBackgroundResource(CurrentParams.getAutoLangSideRecord())
            return
        }
        if (CurrentParams.isRotateLang) {
            mBtnManualRecord?.setBackgroundResource(CurrentParams.getGreenSideRecord())
        } else {
            mBtnManualRecord?.setBackgroundResource(CurrentParams.getBlueSideRecord())
        }
    }


    /**
     * Null or empty text hides the content view instead of showing an empty bubble.
     */
    private fun setContentVisibility(text: String?) {
        if (TextUtils.isEmpty(text)) {
            mContent?.visibility = View.GONE
        } else {
            mContent?.text = text
            mContent?.visibility = View.VISIBLE
            // Posting defers the scroll until after layout, so fullScroll reaches the bottom of
            // the new text.
            mScrollView?.post(Runnable { mScrollView?.fullScroll(View.FOCUS_DOWN) })
        }
    }

    /**
     * Swaps the auto button to its wave view and starts recognition with true, passing both the
     * caller's wave view and this screen's wave view.
     */
    fun startAutoModeRecord(recordWave: RecordingWaveView?) {
        mRecordWave?.visibility = View.VISIBLE
        mRecordImg?.visibility = View.GONE
        VoiceTransEngineCapability.getInstance().startRecognize(
            2,
            true,
            recordWave,
            mRecordWave
        )
    }

    /**
     * 开始手动模式录音
     */
    fun startManualModeRecord(recordWave: RecordingWaveView?, isMainSpeaker: Boolean) {
        // Same as auto mode, but uses the manual button views and the caller's isMainSpeaker.
        mWaveManualRecord?.visibility = View.VISIBLE
        mImgManualRecord?.visibility = View.GONE
        VoiceTransEngineCapability.getInstance().startRecognize(
            2,
            isMainSpeaker,
            recordWave,
            mWaveManualRecord
        )
    }

    /**
     * Only restores the idle image on the button for the current mode; it does not stop the
     * engine.
     */
    fun stopFaceScreenRecord() {
        if (CurrentParams.isAutoLang) {
            mRecordImg?.visibility = View.VISIBLE
            mRecordWave?.visibility = View.GONE
        } else {
            mImgManualRecord?.visibility = View.VISIBLE
            mWaveManualRecord?.visibility = View.GONE
        }
    }


    /**
     * Hides both the image and the wave view. Because the image is no longer visible, the next tap
     * on the auto button takes the stop branch of clickAutoModelRecord.
     */
    fun setCantRecord() {
        mRecordImg?.visibility = View.GONE
        mRecordWave?.visibility = View.GONE
        mRecordContainer?.setBackgroundResource(R.drawable.voice_translation_auto_recording)
    }


    /**
     * Clicks from any other view id are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.recordContainer -> clickAutoModelRecord()
            R.id.btn_manual_record -> clickManualRecord()
        }
    }

    /**
     * 手动录音
     */
    private fun clickManualRecord() {
        performHapticFeedback(mBtnManualRecord)
        // A visible idle image means not recording, so this tap starts recording; otherwise it
        // stops.
        if (mImgManualRecord?.visibility == View.VISIBLE) {
            //手动模式开始录音
            mWaveManualRecord?.visibility = View.VISIBLE
            mImgManualRecord?.visibility = View.GONE
            mListener?.startManualModeRecord(mWaveManualRecord)
            // In manual mode this sets main to the negation of isFollowOtherRecord and other to
            // its value, e.g. false gives main true, other false.
            updateRecordStatus(CurrentParams.isFollowOtherRecord().not()) // 开始录音，另一方禁止录音
        } else {
            mWaveManualRecord?.visibility = View.GONE
            mImgManualRecord?.visibility = View.VISIBLE
            // The stop branch only swaps views and notifies the listener; CurrentParams recording
            // flags are not changed here.
            mListener?.stopManualModeRecord()
        }
    }

    /**
     * 自动录音
     */
    private fun clickAutoModelRecord() {
        // Starting is handed to the listener, while stopping clears the flags and stops the engine
        // here before the listener is told.
        performHapticFeedback(mRecordContainer)
        if (mRecordImg?.visibility == View.VISIBLE) {
            mRecordWave?.visibility = View.VISIBLE
            mRecordImg?.visibility = View.GONE
            mListener?.startAutoModeRecord(mRecordWave)
        } else {
            updateRecordStatus(false) // 停止录音
            mRecordWave?.visibility = View.GONE
            mRecordImg?.visibility = View.VISIBLE
            VoiceTransEngineCapability.getInstance().stopRecognize(false)
            // Set before stopAutoModeRecord runs, so the listener sees the updated value.
            CurrentParams.isAutoLangPlayByRecording = true
            mListener?.stopAutoModeRecord()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the listener stops later taps from calling back into the owner after detaching.
        mListener = null
    }

    fun setListener(listener: VoicePresentationListener?) {
        mListener = listener
    }

    /**
     * 处理录音翻译数据
     */
    fun setPairs(lorleLinBean: LorleLinBean?) {
        // source is true when the bean's source language is the out-screen language, selecting
        // sourceStr, otherwise destStr.
        val source = lorleLinBean?.srcLang == CurrentParams.outScreenLangCode
        val followOtherRecord = CurrentParams.isFollowOtherRecord()
        val content =
            if (source) lorleLinBean?.sourceStr else lorleLinBean?.destStr
        // A null bean or a null chosen string throws NullPointerException here, before any view is
        // touched.
        content!!

        // Blue when followOtherRecord equals source, green otherwise; e.g. follow true with source
        // true gives blue, follow false with source true gives green.
        mContent?.setBackgroundResource(
            if (((followOtherRecord && source) ||
                        (followOtherRecord.not() && source.not()))
                        .not()
            ) R.drawable.shape_item_voice_translation_green
            else R.drawable.shape_item_voice_translation_blue
        )

        // An empty string hides the content view rather than showing it.
        setContentVisibility(content)

    }

    private fun performHapticFeedback(view: View?) {
        // Haptic feedback is skipped for a null view, and Folme attaches its touch handling to the
        // same view.
        view?.let { HapticCompat.performHapticFeedback(view, HapticFeedbackConstants.MIUI_TAP_NORMAL) }
        Folme.useAt(view)
            .touch()
            .handleTouchOf(view)
    }
}
