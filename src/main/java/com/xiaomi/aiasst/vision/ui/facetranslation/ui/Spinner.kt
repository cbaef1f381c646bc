package com.xiaomi.aiasst.vision.ui.facetranslation.ui

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.SpinnerAdapter

/**
 * The language spinner of the dialogue screens: a drop-down spinner whose list can be turned
 * (listViewOrientation, degrees) for the speaker across the table, shows at most maxItemsShown rows
 * before it scrolls, and reports when its list closes.
 */
class Spinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : android.widget.Spinner(context, attrs, android.R.attr.spinnerStyle, MODE_DROPDOWN) {

    fun interface OnSpinnerDismissListener {
        fun onSpinnerDismiss()
    }

    private var dismissListener: OnSpinnerDismissListener? = null
    private var listViewOrientation = 0
    private var popupShowing = false

    fun setOnSpinnerDismissListener(listener: OnSpinnerDismissListener?) {
        dismissListener = listener
    }

    fun setListViewOrientation(value: Int) {
        listViewOrientation = value
    }

    override fun setAdapter(adapter: SpinnerAdapter?) {
        super.setAdapter(adapter?.let { DropDownAdapter(it) })
    }

    override fun performClick(): Boolean {
        popupShowing = true
        return super.performClick()
    }

    // The list is a popup window: this window gets its focus back when the popup closes.
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus && popupShowing) {
            popupShowing = false
            dismissListener?.onSpinnerDismiss()
        }
    }

    private inner class DropDownAdapter(private val adapter: SpinnerAdapter) : SpinnerAdapter by adapter {
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = adapter.getDropDownView(position, convertView, parent)
            if (parent is ListView) {
                parent.rotation = listViewOrientation.toFloat()
                if (maxItemsShown > 0 && adapter.count > maxItemsShown) {
                    view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                    parent.layoutParams?.height = view.measuredHeight * maxItemsShown
                }
            }
            return view
        }

        override fun registerDataSetObserver(observer: DataSetObserver?) = adapter.registerDataSetObserver(observer)

        override fun unregisterDataSetObserver(observer: DataSetObserver?) = adapter.unregisterDataSetObserver(observer)
    }

    companion object {
        /** Rows a list shows before it scrolls (0: all); shared by every spinner. */
        @JvmStatic
        var maxItemsShown = 0
    }
}
