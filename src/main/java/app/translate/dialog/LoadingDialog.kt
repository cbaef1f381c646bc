/*
 * Shows a loading spinner dialog with a white-tinted progress bar, and does not show while its
 * activity is destroyed or finishing. The activity is held weakly, so if it has been collected,
 * both checks read false and the dialog is shown.
 */
package app.translate.dialog

import android.app.Activity
import android.os.Bundle
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import java.lang.ref.WeakReference
import miuix.androidbasewidget.widget.ProgressBar
import miuix.appcompat.app.AlertDialog

class LoadingDialog(activity: Activity): AlertDialog(activity) {

    private val activityRef = WeakReference<Activity>(activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screen_translate_loading_layout)
        val tintableDrawable = findViewById<ProgressBar>(R.id.progress_bar)
        // The ?. calls skip tinting when the progress bar or its drawable is absent.
        tintableDrawable?.indeterminateDrawable?.setTint(AiVisionApplication.getAppContext().getColor(R.color.color_white))
    }

    override fun show() {
        // activity已销毁或正在结束时不显示
        if (activityRef.get()?.isDestroyed == true) {
            return
        }

        if (activityRef.get()?.isFinishing == true) {
            return
        }

        super.show()
    }

}
