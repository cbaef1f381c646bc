package com.xiaomi.aiasst.vision.ui.facetranslation.impl

import android.os.Handler
import android.os.Looper

/**
 * @描述：语音翻译 Asr 与 Tts 设置父类, 不与语音翻译本身进行耦合
 * #关于 ASR 启动：
 * ##情况 1：自动语种-自动 TTS-自动播报, 第一次开始播放后, 都启动 ASR. 因为手机口语习惯会在最开始说语言知道是在说什么语言
 * ##情况 2：自动语种-自动 TTS-自动识别+单人播报, 必须要检测到 activeOppoMute
 * ##情况 3：手动语种-手动 TTS/自动 TTS-自动播报, 需要开始检测
 * ##情况 4：手动语种-手动 TTS/自动 TTS-单人播放, 第一次检测到说话状态, 后续点击按钮自动翻译播放
 * #关于ASR停止：
 * ##子状态1：自动ASR+活体连续对话检测到对面无声音；(通用情况)
 * ##子状态2：自动ASR+活体连续对话检测到整体无声音(即包括我方)；(语种是自动的情况，必须要停掉此状态，不然一直在检测语种)
 * ##子状态3：自动ASR+TTS播报，这是建立在子状态2的基础上(和检测到整体无声音一起由 hasMuteOfDetecting 来控制， 确保只赋值一次)；
 * ##子状态4：手动ASR+翻译结果接口返回后；
 * ##子状态5：单人自动播报+TTS播放完成后;
 * ##子状态6：关闭整体自动播报时, 需要停止自动 ASR; 关闭单人自动播报时, 需要停止 TTS 播放；
 * ##子状态7：关闭手动识别并播放，ASR和TTS都停止；
 * #关于 TTS 播放
 * ##子状态1：开启单人自动播报时，ASR停止后，开始播放 TTS 语音
 * ##子状态2：开启单人点击播放时，ASR停止后，也要自动播放 TTS 语音，不需要等待点击播放(本类不管理此逻辑)
 */
abstract class VoiceTransAsrTtsParent {
    /**
     * Null until AsrTransParent() runs and again after cleanVars(); while null, every start, stop
     * and TTS timeout method here does nothing, so no timeout ever fires.
     */
    private var uiHandler: Handler? = null
    private var isAsrFinish = true

    /**
     * 初始化：清理已有的超时任务，并创建主线程 Handler
     */
    fun AsrTransParent() {
        // cleanVars() must run before the new Handler is assigned, because it cancels pending
        // runnables only on the old handler and then nulls it; swapping the order would drop the
        // new handler.
        cleanVars()
        uiHandler = Handler(Looper.getMainLooper())
    }


    /**
     * 根据自动、手动处理语音识别，区别只在：
     * 1 自动：静音后继续转译；手动：设置超时时间返回结果；
     * 2 自动：主动停止 Asr，并设置超时时间返回结果；手动：继续等待流程结束后，返回结果；
     * 3 音量动画的结束；（不在此类）
     */
    protected fun processResultBasedOnLangMode() {
        if (CurrentParams.isAutoLang) handleAutoLangMode()
        else onManualAsrTransBeginForAsrResult()
    }

    /**
     * 两个子状态: 自动播报 和 自动转译
     * ASR的停止逻辑:子状态2：自动ASR+活体连续对话检测到整体无声音(即包括我方)；(必须要，不然一直在检测语种)
     * 如果不是自动播报, 需要停掉此状态，不然一直就在检测中，陷入循环中了
     * 开启执行此方法之前，必须设置 唯一标记，防止重复调用；-> hasMuteOfDetecting
     * 下面逻辑有区别，主要在于我方有没有静音结束的情况
     *     /**
     *     * 子状态1：自动ASR+活体连续对话检测到对面无声音；
     *     * 子状态2：自动ASR+活体连续对话检测到整体无声音；(需要加)
     *     * 子状态3：自动ASR+TTS播报, 包含在2种;
     *     * 子状态4：手动ASR+翻译结果接口返回后；
     *     * 子状态5：单人自动播报+TTS播放完成后;
     *     * 子状态6：开启和关闭手动识别并播放，ASR和TTS都停止；
     */
     */
    private fun handleAutoLangMode() {
        // Only auto transcription without auto playback restarts mute detection and segmenting;
        // every other auto-language case waits for the ASR result instead.
        if (!CurrentParams.isAutoPlayMode && CurrentParams.isAutoTrans) {
            /**
             * 子状态：自动ASR+活体连续对话检测到整体无声音(即包括我方)；
             * 前提条件：检测到静音后，需要对区分是等自动翻译，还是单人翻译或点击翻译；
             * 如果是自动翻译，需要重新开始静音检测并分段；
             */
            onAsrSplitDetectMute()
        } else {
            // 如果是自动播报, 无需等自己停止, 一直监听, 直到TTS播放完成, 在切换顺序就可
            /**
             * 子状态2：自动ASR+活体连续对话检测到对面无声音；
             */
            onAutoLangAsrTransBeginForAsrResult()
        }
    }


