/*
 * Exposes the translation engine to a single client and gates every engine call on the privacy
 * consent (CTA) state. It holds two engine presenters, one per channel: channel 0 is built up
 * front, and channel 1 is built on the first recognition request for it. A recognition start
 * returns a dialog id, and later audio and stop calls for that id are sent to the presenter that
 * started it. Attaching a new client or the death of the client's callback binder interrupts or
 * releases the engines and drops the callback.
 */
package com.xiaomi.aiasst.vision.sdk

import android.content.Context
import android.os.IInterface
import androidx.lifecycle.LifecycleOwner
import app.privacy.PrivacyManager
import com.xiaomi.aiasst.vision.sdk.monitor.CtaStateMonitor
import com.xiaomi.aiasst.vision.sdk.online.TranslateEnginePresenter
import app.vision.log.Logger
import java.util.HashMap

class TranslateSdkNative(
    val context: Context,
    private val owner: LifecycleOwner,
    private val onClientRelease: (TranslateSdkNative) -> Unit = {}
) {
    companion object {
        const val TAG = "TranslateSdkNative-[ACS]"
    }

    // Slot 0 is created here and slot 1 stays null until startRecognize asks for channel 1.
    private val presenterArray: Array<TranslateEnginePresenter?> = arrayOf(TranslateEnginePresenter(context, 0), null)
    // Captured once at construction, so text translation and TTS always run on the channel 0
    // presenter.
    private val presenter = presenterArray[0]

    // Keyed by the id that startRecognize returns, so postData and stopRecognize reach the right
    // channel; only stopRecognize removes entries.
    private val speechRecognizerMap: HashMap<String, TranslateEnginePresenter> = HashMap()
    private var activeClient = ""
    private var sdkCallback: ITranslateSdkCallback? = null
    private var isCtaAgreed = false
    private var isCtaDialogShowing = false
    // Keeps isCtaAgreed in step with consent changes reported by the monitor after construction.
    private val ctaStateMonitor = CtaStateMonitor("SdkNative", context) {
        isCtaAgreed = it
    }

    // The lambda reads sdkCallback each time it is invoked, so presenters always report to
    // whichever client callback is current, including none.
    private val aiCapabilityCallback = AiCapabilityCallbackImpl {
        sdkCallback
    }

    init {
        // At this point only channel 0 exists; a channel 1 presenter gets the same callback when
        // startRecognize creates it.
        setAiCapabilityCallback(aiCapabilityCallback)
        checkIfCtaAllowed()
    }

    fun release() {
        // Without consent this no-arg form only reports error 2000, while release(reason) below
        // runs unconditionally for internal causes.
        if (!verifyAvailability()) {
            return
        }
        release("remote")
    }

    fun release(reason: String) {
        Logger.debug(TAG, "release, reason: $reason")
        presenterArray.forEach { p ->
            p?.release(reason)
        }
        // Lets the owner take this instance back, for example to pool it for the next client.
        onClientRelease(this)
    }

    private fun interruptClient(reason: String) {
        // Engines are reset before the old client is told, and the callback is cleared last so the
        // interrupt still reaches it.
        resetEngine(reason)
        sdkCallback?.onInterrupt(reason)
        setCallback(null)
    }

    private fun monitorClientState(client: IInterface?) {
        if (client == null) {
            return
        }
        try {
            client.asBinder()?.linkToDeath({
                Logger.warn(TAG, "client died")
                // A death notice for a callback that has since been replaced is ignored, so it
                // cannot tear down the newer client's session.
                if (client != sdkCallback) {
                    return@linkToDeath
                }
                setCallback(null)
                release("client died")
            }, 0)
        } catch (e: Exception) {
            Logger.error(TAG, "monitorClientState, e: $e")
        }
    }

    private fun resetEngine(reason: String) {
        presenterArray.forEach { p ->
            p?.resetEngineState(reason)
        }
    }

    private fun setAiCapabilityCallback(callback: AiCapabilityCallback) {
        presenterArray.forEach { p ->
            p?.setCallback(callback)
        }
    }

    private fun verifyAvailability(): Boolean {
        // The dialog state is only logged; calls are not blocked while it is showing.
        if (isCtaDialogShowing) {
            Logger.warn(TAG, "cta dialog is showing")
        }
        if (!isCtaAgreed) {
            Logger.warn(TAG, "verify fail! not agreed cta")
            // Error code 2000 tells the client that consent is missing; the dialog id is empty
            // because no session exists.
            sdkCallback?.onError("", 2000, "not agreed cta")
            return false
        }
        return true
    }

    fun attachClient(pkgName: String?, pid: Int) {
        val message = "attach new client: $pkgName: $pid"
        Logger.debug(TAG, message)
        if (pkgName.isNullOrEmpty()) {
            return
        }
        activeClient = pkgName
        // The previous client's sessions are reset and its callback gets onInterrupt before the
        // new package takes over.
        interruptClient(message)
    }

    fun checkIfCtaAllowed(): Boolean {
        isCtaAgreed = CtaStateMonitor.isCtaAgreed()
        return isCtaAgreed
    }

    fun destroy() {
        Logger.debug(TAG, "destroy")
        presenterArray.forEach { p ->
            p?.destroy()
        }
        ctaStateMonitor.destroy()
    }

    fun postData(pcm: ByteArray, isLast: Boolean, dialogId: String): Boolean {
        if (!verifyAvailability()) {
            return false
        }
        val presenter = speechRecognizerMap[dialogId] ?: return false
        return presenter.postData(pcm, isLast, dialogId)
    }

    fun requestCtaAccredit(): Boolean {
        sdkCallback?.onShowCtaDialog()
        isCtaDialogShowing = true
        // The answer updates the client and the local consent flag, and clears the showing flag
        // when the dialog closes.
        PrivacyManager.showPrivacyDialogSimple(owner, context, null) {
            sdkCallback?.onCtaResult(it!!)
            isCtaAgreed = it!!
            isCtaDialogShowing = false
        }
        // Returns true as soon as the dialog is requested, before the user has answered.
        return true
    }

    fun setCallback(callback: ITranslateSdkCallback?) {
        sdkCallback = callback
        monitorClientState(callback)
    }

    /**
     * @param channel 0,1 双路同传有两路, 主路0, 副路1
     * @param srcLang 源语言
     */
    fun startRecognize(
        type: Int,
        subType: Int,
        sampleRate: Int,
        channel: Int,
        srcLang: String,
        destLang: String?,
        isTranslate: Boolean,
        isStreaming: Boolean,
        isTts: Boolean,
        speaker: String,
        rate: Int,
        useCache: Boolean
    ): String {
        if (!verifyAvailability()) {
            return ""
        }
        // Only two channels exist; for example, channel 2 yields error 2001 and an empty id.
        if (channel !in 0..1) {
            sdkCallback?.onError("", 2001, "channel can only be 0 or 1, current channel: $channel")
            return ""
        }
        // A missing channel 1 presenter is built on first use, given the shared callback and
        // stored so later calls reuse it.
        val presenter = presenterArray[channel] ?: let {
            TranslateEnginePresenter(context, channel).also {
                it.setCallback(aiCapabilityCallback)
                presenterArray[channel] = it
            }
        }
        val s = presenter.startRecognize(
            type,
            sampleRate,
            srcLang,
            destLang,
            isTranslate,
            isStreaming,
            isTts,
            speaker,
            rate,
            useCache,
            activeClient
        )
        // Remembers which presenter owns the dialog id so that audio and stop calls can find it.
        speechRecognizerMap[s] = presenter
        return s
    }

    fun startTextTranslate(
        inputType: Int,
        outputType: Int,
        text: String,
        srcLang: String,
        destLang: String,
        isStreaming: Boolean
    ): String {
        if (!verifyAvailability()) {
            return ""
        }
        return presenter?.startTextTranslate(inputType, outputType, text, srcLang, destLang, isStreaming, activeClient) ?: ""
    }

    fun startTts(
        inputType: Int,
        outputType: Int,
        text: String,
        srcLang: String,
        speaker: String,
        rate: Int,
        isStreaming: Boolean
    ): String {
        if (!verifyAvailability()) {
            return ""
        }
        return presenter?.startTts(inputType, outputType, text, srcLang, speaker, rate, isStreaming, activeClient) ?: ""
    }

    fun stopRecognize(dialogId: String) {
        if (!verifyAvailability()) {
            return
        }
        // The entry is removed first, so a second stop for the same id finds nothing and does
        // nothing.
        speechRecognizerMap.remove(dialogId)?.stopRecognize(dialogId, "remote stop")
    }
}
