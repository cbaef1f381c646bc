/*
 * Builds the full-screen home page of the translation features and routes each button to its own
 * feature. onCreate inflates two bindings, sets up the views, registers a close receiver and
 * applies a whitelist. Each tap either starts AiTranslateService with a floating-window extra and
 * finishes, or opens another activity. Some of those activities use shared-element transitions,
 * and onResume fades the hidden views back in. onResume also checks privacy consent, with
 * onActivityResult handling the consent result, while configuration changes recompute padding,
 * orientation and the edit group's minimum height.
 */
package com.xiaomi.aiasst.vision.ui

import android.app.Activity
import android.app.ComponentCaller
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService
import com.xiaomi.aiasst.vision.ui.facetranslation.ui.AiLorleLinActivity
import com.xiaomi.aiasst.vision.ui.interpretation.SimultaneousInterpretationActivity
import com.xiaomi.aiasst.vision.ui.setting.ControlWindowSettingActivity
import com.xiaomi.aiasst.vision.ui.wordstrans.TextTranslateEditActivity
import com.xiaomi.aiasst.vision.ui.wordstrans.TextTranslateMicActivity
import com.xiaomi.aiasst.vision.utils.LiveDataBus
import app.databinding.HeaderRightBinding
import app.databinding.MainBinding
import entry.EntryType
import com.xiaomi.aiasst.vision.ui.dialog.UpdateXiaoAiApplicationVersionDialog
import miuix.animation.Folme
import miuix.animation.IHoverStyle
import miuix.appcompat.app.AppCompatActivity
import miuix.view.HapticCompat
import app.track.TrackEvents
import app.track2.PageState
import app.track2.TranslateFeature
import app.util.FeatureSwitch
import app.util.DeviceUtils
import app.util.MultiDisplayUtil
import app.util.PackageUtils
import app.util.PhotoScreenTranslationManager
import app.util.WindowUtils
import app.device.FoldStateHelper
import app.privacy.PrivacyManager
import app.view.styleable.AppContextHolder
import app.vision.log.Logger
import whitelist.WhitelistNames

class MainActivity : AppCompatActivity() {

    /**
     * Created on first use; it shows the upgrade prompt at app start or after consent, and
     * onConfigurationChanged dismisses its dialog.
     */
    private val controller: UpgradePromptManager by lazy {
        UpgradePromptManager()
    }

    /**
     * Added as a lifecycle observer in onCreate, and it receives the launch intent there.
     */
    private val viewModel: MainViewModel by viewModels()

    // ================== 视图绑定 ==================

    lateinit var binding: MainBinding
    /**
     * Both bindings are assigned in onCreate before setup runs, so every method reading them
     * relies on that order. The header binding is never set as content; setupViews installs its
     * root as the action bar's end view.
     */
    lateinit var bindingHeader: HeaderRightBinding