    /**
     *启动 ASR, 根据 自动、手动处理语音识别，区别只在：
     * 1.   自动：静音后继续转译 -> hasMuteOfDetecting=false; 手动：设置超时时间返回结果；
     * 2.    自动：主动停止 Asr；手动：继续等待流程结束后，返回结果；
     */
    protected fun startRecognitionBasedOnLangMode() {
        if (CurrentParams.isAutoLang) {
            onAutoLangAsrTransBeginForDetectMute(CurrentParams.isAutoTrans)
        } else {
            onManualAsrTransBeginForFirst()
        }
    }

    /*
     * 停止识别：移除 ASR 相关的超时检测
     */
    protected fun stopRecognitionBasedOnLangMode() {
        if (CurrentParams.isAutoLang) {
            onAutoLangAsrTransFinish()
        } else {
            onManualAsrTransFinish()
        }
    }


    /**
     * condition: 手动识别, 第一次检测到说话的情况，需要设置 NoContentState
     */
    private fun onManualAsrTransBeginForFirst() {
        // 延时后，如果没有检测到语言，视为没有ASR转译; 开启 ASR 超时排查检测;
        uiHandler?.let {
            // Removing before posting keeps a single pending timeout, so each call restarts the
            // countdown rather than stacking a second one.
            asrManualNoContentRunnable?.let { runnable ->
                it.removeCallbacks(runnable)
                it.postDelayed(runnable, getManualFirstAsrTimeOut().toLong())
            }
        }
    }

    /**
     * condition: 手动识别, 没检测到说话的情况，需要设置 NoContentState
     * 准备拉起超时, 表示点击开始后, 超时时间内需要获取的语言结果
     */
    private fun onManualAsrTransBeginForAsrResult() {
        uiHandler?.let {
            asrManualNoContentRunnable?.let { runnable ->
                it.removeCallbacks(runnable)
                // 返回结果后，重新开始超时，如果返回超时，需要停止流程；
                it.postDelayed(runnable, getManualAsrAfterTimeOut().toLong())
            }
        }
    }

    /**
     * condition: 手动识别, 翻译结果返回的情况，需要清空全部状态；如果还是超时，则进入NoContentState
     */
    private fun onManualAsrTransFinish() {
        uiHandler?.let {
            asrManualNoContentRunnable?.let { runnable ->
                it.removeCallbacks(runnable)
            }
        }
    }


    /**
     *
     * 自动语种-自动播报, 子状态如下：
     * 1. 检测到静音之前，需要区分点击、自动播报、单人以及自动转译, 其中 自动转译，需要在这个基础上休眠；
     * 2. 检测到静音之后，捕获到ASR结果信息之后，需要关闭检测静音的唤醒，检测识别状态的唤醒；语种展示复用 hasMuteOfDetecting
     * 第一次进入自动语种自动播报模式时, 检测 ASR 的意图
     *
     *
     * 综上述, 判断停止ASR 残留逻辑, 需要区分场景：
     * 若中途点击切换播报模式, 此时该回调(asrResultCallback)是延迟回调, 执行回调时语言面板已经被切换为手动选择语种模式, 且 ASR 通道也会切换为对应的 tts 语种
     */
    private fun onAutoLangAsrTransBeginForDetectMute(isAutoTrans: Boolean) {
        uiHandler?.let {
            asrAutoLangStopRecognizeRunnable?.let { runnable ->
                it.removeCallbacks(runnable)
                // Auto transcription waits for the mute-detection timeout; otherwise the manual
                // first-ASR timeout is reused as the stop delay.
                if (isAutoTrans) it.postDelayed(runnable, getAutoLangDetectMuteTimeOut().toLong())
                else it.postDelayed(runnable, getManualFirstAsrTimeOut().toLong())
            }
        }
    }

    /**
     * 播报模式
     * 分段 ASR
     */
    private fun onAsrSplitDetectMute() {
        uiHandler?.let {
            asrAutoLangStopRecognizeRunnable?.let { runnable ->
                it.removeCallbacks(runnable)
                // Both the stop-recognize and split timers are restarted together, so each new
                // segment pushes back both deadlines.
                it.postDelayed(runnable, getAutoLangDetectMuteTimeOut().toLong())
            }
            asrSplitRunnable?.let { runnable ->
                it.removeCallbacks(runnable)
                it.postDelayed(runnable, getAsrSplitTimeOut().toLong())
            }
        }
    }

