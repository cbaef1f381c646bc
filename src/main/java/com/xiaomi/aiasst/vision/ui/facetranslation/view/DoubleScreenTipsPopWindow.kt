/*
 * Shows a centered tip popup with a confirm button over an activity and dims the screen behind it.
 * The companion's single popupWindow field holds the current popup, so showPopupWindow first
 * dismisses any earlier one before inflating and showing a new one. The confirm button plays light
 * haptic feedback and calls dismissPopupWindow, which also clears the field. getShowStatus reports
 * whether the held popup is on screen. Dimming runs after showing, because it edits the layout
 * params of the window the popup has just added.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.ai.capability.log.SmartLog
import miuix.animation.Folme
import miuix.view.HapticCompat
import miuix.view.HapticFeedbackConstants

/**
 * @ClassName: DoubleScreenTipsPopWindow
 * @Description: 双屏使用提示页面
 */
class DoubleScreenTipsPopWindow private constructor() {
    companion object {
        /**
         * Null when no popup has been created, or after any dismissal.
         */
        private var popupWindow: PopupWindow? = null

        @JvmStatic
        fun showPopupWindow(context: Activity?) {
            dismissPopupWindow()
            // With a null activity the earlier popup is still dismissed, but nothing new is shown.
            context?.let { createPopupWindow(it) }
        }

        @JvmStatic
        fun dismissPopupWindow() {
            if (popupWindow != null && (popupWindow?.isShowing == true)) {
                popupWindow?.dismiss()
            }
            // Cleared even when the popup was not showing, so a popup that was never displayed is
            // dropped too.
            popupWindow = null
        }

        @JvmStatic
        fun getShowStatus(): Boolean {
            return popupWindow != null && (popupWindow?.isShowing == true)
        }

        private fun createPopupWindow(activity: Activity) {
            val popupView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_pop_window_two_screen, null)
            // Width comes from the px_990 dimension, read through the application context; height
            // wraps the inflated content.
            popupWindow = PopupWindow(popupView,
                    AiVisionApplication.getContext().resources.getDimensionPixelOffset(R.dimen.px_990),
                    ViewGroup.LayoutParams.WRAP_CONTENT)

            popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow?.isOutsideTouchable = false
            popupWindow?.isFocusable = true
            val btnConfirm = popupView.findViewById<Button>(R.id.btn_confirm)!!
            Folme.useAt(btnConfirm).touch().handleTouchOf(btnConfirm)
            btnConfirm.setOnClickListener(View.OnClickListener {
                HapticCompat.performHapticFeedbackAsync(btnConfirm, HapticFeedbackConstants.MIUI_TAP_LIGHT)
                dismissPopupWindow()
            })
            popupWindow?.let {
                try {
                    // A finishing or destroyed activity gets no popup, though the field keeps the
                    // created instance.
                    if (!activity.isFinishing && !activity.isDestroyed && popupWindow != null) {
                        popupWindow!!.showAtLocation(popupView, Gravity.CENTER, 0, 0)
                    }
                    dimBehind(popupWindow!!)
                } catch (e: Exception) {
                    SmartLog.e("AiVision_DoubleScreenTipsPopWindow", " error=$e")
                }

            }
        }

        private fun dimBehind(popupWindow: PopupWindow) {
            // The root view is the popup's top-level window view, whose params are the
            // WindowManager.LayoutParams of the added window.
            val container: View = popupWindow.contentView.rootView
            val context: Context = popupWindow.contentView.context
            val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val p: WindowManager.LayoutParams = container.layoutParams as WindowManager.LayoutParams
            // OR keeps the window's existing flags; a dim amount of 0.4 darkens the content behind
            // by 40%.
            p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            p.dimAmount = 0.4f
            wm.updateViewLayout(container, p)
        }
    }
}