    /**
     * Adjusts the layout for the current variant, fills the action bar, hides or relabels buttons
     * by device level and feature switches, and wires each click to its handler.
     */
    fun setupViews() {
        // A layout without an edit group only gets extra bottom padding equal to the status bar
        // height, so a padding of 40 px with a 90 px bar becomes 130 px.
        if (binding.editGroup == null) {
            val mainView = binding.root
            val bottomPadding = binding.root.paddingBottom + DeviceUtils.getStatusBarHeight(this)
            mainView.setPadding(
                mainView.paddingLeft,
                mainView.paddingTop,
                mainView.paddingRight,
                bottomPadding
            )
        } else {
            // Posted so the root and card group have been measured before computeMinHeight reads
            // their heights.
            binding.cardGroup?.post {
                val view = binding.editGroup
                if (view != null) {
                    view.minHeight = computeMinHeight()
                }
            }
        }
        val headerView = bindingHeader.root

        appCompatActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            // expandState 1 is set with isResizable false here; onConfigurationChanged later
            // changes expandState between two isResizable assignments.
            expandState = 1
            isResizable = false
            endView = headerView
            Folme.useAt(endView).clean()
            applyAlphaHover(bindingHeader.shrink, bindingHeader.settings)
        }
        // Low-level devices lose the photo, simultaneous-interpretation and button-group rows, and
        // the feature-switch checks below are skipped for them.
        if (DeviceUtils.isLowLevel()) {
            binding.btnGroup1.visibility = View.GONE
            binding.btnPhotoTranslate.visibility = View.GONE
            binding.viewLine1.visibility = View.GONE
            binding.btnSimultaneousInterpretation.visibility = View.GONE
            binding.viewLine2.visibility = View.GONE
        } else {
            if (FeatureSwitch.isSupportVoiceTrans()) {
                binding.tvTitle.text = getString(R.string.voice_char_translation)
                binding.btnDialogueTranslate.contentDescription = getString(R.string.voice_char_translation)
                binding.ivIcon.setImageResource(R.drawable.icon_float_window_char_trans)
                binding.tvSummary.text =
                    getString(R.string.full_d_translate_hint)
            } else {
                binding.tvTitle.text = getString(R.string.si_translate)
                binding.btnDialogueTranslate.contentDescription = getString(R.string.si_translate)
                binding.ivIcon.setImageResource(R.drawable.ic_dialog_popup)
                // The hint string takes the participant count as its format argument, filled with
                // SUPPORT_TWO_PERSONS.
                binding.tvSummary.text = String.format(getString(
                    R.string.full_screen_dialogue_translate_hint), SUPPORT_TWO_PERSONS)
            }
            if (!FeatureSwitch.isSupportAiSubtitles()) {
                binding.btnLiveTranslate.visibility = View.GONE
            }
            if (!FeatureSwitch.isSupportSimultaneousInterpretation()) {
                binding.btnSimultaneousInterpretation.visibility = View.GONE
                binding.viewLine2.visibility = View.GONE
            }
        }
        // Without voice translation, the dialogue button depends on an installed voice assistant,
        // because openLorleLin then launches that app instead.
        if (!FeatureSwitch.isSupportVoiceTrans() && !PackageUtils.isVoiceAssistInstalled(this)) {
            binding.btnDialogueTranslate.visibility = View.GONE
        }
        if (!PhotoScreenTranslationManager.isPhotoTranslationSupported(this)) {
            binding.btnPhotoTranslate.visibility = View.GONE
        }
        if (!PhotoScreenTranslationManager.isScreenTranslationSupported(this)) {
            binding.btnCyraRex.visibility = View.GONE
        }
        // Views already marked GONE still get touch and hover effects; they simply never receive
        // the input.
        applyScaleHover(
            arrayOf(
                binding.btnLiveTranslate,
                binding.btnCyraRex,
                binding.btnMic,
                binding.btnPhotoTranslate,
                binding.btnDialogueTranslate,
                binding.btnSimultaneousInterpretation,
            ),
            1f
        )

        // Every handler is attached regardless of visibility, so a hidden button keeps its
        // listener.
        bindingHeader.shrink.setOnClickListener {
            onNavigationClick(it)
        }

        bindingHeader.settings.setOnClickListener {
            onSettingsClick(it)
        }

        binding.btnInput.setOnClickListener {
            onEditClick(it)
        }

        binding.btnMic.setOnClickListener {
            onVoiceButtonClick(it)
        }

        binding.btnLiveTranslate.setOnClickListener {
            onLiveSubtitleClick(it)
        }

        binding.btnCyraRex.setOnClickListener {
            onTranslateClick(it)
        }

        binding.btnDialogueTranslate.setOnClickListener {
            onVoiceTranslateClick(it)
        }

        binding.btnPhotoTranslate.setOnClickListener {
            onPictureClick(it)
        }

