/*
 * Shows a one-button pause dialog whose icon, message and button label depend on the TYPE given.
 * networkError shows a retry prompt, and contentNoChangeForLongTime shows a continue prompt.
 * showDialog skips activities that are destroyed or finishing. onCreate inflates the layout, and
 * initView binds the views and fills them for the type. The button dismisses the dialog and then
 * notifies the listener.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import miuix.appcompat.app.AlertDialog
import miuix.appcompat.app.AppCompatActivity

class TranslatePauseDialog(
    activity: Activity,
    val type: TYPE,
    private val clickListener: OnClickResultListener
) : AlertDialog(activity) {

    private lateinit var dialogShowIcon: View

    private lateinit var dialogShowText: TextView

    private lateinit var btnContinue:TextView

    enum class TYPE{
        networkError, contentNoChangeForLongTime
    }

    companion object {

        fun showDialog(
            activity: AppCompatActivity,
            type: TYPE,
            listener: OnClickResultListener
        ) {
            // Returns without creating the dialog when the activity is destroyed or finishing.
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }
            TranslatePauseDialog(
                activity,
                type,
                listener
            ).apply {
                show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screen_translate_pause_dialog)

        initView(type)
    }

    /**
     * The views are looked up with !!, so an id missing from the layout throws when the dialog is
     * created.
     */
    private fun initView(type:TYPE){
        btnContinue = findViewById<TextView>(R.id.pause_btn_continue)!!
        dialogShowIcon = findViewById<View>(R.id.pause_show_icon)!!
        dialogShowText = findViewById<TextView>(R.id.pause_tip_txt)!!

        // The when covers both TYPE values, so every type sets the button text, the message and
        // the icon.
        when(type){
            TYPE.networkError->{
                // Strings and drawables come from the application context, not from the dialog's
                // own context.
                btnContinue.text = AiVisionApplication.getContext().getString(R.string.retry)
                dialogShowText.text = AiVisionApplication.getContext().getString(R.string.screen_translate_network_error)
                dialogShowIcon.background = AiVisionApplication.getContext().getDrawable(R.drawable.ic_screen_translate_net_error)
            }
            TYPE.contentNoChangeForLongTime->{
                btnContinue.text = AiVisionApplication.getContext().getString(R.string.continue_text)
                dialogShowText.text = AiVisionApplication.getContext().getString(R.string.screen_translate_image_no_change_20_time)
                dialogShowIcon.background = AiVisionApplication.getContext().getDrawable(R.drawable.ic_screen_translate_empty_content)
            }
        }
        btnContinue.setOnClickListener {
            // dismiss runs before onClick, so the listener always runs with the dialog already
            // dismissed.
            dismiss()
            clickListener.onClick()
        }
    }

    interface OnClickResultListener {
        fun onClick()
    }
}
