/*
 * Holds one process-wide secondary-screen presentation in a companion field and forwards calls
 * from the main screen to it. show builds the presentation on first use on the display that
 * DisPlayUtils finds, tells FoldStateAdapter the presentation display is active, and sets the
 * given activity as its owner. hide reverses this and drops the instance, so the next show builds
 * a new one. Each forwarding method does nothing while no presentation exists. Because the
 * instance is static, every PresentationDisplay object shares it.
 */
package com.xiaomi.aiasst.vision.presentation

import android.app.Activity
import android.content.Context

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView
import com.xiaomi.aiasst.vision.ui.facetranslation.data.LorleLinBean

/**
 * 管理对外显示
 */
class PresentationDisplay : PresentationDisplayProtocol {

    /**
     * Returns a new wrapper rather than the getInstance object; it still drives the same shared
     * presentation.
     */
    fun create(): PresentationDisplay {
        return PresentationDisplay()
    }

    override fun show(context: Activity?) {
        // The fold adapter is told about the switch on every show, before the presentation is
        // shown.
        if (mVoicePresentation == null) {
            // 通知切换到副屏
            FoldStateAdapter.getInstance().switchPresentationDisplay(true)
            // initPresentation throws IllegalArgumentException for a null context or a missing
            // display, so the later context!! is only reached with a non-null context.
            mVoicePresentation = initPresentation(context)
            mVoicePresentation!!.show()
            // 设置主屏幕 Activity
            mVoicePresentation!!.setOwnerActivity(context!!)
            SmartLog.d(TAG,"presentation display show")
        } else {
            // 通知切换到副屏
            FoldStateAdapter.getInstance().switchPresentationDisplay(true)
            mVoicePresentation?.show()
        }
    }

    override fun hide() {
        // Does nothing when nothing is shown; otherwise it cancels the presentation and clears it
        // so the next show creates a fresh one.
        if (mVoicePresentation != null) {
            // 通知退出副屏
            FoldStateAdapter.getInstance().switchPresentationDisplay(false)
            mVoicePresentation!!.cancel()
            SmartLog.d(TAG,"presentation display cancel")
            mVoicePresentation = null
        }
    }

    /**
     * 更新外屏本轮翻译方向
     */
    fun updateOutScreenLang(lang: String?) {
        if (mVoicePresentation != null) {
            mVoicePresentation?.updateOutScreenLang(lang)
        }
    }

    /**
     * 切换录音模式
     */
    fun updateRecognizeMode() {
        if (mVoicePresentation != null) {
            mVoicePresentation?.updateRecognizeMode()
        }
    }

    /**
     * set translation result
     */
    fun setPairs(bean: LorleLinBean?) {
        if (mVoicePresentation != null) {
            mVoicePresentation?.setPairs(bean)
        }
    }

    /**
     * Only the last bean of the list is displayed; an empty list leaves the screen unchanged.
     */
    fun setTranslationText(translationBeans: List<LorleLinBean>) {
        if (translationBeans.isNotEmpty()) {
            val bean = translationBeans[translationBeans.size - 1]
            if (mVoicePresentation != null && bean != null) {
                mVoicePresentation?.setPairs(bean)
            }
        }
    }

    /**
     * 开始自动模式录音
     */
    fun startAutoModeRecord(recordWave: RecordingWaveView?) {
        if (mVoicePresentation != null) {
            mVoicePresentation?.startAutoModeRecord(recordWave)
        }
    }

    /**
     * 开始手动模式录音
     */
    fun startManualModeRecord(recordWave: RecordingWaveView?, isMainSpeaker: Boolean) {
        if (mVoicePresentation != null) {
            mVoicePresentation?.startManualModeRecord(recordWave, isMainSpeaker)
        }
    }

    fun stopFaceScreenRecord() {
        if (mVoicePresentation != null) {
            mVoicePresentation?.stopFaceScreenRecord()
        }
    }

    /**
     * A listener set before show, or before a show that follows hide, is not kept; it must be set
     * again after the presentation exists.
     */
    fun setListener(listener: VoicePresentationListener?) {
        if (mVoicePresentation != null) {
            mVoicePresentation?.setListener(listener)
        }
    }

    fun setCantRecord() {
        if (mVoicePresentation != null) {
            mVoicePresentation?.setCantRecord()
        }
    }

    fun resetNormalBtnStatus() {
        if (mVoicePresentation != null) {
            mVoicePresentation!!.resetNormalBtnStatus()
        }
    }

    /**
     * 初始化 Presentation
     *
     * @param context 上下文
     * @return DoubleScreenVoiceTransPresentation 实例
     */
    private fun initPresentation(context: Context?): DoubleScreenVoiceTransPresentation {
        // Throws when there is no presentation display or no context, instead of returning null.
        val presentationDisplay = DisPlayUtils.getPresentationDisplay(context)
        if (presentationDisplay != null) {
            val presentation = if(context != null)
                DoubleScreenVoiceTransPresentation(context, presentationDisplay)
            else
                null
            if (presentation != null) {
                return presentation
            }
        }
        throw IllegalArgumentException("Can't find presentation display.")
    }

    companion object {

        private const val TAG = "PresentationDisplay"

        /**
         * Static, so the presentation outlives any single PresentationDisplay object and is shared
         * between them.
         */
        private var mVoicePresentation: DoubleScreenVoiceTransPresentation? = null

        private var presentationDisplay: PresentationDisplay? = null

        @JvmStatic
        fun getInstance(): PresentationDisplay {
            if (presentationDisplay == null) {
                presentationDisplay = PresentationDisplay()
            }
            return presentationDisplay as PresentationDisplay
        }

    }
}
