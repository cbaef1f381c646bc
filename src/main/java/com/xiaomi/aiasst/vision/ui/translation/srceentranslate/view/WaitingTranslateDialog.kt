/*
 * Shows a loading dialog whose progress bar spinner is tinted white. show() is skipped only when
 * the creating activity is still referenced and is destroyed or finishing.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate.view

import android.app.Activity
import android.os.Bundle
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import java.lang.ref.WeakReference
import miuix.androidbasewidget.widget.ProgressBar
import miuix.appcompat.app.AlertDialog

class WaitingTranslateDialog(activity: Activity) : AlertDialog(activity) {

    /**
     * If the weak reference has been cleared, get() returns null, both checks in show() are false,
     * and the dialog is shown.
     */
    private var activityRef: WeakReference<Activity> = WeakReference(activity)

    override fun show() {
        if (activityRef.get()?.isDestroyed == true || activityRef.get()?.isFinishing == true) {
            return
        }
        super.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screen_translate_loading_layout)
        // The safe calls skip the tint when the layout has no progress_bar or the bar has no
        // indeterminate drawable.
        findViewById<ProgressBar>(R.id.progress_bar)?.indeterminateDrawable?.setTint(AiVisionApplication.getContext().getColor(
            R.color.color_white))
    }
}
