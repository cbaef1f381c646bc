/*
 * A compound view that lays a button over a spinner of ChooseItem entries and reports the user's
 * picks to an OnChooseItemSelectedListener. Items arrive two ways: setChooseItems fills the
 * adapter at once, while setItems only stages a list that is copied into the adapter each time the
 * button is tapped. The spinner's own touch is off, so the button opens it and also logs a
 * tracking event. Code-driven selections set currentPosition before calling setSelection, so the
 * callback they cause sees no change. suppressNextSelection makes the listener skip one callback.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.facetranslation.bean.ChooseItem
import com.xiaomi.aiasst.vision.ui.facetranslation.ui.Spinner

import app.track.TrackEvents
import app.track2.TranslateFeature
import app.track2.PageState
import app.track2.TrackingEvent
import audio.AudioRecordUtils
import app.view.styleable.AppContextHolder

import miuix.androidbasewidget.widget.CheckedTextView

class SpinnerChooseItemView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private lateinit var mSpinner: Spinner
    private lateinit var mBtnSpinner: Button
    private lateinit var imageView: ImageView
    private lateinit var mArrayAdapter: ArrayAdapter<ChooseItem>
    /**
     * Staging list filled by setItems. The adapter sees it only when the button is tapped.
     */
    private lateinit var list: ArrayList<ChooseItem>
    private var itemSelectedListener: OnChooseItemSelectedListener? = null
    /**
     * Last position this view knows of. It is updated before any setSelection call so that the
     * resulting onItemSelected compares equal and stays silent. For example, selectChooseIdAsync
     * finding a match at index 3 sets this to 3, and the later callback for 3 reaches no listener.
     */
    private var currentPosition: Int = 0

    // When set, the next selection callback is swallowed instead of reported
    private var suppressSelection: Boolean = true

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_spinner_choose_item, this)

        imageView = findViewById<ImageView>(R.id.iv_view)!!
        mBtnSpinner = findViewById<Button>(R.id.spinner_parent)!!
        mSpinner = findViewById<Spinner>(R.id.spinner)!!.also {
            disableSpinnerTouch(it)
            it.setOnSpinnerDismissListener {
                onSpinnerDismiss()
            }
        }

        list = ArrayList()
        mArrayAdapter = ChooseItemAdapter(context)
        list = ArrayList()
        mArrayAdapter.setDropDownViewResource(R.layout.miuix_appcompat_simple_spinner_dropdown_item)
        mSpinner.adapter = mArrayAdapter

        mSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The flag starts true, so the first callback after construction is dropped. So is
                // the first one after each suppressNextSelection. The flag is consumed even when
                // the position did not change.
                if (suppressSelection) {
                    suppressSelection = false
                    return
                }
                if (currentPosition != position) {
                    currentPosition = position
                    // Only a real change of position reaches the listener. A null item ends the
                    // call silently.
                    val chooseItem = mArrayAdapter.getItem(position) ?: return
                    itemSelectedListener?.onChooseItemSelected(chooseItem, position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // Refreshes the adapter from the staged list before opening, but only when that list has
        // entries. An empty staged list leaves whatever setChooseItems put in the adapter.
        mBtnSpinner.setOnClickListener { v ->
            if (list.isNotEmpty()) {
                replaceItems(list)
            }
            mSpinner.performClick()
            TrackEvents.clickContent(
                TrackingEvent.TIP_DIALOGUE_TRANSLATION_PAGE_CONTENT_CLICK,
                TranslateFeature.LANGUAGE_OPTION,
                PageState.FULL,
                AudioRecordUtils.hasBluetoothDevice()
            )
        }
    }

    // The spinner is opened only through the button in front of it
    private fun disableSpinnerTouch(spinner: Spinner) {
        spinner.isClickable = false
        spinner.isLongClickable = false
        spinner.isContextClickable = false
    }

    private fun getChooseItem(): ChooseItem {
        // The selected position must be a valid adapter index, or this call fails. replaceItems
        // checks that before calling it.
        return mArrayAdapter.getItem(mSpinner.selectedItemPosition)!!
    }

    private fun replaceItems(items: List<ChooseItem>): SpinnerChooseItemView {
        // Keeps the old selection across the refill by matching chooseId, not position. Say index
        // 2 held chooseId 7, and the new list has id 7 at index 4: index 4 becomes selected. If no
        // selection was in range, nothing is restored.
        val hasSelection = mSpinner.selectedItemPosition in 0 until mArrayAdapter.count
        val currentId = if (hasSelection) getChooseItem().chooseId else null
        mArrayAdapter.clear()
        if (items.isNotEmpty()) {
            mArrayAdapter.addAll(items)
        }
        if (currentId != null) {
            selectChooseId(currentId)
        }
        return this
    }

    /**
     * Unlike replaceItems, this neither touches the staged list nor restores the selection or
     * currentPosition.
     */
    fun setChooseItems(chooseItems: List<ChooseItem>): SpinnerChooseItemView {
        mArrayAdapter.clear()
        if (chooseItems.isNotEmpty()) {
            mArrayAdapter.addAll(chooseItems)
        }
        return this
    }

    private fun selectChooseId(chooseId: Int): SpinnerChooseItemView {
        for (i in 0 until mArrayAdapter.count) {
            if (mArrayAdapter.getItem(i)!!.chooseId == chooseId) {
                // Only the first matching chooseId is selected. If none matches, the selection
                // stays as it was.
                setCurrentItemSync(i)
                break
            }
        }
        return this
    }

    fun suppressNextSelection() {
        suppressSelection = true
    }

    fun setButtonBackground(background: Drawable?): SpinnerChooseItemView {
        mBtnSpinner.background = background
        return this
    }

    fun setOnChooseItemSelectedListener(listener: OnChooseItemSelectedListener?): SpinnerChooseItemView {
        itemSelectedListener = listener
        return this
    }

    private fun onSpinnerDismiss() {
    }

    /**
     * Selects at once. currentPosition is set first, so the callback that follows is not reported.
     */
    private fun setCurrentItemSync(position: Int) {
        currentPosition = position
        mSpinner.setSelection(position)
    }

    fun getPadding(): Int {
        return mBtnSpinner.paddingStart
    }

    fun setButtonDescription(language: String) {
        mBtnSpinner.contentDescription = language
    }

    fun setItems(chooseItems: List<ChooseItem>) {
        list.clear()
        if (chooseItems.isNotEmpty()) {
            list.addAll(chooseItems)
        }
    }

    fun setEnableImage(enable: Boolean) {
        imageView.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun setImage(resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setListViewOrientation(value: Int) {
        mSpinner.setListViewOrientation(value)
    }

    fun setMaxItemsShown(value: Int) {
        // This is assigned through the Spinner class, not mSpinner, so it reaches beyond this one
        // view.
        Spinner.maxItemsShown = value
    }

    /**
     * Same search as selectChooseId, but the selection itself is posted to the spinner's message
     * queue.
     */
    fun selectChooseIdAsync(chooseId: Int): SpinnerChooseItemView {
        for (i in 0 until mArrayAdapter.count) {
            if (mArrayAdapter.getItem(i)!!.chooseId == chooseId) {
                setCurrentItem(i)
                return this
            }
        }
        return this
    }

    private fun setCurrentItem(position: Int) {
        currentPosition = position
        // currentPosition changes now and the spinner changes later. In between, the two can
        // differ.
        mSpinner.post { mSpinner.setSelection(position) }
    }

    fun interface OnChooseItemSelectedListener {
        fun onChooseItemSelected(item: ChooseItem, position: Int)
    }

    /**
     * getView builds the closed spinner's row from view_spinner_layout through the superclass.
     * Drop-down rows are inflated by getItemView instead.
     */
    class ChooseItemAdapter(context: Context) :
        ArrayAdapter<ChooseItem>(
            context,
            R.layout.view_spinner_layout,
            android.R.id.text1,
            ArrayList()
        ) {
        private val inflater = LayoutInflater.from(context)

        private fun setupAccessibility(textView: CheckedTextView) {
            textView.accessibilityDelegate = CheckedItemAccessibilityDelegate(textView)
        }

        private class CheckedItemAccessibilityDelegate(private val textView: CheckedTextView) :
            View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // A checked row is shown as not clickable and its click action is removed.
                // Accessibility services then offer no action for the item already chosen. State
                // descriptions exist only on API 30 and above.
                if (textView.isChecked) {
                    info.isClickable = false
                    info.removeAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, ""))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        info.stateDescription = AppContextHolder.getContext()
                            .getString(R.string.voice_translation_talkback_single_select)
                    }
                } else {
                    info.isClickable = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        info.stateDescription = AppContextHolder.getContext()
                            .getString(R.string.voice_translation_talkback_single_unselect)
                    }
                }
                info.contentDescription = textView.text
                // Reports the row as a RadioButton so the list is announced as a single choice.
                info.className = RadioButton::class.java.name
            }
        }

        private fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: inflater.inflate(
                R.layout.miuix_appcompat_simple_spinner_dropdown_item,
                parent,
                false
            )
            val textView = view.findViewById<CheckedTextView>(android.R.id.text1)!!
            // The row text comes from ChooseItem.toString(). A null item shows the text "null".
            textView.text = (getItem(position) as ChooseItem?).toString()
            // The delegate is set again on every bind. A recycled view then reports the checked
            // state of the text view it now shows.
            setupAccessibility(textView)
            return view
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
            getItemView(position, convertView, parent)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            val textView = view.findViewById<TextView>(android.R.id.text1)!!
            // If the font scale is above 1.0, the closed spinner shows one line. Otherwise it
            // allows two.
            textView.setMaxLines(
                if (AppContextHolder.getContext().getResources().getConfiguration().fontScale > 1.0f) 1 else 2
            )
            return view
        }
    }
}