        binding.btnSimultaneousInterpretation.setOnClickListener {
            onSimultaneousClick(it)
        }
    }

    /**
     * Gives each view a touch scale and a floated, wrapped hover effect with a 60 radius.
     */
    fun applyScaleHover(views: Array<View>, scale: Float) {
        for (view in views) {
            Folme.use(view).touch().setScale(scale).handleTouchOf(view)
            Folme.use(view).hover().setFeedbackRadius(60f)
            Folme.use(view).hover().setEffect(IHoverStyle.HoverEffect.FLOATED_WRAPPED)
                .handleHoverOf(view)
        }
    }

    /**
     * Same hover setup as applyScaleHover, but a touch keeps the scale at 1 and dims the view to
     * alpha 0.6; used for the header icons.
     */
    fun applyAlphaHover(vararg views: View) {
        for (view in views) {
            Folme.use(view).touch().setScale(1f).setAlpha(0.6f).handleTouchOf(view)
            Folme.use(view).hover().setFeedbackRadius(60f)
            Folme.use(view).hover().setEffect(IHoverStyle.HoverEffect.FLOATED_WRAPPED)
                .handleHoverOf(view)
        }
    }

    //navigation
    private fun onNavigationClick(view: View) {
        // Starts the navigation floating window through the service and then closes this page.
        performHapticFeedback(view)
        startNavigationService()
        finish()
    }

    /**
     * attachBaseContext sends the same two extras plus extra=close, so these string values must
     * stay in step with stopNavigationService.
     */
    fun startNavigationService() {
        val intent = Intent(this, AiTranslateService::class.java)
        intent.putExtra("from", "MainActivity")
        intent.putExtra(
            "floatingWindowType",
            "startNavigationControlFloatingWindow"
        )
        startService(intent)
    }

    //settings
    private fun onSettingsClick(view: View) {
        performHapticFeedback(view)
        openControlSettings()
    }

    fun performHapticFeedback(view: View) {
        // The integer is passed through unchanged as the feedback constant for HapticCompat.
        HapticCompat.performHapticFeedback(view, 268435462)
    }

    fun openControlSettings() {
        startActivity(Intent(this, ControlWindowSettingActivity::class.java))
    }

    //edit
    private fun onEditClick(view: View) {
        performHapticFeedback(view)
        openTextTranslateEdit()
        TrackEvents.trackTap(PageState.FULL, TranslateFeature.EDIT_AREA, PageState.FULL)
    }

    //microphone
    private fun onVoiceButtonClick(view: View) {
        performHapticFeedback(view)
        openTextTranslateMic()
        TrackEvents.trackTap(PageState.FULL, TranslateFeature.VOICE_BUTTON, PageState.FULL)
    }

    fun openTextTranslateMic() {
        // Hides the header and hint before the transition; onResume fades any view left at alpha 0
        // back in.
        bindingHeader.root.alpha = 0f
        binding.tvHint.alpha = 0f

        // The input card and the mic button are shared under the names "card" and "btnMic", so the
        // target layout must use the same transition names.
        startActivity(
            Intent(this, TextTranslateMicActivity::class.java),
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                Pair.create(binding.layoutInput, "card"),
                Pair.create(binding.btnMic, "btnMic"),
            ).toBundle()
        )
    }

    /**
     * Mirrors openTextTranslateMic but hides the mic button instead of the hint and shares only
     * the card.
     */
    fun openTextTranslateEdit() {
        bindingHeader.root.alpha = 0f
        binding.btnMic.alpha = 0f

        startActivity(
            Intent(this, TextTranslateEditActivity::class.java),
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                binding.layoutInput,
                "card"
            ).toBundle()
        )
    }

    //live_subtitles
    private fun onLiveSubtitleClick(view: View) {
        performHapticFeedback(view)
        startSubtitleService()
        TrackEvents.trackClick(PageState.FULL, TranslateFeature.LIVE_SUBTITLE, PageState.FULL)
        finish()
    }

    fun startSubtitleService() {
        val intent = Intent(this, AiTranslateService::class.java)
        // This "from" value differs from the "MainActivity" used by the navigation window calls.
        intent.putExtra("from", "main_activity")
        intent.putExtra(
            "floatingWindowType",
            "startAiSubtitlesWindow"
        )

        startService(intent)
        // Logs a page exit under a fixed event id once the service has been asked to open the
        // subtitle window.
        TrackEvents.trackPageExit("613.2.1.1.14176")
    }

    //screen_translate
    private fun onTranslateClick(view: View) {
        performHapticFeedback(view)
        // startCyraRex is given as the callback, so the click is tracked and this page closes only
        // when the manager invokes it.
        PhotoScreenTranslationManager.launchScreenTranslation(this, false) { startCyraRex(this) }
    }

    /**
     * Chooses the multi-window or the plain screen-translation click event from
     * WindowUtils.isMultiWindow, then finishes the given activity.
     */
    private fun startCyraRex(activity: Activity) {
        if (WindowUtils.isMultiWindow(null)) {
            TrackEvents.trackClick(
                PageState.FULL,
                TranslateFeature.MULTIPLE_SCREEN_TRANSLATE,
                PageState.FULL
            )
        } else
            TrackEvents.trackClick(PageState.FULL, TranslateFeature.SCREEN_TRANSLATE, PageState.FULL)
        activity.finish()
    }

    //voice_translate
    private fun onVoiceTranslateClick(view: View) {
        performHapticFeedback(view)
        openLorleLin()
    }

    /**
     * With voice translation supported, this opens AiLorleLinActivity in a new task with
     * clear-top; otherwise it hands off to the external voice assistant depending on its installed
     * version.
     */
    fun openLorleLin() {
        if (FeatureSwitch.isSupportVoiceTrans()) {
            TrackEvents.trackPageExit("613.2.5.1.14171")
            val intent = Intent(this, AiLorleLinActivity::class.java)
            intent.putExtra("from", "fullscreen")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            TrackEvents.trackClick(
                PageState.FULL,
                TranslateFeature.DIALOG_TRANSLATE,
                PageState.FULL
            )
        } else {
            // The version code decides the path: a version flagged by the update dialog shows that
            // dialog, codes at or above 505105001 launch the component directly, and lower codes
            // open the market detail page.
            val appVersionCode = PackageUtils.getAppVersionCode(this, "com.miui.voiceassist")
            Logger.debug(TAG, "Ai sound_translate_button Button click, current appVersion= $appVersionCode")
            if (UpdateXiaoAiApplicationVersionDialog.isProblematicVersion(appVersionCode)) {
                UpdateXiaoAiApplicationVersionDialog.getInstance().showDialog(null)
                TrackEvents.trackClick(
                    PageState.FULL,
                    TranslateFeature.SIMULTANEOUS_TRANSLATE,
                    PageState.FULL
                )
            } else {
                try {
                    if (appVersionCode >= 505105001) {
                        val intent = Intent().apply {
                            component = ComponentName(
                                "com.miui.voiceassist",
                                "com.xiaomi.voiceassistant.instruction.card.translation.TranslationSynchronizeActivity"
                            )
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            Bundle().also {
                                it.putString("from", "ai_translate_flow_window")
                                putExtras(it)
                            }
                        }

                        // Marks the page type before leaving, so isMainActivityPage reports true
                        // afterwards; nothing in this class resets it.
                        setPageType(EntryType.MAIN_ACTIVITY)
                        startActivity(intent)
                    } else {
                        PackageUtils.openMiMarketDetail(this, "com.miui.voiceassist")
                    }
                    TrackEvents.trackClick(
                        PageState.FULL,
                        TranslateFeature.SIMULTANEOUS_TRANSLATE,
                        PageState.FULL
                    )
                } catch (exception: Exception) {
                    // A failed launch, for example when the component cannot be resolved, is
                    // logged and nothing else happens on this page.
                    Logger.error(TAG, "occur exception: ", exception)
                }
            }
        }
    }

    //picture
    private fun onPictureClick(view: View) {
        // Unlike the other handlers, this one gives no haptic feedback.
        openPictureTranslate()
    }

    fun openPictureTranslate() {
        // The click is tracked only when the manager reports that photo translation started.
        val isSuccess = PhotoScreenTranslationManager.startPhotoTranslation(this, false)
        if (isSuccess) {
            TrackEvents.trackClick(PageState.FULL, TranslateFeature.PICTURE_TRANSLATE, PageState.FULL)
        }
    }

    //simultaneous
    private fun onSimultaneousClick(it: View?) {
        performHapticFeedback(it!!)
        openSimultaneousInterpretation()
        TrackEvents.trackClick(
            PageState.FULL,
            TranslateFeature.SIMUL_INTERPRETING,
            PageState.FULL
        )
    }

    fun openSimultaneousInterpretation() {
        startActivity(Intent(this, SimultaneousInterpretationActivity::class.java))
    }

    /**
     * Cached across calls, so a repeated runAfterLayout reuses the same listener object.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Runs the task straight away on non-pad layouts; on pad layouts it waits for the next global
     * layout pass and removes the listener after the first callback.
     */
    private fun runAfterLayout(view: View, runnable: Runnable) {
        if (MultiDisplayUtil.isPadLayout(this)) {
            val viewTreeObserver = view.viewTreeObserver
            globalLayoutListener = globalLayoutListener ?: object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    runnable.run()
                }
            }
            // 先移除（可能未加）
            viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            // Removing before adding keeps at most one registration when configuration changes
            // arrive in quick succession.
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        } else {
            runnable.run()
        }
    }

    // padding
    private fun applyHorizontalPadding() {
        // Only pad layouts get side padding; on other layouts the root's padding is left
        // unchanged.
        if (!MultiDisplayUtil.isPadLayout(this)) {
            return
        }

        val v = binding.root // 根视图
        // Posture 2 takes the px_77 dimension, while 1 and every other value take px_33; top and
        // bottom padding are kept.
        val hPaddingPx = when (FoldStateHelper.getDevicePosture()) {
            1 -> {
                v.resources.getDimensionPixelSize(R.dimen.px_33)
            }
            2 -> {
                v.resources.getDimensionPixelSize(R.dimen.px_77)
            }
            else -> {
                v.resources.getDimensionPixelSize(R.dimen.px_33)
            }
        }

        v.setPadding(
            hPaddingPx,
            v.paddingTop,
            hPaddingPx,
            v.paddingBottom
        )
    }

    /**
     * Space left under the card group: root height minus card height, status bar height and the
     * px_66 dimension. With a 2400 px root, an 800 px card, a 90 px bar and px_66 at 66 px, the
     * result is 1444. A missing card group counts as 0.
     */
    fun computeMinHeight(): Int {
        return binding.root.height - (binding.cardGroup?.height ?: 0) - DeviceUtils.getStatusBarHeight(this) -
                resources.getDimensionPixelSize(R.dimen.px_66)
    }

    // ================== 生命周期方法 ==================
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the orientation request is set before the content view
        // exists.
        updateOrientation()
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
        // The header is inflated before setup, because setupViews reads it.
        bindingHeader = HeaderRightBinding.inflate(layoutInflater)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.handleIntent(intent)
        setup()
        WhitelistNames.apply(this, PrivacyManager.isPrivacyNotAgreed())
    }

    /**
     * Finishes this activity when the broadcast sent by closeMainActivity arrives; intents with
     * any other action are ignored.
     */
    private val closeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action?.let { "com.xiaomi.aiasst.vision.ui.MainActivity" == it } == true) {
                finish()
            }
        }
    }

    // ================== 初始化方法 ==================
    fun setup() {
        setupViews()
        registerCloseReceiver()
    }

    /**
     * On API 33 and above the receiver is registered as not exported, so other apps cannot close
     * this page through it.
     */
    fun registerCloseReceiver() {
        val closeIntentFilter = IntentFilter("com.xiaomi.aiasst.vision.ui.MainActivity")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, closeIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(closeReceiver, closeIntentFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy undoes the registration made in setup; unregisterCloseReceiver logs and
        // swallows the exception if the receiver is not registered.
        unregisterCloseReceiver()
    }

    // ================== 生命周期方法 ==================
    override fun onResume() {
        super.onResume()
        // Each check fades in a view that one of the transition launchers set to 0, and views
        // never hidden are left alone.
        if (bindingHeader.root.alpha == 0f) {
            bindingHeader.root.animate().alpha(1f).setDuration(150).start()
        }
        if (binding.btnMic.alpha == 0f) {
            binding.btnMic.animate().alpha(1f).setDuration(150).start()
        }
        if (binding.tvHint.alpha == 0f) {
            binding.tvHint.animate().alpha(1f).setDuration(150).start()
        }
        // Called on every resume, so the privacy check repeats each time the page returns.
        checkPrivacyAndStart(intent)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Each time a base context is attached, the service is told to close the navigation
        // floating window, because this page replaces it.
        stopNavigationService()
    }

    fun unregisterCloseReceiver() {
        try {
            unregisterReceiver(closeReceiver)
        } catch (exception: Exception) {
            Logger.debug(TAG, " unRegisterCloseObserver " + Log.getStackTraceString(exception))
        }
    }

    fun stopNavigationService() {
        val intent = Intent(this, AiTranslateService::class.java)
        intent.putExtra("from", "MainActivity")
        intent.putExtra(
            "floatingWindowType",
            "startNavigationControlFloatingWindow"
        )
        intent.putExtra("extra", "close")
        startService(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, caller: ComponentCaller) {
        super.onActivityResult(requestCode, resultCode, data, caller)
    }

    /**
     * RESULT_OK means consent was given, so the agreement flag is published and the upgrade check
     * runs for that scene; result code 400 closes the page, and other codes do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                Logger.debug(TAG, "agree CTA,init Engine")
                // Observers of this key on the bus receive true when consent arrives.
                LiveDataBus.get().with("key_agree_privacy_permission", Boolean::class.java).value = true
                controller.checkAndPromptIfNeeded(this, UpgradePromptManager.PromptScene.CTA_ACCEPTED)
            }
            400 -> {
                Logger.debug(TAG, "finish in activity result")
                finish()
            }
        }
    }

    private fun checkPrivacyAndStart(intent: Intent) {
        if (PrivacyManager.isPrivacyNotAgreed()) {
            // Reuses the launch intent's extras, or an empty bundle when there are none, and tags
            // them with this class's TAG.
            val finalIntent = intent.extras ?: Bundle()
            // The dialog opens only when neither privacy activity already has a task, which stops
            // repeated resumes from stacking dialogs.
            if (!PackageUtils.hasTaskWithActivity(
                    this,
                    "com.xiaomi.aiasst.vision.ui.translation.UserPrivacyActivity"
                ) &&
                !PackageUtils.hasTaskWithActivity(
                    this,
                    "com.xiaomi.aiasst.vision.global.privacy.UserPrivacyPermissionDialogActivity"
                )
            ) {
                finalIntent.putString("from_class_name", TAG)
                // Opened with request code 273; if the user declines, the callback finishes this
                // page.
                PrivacyManager.showPrivacyDialogWithOptions(this, this, finalIntent, 273, false) { agreed ->
                    if (!agreed) finish()
                }
            }
        } else {
            // With consent already given, the upgrade prompt check runs for the app-start scene.
            controller.checkAndPromptIfNeeded(this, UpgradePromptManager.PromptScene.APP_START)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posted so the orientation update runs after the configuration change has been handled,
        // while any open upgrade dialog is dismissed straight away.
        binding.root.post { updateOrientation() }
        controller.dismissDialog()

        // Layouts without an edit group only need the pad padding recalculated.
        if (binding.editGroup == null) {
            applyHorizontalPadding()
            return
        }

        binding.editGroup?.let { view ->
            appCompatActionBar?.let {
                it.isResizable = true
                // The argument is 0 in multi-window mode and 1 otherwise; isResizable true, then false,
                // brackets the change, matching isResizable = false after expandState = 1 in setupViews.
                it.expandState = 1 xor (if (isInMultiWindowMode) 1 else 0)
                it.isResizable = false
            }

            // In multi-window mode the edit group gets a fixed px_330 minimum height instead of
            // one measured from the layout.
            if (this.isInMultiWindowMode) {
                view.minHeight = view.resources.getDimensionPixelSize(R.dimen.px_330)
            } else {
                applyHorizontalPadding()
                // Waits for a post and then, on pad layouts, for a layout pass, so the heights
                // computeMinHeight reads reflect the new configuration.
                view.post {
                    runAfterLayout(view) { view.minHeight = computeMinHeight() }
                }
            }
        }
    }

    fun updateOrientation() {
        // Large-screen layouts follow the orientation of the activity behind this one, and all
        // others are fixed to portrait.
        this.requestedOrientation =
            if (MultiDisplayUtil.isLargeScreenLayout() || MultiDisplayUtil.isLargeScreenOnMultiDisplay())
                ActivityInfo.SCREEN_ORIENTATION_BEHIND
            else
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    }

    companion object {
        /**
         * Shared across instances; only openLorleLin sets it, and only in its external-launch
         * branch.
         */
        private var pageType: EntryType? = null

        /**
         * Sends the close broadcast only when a task with this activity is found, using the
         * application context so no activity reference is needed.
         */
        fun closeMainActivity() {
            Logger.debug(TAG, "  closeMianActivity ")
            if (isRunning()) {
                Logger.debug(TAG, "   exe closeMianActivity ")
                val sendBroadcast = Intent("com.xiaomi.aiasst.vision.ui.MainActivity")
                AppContextHolder.get().sendBroadcast(sendBroadcast)
            }
        }

        fun isMainActivityPage(): Boolean {
            return pageType == EntryType.MAIN_ACTIVITY
        }


        /**
         * Looks up a task by this class's simple name through PackageUtils.
         */
        fun isRunning(): Boolean {
            return PackageUtils.hasTaskWithActivity(AppContextHolder.get(), MainActivity::class.java.getSimpleName())
        }

        fun setPageType(type: EntryType) {
            pageType = type
        }

        private const val SUPPORT_TWO_PERSONS: Int = 2
        private const val TAG: String = "MainActivity"
    }
}
