/*
 * Turns a recognition engine error code into a stop action and a Toast; the stop action is posted
 * to the UI thread, while the generic Toast for other codes is shown straight away on the calling
 * thread.
 */
package simultaneous.interpretation

import callback.Callback
import app.vision.log.Logger
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils
import app.util.ToastUtils
import com.xiaomi.aiasst.vision.R

/**
 * ASR 错误处理器，负责将错误码映射到用户 Toast 提示。
 *
 * - 50010004：仅执行停止动作
 * - 40010006、40010007、40010008：执行停止动作并提示网络错误
 * - 其他：通用连接错误 Toast
 *
 */
class AsrErrorHandler {

    /**
     * 处理识别引擎错误。
     *
     * @param errorCode 错误码
     * @param message 错误信息（仅日志）
     * @param stopAction 停止动作回调
     */
    fun reportError(
        errorCode: Int,
        message: String,
        stopAction: Callback,
    ) {
        when (errorCode) {
            50010004 -> ThreadUtils.postOnUiThread { stopAction.run() }
            40010006, 40010007, 40010008 -> ThreadUtils.postOnUiThread {
                stopAction.run()
                ToastUtils.show(R.string.screen_translate_network_error, 1)
            }
            else -> ToastUtils.show(R.string.voice_trans_engine_connect_error, 1)
        }
        // Logged after the branch for every code, so this warning can appear before a posted stop
        // action has run.
        Logger.w(TAG, "onError: code: $errorCode message: $message")
    }

    companion object {
        private const val TAG = "AsrErrorHandler"
    }
}
