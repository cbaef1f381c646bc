/*
 * Shows the face-translation settings in a miuix AlertDialog kept in a single static slot, so at
 * most one instance is referenced at a time. showDialog dismisses any current dialog before
 * building a new one. createDialog inflates the layout, initCheckSettingsView fills the switches
 * from AiPrefs and wires the row taps, and the confirm button writes the switches back. Unlike
 * CustomLandDialog, toggling auto-language here changes only visibility and never resizes the
 * window.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import app.util.AiPrefs
import miuix.appcompat.app.AlertDialog
import miuix.slidingwidget.widget.SlidingSwitchCompat

class FaceTransSettingsDialog private constructor() {

    companion object {

        /**
         * Holds the dialog currently shown; set when it is created and cleared by dismissDialog,
         * which both buttons call before anything else.
         */
        private var alertDialog: AlertDialog? = null

        @JvmStatic
        fun showDialog(context: Context, listener: OnConfirmClickListener?) {
            // Clearing first makes a repeated call replace the dialog rather than stack a second
            // one.
            dismissDialog()
            createDialog(context, listener)
        }

        fun dismissDialog() {
            alertDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            // Cleared even when the dialog was already hidden, so the next showDialog always
            // starts fresh.
            alertDialog = null
        }

        private fun createDialog(context: Context?, listener: OnConfirmClickListener?) {
            val inflate =
                    LayoutInflater.from(context).inflate(R.layout.dialog_face_trans_settings_layout, null)
            // Read once; confirm compares the switch against this value, not a fresh read.
            val isFaceSupportAutoLanguages = AiPrefs.isAutoLangRecognition(context)
            context?.let {
                initCheckSettingsView(
                        it,
                        inflate,
                        isFaceSupportAutoLanguages,
                )
            }
            context?.let {
                AlertDialog.Builder(it, R.style.AlertDialog_Theme_DayNight)
                        .setView(inflate)
                        .setHapticFeedbackEnabled(true)
                        .setEnableEnterAnim(true)
                        .setNegativeButton(
                                AiVisionApplication.getContext().getString(R.string.cancel_text)
                        ) { _, _ -> dismissDialog() }
                        .setPositiveButton(
                                AiVisionApplication.getContext().getString(R.string.confirm_txt)
                        ) { _, _ ->
                            dismissDialog()
                            // Written on every confirm, even if unchanged; the switches are looked
                            // up in the inflated layout at click time.
                            AiPrefs.setAutoPlayTranslation(
                                    context,
                                    inflate.findViewById<SlidingSwitchCompat>(R.id.checkbox_auto_play)!!.isChecked
                            )
                            AiPrefs.setAutoTransMode(
                                    context,
                                    inflate.findViewById<SlidingSwitchCompat>(R.id.check_auto_trans)!!.isChecked
                            )
                            val currentAutoLang: Boolean =
                                    inflate.findViewById<SlidingSwitchCompat>(R.id.checkbox_auto_lang)!!.isChecked
                            // True when the switch equals the value read at creation, so nothing
                            // about auto-language is stored or reported. E.g. read false and
                            // switch on: stores true and calls onSelectAutoLang.
                            if ((isFaceSupportAutoLanguages && currentAutoLang) || ((isFaceSupportAutoLanguages.not()) && currentAutoLang.not())) {
                                return@setPositiveButton
                            } else {
                                if (currentAutoLang) {
                                    AiPrefs.setAutoLangRecognition(context, true)
                                    listener?.onSelectAutoLang()
                                } else {
                                    AiPrefs.setAutoLangRecognition(context, false)
                                    listener?.onCancelAutoLang()
                                }
                            }
                        }
                        .create().apply {
                            // Stored before show so dismissDialog can reach the dialog as soon as
                            // it appears.
                            alertDialog = this
                        }
            }?.show()
        }

        private fun initCheckSettingsView(
                context: Context,
                it: View,
                setAutoLang: Boolean,
                ) {
            val isCheckAutoPlay = AiPrefs.isAutoPlayTranslation(context)
            val isCheckAutoTrans = AiPrefs.isAutoTransMode(context)

            val llAutoLang = it.findViewById<LinearLayout>(R.id.ll_auto_lang)!!
            val llAutoPlay = it.findViewById<LinearLayout>(R.id.ll_auto_play)!!
            val llAutoTrans = it.findViewById<LinearLayout>(R.id.ll_auto_trans)!!
            val introduceTv = it.findViewById<TextView>(R.id.text_introduce)!!
            val autoLang = it.findViewById<SlidingSwitchCompat>(R.id.checkbox_auto_lang)!!
            val autoPlay = it.findViewById<SlidingSwitchCompat>(R.id.checkbox_auto_play)!!
            val autoTrans = it.findViewById<SlidingSwitchCompat>(R.id.check_auto_trans)!!

            // Runs before the switches are set, so the auto-trans row and the introduction start
            // in the state that matches the stored auto-language.
            toggleVisibility(llAutoTrans, introduceTv, setAutoLang)

            autoLang.isChecked = setAutoLang
            autoPlay.isChecked = isCheckAutoPlay
            autoTrans.isChecked = isCheckAutoTrans

            // Tapping the row flips the switch and updates visibility to its new state.
            llAutoLang.setOnClickListener {
                autoLang.toggle()
                toggleVisibility(llAutoTrans, introduceTv, autoLang.isChecked)
            }
            llAutoPlay.setOnClickListener { autoPlay.toggle() }
            llAutoTrans.setOnClickListener { autoTrans.toggle() }

            autoLang.setOnPerformCheckedChangeListener { _, isChecked ->
                toggleVisibility(llAutoTrans, introduceTv, isChecked)
            }
        }

        /**
         * Sets the auto-trans row and the introduction to the same visibility from one flag.
         */
        private fun toggleVisibility(layoutView: LinearLayout, introduceTv: TextView, isChecked: Boolean) {
            layoutView.visibility = if (isChecked) View.VISIBLE else View.GONE
            introduceTv.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    /**
     * Called only when confirm changes the auto-language value: onSelectAutoLang for off to on,
     * onCancelAutoLang for on to off.
     */
    interface OnConfirmClickListener {
        fun onSelectAutoLang()
        fun onCancelAutoLang()
    }
}
