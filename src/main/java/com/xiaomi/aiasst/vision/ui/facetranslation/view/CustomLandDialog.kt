/*
 * Shows the face-translation settings as a dialog fragment whose content is rotated by a count of
 * quarter-turns to follow the device orientation. show stores the rotation and listener,
 * onCreateView binds three switches to the stored AiPrefs values, and onResume sizes the window
 * and rotates the root view through setRotation. setRotation runs in a fixed order: window layout,
 * swapped content size, translation offset, then the rotation animation. Each auto-language toggle
 * reruns it to switch between the big and small window. Confirm writes the switches back to
 * AiPrefs and notifies the listener only when auto-language changed.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.ai.capability.log.SmartLog
import app.util.AiPrefs
import miuix.slidingwidget.widget.SlidingSwitchCompat
import miuix.view.HapticCompat
import miuix.view.HapticFeedbackConstants

class CustomLandDialog : AppCompatDialogFragment() {

    private var listener: OnConfirmClickListener? = null
    private var mRootView: View? = null
    /**
     * Pixel shift that recentres the content after a quarter-turn; written by setViewSize and read
     * by rotateRootView, so it is only valid after a size pass.
     */
    private var mTransOffset: Int = 0
    /**
     * Number of 90-degree steps to rotate; the default 1 applies until show or setRotation
     * replaces it.
     */
    private var mRotation = 1
    /**
     * Makes the first rotation instant (0 ms); cleared when that animation ends so later ones take
     * 200 ms.
     */
    private var isFirstCreateDialog = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AlertDialog_Theme_DayNight)

        // Until this runs mRootView is null, so any earlier setRotation changes the window but
        // leaves the view itself untouched.
        mRootView = view
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val inflate =
                inflater.inflate(R.layout.dialog_voice_trans_settings_custom_lang, container, false)
        // Binding needs a Context; without one the layout is returned with default switch states
        // and no listeners.
        context?.let { initCheckSettingsView(it, inflate) }
        return inflate
    }

    override fun onResume() {
        super.onResume()
        // Window size here follows the stored auto-language preference, not the unsaved switch;
        // later toggles pass the switch state instead.
        setRotation(mRotation, AiPrefs.isAutoLangRecognition(context))
    }

    /**
     * 设置view的方向
     */
    private fun setRotation(rotation: Int, isBigView: Boolean) {
        // Stored before the window check so a later pass reuses this rotation even when the dialog
        // has no window yet.
        mRotation = rotation
        val window = dialog?.window ?: return
        onWindowDisplayPosition(window, isBigView)
        // Reads the window attributes set by the line above, so the window layout must come first.
        val filledViewSize = getFilledViewSize(mRotation)
        // Must precede rotateRootView, which reads the mTransOffset computed here.
        setViewSize(filledViewSize.width, filledViewSize.height)
        rotateRootView(mRootView, mRotation)
    }

    fun setCustomLandListener(onConfirmClickListener: OnConfirmClickListener) {
        this.listener = onConfirmClickListener
    }

    private fun initCheckSettingsView(context: Context, it: View) {
        HapticCompat.performHapticFeedbackAsync(it, HapticFeedbackConstants.MIUI_TAP_NORMAL)

        val isFaceSupportAutoLanguages = AiPrefs.isAutoLangRecognition(context)
        val isCheckAutoPlay = AiPrefs.isAutoPlayTranslation(context)
        val isCheckAutoTrans = AiPrefs.isAutoTransMode(context)
        val llAutoLang = it.findViewById<LinearLayout>(R.id.ll_auto_lang)!!
        val llAutoPlay = it.findViewById<LinearLayout>(R.id.ll_auto_play)!!
        val llAutoTrans = it.findViewById<LinearLayout>(R.id.ll_auto_trans)!!
        val introduceTv = it.findViewById<TextView>(R.id.text_introduce)!!
        val checkAutoLang = it.findViewById<SlidingSwitchCompat>(R.id.checkbox_auto_lang)!!
        val autoPlay = it.findViewById<SlidingSwitchCompat>(R.id.checkbox_auto_play)!!
        val autoTrans = it.findViewById<SlidingSwitchCompat>(R.id.check_auto_trans)!!
        val cancel = it.findViewById<Button>(R.id.btn_cancel)!!
        val confirm = it.findViewById<Button>(R.id.btn_confirm)!!
        // Hides the auto-trans row and the introduction unless auto-language is on, and resizes
        // the window to match.
        toggleVisibility(llAutoTrans, introduceTv, this, isFaceSupportAutoLanguages)

        checkAutoLang.isChecked = isFaceSupportAutoLanguages
        autoPlay.isChecked = isCheckAutoPlay
        autoTrans.isChecked = isCheckAutoTrans
        // Tapping the row flips the switch itself; visibility and window size then follow the new
        // state.
        llAutoLang.setOnClickListener {
            checkAutoLang.toggle()
            toggleVisibility(llAutoTrans, introduceTv, this, checkAutoLang.isChecked)
        }
        llAutoPlay.setOnClickListener { autoPlay.toggle() }
        llAutoTrans.setOnClickListener { autoTrans.toggle() }


        checkAutoLang.setOnPerformCheckedChangeListener { _, isChecked ->
            toggleVisibility(llAutoTrans, introduceTv, this, isChecked)
        }
        cancel.setOnClickListener {
            dismissDialog()
        }
        confirm.setOnClickListener {
            dismissDialog()
            // Auto-play and auto-trans are saved on every confirm, changed or not.
            AiPrefs.setAutoPlayTranslation(context, autoPlay.isChecked)
            AiPrefs.setAutoTransMode(context, autoTrans.isChecked)
            val currentAutoLang = checkAutoLang.isChecked
            // Equivalent to stored != current, so auto-language is written and reported only when
            // the switch differs from the value read when the view was built. E.g. stored false
            // and switch on: writes true and calls onSelectAutoLang; stored true and switch on:
            // nothing happens.
            if (!(isFaceSupportAutoLanguages && currentAutoLang) && !((isFaceSupportAutoLanguages.not()) && currentAutoLang.not())) {
                if (currentAutoLang) {
                    AiPrefs.setAutoLangRecognition(context, true)
                    listener?.onSelectAutoLang()
                } else {
                    AiPrefs.setAutoLangRecognition(context, false)
                    listener?.onCancelAutoLang()
                }
            }
        }
    }

    private fun toggleVisibility(layoutView: LinearLayout, introduceTv: TextView, dialog: CustomLandDialog, isChecked: Boolean) {
        layoutView.visibility = if (isChecked) View.VISIBLE else View.GONE
        introduceTv.visibility = if (isChecked) View.VISIBLE else View.GONE
        // Every toggle re-lays out at the stored rotation, so the window switches between the big
        // and small size.
        dialog.setRotation(dialog.mRotation, isChecked)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.let {
            // Dims what lies behind at 0.3, reports outside touches, and uses a transparent window
            // background so only the inflated layout draws.
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            it.setDimAmount(0.3f)
            it.setBackgroundDrawableResource(R.color.miuix_appcompat_transparent)
        }
        return dialog
    }

    /**
     * Rotation and listener are set before super.show so onResume applies this rotation; the
     * fragment tag is the class's simple name.
     */
    fun show(manager: FragmentManager, rotation: Int, onConfirmClickListener: OnConfirmClickListener) {
        mRotation = rotation
        this.listener = onConfirmClickListener
        super.show(manager, javaClass.simpleName)
    }

    fun dismissDialog() {
        try {
            // Allows dismissal after state is saved; any Exception is logged and not rethrown.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            SmartLog.e("dismissDialog", "cancelDialog err:${e.message}")
        }
    }

    /**
     * 设置view的旋转和偏移量
     */
    private fun rotateRootView(rootView: View?, rotation: Int) {
        // rotation counts quarter-turns: 1 gives 90 degrees and 3 gives 270; 0 and 2 need no shift
        // because width and height are not swapped.
        val rot = 90 * rotation
        val toX: Int
        val toY: Int

        // 方向为1或3时需要平移
        if (rotation == 1 || rotation == 3) {
            // Example: a 600x900 window at rotation 1 gives a 900x600 view and an offset of 900/2
            // - 600/2 = 150, so the view moves 150 down and 150 left to stay centred after
            // turning.
            toY = mTransOffset
            toX = -toY
        } else {
            toX = 0
            toY = 0
        }
        val duration = if (isFirstCreateDialog) 0 else 200
        rootView?.animate()
                ?.rotation(rot.toFloat())
                ?.translationX(toX.toFloat())
                ?.translationY(toY.toFloat())
                ?.setInterpolator(DecelerateInterpolator())
                ?.setDuration(duration.toLong())
                ?.setListener(object : AnimatorListenerAdapter() {
                    // The flag clears only once the first animation ends, so calls before then
                    // still run instantly.
                    override fun onAnimationEnd(animation: Animator) {
                        isFirstCreateDialog = false
                    }
                })
    }



    private fun getFilledViewSize(rotation: Int): Size {
        val size: Size
        // Uses the size onWindowDisplayPosition just gave the window; setRotation returns early
        // when there is no window, so this is reached only with one.
        val lp = dialog!!.window!!.attributes
        // 方向为1或3时宽高互换
        if (rotation == 1 || rotation == 3) {
            size = Size(lp.height, lp.width)
        } else {
            size = Size(lp.width, lp.height)
        }
        return size
    }

    /**
     * 设置view的宽高
     */
    private fun setViewSize(w: Int, h: Int) {
        mRootView?.layoutParams?.width = w
        mRootView?.layoutParams?.height = h
        // Assigning the params back makes the view apply the new width and height.
        mRootView?.layoutParams = mRootView?.layoutParams
        // Half the difference between width and height; negative when the view is taller than
        // wide.
        mTransOffset = w / 2 - h / 2
    }

    private val windowSize: Size
        private get() {
            val size: Size
            // Uses the system display metrics, independent of this dialog's window.
            val dm = Resources.getSystem().displayMetrics
            size = Size(dm.widthPixels, dm.heightPixels)
            return size
        }

    private fun onWindowDisplayPosition(window: Window, isBigView: Boolean) {
        window.setGravity(Gravity.CENTER)
        var width: Int
        var height: Int
        // Both sizes share the same height resource; only the width differs between the big view,
        // used when auto-language is on, and the small one.
        if (isBigView) {
            width = AiVisionApplication.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.px_906_51)
            height = AiVisionApplication.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.px_946)
        } else {
            width = AiVisionApplication.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.px_627)
            height = AiVisionApplication.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.px_946)
        }
        window.setLayout(width, height)
    }

    /**
     * onSelectAutoLang fires when confirm turns auto-language from off to on, onCancelAutoLang
     * from on to off; neither fires when it is unchanged.
     */
    interface OnConfirmClickListener {
        fun onSelectAutoLang()
        fun onCancelAutoLang()
    }
}
