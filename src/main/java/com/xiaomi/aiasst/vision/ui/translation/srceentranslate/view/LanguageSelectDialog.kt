/*
 * Shows a dialog with two wheels for picking a source and a target translation language, and
 * returns the pair through a listener. The showDialog factory builds and shows the dialog unless
 * the activity is going away. onCreate binds the views and fills the source wheel. It fills the
 * target wheel from one of two lists, chosen by whether the source entry's chineseName is "中文",
 * and rebuilds the target wheel each time the source wheel changes. Confirm reports a two-element
 * list with the source first and the target second, cancel calls onCancel, and both then dismiss
 * the dialog.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate.view

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean.CyraRexLanguage
import java.lang.ref.WeakReference
import miuix.appcompat.app.AlertDialog
import miuix.appcompat.app.AppCompatActivity
import miuix.pickerwidget.widget.NumberPicker

class LanguageSelectDialog(
    activity: AppCompatActivity,
    private val srcLanguageList: List<CyraRexLanguage>,
    private val chineseMapTargetLanguageList: List<CyraRexLanguage>,
    private val otherMapTargetLanguageList: List<CyraRexLanguage>,
    private var curSrcLanguage: CyraRexLanguage,
    private var curTarLanguage: CyraRexLanguage,
    private val clickResultListener: OnClickResultListener
) : AlertDialog(activity) {

    private var activityRef: WeakReference<Activity> = WeakReference(activity)

    /**
     * The lateinit views are assigned in onCreate. getCurrentSelectedLanguage reads them, and it
     * runs only from button clicks, which cannot happen before onCreate.
     */
    private lateinit var srcPicker: NumberPicker

    private lateinit var tarPicker: NumberPicker

    private lateinit var btnConfirm: TextView

    private lateinit var btnCancel: TextView

    companion object {

        /**
         *
         * @param chineseMapTargetLanguage List<CyraRexLanguage> 中文对应的目标语言列表
         * @param otherMapTargetLanguage List<CyraRexLanguage> 其他语言对应的目标语言列表
         * @param curSrcLanguage CyraRexLanguage 当前默认的源语言
         * @param curTarLanguage CyraRexLanguage 当前默认的目标语言
         */
        fun showDialog(
            activity: AppCompatActivity,
            srcLanguageList: List<CyraRexLanguage>,
            chineseMapTargetLanguage: List<CyraRexLanguage>,
            otherMapTargetLanguage: List<CyraRexLanguage>,
            onClickResultListener: OnClickResultListener,
            curSrcLanguage: CyraRexLanguage = CyraRexLanguage("中文", "zh-Hans"),
            curTarLanguage: CyraRexLanguage = CyraRexLanguage("英语", "en")
        ) {
            // Returns without building a dialog when the activity is destroyed or finishing, so
            // nothing is attached to an activity that is going away.
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }
            LanguageSelectDialog(
                activity,
                srcLanguageList,
                chineseMapTargetLanguage,
                otherMapTargetLanguage,
                curSrcLanguage,
                curTarLanguage,
                onClickResultListener
            ).apply {
                show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_language_wheel)

        // The !! turns a missing id in the layout into a NullPointerException at creation.
        srcPicker = findViewById<NumberPicker>(R.id.src_lang_wheel)!!
        tarPicker = findViewById<NumberPicker>(R.id.des_lang_wheel)!!
        btnConfirm = findViewById<TextView>(R.id.btn_confirm)!!
        btnCancel = findViewById<TextView>(R.id.btn_cancel)!!

        // The wheels are filled before the source listener is attached. The listener is the only
        // place that rebuilds the target wheel after the first fill.
        initPickerData()
        initPickerListener()

        btnCancel.setOnClickListener {
            clickResultListener.onCancel()
            dismiss()
        }
        btnConfirm.setOnClickListener {
            // The selection is read before dismiss, while the wheels still hold the user's values.
            clickResultListener.onConfirmResult(getCurrentSelectedLanguage())
            dismiss()
        }
    }

    private fun getCurrentSelectedLanguage(): List<CyraRexLanguage> {
        // Both wheels use minValue 0, so a wheel's value is used directly as an index into its
        // list.
        val curSrcLang = srcLanguageList[srcPicker.value]
        // This uses the same "中文" test as refreshTargetLanguageList, so tarPicker.value indexes
        // the same list the wheel is showing.
        val curTarLang = if("中文" == curSrcLang.chineseName) {
            chineseMapTargetLanguageList[tarPicker.value]
        } else {
            otherMapTargetLanguageList[tarPicker.value]
        }
        return mutableListOf<CyraRexLanguage>().apply {
            add(curSrcLang)
            add(curTarLang)
        }
    }

    private fun initPickerData() {
        srcPicker.minValue = 0
        // For example, three source languages give the range 0..2, with one label per index.
        srcPicker.maxValue = srcLanguageList.size - 1
        srcPicker.displayedValues = srcLanguageList.map { it.chineseName }.toTypedArray()
        // indexOf matches curSrcLanguage against the list by equals.
        srcPicker.value = srcLanguageList.indexOf(curSrcLanguage)
        // curTarLanguage is passed as the preferred target for the first fill only.
        refreshTargetLanguageList(curSrcLanguage, curTarLanguage)

    }

    private fun initPickerListener(){
        // No default is passed here, so each branch of refreshTargetLanguageList falls back to
        // curTarLanguage when it selects the new target.
        srcPicker.setOnValueChangedListener {numberPicker, oldVel, newVel->
            refreshTargetLanguageList(srcLanguageList[newVel])
        }
    }

    /**
     * Rebuilds the target wheel's range, labels and selection from the list that goes with
     * srcLanguage.
     */
    private fun refreshTargetLanguageList(srcLanguage: CyraRexLanguage, defaultDisplayLanguage:CyraRexLanguage? = null){
        if("中文" == srcLanguage.chineseName) {
            tarPicker.apply {
                // displayedValues is cleared before the range changes, so labels and range never
                // disagree in size.
                this.displayedValues = null
                this.minValue = 0
                this.maxValue = chineseMapTargetLanguageList.size - 1
                this.displayedValues =  chineseMapTargetLanguageList.map { it.chineseName }.toTypedArray()
                // Selects defaultDisplayLanguage when one is given, otherwise curTarLanguage. Both
                // are located by indexOf.
                this.value = chineseMapTargetLanguageList.indexOf(defaultDisplayLanguage?: curTarLanguage)
            }
        } else {
            tarPicker.apply {
                // Mirrors the Chinese branch: the labels are cleared before the range is resized.
                this.displayedValues = null
                minValue = 0
                maxValue = otherMapTargetLanguageList.size - 1
                this.displayedValues =
                    otherMapTargetLanguageList.map { it.chineseName }.toTypedArray()
                this.value = otherMapTargetLanguageList.indexOf(curTarLanguage)
            }
        }
    }

    /**
     * The dialog reports to this listener. onConfirmResult receives the two languages in
     * source-then-target order.
     */
    interface OnClickResultListener {
        fun onCancel()
        fun onConfirmResult(languageList: List<CyraRexLanguage>)
    }
}
