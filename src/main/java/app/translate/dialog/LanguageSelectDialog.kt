/*
 * Shows a two-wheel dialog for picking a source and a target translation language, and hands the
 * pair back through a listener. The target wheel's list depends on the source. A source tagged
 * "中文" offers chineseTargetLanguages, and any other source offers otherTargetLanguages.
 * updateTarPicker and getSelectedLanguages both apply that same test, so the target wheel index is
 * always read against the list it shows. onCreate binds the views, fills the wheels from the
 * current languages, then wires the source listener and buttons. The companion's showDialog tracks
 * the last shown dialog weakly and dismisses it before showing a new one.
 */
package app.translate.dialog

import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.util.AccessibilityUtils
import app.view.styleable.AppContextHolder
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean.CyraRexLanguage
import java.lang.ref.WeakReference
import miuix.appcompat.app.AlertDialog
import miuix.appcompat.app.AppCompatActivity
import miuix.pickerwidget.widget.NumberPicker

class LanguageSelectDialog(
    activity: AppCompatActivity,
    private val srcLanguages: MutableList<CyraRexLanguage>,
    // 源语言中文时的目的语言
    private val chineseTargetLanguages: MutableList<CyraRexLanguage>,
    // 源语言非中文时的目的语言
    private val otherTargetLanguages: MutableList<CyraRexLanguage>,
    private var curSrcLanguage: CyraRexLanguage,
    private var curTarLanguage: CyraRexLanguage,
    private val clickResultListener: ClickResultListener
) : AlertDialog(activity) {

    /**
     * Receives the result: onConfirm gets a two-element list of source then target, and onCancel
     * runs just before the dialog is dismissed.
     */
    interface ClickResultListener {
        fun onConfirm(listData: MutableList<CyraRexLanguage>?)
        fun onCancel()
    }

    private val activityRef = WeakReference<AppCompatActivity>(activity)

    private lateinit var srcPicker: NumberPicker
    private lateinit var tarPicker: NumberPicker
    private lateinit var btnConfirm: TextView
    private lateinit var btnCancel: TextView

    /**
     * Reads both wheels at confirm time and returns them as source then target. The target index
     * is resolved against the list chosen by the same "中文" tag test used in updateTarPicker. For
     * example, a source at index 2 with a non-Chinese tag and the target wheel at 0 yields
     * otherTargetLanguages[0].
     */
    private fun getSelectedLanguages(): MutableList<CyraRexLanguage> {
        val language = srcLanguages[srcPicker.value]
        val language1: CyraRexLanguage = (if (language.tag == "中文") {
            chineseTargetLanguages[tarPicker.value]
        } else {
            otherTargetLanguages[tarPicker.value]
        })
        val listData: MutableList<CyraRexLanguage> = ArrayList()
        listData.add(language)
        listData.add(language1)
        return listData
    }

    /**
     * 设置源语言选择器
     */
    private fun initSrcPicker() {
        srcPicker.minValue = 0
        // The range covers every list index, so three source languages give values 0 to 2, and the
        // wheel value is a direct index into srcLanguages.
        srcPicker.maxValue = srcLanguages.size - 1
        srcPicker.displayedValues = srcLanguages.map { it.chineseName }.toTypedArray()
        srcPicker.value = srcLanguages.indexOf(curSrcLanguage)

        // Fills the target wheel for the initial source and passes the initial target so it is
        // preselected.
        updateTarPicker(curSrcLanguage, curTarLanguage)
    }

    /**
     * 监听源语言变化，更新目标语言
     */
    private fun bindSrcPickerListener() {
        // On each source change the target wheel is rebuilt for the new source. No curSelectLang
        // is passed, so the Chinese branch falls back to curTarLanguage.
        srcPicker.setOnValueChangedListener { _, _, valueNow ->
            updateTarPicker(srcLanguages[valueNow])
        }
    }

    /**
     * 根据源语言，更新目标语言
     */
    private fun updateTarPicker(srcLang: CyraRexLanguage, curSelectLang: CyraRexLanguage? = null) {
        val srcIsChinese = srcLang.tag == "中文"

        if (srcIsChinese) {
            // Labels are cleared before the range moves, so the wheel never holds a label array
            // sized for the previous list, for example when switching from a five-item list to a
            // two-item one.
            tarPicker.displayedValues = null
            tarPicker.minValue = 0
            tarPicker.maxValue = chineseTargetLanguages.size - 1
            tarPicker.displayedValues = chineseTargetLanguages.map { it.chineseName }.toTypedArray()
            // curSelectLang takes priority when it is given; otherwise curTarLanguage is looked up
            // in the Chinese list.
            tarPicker.value = chineseTargetLanguages.indexOf(curSelectLang ?: curTarLanguage)
        } else {
            // Both branches clear displayedValues, set the range, then set the new labels.
            tarPicker.displayedValues = null
            tarPicker.minValue = 0
            tarPicker.maxValue = otherTargetLanguages.size - 1
            tarPicker.displayedValues = otherTargetLanguages.map { it.chineseName }.toTypedArray()
            tarPicker.value = otherTargetLanguages.indexOf(curTarLanguage)
        }
    }

    private fun initAccessibility() {
        // Both text views are reported to accessibility services under the Button class name, so
        // they are exposed as button controls.
        AccessibilityUtils.setClassNameForAccessibility(btnCancel, Button::class.java)
        AccessibilityUtils.setClassNameForAccessibility(btnConfirm, Button::class.java)

        // 无障碍模式下修改弹窗类型
        if (AccessibilityUtils.isTouchExplorationActive(AppContextHolder.getContext())) {
            // The window type is changed only when the dialog has a window, since window can be
            // null.
            window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The views must be bound before initSrcPicker runs, because reading an unassigned
        // lateinit picker field throws.
        setContentView(R.layout.dialog_select_language_wheel)
        srcPicker = requireViewById(R.id.src_lang_wheel)
        tarPicker = requireViewById(R.id.des_lang_wheel)
        btnConfirm = requireViewById(R.id.btn_confirm)
        btnCancel = requireViewById(R.id.btn_cancel)

        initSrcPicker()
        bindSrcPickerListener()

        btnCancel.setOnClickListener {
            clickResultListener.onCancel()
            dismiss()
        }

        btnConfirm.setOnClickListener {
            // The selection is read before dismiss, while the pickers still hold the user's
            // values.
            clickResultListener.onConfirm(getSelectedLanguages())
            dismiss()
        }

        initAccessibility()
    }

    companion object {
        /**
         * Held weakly, so the companion does not keep a dismissed dialog or its activity
         * reachable.
         */
        var currentDialog: WeakReference<LanguageSelectDialog>? = null

        fun dismissCurrent() {
            currentDialog?.get()?.dismiss()
        }

        fun showDialog(
            activity: AppCompatActivity, srcLanguageList: MutableList<CyraRexLanguage>,
            chineseMapTargetLanguage: MutableList<CyraRexLanguage>,
            otherMapTargetLanguage: MutableList<CyraRexLanguage>,
            onClickResultListener: ClickResultListener,
            curSrcLanguage: CyraRexLanguage,
            curTarLanguage: CyraRexLanguage
        ) {
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }

            // Closes any dialog shown earlier through this method, so only the newest one stays
            // tracked.
            dismissCurrent()

            LanguageSelectDialog(
                activity, srcLanguageList, chineseMapTargetLanguage, otherMapTargetLanguage,
                curSrcLanguage, curTarLanguage, onClickResultListener
            ).apply {
                show()
                // Set after show(), so currentDialog refers to the dialog just displayed.
                currentDialog = WeakReference(this)
            }
        }
    }
}
