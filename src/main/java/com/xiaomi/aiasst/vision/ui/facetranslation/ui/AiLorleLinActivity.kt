/*
 * Runs the voice dialogue translation screen. Once privacy is agreed it starts the voice engine
 * and swaps one of three fragments into translateContainer according to the ASR mode string
 * ("normal", "face" or "face_screen"). Mode changes reach switchMode from the AsrManager listener,
 * from the settings result and from back presses. Headset state collected from the ViewModel turns
 * auto-language on or off in whichever fragment is present. Until privacy is agreed, onCreate
 * skips engine setup and each onResume asks again; agreement through the dialog callback or a
 * RESULT_OK result then runs initVoiceEngine.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.format.DateUtils
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.voice.result.AsrManager
import audio.AudioRecordUtils
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService
import com.xiaomi.aiasst.vision.ui.MainActivity
import com.xiaomi.aiasst.vision.utils.LiveDataBus
import app.lorlelin.DialogueTranslationSettingUtil
import app.tts.VoiceTransEngineCapability
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import listener.ListenerManager
import app.vision.log.Logger
import miuix.appcompat.app.AlertDialog
import miuix.appcompat.app.AppCompatActivity
import app.callback.CurrentParams
import app.callback.TtsReportHelper
import app.privacy.PrivacyManager
import app.track2.TranslationPageReporter
import app.track.TrackEvents
import app.translation.BaseTranslationActivity
import app.translation.LorleLinViewModel
import app.util.AudioInputRoute
import app.util.DeviceUtils
import app.util.PackageUtils
import app.util.ToastUtils
import app.util.WindowUtils
import whitelist.WhitelistNames

class AiLorleLinActivity : AppCompatActivity() {

    /**
     * Obtained through ViewModelProvider, so the flags it holds, such as isSpeaking and
     * isAutoPlay, persist as long as that ViewModel does.
     */
    private lateinit var viewModel: LorleLinViewModel

    /**
     * These hold the last fragment each show method put into the container;
     * resolveActiveController picks among them by fragment tag.
     */
    private var normalFragment: NormalLorleLinFragment? = null
    private var doubleScreenFragment: LorleLinFragment? = null
    private var faceFragment: FaceLorleLinFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_voice_translation)
        WindowUtils.adaptWindow(this)
        viewModel = ViewModelProvider(this)[LorleLinViewModel::class.java]
        viewModel.handleIntent(intent)
        viewModel.reportPageExpose()

        // The value is true when privacy is not yet agreed; in that case engine setup and the
        // title are skipped, and onResume shows the privacy prompt instead.
        val isAgreePrivacy = PrivacyManager.isPrivacyNotAgreed()
        WhitelistNames.applyPrivacyState(this, isAgreePrivacy)
        if (isAgreePrivacy) {
            return
        }
        initVoiceEngine()
        title = getString(R.string.voice_char_translation)
    }

    override fun onResume() {
        super.onResume()
        WindowUtils.adaptWindow(this)
        // Runs on every resume, but it only prompts while privacy is still not agreed.
        requestPrivacyAgreement(intent)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onBackPressed() {
        // The end event is reported in both branches, even when back only changes the mode.
        viewModel.reportTranslationEnd(TranslationPageReporter.EndType.PAGE_BACK)
        if (AsrManager.getInstance().isNormalMode()) {
            super.onBackPressed()
        } else {
            CurrentParams.setMode("MODE_NORMAL")
            AsrManager.getInstance().notifyModeChanged()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        WindowUtils.adaptWindow(this)
        viewModel.updateDefaultLang()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        viewModel.onPageExit()
    }

    override fun finish() {
        // The floating service is started before the activity actually finishes, so every finish
        // path, including RESULT_FINISH and a refused privacy prompt, goes through this check.
        startFloatingNavigationService()
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveDataBus.get().with("key_agree_privacy_permission", Boolean::class.java).removeObservers(this)
        VoiceTransEngineCapability.getInstance().release()
        clearFragmentBackStack()
        ListenerManager.release()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // RESULT_OK is handled whatever the request code was: agreement is posted on the bus
            // and the engine is started.
            Activity.RESULT_OK -> {
                LiveDataBus.get().with("key_agree_privacy_permission", Boolean::class.java).setValue(true)
                initVoiceEngine()
                Logger.info(TAG, "agree CTA,init Engine")
            }
            RESULT_ENTER_NORMAL_SCREEN -> {
                // Mode switches from a result count only when they answer the settings request;
                // any other result code falls through unhandled.
                if (requestCode == REQUEST_CODE_SETTING) {
                    Logger.debug(TAG, "exit voice setting, enter normal screen mode")
                    switchMode("normal")
                }
            }
            RESULT_ENTER_DOUBLE_SCREEN -> {
                if (requestCode == REQUEST_CODE_SETTING) {
                    Logger.debug(TAG, "exit voice setting, enter double screen mode")
                    switchMode("face_screen")
                }
            }
            RESULT_FINISH -> {
                Logger.info(TAG, "finish in activity result")
                finish()
            }
        }
    }

    private fun initVoiceEngine() {
        DialogueTranslationSettingUtil.fetchGenderInfo()
        VoiceTransEngineCapability.getInstance().initCapability()
        // The current mode picks the first fragment; the listener added below keeps it in step
        // with later changes.
        val mode: String = AsrManager.getInstance().getMode()
        switchMode(mode)
        AsrManager.getInstance().addModeChangeListener { current -> onModeChanged(current) }

        recordLaunchStats()

        // When applyFaceScreenOrientation set isSpeaking instead of showing a fragment, this later
        // run shows the double-screen fragment in reverse landscape.
        if (viewModel.isSpeaking) {
            showDoubleScreenFragment(true)
        }

        lifecycleScope.launch {
            // Collection is tied to lifecycleScope, so it stops when the activity is destroyed.
            viewModel.headsetState.collect(ModeStateCollector(this@AiLorleLinActivity))
        }
    }

    private fun onModeChanged(mode: String) {
        switchMode(mode)
    }

    /**
     * Example: a flipped phone held in portrait gets reverse landscape requested and only
     * isSpeaking set to true, with no fragment shown now; a flipped device already in landscape,
     * or a tablet, shows the double-screen fragment at once; an unflipped device shows it without
     * changing orientation.
     */
    private fun applyFaceScreenOrientation() {
        val isFlipped = DeviceUtils.isFlipped(this)
        val isLandscape = DeviceUtils.isLandscape(this)
        val isTablet = DeviceUtils.isTablet()
        if (isFlipped) {
            if (!isLandscape) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            if (isLandscape || isTablet) {
                showDoubleScreenFragment(true)
            } else {
                viewModel.isSpeaking = true
            }
        } else {
            showDoubleScreenFragment(false)
        }
    }

    /**
     * With true it also locks reverse landscape and turns on double-screen mode. In every case it
     * clears isSpeaking and reuses the fragment already registered under the tag, creating one
     * only if none exists.
     */
    private fun showDoubleScreenFragment(switchToLandscape: Boolean) {
        if (switchToLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            DeviceUtils.setDoubleScreenMode(this, true)
        }
        viewModel.isSpeaking = false
        doubleScreenFragment = supportFragmentManager.findFragmentByTag(DOUBLE_SCREEN_VOICE_TRANS_FRAGMENT) as LorleLinFragment?
            ?: LorleLinFragment.newInstance()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // The tag is what isDoubleScreenFragmentAdded and a later call use to find this fragment
        // again.
        transaction.replace(R.id.translateContainer, doubleScreenFragment!!, DOUBLE_SCREEN_VOICE_TRANS_FRAGMENT)
        transaction.commit()
    }

    private fun showFaceFragment() {
        faceFragment = supportFragmentManager.findFragmentByTag(FACE_VOICE_TRANS_FRAGMENT) as FaceLorleLinFragment?
            ?: FaceLorleLinFragment.newInstance()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.translateContainer, faceFragment!!, FACE_VOICE_TRANS_FRAGMENT)
        transaction.commit()
    }

    private fun showNormalFragment() {
        normalFragment = supportFragmentManager.findFragmentByTag(NORMAL_VOICE_TRANS_FRAGMENT) as NormalLorleLinFragment?
            ?: NormalLorleLinFragment.newInstance()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.translateContainer, normalFragment!!, NORMAL_VOICE_TRANS_FRAGMENT)
        transaction.commit()
    }

    private fun switchMode(mode: String) {
        Logger.debug(TAG, "onModeChange : $mode")
        // Mode strings other than these three are logged and otherwise ignored.
        when (mode) {
            "normal" -> {
                restoreOrientation()
                showNormalFragment()
            }
            "face" -> {
                restoreOrientation()
                showFaceFragment()
            }
            "face_screen" -> applyFaceScreenOrientation()
        }
    }

    private fun restoreOrientation() {
        // Only sub-display devices that are flipped are affected; here double-screen mode is
        // turned off and the orientation lock is released.
        if (DeviceUtils.isSubDisplayDevice() && DeviceUtils.isFlipped(this)) {
            DeviceUtils.setDoubleScreenMode(this, false)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    /**
     * Converts each headset state emission into dialog, toast or auto-language actions on the
     * current fragment.
     */
    private class ModeStateCollector(
        private val activity: AiLorleLinActivity
    ) : FlowCollector<LorleLinViewModel.HeadsetModelData> {

        override suspend fun emit(value: LorleLinViewModel.HeadsetModelData) {
            val connected = value.isConnect
            // A null connection state means it is unknown: Bluetooth presence sets
            // CurrentParams.isEnabled, then either the guide dialog or a toast is shown, and the
            // fragment is left unchanged.
            if (connected == null) {
                val params = CurrentParams
                params.isEnabled = AudioRecordUtils.hasBluetoothDevice()
                if (params.isEnabled) {
                    if (LorleLinViewModel.shouldShowHeadsetDialog) {
                        showHeadsetDialog(activity)
                        return
                    }
                    ToastUtils.showToast(R.string.headset_mode_toast, 0)
                }
                return
            }
            if (connected) {
                // When connected, auto-language is turned on at once if the double-screen fragment
                // is present or the dialog is not due. Otherwise the dialog is shown and
                // auto-language is switched off only when that dialog is dismissed.
                if (activity.isDoubleScreenFragmentAdded() || !LorleLinViewModel.shouldShowHeadsetDialog) {
                    activity.resolveActiveController()?.enableAutoLang(true)
                    return
                } else {
                    showHeadsetDialog(activity) { dialog ->
                        activity.resolveActiveController()?.enableAutoLang(false)
                    }
                    return
                }
            }
            // A false state turns auto-language off, and the disable method shows a toast.
            activity.resolveActiveController()?.disableAutoLangWithToast()
        }
    }

    private fun requestPrivacyAgreement(intent: Intent) {
        if (PrivacyManager.isPrivacyNotAgreed()) {
            val bundle = intent.extras ?: Bundle()
            // The dialog is skipped while either privacy activity already has a task, which keeps
            // repeated resumes from stacking prompts.
            if (!PackageUtils.hasTaskWithActivity(this, "com.xiaomi.aiasst.vision.ui.translation.UserPrivacyActivity") &&
                !PackageUtils.hasTaskWithActivity(this, "com.xiaomi.aiasst.vision.global.privacy.UserPrivacyPermissionDialogActivity")
            ) {
                // The intent's extras, or an empty bundle when there are none, carry the caller
                // name into the dialog.
                bundle.putString("from_class_name", "AiLorleLinActivity")
                PrivacyManager.showPrivacyDialogWithOptions(
                    this, this, bundle,
                    273, false
                ) { isAgree -> onPrivacyResult(isAgree) }
            }
        }
    }

    private fun onPrivacyResult(isAgree: Boolean) {
        if (isAgree) {
            initVoiceEngine()
        } else {
            finish()
        }
    }

    private fun startFloatingNavigationService() {
        // The service is started only when the screen was opened from "suspended_layer" and
        // MainActivity is not running.
        if ("suspended_layer" == viewModel.fromSource && !MainActivity.isRunning()) {
            val serviceIntent = Intent(this, AiTranslateService::class.java)
            serviceIntent.putExtra("from", "AiLorleLinActivity")
            serviceIntent.putExtra(
                "floatingWindowType",
                "startNavigationControlFloatingWindow"
            )
            startService(serviceIntent)
        }
    }

    private fun clearFragmentBackStack() {
        val fm: FragmentManager = supportFragmentManager
        // Pops entries one at a time, immediately, until the back stack is empty.
        while (fm.backStackEntryCount > 0) {
            fm.popBackStackImmediate()
        }
    }

    private fun recordLaunchStats() {
        // isAutoPlay lives in the ViewModel, so this block runs at most once per ViewModel,
        // however many times initVoiceEngine runs.
        if (!viewModel.isAutoPlay) {
            viewModel.isAutoPlay = true
            if (viewModel.fromSource != null) {
                val context: Context = AiVisionApplication.getAppContext()
                TrackEvents.trackPageStart(
                    context,
                    TtsReportHelper.mapSourceName(viewModel.fromSource)
                )
            }
            // Report at most once per day
            if (!DateUtils.isToday(AudioInputRoute.getLastVoiceTransSettingTime(this))) {
                // Example: a stored time from yesterday makes isToday false, so the current time
                // is saved and a record is sent; a second launch later the same day finds today's
                // time and skips it.
                AudioInputRoute.setLastVoiceTransSettingTime(this, System.currentTimeMillis())
                TrackEvents.sendRecord(TtsReportHelper.buildTtsParams())
            }
        }
    }

    companion object {
        private const val TAG = "LorleLinActivity"

        private const val DOUBLE_SCREEN_VOICE_TRANS_FRAGMENT = "DoubleScreenVoiceTransFragment"
        private const val FACE_VOICE_TRANS_FRAGMENT = "FaceLorleLinFragment"
        private const val NORMAL_VOICE_TRANS_FRAGMENT = "NormalLorleLinFragment"

        /**
         * Request code that onActivityResult checks before acting on the two screen-mode results.
         */
        private const val REQUEST_CODE_SETTING = 17
        private const val RESULT_ENTER_DOUBLE_SCREEN = 34
        private const val RESULT_ENTER_NORMAL_SCREEN = 51
        private const val RESULT_FINISH = 400

        /** Opens the dialogue screen, telling it where it was opened from; a dialogue screen already showing stays. */
        fun start(context: Context, from: String?) {
            // Calling this from inside an AiLorleLinActivity starts nothing.
            if (context is AiLorleLinActivity) return
            context.startActivity(Intent(context, AiLorleLinActivity::class.java).putExtra("from", from))
        }

        fun showHeadsetDialog(
            context: Context,
            onDismiss: DialogInterface.OnDismissListener? = null
        ) {
            // The dialog appears only while the ViewModel flag allows it, and
            // setShowHeadsetDialog(true) is called before it is built. The optional listener runs
            // on dismiss, which is how ModeStateCollector turns auto-language off afterwards.
            if (LorleLinViewModel.shouldShowHeadsetDialog) {
                LorleLinViewModel.setShowHeadsetDialog(true)
                AlertDialog.Builder(context)
                    .setTitle(R.string.headset_mode_dialog_title)
                    .setView(R.layout.layout_headset_mode_guide)
                    .setNegativeButton(R.string.caption_guide_know, null)
                    .setOnDismissListener(onDismiss)
                    .show()
            }
        }
    }

    private fun isDoubleScreenFragmentAdded(): Boolean {
        return supportFragmentManager.findFragmentByTag(DOUBLE_SCREEN_VOICE_TRANS_FRAGMENT) != null
    }

    private fun isFaceFragmentAdded(): Boolean {
        return supportFragmentManager.findFragmentByTag(FACE_VOICE_TRANS_FRAGMENT) != null
    }

    /**
     * Presence is tested by tag, double-screen first and then face, with normal as the fallback;
     * the returned field can still be null if its show method has not run in this activity
     * instance.
     */
    private fun resolveActiveController(): BaseTranslationActivity? {
        return when {
            isDoubleScreenFragmentAdded() -> doubleScreenFragment
            isFaceFragmentAdded() -> faceFragment
            else -> normalFragment
        }
    }
}
