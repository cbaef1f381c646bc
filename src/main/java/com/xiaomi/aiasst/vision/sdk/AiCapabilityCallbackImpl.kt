/*
 * Forwards AiCapabilityCallback events to an ITranslateSdkCallback. Each override delegates to
 * onCallback, which drops the event if the callback is null or its binder is not alive. Any
 * Exception from the call is logged rather than thrown.
 */
package com.xiaomi.aiasst.vision.sdk

import app.vision.log.Logger

/**
 * getSdkCallback is invoked per event, so a callback that is replaced or cleared is seen by the
 * next event.
 */
class AiCapabilityCallbackImpl(private val getSdkCallback: () -> ITranslateSdkCallback?) : AiCapabilityCallback {

    companion object {
        const val TAG = "AiCapabilityCallbackImpl-[ACS]"
    }

    private fun onCallback(block: ITranslateSdkCallback.() -> Unit) {
        try {
            val sdkCallback = getSdkCallback.invoke()
            if (sdkCallback == null) {
                Logger.debug(TAG, "onCallback, sdkCallback is null")
                return
            }

            // The binder can still die between this check and the call below, and the catch
            // handles that case.
            if (sdkCallback.asBinder().isBinderAlive.not()) {
                Logger.debug(TAG, "onCallback, binder is dead")
                return
            }

            sdkCallback.block()
        } catch (e: Exception) {
            Logger.error(TAG, "onCallback, e: $e")
        }
    }

    /**
     * Inside the block, onError resolves to the ITranslateSdkCallback receiver, not this override,
     * so it does not recurse.
     */
    override fun onError(dialogId: String, code: Int, msg: String) = onCallback {
        onError(dialogId, code, msg)
    }

    override fun onRecognizeResult(result: AiTranslateResult) = onCallback {
        onRecognizeResult(result)
    }

    override fun onRecognizeStart(dialogId: String) = onCallback {
        onRecognizeStart(dialogId)
    }

    override fun onRecognizeStop(dialogId: String) = onCallback {
        onRecognizeStop(dialogId)
    }

    override fun onTextTranslateResult(result: AiTranslateResult) = onCallback {
        onTextTranslateResult(result)
    }

    override fun onTtsData(data: ByteArray, dialogId: String) = onCallback {
        onTtsData(data, dialogId)
    }

    override fun onTtsFinish(dialogId: String) = onCallback {
        onTtsFinish(dialogId)
    }

    override fun onTtsSpeak(text: String, lang: String, dialogId: String) = onCallback {
        onTtsSpeak(text, lang, dialogId)
    }

    override fun onTtsStart(index: Int, dialogId: String) = onCallback {
        onTtsStart(index, dialogId)
    }

}
