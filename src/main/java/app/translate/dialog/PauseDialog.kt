/*
 * Shows a screen-translation pause dialog whose icon, message and button text depend on PauseType:
 * a network error offers retry, and unchanged content offers continue. updateContent runs from
 * onCreate after the layout is set, then binds the views and the button. The button dismisses the
 * dialog and then calls the ContinueListener. show2 builds and shows a dialog only while the
 * activity is alive.
 */
package app.translate.dialog

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import android.view.View
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import miuix.appcompat.app.AlertDialog
import miuix.appcompat.app.AppCompatActivity

class PauseDialog(activity: Activity, private val pauseType: PauseType,
                  private val clickListener: ContinueListener): AlertDialog(activity) {

    private lateinit var btnContinue: TextView

    private lateinit var dialogShowIcon: View

    private lateinit var dialogShowText: TextView

    enum class PauseType {
        networkError, contentNoChangeForLongTime
    }

    private fun updateContent(type: PauseType) {
        // The views are looked up here and not at construction, because they exist only after
        // setContentView in onCreate.
        btnContinue = requireViewById(R.id.pause_btn_continue)
        dialogShowIcon = requireViewById(R.id.pause_show_icon)
        dialogShowText = requireViewById(R.id.pause_tip_txt)

        when(type) {
            PauseType.networkError -> {
                btnContinue.text = AiVisionApplication.getAppContext().getString(R.string.retry)
                dialogShowText.text = AiVisionApplication.getAppContext().getString(R.string.screen_translate_network_error)
                dialogShowIcon.background = AiVisionApplication.getAppContext().getDrawable(R.drawable.ic_screen_translate_net_error)
            }
            PauseType.contentNoChangeForLongTime -> {
                btnContinue.text = AiVisionApplication.getAppContext().getString(R.string.continue_text)
                dialogShowText.text = AiVisionApplication.getAppContext().getString(R.string.screen_translate_image_no_change_20_time)
                dialogShowIcon.background = AiVisionApplication.getAppContext().getDrawable(R.drawable.ic_screen_translate_empty_content)
            }
        }

        btnContinue.setOnClickListener {
            // Dismiss runs before onContinue, so the listener is called with the dialog already
            // closed.
            dismiss()
            clickListener.onContinue()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screen_translate_pause_dialog)
        updateContent(pauseType)
    }

    interface ContinueListener {
        fun onContinue()
    }

    companion object {
        fun show2(activity: AppCompatActivity, pauseType: PauseType, clickListener: ContinueListener) {
            // Skips showing for a destroyed or finishing activity. Each call creates a new dialog
            // without tracking earlier ones.
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }

            val dialog = PauseDialog(activity, pauseType, clickListener)
            dialog.show()
        }
    }
}
