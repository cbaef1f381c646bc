/*
 * Runs a two-screen face-to-face voice translation view: the inner screen shows the conversation
 * list and record buttons, and a PresentationDisplay on the outer screen mirrors the languages,
 * the latest recognized pair and the recording state. onResume shows and syncs the outer display
 * and onStop hides it, so each return to the foreground re-syncs it. Recognition results arrive
 * through base-class callbacks, are stored in LorleLinMonitor, then pushed to the adapter and the
 * presentation on the UI thread. Recording and layout state lives in CurrentParams flags such as
 * isRecordingForMain/Other, isRotateLang and isAutoLang, which the click handlers and callbacks
 * flip, and stopping a recording generally ends with startLastItemTts playing the newest
 * translation.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView
import com.xiaomi.aiasst.vision.presentation.PresentationDisplay
import com.xiaomi.aiasst.vision.presentation.VoicePresentationListener
import com.xiaomi.aiasst.vision.ui.facetranslation.VoiceBaseFragment
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.LangSelectManager
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.VoiceTransEngineCapability
import com.xiaomi.aiasst.vision.ui.facetranslation.data.LorleLinBean
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.CurrentParams
import com.xiaomi.aiasst.vision.ui.facetranslation.monitor.LorleLinMonitor
import com.xiaomi.aiasst.vision.ui.facetranslation.view.DoubleScreenTipsPopWindow
import com.xiaomi.aiasst.vision.ui.facetranslation.view.SafeLinearLayoutManager
import com.xiaomi.aiasst.vision.ui.setting.facetranslation.DialogueTranslationSettingActivity
import com.xiaomi.aiasst.vision.utils.DeviceUtil
import com.xiaomi.aiasst.vision.utils.SharedPreferencesUtils
import com.xiaomi.aiasst.vision.utils.VoiceMicAnimationUtils
import miuix.animation.Folme
import miuix.view.HapticCompat
import miuix.view.HapticFeedbackConstants

/**
 * Acts as the click listener for every tappable view, routed through onClick, and as the
 * VoicePresentationListener that outScreen registers on the outer display. Fields such as
 * mRecyclerView, mBlueRecord and mRecordWaveGreen are not declared here but in VoiceBaseFragment.
 */
