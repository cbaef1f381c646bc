/*
 * Shows the translated screenshot in one pane of a split screen. onCreate picks a view-model mode
 * from the "autoRefresh" extra, binds the buttons and subscribes to the view model's LiveData. It
 * also hooks a system motion listener, whose touches go to the view model while the activity is
 * resumed. The lifecycle callbacks keep split-screen flags and translation in step: onResume
 * resumes meeting-mode translation, onStop pauses it, and onDestroy undoes what onCreate
 * registered. A shared blockDialogShowing flag links the pause dialog, the loading dialog and
 * view-model pausing.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.cyrarex.CyraRexViewModelFactory
import app.cyrarex.CyraRexViewModel
import app.translate.dialog.LanguageSelectDialog
import app.translate.dialog.LoadingDialog
import app.translate.dialog.PauseDialog
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import miuix.appcompat.app.AppCompatActivity
import app.vision.log.Logger
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils
import app.util.ScreenCaptureUtil
import app.util.ManualSwitchUtils
import com.xiaomi.aiasst.vision.utils.SplitScreenUtils
import app.util.ToastUtils
import app.util.WindowUtils

class CyraRexSplitActivity : AppCompatActivity() {
    private val TAG = "CyraRexSplitActivity"

    /**
     * Set in onResume and cleared in onPause. While it is false, screenshot updates are not drawn
     * and touches are not passed to the view model.
     */
    private var isResumed = false
    /**
     * Makes checkLanguageMismatch act on the first result only; nothing sets it back to true, so
     * the check runs once per activity instance.
     */
    private var languageCheckPending = true
    /**
     * onNoChangeCount matches these exactly, so only a count of 10 shows a toast and only 20 opens
     * the pause dialog; 11 to 19 and counts above 20 do nothing.
     */
    private val noChangeShortLimit = 10
    private val noChangeLongLimit = 20

    private lateinit var viewModel: CyraRexViewModel
    private var progressDialog: LoadingDialog? = null
    private lateinit var imageView: ImageView
    private lateinit var exitBtn: ImageView
    private lateinit var changeLanguageBtn: LinearLayout
    private lateinit var savePicBtn: LinearLayout
    private lateinit var shareBtn: LinearLayout
    private lateinit var copyBtn: LinearLayout
    private lateinit var tvSrcLanguage: TextView
    private lateinit var tvTarLanguage: TextView
    private lateinit var rootView: View

    /**
     * Kept so unregisterMotionListener can pass back the same proxy. It stays uninitialized if
     * registration threw; the unregister attempt then ends in its catch block and is only logged.
     */
    private lateinit var listenerInstance: Any

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.initWindow(this)
        setContentView(R.layout.activity_screen_translate_split)

        // The repository instance from getInstance also feeds showLanguageDialog, so the language
        // lists and the view model's tags share one source.
        viewModel = ViewModelProvider(this, CyraRexViewModelFactory(CyraRexRepository.getInstance()))[
            CyraRexViewModel::class.java
        ]


        // A missing extras bundle or key means true, that is meeting mode; only an explicit false
        // selects normal mode. The mode must be set before bindViews and observeViewModel, which
        // both branch on it.
        val autoRefresh = intent.extras?.getBoolean("autoRefresh", true) ?: true
        viewModel.setMode(if (autoRefresh) CyraRexMode.MEETING_MODE else CyraRexMode.NORMAL_MODE)

        rootView = findViewById<View>(android.R.id.content)!!
        bindViews(rootView)
        observeViewModel()

        // In normal mode, a return visit that is not the first entry gets one
        // capture-and-translate after 2000 ms; on first entry bindViews opens the language dialog
        // instead.
        if (viewModel.isNormalMode() && !viewModel.isFirstEnter) {
            Handler(mainLooper).postDelayed({ triggerDelayedTranslate() }, 2000)
        }

        // Meeting mode gets the auto-translate tip and normal mode the scroll tip; the null branch
        // shows no toast.
        val tipRes = when {
            viewModel.isMeetingMode() -> R.string.screen_translate_auto_translate_tips
            viewModel.isNormalMode() -> R.string.screen_translate_scroll_translate_tips
            else -> null
        }
        tipRes?.let { ToastUtils.showToast(it, Toast.LENGTH_LONG) }

        // Callbacks arrive on the main looper through motionEventListener.
        registerMotionListener(motionEventListener)
    }

    override fun onStart() {
        super.onStart()
        // The settings observer is registered only between onStart and onStop.
        darkModeObserver.registerObserver()
    }

    override fun onResume() {
        super.onResume()
        WindowUtils.initWindow(this)
        isResumed = true

        // When ManualSwitchUtils reports this mode on, split-screen flags are left alone and
        // meeting translation is not resumed.
        if (ManualSwitchUtils.isDktModeEnabled()) {
            return
        }
        SplitScreenUtils.setMeetingMode(viewModel.isMeetingMode())

        // Translation resumes here only in multi-window meeting mode after the first entry.
        if (isInMultiWindowMode) {
            SplitScreenUtils.setSplitScreenVisible(true)
            if (viewModel.isMeetingMode() && !viewModel.isFirstEnter) {
                viewModel.onResumeTranslate(this)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        // Closes any open language picker when the activity leaves the foreground.
        LanguageSelectDialog.dismissCurrent()
    }

    override fun onStop() {
        super.onStop()
        SplitScreenUtils.setSplitScreenVisible(false)
        darkModeObserver.unregisterObserver()
        // Only meeting mode pauses here, matching onResume, which only resumes meeting mode.
        if (viewModel.isMeetingMode()) {
            viewModel.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears this activity's ViewModelStore, so the view model is dropped together with this
        // instance.
        viewModelStore.clear()
        unregisterMotionListener()
        // Pairs with the registerReceiver call in observeViewModel, which runs once from onCreate.
        unregisterReceiver(closeReceiver)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        WindowUtils.initWindow(this)
        Logger.debug(TAG, "onConfigurationChanged:" + isInMultiWindowMode)
        // Passes the current multi-window flag so the view model can re-evaluate its status;
        // handleSplitScreenState reacts to statusLive.
        viewModel.updateStatus(this, isInMultiWindowMode)
    }

    // MiuiInputManager is a hidden system API, so the listener is registered through reflection and a proxy.
    private fun registerMotionListener(listener: MotionEventListener) {
        try {
            val managerClass = Class.forName("miui.hardware.input.MiuiInputManager")
            val listenerClass = Class.forName("miui.hardware.input.MiuiInputManager\$MiuiMotionEventListener")

            val handler = Handler(Looper.getMainLooper())
            val getInstanceMethod = managerClass.getMethod("getInstance")
            val onMotionEventMethod = listenerClass.getMethod("onMotionEvent", MotionEvent::class.java)

            // The register method is looked up by the listener interface and the Handler class;
            // the handler is on the main looper.
            val registerMethod = managerClass.getMethod("registerMiuiMotionEventListener", *arrayOf(listenerClass, handler.javaClass))
            // The proxy implements the listener interface. It forwards only onMotionEvent, with
            // the event as its first argument, and returns null for every call.
            listenerInstance = Proxy.newProxyInstance(listenerClass.classLoader, arrayOf<Class<*>>(listenerClass)) { proxy, method, args ->
                if (method == onMotionEventMethod) {
                    listener.onMotionEvent(args[0] as MotionEvent)
                }
                null
            }

            registerMethod.invoke(getInstanceMethod.invoke(null), listenerInstance, handler)
        } catch (e: Exception) {
            Logger.error(TAG, "registerSystemError$e")
        }
    }

    private fun unregisterMotionListener() {
        try {
            val managerClass = Class.forName("miui.hardware.input.MiuiInputManager")
            val listenerClass = Class.forName("miui.hardware.input.MiuiInputManager\$MiuiMotionEventListener")
            val getInstanceMethod = managerClass.getMethod("getInstance")
            // The reflection is repeated because no class or method handles are kept from
            // registration.
            val unregisterMethod = managerClass.getMethod("unregisterMiuiMotionEventListener", *arrayOf<Class<*>>(listenerClass))
            unregisterMethod.invoke(getInstanceMethod.invoke(null), listenerInstance)
        } catch (e: Exception) {
            Logger.error(TAG, "unregisterSystemError $e")
        }
    }

    /**
     * The initial selection comes from the view model's current tags; the view-model listener
     * receives the user's choice.
     */
    private fun showLanguageDialog() {
        val repo = CyraRexRepository.getInstance()
        LanguageSelectDialog.showDialog(
            this,
            repo.getSupportedLanguages(),
            repo.getTargetLanguages(),
            repo.getSourceLanguages(),
            viewModel.createLanguageChangeListener(this),
            repo.findLanguageByTag(viewModel.getSourceLanguageTag()),
            repo.findLanguageByTag(viewModel.getTargetLanguageTag())
        )
    }

    /**
     * Sends AiTranslateService two string extras that name this caller and the subtitle-position
     * request; it is sent on every status change while the service runs.
     */
    private fun startAdjustSubtitleService() {
        Intent(this, AiTranslateService::class.java).apply {
            putExtra("from", "CyraRexAdjustSubtitlePosition")
            putExtra("extra", "adjustSubtitlePositionForCyraRex")
            startService(this)
        }
    }

    /**
     * The flag keeps repeated triggers, such as a network error and the 20-count no-change, from
     * stacking dialogs. Only the Continue callback clears it, so until then later calls return
     * here.
     */
    private fun showBlockDialog(type: PauseDialog.PauseType) {
        if (blockDialogShowing) return
        Logger.debug(TAG, "show translate block dialog:" + type)
        // Loading is switched off first so the normal-mode observer dismisses the loading dialog
        // behind the pause dialog.
        if (viewModel.isNormalMode()) {
            viewModel.loadingLive.value = false
        }
        viewModel.onPause()
        blockDialogShowing = true
        PauseDialog.show2(this, type, blockDialogListener)
    }

    private var blockDialogShowing = false
    /**
     * Continue resumes translation and then lets showBlockDialog run again.
     */
    private val blockDialogListener = object : PauseDialog.ContinueListener {
        override fun onContinue() {
            Logger.debug(TAG, "click continue translate button")
            viewModel.onResumeTranslate(this@CyraRexSplitActivity)
            blockDialogShowing = false
        }
    }

    private fun showHalfScreenTip() {
        ToastUtils.showToast(R.string.screen_translate_recommend_half_screen, Toast.LENGTH_LONG)
    }

    /**
     * Holds the activity weakly, so the registered observer does not keep it alive.
     */
    private class DarkModeObserver(
        activity: AppCompatActivity,
        handler: Handler? = null
    ) : ContentObserver(handler) {
        private val activityRef = WeakReference(activity)
        /**
         * Watches one system settings key; with notifyForDescendants false, only that exact URI
         * triggers onChange.
         */
        private val darkModeUri: Uri = Settings.System.getUriFor("miui_dkt_mode")

        fun registerObserver() {
            activityRef.get()?.contentResolver
                ?.registerContentObserver(darkModeUri, false, this)
        }

        fun unregisterObserver() {
            activityRef.get()?.contentResolver?.unregisterContentObserver(this)
        }

        /**
         * Finishes only when the URI matches, the setting reads enabled and the activity is
         * resumed; a change to disabled, or one while not resumed, is ignored.
         */
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            if (darkModeUri == uri && ManualSwitchUtils.isDktModeEnabled() &&
                activityRef.get()?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
                activityRef.get()?.finishAndRemoveTask()
                ToastUtils.showToast(R.string.screen_translate_finish_screen_translate_in_dlk_mode, Toast.LENGTH_LONG)
            }
        }
    }

    /**
     * Registered for the close action in observeViewModel; it exits split screen only while the
     * activity is resumed and otherwise ignores the broadcast.
     */
    private class ActivityCloseReceiver(activity: AppCompatActivity) : BroadcastReceiver() {
        private val activityRef = WeakReference(activity)

        override fun onReceive(context: Context?, intent: Intent?) {
            if (activityRef.get()?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
                SplitScreenUtils.exitSplitScreen(activityRef.get())
            }
        }
    }

    /**
     * Receives events from the reflective proxy.
     */
    private val motionEventListener = object : MotionEventListener {
        override fun onMotionEvent(event: MotionEvent) {
            if (isResumed) {
                viewModel.onTouchEvent(this@CyraRexSplitActivity, event)
            }
        }
    }

    interface MotionEventListener {
        fun onMotionEvent(event: MotionEvent)
    }

    /**
     * Every lookup uses !!, so a layout missing one of these ids fails inside onCreate.
     */
    private fun bindViews(root: View) {
        imageView = root.findViewById<ImageView>(R.id.image_view)!!
        exitBtn = root.findViewById<ImageView>(R.id.btn_exit)!!
        changeLanguageBtn = root.findViewById<LinearLayout>(R.id.btn_language)!!
        savePicBtn = root.findViewById<LinearLayout>(R.id.btn_save)!!
        shareBtn = root.findViewById<LinearLayout>(R.id.btn_share)!!
        copyBtn = root.findViewById<LinearLayout>(R.id.btn_copy)!!
        tvSrcLanguage = root.findViewById<TextView>(R.id.txt_src_language)!!
        tvTarLanguage = root.findViewById<TextView>(R.id.txt_target_language)!!

        exitBtn.setOnClickListener { onExitClick() }
        changeLanguageBtn.setOnClickListener { onChangeLanguageClick() }
        savePicBtn.setOnClickListener { onSavePicClick() }
        shareBtn.setOnClickListener { onShareClick() }
        copyBtn.setOnClickListener { onCopyClick() }

        if (viewModel.isFirstEnter) {
            showLanguageDialog()
        }
    }

    private fun onExitClick() {
        SplitScreenUtils.exitSplitScreen(this)
    }

    private fun onChangeLanguageClick() {
        showLanguageDialog()
    }

    private fun onSavePicClick() {
        // The toast appears only when the view model reports success; a false return is silent.
        if (viewModel.recycleScreenshot()) {
            ToastUtils.showToast(R.string.screen_translate_save_picture_success, Toast.LENGTH_LONG)
        }
    }

    private fun onShareClick() {
        viewModel.shareResult(this)
    }

    private fun onCopyClick() {
        // Same pattern as saving: the toast appears only when the copy reports success.
        if (viewModel.copyResultToClipboard()) {
            ToastUtils.showToast(R.string.screen_translate_save_translated_text, Toast.LENGTH_LONG)
        }
    }

    /**
     * Loading and the no-change count are observed only in normal mode, so meeting mode never
     * shows the loading dialog or reacts to unchanged-content counts.
     */
    private fun observeViewModel() {
        registerReceiver(closeReceiver, IntentFilter("intent_close_current_split_screen"))
        viewModel.screenshotLive.observe(this) { updateImage(it) }
        viewModel.sourceLanguageLive.observe(this) { updateSrcLanguage(it) }
        viewModel.targetLanguageLive.observe(this) { updateTarLanguage(it) }
        viewModel.resultLive.observe(this) { checkLanguageMismatch(it) }
        viewModel.statusLive.observe(this) { handleSplitScreenState(it) }
        viewModel.dismissLive.observe(this) { onNetworkError(it) }

        if (viewModel.isNormalMode()) {
            viewModel.loadingLive.observe(this) { onLoadingChanged(it) }
            viewModel.countLive.observe(this) { onNoChangeCount(it) }
        }
    }

    /**
     * Bitmaps that arrive while not resumed are not drawn, and the view keeps the previous image.
     */
    private fun updateImage(bitmap: Bitmap) {
        if (isResumed) {
            imageView.setImageBitmap(bitmap)
        }
    }

    private fun updateSrcLanguage(language: CyraRexBean.CyraRexLanguage) {
        // Both language labels show the language's chineseName.
        tvSrcLanguage.text = language.chineseName
    }

    private fun updateTarLanguage(language: CyraRexBean.CyraRexLanguage) {
        tvTarLanguage.text = language.chineseName
    }

    /**
     * Example: with source code "en", a result of "ja" shows the wrong-language toast and a result
     * of "en" does not; any other source code never shows it.
     */
    private fun checkLanguageMismatch(tarLanguageCode: String?) {
        if (languageCheckPending) {
            languageCheckPending = false
            if ("en" == viewModel.sourceLanguageLive.value?.code &&
                tarLanguageCode != viewModel.sourceLanguageLive.value?.code) {
                ToastUtils.showToast(R.string.screen_translate_wrong_language, Toast.LENGTH_LONG)
            }
        }
    }

    /**
     * One shared instance, so FULL_SCREEN_REALLY can remove the same runnable that
     * FULL_SCREEN_IN_MULTI_SCREEN_MODE posted.
     */
    private val autoExitRunnable = Runnable { finishActivity() }

    private fun finishActivity() {
        finishAndRemoveTask()
    }

    private fun handleSplitScreenState(status: SplitScreenState?) {
        // Window bounds are refreshed on every status emission, before the state-specific
        // handling.
        SplitScreenUtils.setWindowInfo(ScreenCaptureUtil.getCurrentWindowBounds(this))
        if (AiTranslateService.isRunning()) {
            startAdjustSubtitleService()
        }

        when (status) {
            // Full screen while still in multi-window finishes the task after 1000 ms unless a
            // FULL_SCREEN_REALLY status removes the runnable first. Both half-screen self states
            // show the half-screen tip.
            SplitScreenState.FULL_SCREEN_IN_MULTI_SCREEN_MODE -> ThreadUtils.postDelayedOnUiThread(autoExitRunnable, 1000)
            SplitScreenState.FULL_SCREEN_REALLY -> ThreadUtils.getUiThreadHandler().removeCallbacks(autoExitRunnable)
            SplitScreenState.ELSE_SELF_1_2, SplitScreenState.ELSE_SELF_2_1 -> showHalfScreenTip()
            else -> {}
        }
    }

    private fun onNetworkError(error: Boolean?) {
        // Null and false are ignored; true pauses translation behind the network-error dialog.
        if (error == true) {
            showBlockDialog(PauseDialog.PauseType.networkError)
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // Created on the first emission and reused. While the pause dialog is up, true does not
        // show the dialog, but false always dismisses it.
        if (progressDialog == null) {
            progressDialog = LoadingDialog(this)
        }
        if (isLoading) {
            if (!blockDialogShowing) {
                progressDialog?.show()
            }
        } else {
            progressDialog?.dismiss()
        }
    }

    private fun onNoChangeCount(count: Int?) {
        when (count) {
            noChangeShortLimit ->
                ToastUtils.showToast(R.string.screen_translate_image_no_change_10_time, Toast.LENGTH_LONG)
            noChangeLongLimit ->
                showBlockDialog(PauseDialog.PauseType.contentNoChangeForLongTime)
        }
    }

    /**
     * Posted once from onCreate; passes false through to startCaptureTranslate.
     */
    private fun triggerDelayedTranslate() {
        viewModel.startCaptureTranslate(this, false)
    }

    /**
     * Both are created at construction, before onCreate, so the register calls in onCreate and
     * onStart find them set.
     */
    private val closeReceiver = ActivityCloseReceiver(this)
    private val darkModeObserver = DarkModeObserver(this)
}
