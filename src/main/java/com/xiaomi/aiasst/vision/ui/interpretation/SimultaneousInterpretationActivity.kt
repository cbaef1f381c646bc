/*
 * Runs a live interpretation screen: it inflates the layout, wires the record, back, more and
 * scroll-down buttons and the language selectors, and passes each user action to
 * InterpretationViewModel, which holds the session, recording, audio and view-state flows. Speech
 * results are collected by TranslationStateLauncher inside a lifecycle-bound coroutine and shown
 * through the nested Adapter, which appends a row for each new segment and rewrites the last row
 * when the same segment is refined. The record button's activated and selected flags act as the
 * screen state: not activated means recording was never started, and selected means recording is
 * on. The finishing flag is set on each exit path so that onPause does not call
 * setAudioEnabled(true) while the screen closes. Adapter learns whether bilingual mode is on
 * through the Togglable interface that the activity implements.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import callback.Callback
import app.databinding.LiveResultItemBinding
import app.databinding.SimultaneousInterpretationBinding
import app.track.TrackEvents
import app.track2.SimulInterpretingReporter
import app.track2.TrackingEvent
import app.track2.TranslateFeature
import app.translate.dialog2.LanguageSettings
import app.translate.dialog2.LanguageSwitchDialog
import app.translate.dialog2.ShowViewData
import app.translate.dialog2.SpaceItemDecoration
import app.translate.dialog2.Togglable
import app.util.DateFormatUtil
import app.util.DeviceUtils
import app.util.MultiDisplayUtil
import app.util.NetworkTypeUtil
import app.util.ToastUtils
import app.util.WindowUtils
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.interpretation.service.SpeechResultData
import com.xiaomi.aiasst.vision.view.AnimationListenerAdapter
import com.xiaomi.aiasst.vision.view.BaseListAdapter
import kotlinx.coroutines.launch
import miuix.animation.Folme
import miuix.animation.IHoverStyle
import miuix.appcompat.app.AlertDialog
import miuix.appcompat.app.AppCompatActivity
import miuix.view.HapticCompat

/**
 * 简听页面主Activity
 * 负责视图层的处理
 */
class SimultaneousInterpretationActivity : AppCompatActivity(), Togglable {

    /**
     * Obtained through the viewModels() delegate, so the same instance is kept across
     * configuration changes and is scoped to this activity.
     */
    val viewModel: InterpretationViewModel by viewModels()

    /**
     * Built during construction with the activity as its Togglable, so each bind asks isEnabled,
     * which reads bilingualFlow at that moment.
     */
    val adapter = Adapter(this)

    /**
     * Written from hasActiveSession just before a language change, both in the dialog callback and
     * at the end of the swap animation.
     */
    var contentVisible = false
    /**
     * True once the user chose to leave; onPause checks it so that exiting does not re-enable
     * audio.
     */
    private var finishing = false
    /**
     * Shared by every fade in the screen: btnDown, the initial view and the result list all use
     * 500 ms.
     */
    val animationDuration = 500L

    /**
     * Assigned in onCreate before any setup method runs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SimultaneousInterpretationBinding

    /**
     * Replaced each time the more button opens a menu and released in onDestroy; only this class
     * can assign it.
     */
    var popupWindow: InterpretationPopupWindow? = null
        private set
    lateinit var languageDialog: LanguageSwitchDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before super.onCreate, ahead of window setup and layout
        // inflation.
        updateOrientation()
        super.onCreate(savedInstanceState)
        WindowUtils.initActivityWindow(this, true)
        // 初始化View Binding
        binding = SimultaneousInterpretationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Called on every creation, including recreation after a configuration change, before any
        // listener or collector is attached.
        viewModel.finishSession()
        
