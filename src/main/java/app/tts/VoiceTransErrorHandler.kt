/*
 * Chooses how the engine reacts to an error code and logs every code afterwards. Codes 40010006 to
 * 40010008 post the stop action to the UI thread and then show the network-error toast. 50010004
 * posts only the stop action. Any other code shows a connection-error toast, whose text depends on
 * FeatureSwitch, and does not stop the session.
 */
package app.tts

import callback.Callback
import app.vision.log.Logger
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils
import app.util.FeatureSwitch
import app.util.ToastUtils
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R

/** 处理 VoiceTransEngineCapability 的错误逻辑 */
class VoiceTransErrorHandler {

    private val tag = "VoiceTransErrorHandler"

    /**
     * Both helpers run the stop action synchronously on the calling thread, which handleError
     * makes the UI thread.
     */
    private fun stopAndCallback(runnable: Callback) {
        runnable.run()
    }

    private fun stopOnNetworkError(runnable: Callback) {
        runnable.run()
        ToastUtils.showToast(R.string.screen_translate_network_error, 1)
    }

    fun handleError(errorCode: Int, message: String, stopAction: Callback) {
        when (errorCode) {
            40010006,
            40010007,
            40010008 -> {
                ThreadUtils.postOnUiThread(Runnable { stopOnNetworkError(stopAction) })
            }
            50010004 -> {
                ThreadUtils.postOnUiThread(Runnable { stopAndCallback(stopAction) })
            }
            else -> {
                val id = if (FeatureSwitch.isSupportVoiceTrans()) {
                    R.string.voice_trans_engine_connect_error_new
                } else {
                    R.string.voice_trans_engine_connect_error
                }
                ToastUtils.showToast(AiVisionApplication.getContext().getString(id), 1)
            }
        }
        Logger.info(tag, "onError: code: $errorCode message: $message")
    }
}