class DoubleScreenVoiceTransFragment : VoiceBaseFragment(), View.OnClickListener,
    VoicePresentationListener {
    private var linearLayoutManager: LinearLayoutManager? = null
    private var mAnimationUtils: VoiceMicAnimationUtils? = null
    private var mBtnCancel: ImageView? = null
    private var mChangeImg: ImageView? = null
    private var mGuideImg: ImageView? = null
    private var mImgLangChange: ImageView? = null
    private var mLeftContainer: View? = null
    private var mLlLangChange: LinearLayout? = null
    private var mPresentation: PresentationDisplay? = null
    private var mRecordFrameLayout: FrameLayout? = null
    private var mRecordImg: ImageView? = null
    private var mRecordWave: RecordingWaveView? = null
    private var mRightContainer: View? = null
    private var mRootView: View? = null
    private var mSettingsImg: ImageView? = null
    private var mTextOutScreenLang: TextView? = null
    private var monitor: LorleLinMonitor? = null
    private var lorleLinAdapter: LorleLinAdapter? = null
    /**
     * Kept as one instance so addRvConversationFullScreenListener can remove it before adding it
     * again; a new lambda on each call would never match the registered one, and listeners would
     * pile up.
     */
    private val rvStackFromEndListener = OnGlobalLayoutListener { this.setStackFromEnd() }

    companion object {
        const val TAG = "AiVision_DoubleScreenVoiceTransFragment"

        @JvmStatic
        fun getInstance(): DoubleScreenVoiceTransFragment {
            return DoubleScreenVoiceTransFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onInflateView so a popup that was open before recreation is shown again.
        outState.putBoolean("isPopupShowing", DoubleScreenTipsPopWindow.getShowStatus())
    }

    /**
     * Order matters: monitor must be set before initView, because initRV hands monitor's
     * translationBeans to the adapter, and mAnimationUtils must exist before the block that
     * initBottomRecordView posts runs.
     */
    override fun onInflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        monitor = LorleLinMonitor.getIns()
        mRootView = inflater.inflate(R.layout.fragment_large_screen_voice_translation, container, false)
        mAnimationUtils = VoiceMicAnimationUtils()
        initView()
        initGuidePopView()
        // post defers the popup until the inflated view is attached, after this method has
        // returned the root.
        mRootView?.post {
            if (null != savedInstanceState) {
                // Restore the tips popup after recreation
                val shouldShow = savedInstanceState.getBoolean("isPopupShowing")
                if (shouldShow) {
                    DoubleScreenTipsPopWindow.showPopupWindow(activity)
                }
            }
        }
        return mRootView!!
    }

    /**
     * Binds views into this class's nullable fields and the base-class fields, adds Folme touch
     * feedback, wires clicks, then sets up the record area, spinners and list. initRV must run
     * last because it needs mRecyclerView bound above.
     */
    private fun initView() {
        mBtnCancel = mRootView!!.findViewById(R.id.cancel)
        mSettingsImg = mRootView!!.findViewById(R.id.settingsImg)
        mGuideImg = mRootView!!.findViewById(R.id.icon_guide_tips)
        mRecyclerView = mRootView!!.findViewById(R.id.recyclerView)
        mChangeImg = mRootView!!.findViewById(R.id.changeImg)
        mTextOutScreenLang = mRootView!!.findViewById(R.id.text_lang_outside_screen)
        mLeftLanguage = mRootView!!.findViewById(R.id.spinner_select_left)
        mRightLanguage = mRootView!!.findViewById(R.id.spinner_select_right)
        mRecordFrameLayout = mRootView!!.findViewById(R.id.recordFrameLayout)
        mBlueRecord = mRootView!!.findViewById(R.id.btn_manual_blue_record)
        mGreenRecord = mRootView!!.findViewById(R.id.btn_manual_green_record)
        mRecordWave = mRootView!!.findViewById(R.id.recordWave)
        mRecordWaveBlue = mRootView!!.findViewById(R.id.wave_manual_blue_record)
        mRecordWaveGreen = mRootView!!.findViewById(R.id.wave_manual_green_record)
        mRecordContainer = mRootView!!.findViewById(R.id.recordContainer)
        mRecordImg = mRootView!!.findViewById(R.id.recordImg)
        mGreenRecordImg = mRootView!!.findViewById(R.id.img_manual_green_record)
        mBlueRecordImg = mRootView!!.findViewById(R.id.img_manual_blue_record)
        mImgLangChange = mRootView!!.findViewById(R.id.img_lang_change)
        mRightContainer = mRootView!!.findViewById(R.id.rightContainer)
        mLeftContainer = mRootView!!.findViewById(R.id.leftContainer)
        mLlLangChange = mRootView!!.findViewById(R.id.ll_bottom_lang_change)
        // Each Folme chain attaches press feedback to one view, and handleTouchOf makes that
        // view's own touches drive it.
        Folme.useAt(mChangeImg)
            .touch()
            .setTintMode(3)
            .setTouchRadius(100f)
            .handleTouchOf(mChangeImg)
        Folme.useAt(mRecordFrameLayout)
            .touch()
            .handleTouchOf(mRecordFrameLayout)
        Folme.useAt(mBlueRecord).touch()
            .handleTouchOf(mBlueRecord)
        Folme.useAt(mGreenRecord).touch()
            .handleTouchOf(mGreenRecord)
        Folme.useAt(mLlLangChange).touch()
            .handleTouchOf(mLlLangChange)
        Folme.useAt(mGuideImg).touch()
            .handleTouchOf(mGuideImg)
        Folme.useAt(mSettingsImg).touch()
            .handleTouchOf(mSettingsImg)
        Folme.useAt(mBtnCancel).touch()
            .handleTouchOf(mBtnCancel)
        // Every clickable view shares this fragment as its listener; onClick tells them apart by
        // view id.
        if (null != mChangeImg) {
            mChangeImg!!.setOnClickListener(this)
        }
        if (null != mSettingsImg) {
            mSettingsImg!!.setOnClickListener(this)
        }
        if (null != mGuideImg) {
            mGuideImg!!.setOnClickListener(this)
        }
        mRecordContainer.setOnClickListener(this)
        if (null != mRecordFrameLayout) {
            mRecordFrameLayout!!.setOnClickListener(this)
        }
        mGreenRecord.setOnClickListener(this)
        mBlueRecord.setOnClickListener(this)
        if (null != mLlLangChange) {
            mLlLangChange!!.setOnClickListener(this)
        }
        mBtnCancel?.setOnClickListener(this)

        initBottomRecordView()
        refreshSpinner()
        setSpinnerItemClickListener()
        initRV()
    }

    /**
     * Restores the persisted layout: a rotated layout is re-applied by swapping the containers,
     * and in manual mode the two record buttons too, then mirroring the list. It is posted so the
     * swap runs once the hierarchy is attached rather than during inflation.
     */
    private fun initBottomRecordView() {
        val autoLang = CurrentParams.isAutoLang
        visibilityForRecord(autoLang)
        // init layout direction
        if (CurrentParams.isRotateLang) {
            mRootView?.post {
                if (!autoLang) {
                    mAnimationUtils!!.changeLanguagePlace(mBlueRecord, mGreenRecord, true)
                }
                mAnimationUtils!!.changeLanguagePlace(mLeftContainer, mRightContainer, true)
                mRecyclerView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        }
    }

    /**
     * Auto mode shows the single mic frame and hides both manual buttons. Manual mode does the
     * reverse, but the frame becomes INVISIBLE rather than GONE, so it keeps its space in the
     * layout.
     */
    private fun visibilityForRecord(isAutoLang: Boolean) {
        if (isAutoLang) {
            mGreenRecord.visibility = View.GONE
            mBlueRecord.visibility = View.GONE
            mRecordFrameLayout?.visibility = View.VISIBLE
        } else {
            mGreenRecord.visibility = View.VISIBLE
            mBlueRecord.visibility = View.VISIBLE
            mRecordFrameLayout?.visibility = View.INVISIBLE
        }
    }

    /**
     * The first-entry flag is cleared before the popup is shown, so the guide appears
     * automatically only once; later it opens only from the guide icon.
     */
    private fun initGuidePopView() {
        val isFirst =
            SharedPreferencesUtils.isFirstEnterDoubleScreenVoice(activity)
        if (isFirst) {
            // 标记为已进入
            SharedPreferencesUtils.setPrefKeyIsFirstDoubleScreenVoiceGuide(activity, false)
            DoubleScreenTipsPopWindow.showPopupWindow(activity)
        }
    }

    // out screen
    private fun outScreen() {
        // Fetches the presentation singleton, shows it, sets its language and recognize mode,
        // loads the newest pair, and registers this fragment as listener last, so callbacks start
        // only once the display is in sync.
        mPresentation = PresentationDisplay.getInstance()
        if (null != mPresentation) {
            mPresentation!!.show(activity)
        }
        initDefaultOutScreenLang()
        mPresentation?.updateRecognizeMode()
        initOutScreenAsrData()
        mPresentation?.setListener(this)
    }

    /**
     * The mode is reset to normal whether or not a presentation exists; the monitor reset, hide
     * and listener removal happen only when outScreen obtained one. This runs from both onStop and
     * the cancel button.
     */
    private fun exitOutScreen() {
        CurrentParams.setCurrentMode(CurrentParams.MODE_NORMAL)
        if (null != mPresentation) {
            LorleLinMonitor.getIns().normal()
            mPresentation?.hide()
            mPresentation?.setListener(null)
        }
    }

    /**
     * The outer screen gets the latest speaker's language when rotated and the other speaker's
     * otherwise, and the inner label mirrors it so getOutScreenLangString can compare against it.
     */
    private fun initDefaultOutScreenLang() {
        val langSelectManager = LangSelectManager(requireActivity())
        if (CurrentParams.isRotateLang) {// 逆时针为 右--->左
            val rightShouldSelectLang = langSelectManager.getLatestSpeakerLang()
            mPresentation?.updateOutScreenLang(rightShouldSelectLang)
            mTextOutScreenLang?.text = rightShouldSelectLang
        } else {
            val leftShouldSelectLang = langSelectManager.getOtherSpeakerLang()
            mPresentation?.updateOutScreenLang(leftShouldSelectLang)
            mTextOutScreenLang?.text = leftShouldSelectLang
        }
    }

    private fun initOutScreenAsrData() {
        // Only the last bean is sent; an empty list leaves the presentation's current pair
        // unchanged.
        val translationBeans = LorleLinMonitor.getIns().getTranslationBeans()
        if (translationBeans.size > 0) {
            val lorleLinBean = translationBeans[translationBeans.size - 1]
            mPresentation?.setPairs(lorleLinBean)
        }
    }

    override fun onResume() {
        super.onResume()
        outScreen()
    }

    override fun onStop() {
        super.onStop()
        exitOutScreen()
    }

    /**
     * Updates the outer language only when forMain matches either rotation flag. For example, with
     * isRotateLang false, isRotateLangForDouble true and forMain false, the first comparison
     * holds, so the outer screen and label change.
     */
    override fun clickLangChangeListener(lang: String?, forMain: Boolean) {
        super.clickLangChangeListener(lang, forMain)
        val mainRotate = CurrentParams.isRotateLang
        val doubleScreenRotate = CurrentParams.isRotateLangForDouble
        if (mainRotate == forMain || doubleScreenRotate == forMain) {
            mPresentation?.updateOutScreenLang(lang)
            mTextOutScreenLang?.text = lang
        }
    }

    override fun onFoldStateOpen() {
        super.onFoldStateOpen()
        // Re-shows the outer display after the device is unfolded.
        mPresentation?.show(activity)
    }

    /**
     * The result is stored in the monitor on the calling thread. View updates go to the UI thread
     * and are skipped if the fragment is detached, but the stored result is kept.
     */
    override fun onTranslationRecognizeResult(
        dialogId: String?,
        recognizeResult: LorleLinBean?,
    ) {
        super.onTranslationRecognizeResult(dialogId, recognizeResult)
        monitor?.addRecognizeResult(dialogId, recognizeResult)
        val act = activity ?: return
        act.runOnUiThread {
            addRvConversationFullScreenListener()
            lorleLinAdapter?.setList(monitor?.translationBeans)
            lorleLinAdapter?.notifyDataSetChanged()
            // Scrolls only when there is more than one item; a single bubble stays where
            // stackFromEnd places it.
            scrollToRecyclerViewBottom(monitor?.translationBeans!!.size > 1)
            mPresentation?.setTranslationText(monitor?.translationBeans!!)
        }
    }

    /**
     * Jumps to the last index. An empty list or scroll=false leaves the position unchanged.
     */
    private fun scrollToRecyclerViewBottom(scroll: Boolean) {
        if (monitor?.translationBeans!!.size != 0 && scroll) {
            mRecyclerView.scrollToPosition(monitor?.translationBeans!!.size - 1)
        }
    }

    private fun initRV() {
        // The adapter is built on the monitor's translationBeans, the same collection later
        // callbacks read and flag.
        lorleLinAdapter = LorleLinAdapter(monitor?.translationBeans, context)
        mRecyclerView.adapter = lorleLinAdapter
        linearLayoutManager = SafeLinearLayoutManager(context)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.itemAnimator?.apply {
            changeDuration = 0L
            addDuration = 0L
            moveDuration = 0L
            removeDuration = 0L
        }
        mRecyclerView.itemAnimator = null // 用于去除闪烁
        // Opens at the newest message when the fragment is re-created with an existing
        // conversation.
        scrollToRecyclerViewBottom(true)
    }

    /**
     * Removing before adding keeps at most one registration. The listener stays attached and
     * re-checks stacking on every later global layout.
     */
    private fun addRvConversationFullScreenListener() {
        mRecyclerView.getViewTreeObserver()
            .removeOnGlobalLayoutListener(rvStackFromEndListener)
        mRecyclerView.getViewTreeObserver()
            .addOnGlobalLayoutListener(rvStackFromEndListener)
    }

    /**
     * Anchors the list to the bottom only when it overflows. With first=0 and last=4, the visible
     * count is 5; with 8 items stackFromEnd becomes true and the newest stays in view, and with 5
     * items it is false and the bubbles start at the top. NO_POSITION, meaning no fully visible
     * item yet, skips the update.
     */
    private fun setStackFromEnd() {
        // Calculate the first - fully - visible item and the last - fully - visible item
        val firstVisibleItemPosition =
            linearLayoutManager!!.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = linearLayoutManager!!.findLastCompletelyVisibleItemPosition()

        // If the view is invalid, skip
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition == RecyclerView.NO_POSITION) {
            return
        }
        val visibleItemCount =
            lastVisibleItemPosition - firstVisibleItemPosition + (if (lastVisibleItemPosition >= 0) 1 else 0)
        val totalItemCount = lorleLinAdapter?.itemCount
        val shouldStackFromEnd = visibleItemCount < totalItemCount!!

        // Dynamically set the stackFromEnd property
        linearLayoutManager!!.stackFromEnd = shouldStackFromEnd
    }

    /**
     * Stops the engine, releases the orientation setting through DeviceUtil, then detaches the
     * outer screen.
     */
    private fun clickBtnCancel() {
        HapticCompat.performHapticFeedbackAsync(
            mBtnCancel!!,
            HapticFeedbackConstants.MIUI_TAP_LIGHT
        )
        stopEngine(true, false)
        DeviceUtil.enableRequestedOrientation(activity, false)
        exitOutScreen()
    }

    /**
     * Swaps the speakers' sides. The manual buttons move only in manual mode, since in auto mode
     * they are hidden. The flag is toggled last, so each branch reads the state before the swap:
     * unrotated goes to RTL via changeLanguagePlace, and rotated returns to LTR via
     * changeLanguagePlace2.
     */
    private fun clickChangeView() {
        HapticCompat.performHapticFeedbackAsync(
            mChangeImg!!,
            HapticFeedbackConstants.MIUI_TAP_LIGHT
        )
        if (!CurrentParams.isRotateLang) { // 改为逆时针
            if (!CurrentParams.isAutoLang) {
                mAnimationUtils?.changeLanguagePlace(mBlueRecord, mGreenRecord, false)
            }
            mAnimationUtils?.changeLanguagePlace(mLeftContainer, mRightContainer, false)
            mRecyclerView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            if (!CurrentParams.isAutoLang) {
                mAnimationUtils?.changeLanguagePlace2(mBlueRecord, mGreenRecord)
            }
            mAnimationUtils?.changeLanguagePlace2(mLeftContainer, mRightContainer)
            mRecyclerView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        CurrentParams.toggleRotateLang()
    }

    /**
     * Swaps which speaker's language the outer screen shows, flips the double-screen rotation flag
     * and reloads the latest pair. If a recording is running, the last item is played before both
     * screens' recording is stopped.
     */
    private fun clickChangeOutScreenLang() {
        val lang = getOutScreenLangString()
        if (lang != null) {
            CurrentParams.toggleRotateLangForDouble()
            mPresentation?.updateOutScreenLang(lang)
            mTextOutScreenLang?.text = lang
            initOutScreenAsrData()
        }
        if (CurrentParams.isRecording()) {
            startLastItemTts()
        }
        mPresentation?.stopFaceScreenRecord()
        stopRecordForInsideScreen()
    }

    /**
     * Returns the latest speaker's language when the label already shows the other speaker's;
     * otherwise it returns the other speaker's. With other="A" and latest="B", label "A" gives
     * "B", while label "B" or anything else gives "A".
     */
    private fun getOutScreenLangString(): String? {
        val langSelectManager = LangSelectManager(requireActivity())
        var outScreenText = langSelectManager.getOtherSpeakerLang()
        val insideScreenText = langSelectManager.getLatestSpeakerLang()
        if (mTextOutScreenLang?.text == outScreenText) {
            outScreenText = insideScreenText
        } else if (mTextOutScreenLang?.text == insideScreenText) {
        }
        return outScreenText
    }

    private fun rotateImage(view: View) {
        HapticCompat.performHapticFeedbackAsync(
            mImgLangChange!!,
            HapticFeedbackConstants.MIUI_TAP_LIGHT
        )
        // Always animates 0 to 180 degrees, so each tap replays the same half turn from the start.
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f)
        animator.duration = 200
        animator.start()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Settings opens only while the fragment is attached, since startForResult needs the
            // activity.
            R.id.settingsImg -> if (activity != null) {
                DialogueTranslationSettingActivity.startForResult(activity)
            }

            R.id.icon_guide_tips -> {
                HapticCompat.performHapticFeedback(
                    mGuideImg!!,
                    HapticFeedbackConstants.MIUI_TAP_NORMAL
                )
                DoubleScreenTipsPopWindow.showPopupWindow(activity)
            }

            R.id.btn_manual_green_record -> clickManualRecordForRight()
            R.id.recordFrameLayout -> clickAutoModeRecordView()
            R.id.btn_manual_blue_record -> clickManualRecordForLeft()
            R.id.changeImg -> clickChangeView()
            R.id.ll_bottom_lang_change -> {
                rotateImage(mImgLangChange!!)
                clickChangeOutScreenLang()
            }
            R.id.cancel -> clickBtnCancel()

            else -> {}
        }
    }

    /**
     * Tapping while recording marks isAutoLangPlayByRecording, stops capture on both screens and
     * plays the newest translation; tapping while idle starts auto recording on the inner screen.
     */
    private fun clickAutoModeRecordView() {
        HapticCompat.performHapticFeedback(
            mRecordFrameLayout!!,
            HapticFeedbackConstants.MIUI_TAP_NORMAL
        )
        if (CurrentParams.isRecording()) {
            CurrentParams.isAutoLangPlayByRecording = true
            mPresentation?.stopFaceScreenRecord()
            stopRecordForInsideScreen()
            startLastItemTts()
        } else {
            startInScreenAutoModeRecord()
        }
    }

    /**
     * Invoked when recording starts from the outer screen: the outer buttons are reset, then on
     * the UI thread the mic background is updated and inner auto recording starts, which sets both
     * recording flags.
     */
    override fun startFaceScreenLorleLinRecord() {
        super.startFaceScreenLorleLinRecord()
        mPresentation?.resetNormalBtnStatus()
        val act = activity ?: return
        act.runOnUiThread {
            mRecordFrameLayout?.setBackgroundResource(CurrentParams.getAutoLangSideRecord())
            startInScreenAutoModeRecord()
        }
    }

    /**
     * While TTS plays, the wave is hidden. In auto-translate mode the mic icon is also hidden and
     * the outer screen is set to not accept recording; otherwise the outer screen's recording is
     * stopped to match the inner one.
     */
    override fun updateDoubleScreenRecordByTtsPlaying() {
        super.updateDoubleScreenRecordByTtsPlaying()
        val act = activity ?: return
        act.runOnUiThread {
            val autoTransAndTtsRecording = CurrentParams.isAutoTrans
            mRecordImg?.visibility =
                if (autoTransAndTtsRecording) View.GONE else View.VISIBLE
            mRecordWave?.visibility = View.GONE
            if (autoTransAndTtsRecording) {
                // 不可点击
                mPresentation?.setCantRecord()
                mRecordFrameLayout?.setBackgroundResource(R.drawable.voice_translation_auto_recording)
            } else {
                // 同步小屏状态
                mPresentation?.stopFaceScreenRecord()
            }
        }
    }

    /**
     * Marks only the bean at position as playing. The guard lets position equal the size, so with
     * 3 beans and position 3 no index matches and every flag is cleared.
     */
    override fun onTtsStart(eventId: String?, position: Int) {
        super.onTtsStart(eventId, position)
        if (lorleLinAdapter == null) {
            return
        }
        if (monitor?.translationBeans?.size!! < position) {
            return
        }
        for (i in monitor?.translationBeans?.indices!!) {
            monitor?.translationBeans?.get(i)?.isPlayer = position == i
        }
        notifyAdapterDataSetChanged()
    }

    /**
     * Hops to the UI thread so the TTS callbacks can call it; nothing happens once detached.
     */
    private fun notifyAdapterDataSetChanged() {
        val act = activity ?: return
        act.runOnUiThread {
            lorleLinAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Clears the playing flag on every bean whatever the position, after the same bounds guard as
     * onTtsStart.
     */
    override fun onTtsStop(eventId: String?, position: Int) {
        super.onTtsStop(eventId, position)
        if (lorleLinAdapter == null) {
            return
        }
        if (monitor?.translationBeans?.size!! < position) {
            return
        }
        val translationBeans = monitor?.translationBeans
        for (translationBean in translationBeans!!) {
            translationBean.isPlayer = false
        }
        notifyAdapterDataSetChanged()
    }

    /**
     * Plays the newest item only if CurrentParams reports TTS ready for its realDialogId; no
     * adapter or an empty list returns early.
     */
    override fun startLastItemTts() {
        super.startLastItemTts()
        if (lorleLinAdapter == null || monitor?.translationBeans?.size == 0) {
            return
        }
        var realDialogId: String? = null
        val translationBeans = monitor?.translationBeans
        if (translationBeans != null) {
            realDialogId =
                translationBeans[translationBeans.size - 1]?.realDialogId
        }
        val ttsReady =
            CurrentParams.isTtsReady(
                realDialogId,
                false
            )
        if (!ttsReady) {
            return
        }
        lorleLinAdapter?.playTts(monitor?.translationBeans!!.size - 1, true)
    }

    override fun onStopOutScreenManualView() {
        super.onStopOutScreenManualView()
        mPresentation?.stopFaceScreenRecord()
    }

    /**
     * Stops the outer recording, resets the inner views and engine, then restores the mic
     * background for the current auto-language side.
     */
    override fun onStopDoubleScreenRecord() {
        super.onStopDoubleScreenRecord()
        mPresentation?.stopFaceScreenRecord()
        stopRecordForInsideScreen()
        mRecordFrameLayout?.setBackgroundResource(CurrentParams.getAutoLangSideRecord())
    }

    /**
     * The recording flags live in CurrentParams and outlive this fragment, so they are cleared
     * here; the outer display is hidden as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        CurrentParams.isRecordingForOther = false
        CurrentParams.isRecordingForMain = false
        if (null != mPresentation) {
            mPresentation?.hide()
        }
    }

    /**
     * Driven from the outer screen: it shows the inner wave and starts recognition with both the
     * inner wave and the caller's wave view.
     */
    override fun startAutoModeRecord(recordWave: RecordingWaveView?) {
        updateRecordView(View.GONE, View.VISIBLE)
        VoiceTransEngineCapability.getInstance()
            .startRecognize(2, false, mRecordWave, recordWave)
    }

    override fun stopAutoModeRecord() {
        updateRecordView(View.VISIBLE, View.GONE)
        startLastItemTts()
    }

    /**
     * isFollowOtherRecord picks the active side: true records on the blue side with isForMain
     * false, and false records on the green side with isForMain true.
     */
    override fun startManualModeRecord(recordWave: RecordingWaveView?) {
        if (CurrentParams.isFollowOtherRecord()) {
            startManualRecognizeView(
                mRecordWaveBlue,
                mBlueRecordImg,
                mRecordWaveGreen,
                mGreenRecordImg,
                recordWave,
                false
            )
        } else {
            startManualRecognizeView(
                mRecordWaveGreen,
                mGreenRecordImg,
                mRecordWaveBlue,
                mBlueRecordImg,
                recordWave,
                true
            )
        }
    }

    /**
     * Clears both flags, queues playback of the newest item, then resets both manual views through
     * the base-class stopManualView.
     */
    override fun stopManualModeRecord() {
        CurrentParams.isRecordingForMain = false
        CurrentParams.isRecordingForOther = false
        startLastItemTts()
        stopManualView(false, false)
        stopManualView(true, true)
    }

    private fun clickManualRecordForLeft() {
        clickManualRecord(true)
    }

    private fun clickManualRecordForRight() {
        clickManualRecord(false)
    }

    /**
     * The list order is always current icon, current wave, other icon, other wave. A visible
     * current icon means that side is idle: the other side is reset, then if isLeft equals
     * isFollowOtherRecord this side records; otherwise the outer recording is stopped and
     * startManualRecord(!isLeft) is called. A hidden icon means this side is recording, so it
     * stops.
     */
    private fun clickManualRecord(isLeft: Boolean) {
        // 有record的view可见，证明此时没有进行任何录音
        val views =
            if (isLeft) {
                listOf(mBlueRecordImg, mRecordWaveBlue, mGreenRecordImg, mRecordWaveGreen)
            } else {
                listOf(mGreenRecordImg, mRecordWaveGreen, mBlueRecordImg, mRecordWaveBlue)
            }
        val currentRecordImg: View = views[0]
        val currentRecordWave: View = views[1]
        val otherRecordImg: View = views[2]
        val otherRecordWave: View = views[3]
        if (currentRecordImg.visibility == View.VISIBLE) {
            otherRecordImg.visibility = View.VISIBLE
            otherRecordWave.visibility = View.GONE
            if (isLeft == CurrentParams.isFollowOtherRecord()) {
                handleRecord(isLeft, currentRecordImg, currentRecordWave)
            } else {
                mPresentation?.stopFaceScreenRecord()
                startManualRecord(!isLeft)
            }
        } else {
            stopRecord(isLeft)
        }
    }

    /**
     * The left (blue) side sets isRecordingForOther and the right (green) side isRecordingForMain,
     * never both. The cast holds because views[1] is always one of the two wave views.
     */
    private fun handleRecord(
        isLeft: Boolean,
        currentRecordImg: View,
        currentRecordWave: View,
    ) {
        HapticCompat.performHapticFeedback(
            if (isLeft) mBlueRecord else mGreenRecord,
            HapticFeedbackConstants.MIUI_TAP_NORMAL
        )
        CurrentParams.isRecordingForOther = isLeft
        CurrentParams.isRecordingForMain = !isLeft

        // 当前正在录音，显示波浪图
        currentRecordImg.visibility = View.GONE
        currentRecordWave.visibility = View.VISIBLE
        // 同步小屏录音样式
        mPresentation?.startManualModeRecord(currentRecordWave as RecordingWaveView, !isLeft)
    }

    /**
     * Flags are cleared before startLastItemTts and the view reset; the outer screen is stopped
     * last.
     */
    private fun stopRecord(isLeft: Boolean) {
        CurrentParams.isRecordingForMain = false
        CurrentParams.isRecordingForOther = false
        startLastItemTts()
        stopManualView(true, isLeft)
        mPresentation?.stopFaceScreenRecord()
    }

    /**
     * Both views are force-unwrapped, so this must not run before initView.
     */
    private fun updateRecordView(visibilityImg: Int, visibilityWave: Int) {
        mRecordImg!!.visibility = visibilityImg
        mRecordWave!!.visibility = visibilityWave
    }

    /**
     * Setting both flags marks auto mode, where either speaker may talk; the outer screen is
     * started with the inner wave view.
     */
    private fun startInScreenAutoModeRecord() {
        updateRecordView(View.GONE, View.VISIBLE)
        CurrentParams.isRecordingForMain = true
        CurrentParams.isRecordingForOther = true
        mPresentation?.startAutoModeRecord(mRecordWave)
    }

    /**
     * Resets both manual sides and the auto mic icon, then stops recognition on the shared engine.
     */
    private fun stopRecordForInsideScreen() {
        stopManualView(false, false)
        stopManualView(false, true)
        updateRecordView(View.VISIBLE, View.GONE) // 显示自动识别的麦克风按钮
        VoiceTransEngineCapability.getInstance().stopRecognize(false)
    }

    /**
     * Shows the wave on the active side and the idle icon on the other, then starts recognition
     * for that side, with isForMain selecting the speaker.
     */
    private fun startManualRecognizeView(
        recordingWaveView: RecordingWaveView,
        recordImg: ImageView,
        otherWaveView: RecordingWaveView,
        otherRecordImg: ImageView,
        recordWave: RecordingWaveView?,
        isForMain: Boolean,
    ) {
        recordingWaveView.visibility = View.VISIBLE
        recordImg.visibility = View.GONE
        otherWaveView.visibility = View.GONE
        otherRecordImg.visibility = View.VISIBLE
        VoiceTransEngineCapability.getInstance()
            .startRecognize(
                2,
                isForMain,
                recordingWaveView,
                recordWave
            )
    }
}