        // Order matters: listeners and the list need binding to exist, and collecting starts last
        // so results find the adapter already attached.
        setupClickListeners()
        setupLanguageSwitch()
        setupRecyclerView()
        startCollectingState()
    }

    fun startCollectingState() {
        lifecycleScope.launch {
            // The block runs while the activity is at least CREATED, so collection continues while
            // the screen is stopped in the background and is cancelled only at destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                TranslationStateLauncher(this@SimultaneousInterpretationActivity).launchAll(this)
            }
        }
    }

    fun performHapticFeedback(view: View) {
        // Every button on this screen goes through this helper, so they all share the same
        // feedback constant.
        HapticCompat.performHapticFeedback(view, 268435462)
    }

    fun setupRecyclerView() {
        // RecyclerView设置
        binding.rcView.run {
            layoutManager = LinearLayoutManager(this@SimultaneousInterpretationActivity).apply {
                // With stackFromEnd the rows are anchored to the bottom, so a short list sits next
                // to the controls and new results appear at the bottom edge.
                stackFromEnd = true
            }
            // The spacing given here is also returned as the button height in getButtonHeight
            // below, so the gap under the last row matches the scroll-down button.
            val spaceItemDecoration = SpaceItemDecoration(
                0,
                this@SimultaneousInterpretationActivity.resources.getDimensionPixelSize(R.dimen.px_55)
            )
            addItemDecoration(spaceItemDecoration)
            (itemAnimator)?.moveDuration = 0
            this.adapter = this@SimultaneousInterpretationActivity.adapter
            // 添加滚动监听
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var scrollState = RecyclerView.SCROLL_STATE_IDLE
                // 判断是否到达底部
                private val isAtBottom: Boolean
                    get() {
                        val layoutManager = binding.rcView.layoutManager as LinearLayoutManager
                        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                        val totalItemCount = layoutManager.itemCount
                        // Example: with 10 items and index 9 as the last visible one, this returns
                        // true; with an empty list both sides are -1 (NO_POSITION), so it also
                        // returns true.
                        return totalItemCount - 1 == lastVisibleItemPosition
                    }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    scrollState = newState
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // 上滑到非底部-显示按钮
                    if (binding.btnDown.visibility != View.VISIBLE && dy < 0) {
                        showScrollDownButton()
                    }
                    // 下滑到底 - 隐藏按钮
                    if (binding.btnDown.visibility == View.VISIBLE && dy > 0 && isAtBottom) {
                        hideScrollDownButton()
                    }
                }
            })

            // 设置触摸监听
            setTouchListener { v, event ->
                when (event.actionMasked) {
                    // A finger on the list keeps the overlay shown with auto-hide off, so it stays
                    // on screen while the user drags.
                    MotionEvent.ACTION_DOWN -> viewModel.updateViewState(true, false)

                    // On release the overlay stays shown if the scroll-down button is up;
                    // otherwise it hides with auto-hide.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (binding.btnDown.visibility == View.VISIBLE) {
                            viewModel.updateViewState(true, false)
                        } else {
                            viewModel.updateViewState(show = false, autoHide = true)
                        }
                    }
                }
                false
            }
            // 设置按钮事件
            setBtnDownEvent(object : CustomScrollRecyclerView.ScrollButtonCallback {
                override fun getButtonHeight(): Int {
                    // Reuses the item decoration spacing so the list's scroll logic reserves
                    // exactly the gap added below rows.
                    return spaceItemDecoration.spacing()
                }

                // Called when the list decides the user has left the bottom, which brings the
                // button back.
                override fun onScrollRestored() {
                    showScrollDownButton()
                }

                override fun isVisible(): Boolean {
                    return binding.btnDown.visibility == View.VISIBLE
                }
            })
        }
    }

    fun setupLanguageSwitch() {
        languageDialog = LanguageSwitchDialog(
            this, object : Callback {
                // Runs after the dialog changes a language: the current session state is kept,
                // labels are reread from LanguageSettings, and the state is reported with whether
                // results are showing.
                override fun run() {
                    contentVisible = viewModel.hasActiveSession()
                    updateLanguageLabels()
                    viewModel.reportSessionState(binding.rcView.visibility == View.VISIBLE)
                }
            })

        // All three language controls share one tint so their press feedback looks the same.
        getColor(R.color.folme_button_small_icon_tint_color).let { color ->
            Folme.use(binding.selectLanguage.exchangeLang).touch().setTint(color).handleTouchOf(
                binding.selectLanguage.exchangeLang
            )
            Folme.use(binding.selectLanguage.sourceLang).touch().setTint(color).handleTouchOf(
                binding.selectLanguage.sourceLang
            )
            Folme.use(binding.selectLanguage.destLang).touch().setTint(color).handleTouchOf(
                binding.selectLanguage.destLang
            )
        }

        updateLanguageLabels()
        binding.selectLanguage.sourceLang.setOnClickListener {
            performHapticFeedback(it)
            // The argument picks the side being edited: 1 for the source language here, 2 for the
            // destination below.
            languageDialog.show(1)
            // The tip event is logged only while the initial empty view is shown, that is, before
            // any result list replaced it.
            if (binding.ltInitView.visibility == View.VISIBLE) {
                TrackEvents.clickTip(
                    TrackingEvent.TIP_SIMULTANEOUS_INTERPRETATION_PAGE_CLICK,
                    TranslateFeature.LANGUAGE_SWITCH_BUTTON
                )
            }
        }
        binding.selectLanguage.destLang.setOnClickListener {
            performHapticFeedback(it)
            languageDialog.show(2)
            if (binding.ltInitView.visibility == View.VISIBLE) {
                TrackEvents.clickTip(
                    TrackingEvent.TIP_SIMULTANEOUS_INTERPRETATION_PAGE_CLICK,
                    TranslateFeature.LANGUAGE_SWITCH_BUTTON
                )
            }
        }
        binding.selectLanguage.exchangeLang.setOnClickListener {
            performHapticFeedback(it)
            animateLanguageSwap()
            if (binding.ltInitView.visibility == View.VISIBLE) {
                TrackEvents.clickTip(
                    TrackingEvent.TIP_SIMULTANEOUS_INTERPRETATION_PAGE_CLICK,
                    TranslateFeature.LANGUAGE_SWITCH_BUTTON
                )
            }
        }
    }

    fun showSaveRecordDialog() {
        // The dialog cannot be cancelled, so the user must pick a button; both paths reset the
        // session and finish, and only the positive one shares the transcript first.
        AlertDialog.Builder(this).setTitle(R.string.save_translate_record_dialog_title)
            .setMessage(R.string.save_translate_record_dialog_hint).setCancelable(false)
            .setNegativeButton(R.string.cancel_text) { di, i ->
                finishing = true
                viewModel.resetSession()
                finish()
            }.setPositiveButton(R.string.screen_translate_save) { di, i ->
                saveRecords()
                finishing = true
                viewModel.resetSession()
                finish()
            }.show()
    }

    fun saveRecords() {
        viewModel.shareTranscript(this, adapter.getItems())
    }

    fun hideScrollDownButton() {
        if (binding.btnDown.visibility == View.VISIBLE) {
            // A visible button with alpha 0 is mid-fade or was just reset by showScrollDownButton,
            // so the call returns without turning auto-scroll back on.
            if (binding.btnDown.alpha == 0f) {
                return
            }
            // Turning auto-scroll back on and restarting the overlay auto-hide undo what
            // showScrollDownButton turned off.
            binding.rcView.setNeedAutoScrollToBottom(true)
            viewModel.updateViewState(true, true)
            binding.btnDown.animate().alpha(0f).setDuration(animationDuration).withEndAction {
                binding.btnDown.visibility = View.GONE
            }.start()
        }

    }

    fun setupTouchFeedback(vararg views: View) {
        views.forEach {
            // Press feedback only shrinks to 90% and applies tint 0.
            Folme.use(it).touch().setScale(0.9f).setTint(0)
                .handleTouchOf(it)
        }
    }

    fun setupPressAndHoverEffects(vararg views: View) {
        views.forEach {
            // Press leaves the size unchanged and dims to 60% alpha; hover adds a floating wrap
            // effect with a 60-pixel feedback radius.
            Folme.use(it).touch().setScale(1f).setAlpha(0.6f)
                .handleTouchOf(it)
            Folme.use(it)
                .hover()
                .setFeedbackRadius(60f)
            Folme.use(it)
                .hover()
                .setEffect(IHoverStyle.HoverEffect.FLOATED_WRAPPED)
                .handleHoverOf(it)
        }
    }

    fun showScrollDownButton() {
        // Auto-scroll stays off while the button is shown; it is turned back on by
        // hideScrollDownButton or by tapping the button.
        binding.rcView.setNeedAutoScrollToBottom(false)
        viewModel.cancelHide()
        binding.btnDown.animate()
            .alpha(1f)
            .setDuration(animationDuration)
            .withStartAction {
                binding.btnDown.visibility = View.VISIBLE
                binding.btnDown.alpha = 0f
            }
            .start()
    }

    fun updateLanguageLabels() {
        binding.selectLanguage.sourceLang.text =
            LanguageSettings.getSourceLanguage().displayText
        binding.selectLanguage.destLang.text =
            LanguageSettings.getDestLanguage().displayText
    }

    /**
     * The cross-fade between the initial view and the list runs only while the adapter is empty;
     * the view-state flow is updated in both cases. Example: entry true gives ShowViewData(false,
     * true), and entry false gives ShowViewData(true, true).
     */
    fun switchEmptyState(entry: Boolean) {
        if (adapter.itemCount == 0) {
            if (entry) {
                binding.ltInitView.animate().alpha(0f).setDuration(animationDuration).withEndAction {
                    binding.ltInitView.visibility = View.GONE
                }.start()

                binding.rcView.apply {
                    visibility = View.VISIBLE
                    // Resetting alpha makes the list fade in from transparent even if an earlier
                    // fade left it partly visible.
                    if (alpha != 0f) {
                        alpha = 0f
                    }
                    animate().alpha(1f).setDuration(animationDuration).start()
                }
            } else {
                binding.ltInitView.apply {
                    visibility = View.VISIBLE
                    if (alpha != 0f) {
                        alpha = 0f
                    }
                    animate().alpha(1f).setDuration(animationDuration).start()
                }
                binding.rcView.animate().alpha(0f).setDuration(animationDuration).withEndAction {
                    binding.rcView.visibility = View.GONE
                }.start()
            }
        }
        if (entry) {
            viewModel.viewStateFlow.value = ShowViewData(false, true)
        } else {
            viewModel.viewStateFlow.value = ShowViewData(true, true)
        }
    }

    fun updateOrientation() {
        requestedOrientation =
            if (MultiDisplayUtil.isLargeScreenLayout() || MultiDisplayUtil.isLargeScreenOnMultiDisplay()) {
                ActivityInfo.SCREEN_ORIENTATION_BEHIND
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
    }

    override fun isEnabled(): Boolean {
        // This is the Togglable value that Adapter reads to decide whether source text rows are
        // shown.
        return viewModel.bilingualFlow.value
    }

    private fun updateRecordButton(entry: Boolean) {
        // 首次点击时激活按钮，之后只切换选中状态
        binding.ivBtn.apply {
            // The first click only activates the button and forces selected on, whatever entry is;
            // later clicks set selected to entry.
            if (isActivated) {
                isSelected = entry
            } else {
                isActivated = true
                isSelected = true
            }
        }
    }

    private fun animateLanguageSwap() {
        val sourceViewLocation = IntArray(2)
        val destViewLocation = IntArray(2)

        binding.selectLanguage.sourceLang.getLocationInWindow(sourceViewLocation)
        binding.selectLanguage.destLang.getLocationInWindow(destViewLocation)

        // Only the horizontal gap is used. Example: source at x=100 and destination at x=500 give
        // deltaX=400, so the source slides right by 400 and the destination left by 400.
        val deltaX = (destViewLocation[0] - sourceViewLocation[0]).toFloat()

        val sourceAnim = TranslateAnimation(
            0f, deltaX, 0f, 0f
        ).apply {
            duration = 100
        }

        val destAnim = TranslateAnimation(
            0f, -deltaX, 0f, 0f
        ).apply {
            duration = 100
        }

        // Both animations last 100 ms, so the source animation's end alone drives the follow-up.
        sourceAnim.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                // Only a running session restarts, and its stop's PAUSED is the one to pass over.
                contentVisible = viewModel.hasActiveSession()
                // No fill-after is set, so both layouts snap back when the animation ends; the
                // labels are then reread from LanguageSettings after startSession.
                viewModel.startSession(binding.rcView.visibility == View.VISIBLE)
                updateLanguageLabels()
            }
        })

        binding.selectLanguage.sourceLayout.startAnimation(sourceAnim)
        binding.selectLanguage.destLayout.startAnimation(destAnim)
    }

    override fun onBackPressed() {
        val isRecording = viewModel.hasActiveSession()
        // While recording with results, recording is stopped and the overlay is kept shown before
        // asking to save; with results but no recording the dialog is shown directly; with no
        // results the screen closes at once.
        if (isRecording && adapter.getItems().isNotEmpty()) {
            viewModel.toggleRecording(false)
            viewModel.updateViewState(true, false)
            showSaveRecordDialog()
        } else if (adapter.getItems().isNotEmpty()) {
            showSaveRecordDialog()
        } else {
            // finishing is set right after the default back handling.
            super.onBackPressed()
            finishing = true
            viewModel.resetSession()
        }
    }

    private fun onRecordClick(it: View) {
        performHapticFeedback(it)

        // A never-activated button logs the first-use tip and reports false; a stopped but
        // activated one reports true. Both reports happen before the checks below, so a blocked
        // start is still reported.
        if (!it.isActivated) {
            TrackEvents.clickTip(
                TrackingEvent.TIP_SIMULTANEOUS_INTERPRETATION_PAGE_CLICK,
                TranslateFeature.RECORDING_BUTTON
            )
            SimulInterpretingReporter.reportLanguageChange(false, LanguageSettings.getLanguagePair())
        } else if (!it.isSelected) {
            SimulInterpretingReporter.reportLanguageChange(true, LanguageSettings.getLanguagePair())
        }

        // Starting is refused while Bluetooth is connected or no network is available; stopping
        // (selected) is never blocked.
        if (!it.isSelected && viewModel.isBluetoothConnected()) {
            ToastUtils.show(R.string.microphone_is_in_use_toast, Toast.LENGTH_SHORT)
            return
        }

        if (!it.isSelected && !NetworkTypeUtil.isNetworkAvailable(this)) {
            ToastUtils.show(R.string.screen_translate_network_error, Toast.LENGTH_SHORT)
            return
        }

        // From here on it.isSelected holds the new state. Example: with recording off, selected
        // becomes true, so the branch below starts recording.
        updateRecordButton(!it.isSelected)
        // 已启动过简听时只更新目标语言
        if (it.isSelected && InterpretationViewModel.hasStartedInterpretation() && viewModel.bluetoothStateFlow.value.isConnect == true) {
            val configCode: String = LanguageSettings.getDestLanguage().getAivsConfigCode()
            viewModel.setTargetLanguage(configCode)
        } else {
            viewModel.toggleRecording(it.isSelected)
        }
        switchEmptyState(it.isSelected)
        SimulInterpretingReporter.reportClick(TranslateFeature.RECORDING_BUTTON, it.isSelected)
    }

    private fun onBackClick(it: View) {
        performHapticFeedback(it)
        onBackPressed()
        // The choice between events depends on whether the result list is showing, checked after
        // back handling has run.
        if (binding.rcView.visibility == View.VISIBLE) {
            SimulInterpretingReporter.reportClick(TranslateFeature.BACK_BUTTON)
        } else {
            TrackEvents.clickTip(
                TrackingEvent.TIP_SIMULTANEOUS_INTERPRETATION_PAGE_CLICK,
                TranslateFeature.BACK_BUTTON
            )
        }
    }

    private fun showLanguageMenu(it: View) {
        performHapticFeedback(it)
        // A new popup is built on each tap with the bilingual and auto-play flows; its callback
        // shows the overlay again, and cancelHide keeps it from auto-hiding while the menu is
        // open.
        popupWindow = InterpretationPopupWindow(
            it, this, layoutInflater,
            viewModel.bilingualFlow, viewModel.autoPlayFlow
        ) {
            viewModel.updateViewState(true)
        }
        popupWindow?.show()
        viewModel.cancelHide()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Deferred to a later main-thread message, after the configuration change has been
        // delivered.
        binding.root.post {
            updateOrientation()
        }

        WindowUtils.initActivityWindow(this, true)
    }

    override fun onPause() {
        super.onPause()
        // Audio is enabled on pause only if recording was ever activated and the user is not
        // exiting; onResume disables it again.
        if (binding.ivBtn.isActivated && !finishing) {
            viewModel.setAudioEnabled(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        popupWindow = null
    }

    override fun onResume() {
        super.onResume()
        WindowUtils.initActivityWindow(this, true)
        viewModel.setAudioEnabled(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view model is marked as interpreting whenever instance state is saved.
        viewModel.interpreting = true
    }

    fun setupClickListeners() {
        val bottomInset = DeviceUtils.getBottomInset(this)
        val topInset = DeviceUtils.getTopInset(this)
        binding.root.apply {
            // The system insets become the top and bottom padding of the root view.
            setPadding(paddingLeft, topInset, paddingRight, bottomInset)
        }
        binding.ivBtn.setOnClickListener { onRecordClick(it) }
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.moreButton.setOnClickListener { showLanguageMenu(it) }
        binding.btnDown.setOnClickListener {
            // Tapping the button turns auto-scroll on, schedules a scroll to the bottom, updates
            // the view state and fades the button out.
            binding.rcView.setNeedAutoScrollToBottom(true)
            binding.rcView.scheduleScrollToBottom()
            viewModel.updateViewState(false)
            binding.btnDown.animate().alpha(0f).setDuration(animationDuration).withEndAction {
                binding.btnDown.visibility = View.GONE
            }.start()
        }
        setupPressAndHoverEffects(binding.backButton, binding.moreButton)
        setupTouchFeedback(binding.ivBtn)
    }

    /**
     * Holds the list of SpeechResultData rows and reads bilingual mode from onEventListener when
     * binding.
     */
    class Adapter(
        private val onEventListener: Togglable
    ) : BaseListAdapter<SpeechResultData>() {
        override fun <V : ViewBinding> getViewBinding(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): V {
            // Every view type inflates the same LiveResultItemBinding, which is returned as
            // whatever V the caller names.
            val binding = LiveResultItemBinding.inflate(layoutInflater, parent, false)
            return binding as V
        }

        fun getItems(): ArrayList<SpeechResultData> {
            return getData()
        }

        fun replaceItems(list: List<SpeechResultData>) {
            // Clears the list, refills it and rebinds every row, unlike the per-row updates in
            // addOrUpdateResult.
            getData().clear()
            getData().addAll(list)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(binding: ViewBinding, data: SpeechResultData, position: Int) {
            val itemBinding = binding as LiveResultItemBinding
            // 原文
            if (onEventListener.isEnabled()) {
                itemBinding.source.run {
                    data.sourceStr?.let {
                        text = it
                        visibility = View.VISIBLE
                    } ?: run {
                        visibility = View.GONE
                    }
                }
            } else {
                itemBinding.source.visibility = View.GONE
            }
            // 译文
            itemBinding.destination.run {
                // A null destStr hides the translation line.
                data.destStr?.let {
                    text = it
                    visibility = View.VISIBLE
                } ?: run {
                    visibility = View.GONE
                }
            }
            // The time appears only for a positive startTime, formatted as hours, minutes and
            // seconds on a 24-hour clock.
            if (data.startTime > 0) {
                itemBinding.time.run {
                    visibility = View.VISIBLE
                    text = DateFormatUtil.formatWithPattern(data.startTime, "HH:mm:ss")
                }
            } else {
                itemBinding.time.visibility = View.GONE
            }
        }

        /**
         * Items are keyed by dialog and segId. A result whose dialog and segId match the last item
         * replaces it in place, so a partial result is refined rather than duplicated. Any other is
         * appended. Only the last item is compared, so an older segId that arrives again starts a
         * new row.
         */
        fun addOrUpdateResult(data: SpeechResultData) {
            if (getData().isEmpty()) {
                getData().add(data)
                // On an empty list the inserted position is 0.
                notifyItemInserted(getData().size - 1)
            } else {
                // 同一分段只更新最后一项，新分段追加
                if (getData()[getData().size - 1].segId != data.segId || getData()[getData().size - 1].dialogId != data.dialogId) {
                    getData().add(data)
                    notifyItemInserted(getData().size - 1)
                } else {
                    getData()[getData().size - 1] = data
                    // The new data is passed as the change payload for the replaced last row.
                    notifyItemChanged(getData().size - 1, data)
                }
            }
        }
    }
    
}