    /**
     * 是播报情况, 说完后, 超时时间内需要返回输出结果, control 下面逻辑; 检测说明语音时机
     * 子状态6:检测到说话的情况下，如果超时进入NoContentState，需要停止ASR转译
     * 1. 子状态6:没有检测到Decoding的情况下，如果超时；需要停止ASR转译，进入NoContentState-跨子状态监听
     * 2. 检测停顿需要重新倒计时, 并且移除分段
     */
    private fun onAutoLangAsrTransBeginForAsrResult() {
        uiHandler?.let {
            // The stop-recognize timer is only cancelled here, not reposted; from now on the
            // speaking timeout below decides when ASR ends.
            asrAutoLangStopRecognizeRunnable?.let { runnable ->
                it.removeCallbacks(runnable)
            }
            asrAutoLangNoContentRunnable?.let { runnable ->
                it.removeCallbacks(runnable)
                // 此处有参考意义，如果超过检测说话超时，需要停止ASR；
                it.postDelayed(runnable, getAutoLangDetectSpeakingTimeOut().toLong())
            }
        }
    }

    /**
     * Runs only when the handler exists; if it is null, isAsrFinish stays unchanged and the
     * pending runnables were already cleared by cleanVars().
     */
    private fun onAutoLangAsrTransFinish() {
        uiHandler?.let {
            isAsrFinish = true
            asrAutoLangNoContentRunnable?.let { runnable -> it.removeCallbacks(runnable) }
            asrAutoLangStopRecognizeRunnable?.let { runnable -> it.removeCallbacks(runnable) }
            asrSplitRunnable?.let { runnable -> it.removeCallbacks(runnable) }
        }
    }

    /**
     * 子状态： 单人自动播报TTS时，如果要求在超时时间内必须播完，需要检测这个状态；直接排查 TTS, 但无论 Tts 播报模式如何切换, 还是会直接销毁
     */
    protected fun onTtsPlayStart() {
        // The TTS timeout is armed only in auto play mode; in other modes playback has no time
        // limit here.
        if (!CurrentParams.isAutoPlayMode) return
        // 单人模式情况下评估有没有播放完成，进入超时排查；
        uiHandler?.let {
            ttsPlayTimeOutRunnable?.let { runnable ->
                it.removeCallbacks(runnable)
                it.postDelayed(runnable, geTtsPlayTimeOut().toLong())
            }
        }
    }

    /**
     * Cancels the TTS timeout regardless of mode; calling it when nothing is pending is harmless.
     */
    protected fun onTtsPlayFinish() {
        uiHandler?.let {
            ttsPlayTimeOutRunnable?.let { runnable ->
                it.removeCallbacks(runnable)
            }
        }
    }


    /**
    1：无转译；  2：最多等待超时时长；出结果后也只等这一次；
     */
    abstract fun getManualFirstAsrTimeOut(): Int

    abstract fun getManualAsrAfterTimeOut(): Int

    abstract fun getAutoLangDetectMuteTimeOut(): Int

    abstract fun getAutoLangDetectSpeakingTimeOut(): Int

    abstract fun getAsrSplitTimeOut(): Int

    abstract fun geTtsPlayTimeOut(): Int

    /**
     * Subclasses supply these runnables; a null one is skipped, so its timeout is never scheduled
     * or cancelled.
     */
    abstract var asrManualNoContentRunnable: Runnable?

    abstract var asrAutoLangNoContentRunnable: Runnable?

    abstract var asrAutoLangStopRecognizeRunnable: Runnable?

    abstract var asrSplitRunnable: Runnable?

    abstract var ttsPlayTimeOutRunnable: Runnable?


    val isAsrFinished: Boolean
        get() = isAsrFinish

    /**
     * Lets callers mark ASR as finished or not from outside; only onAutoLangAsrTransFinish sets it
     * to true here.
     */
    fun setFinished(finished: Boolean) {
        isAsrFinish = finished
    }

    protected fun cleanVars() {
        uiHandler?.let {
            asrManualNoContentRunnable?.let { runnable ->
                uiHandler?.removeCallbacks(runnable)
            }
            asrAutoLangNoContentRunnable?.let { runnable ->
                uiHandler?.removeCallbacks(runnable)
            }

            asrAutoLangStopRecognizeRunnable?.let { runnable ->
                uiHandler?.removeCallbacks(runnable)
            }

            asrSplitRunnable?.let { runnable ->
                uiHandler?.removeCallbacks(runnable)
            }

            ttsPlayTimeOutRunnable?.let { runnable ->
                uiHandler?.removeCallbacks(runnable)
            }
            // After this, all scheduling methods are no-ops until AsrTransParent() creates a new
            // handler.
            uiHandler = null
        }
    }
}
