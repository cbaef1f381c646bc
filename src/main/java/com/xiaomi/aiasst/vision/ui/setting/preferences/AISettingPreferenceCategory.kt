/*
 * Places settings rows into a category and adjusts padding when the category is the first adapter
 * item. In that case it posts work to the item view. The posted work resets the parent view's top
 * padding to 4 and its bottom padding to the px_303 dimension, and keeps the left and right
 * padding as they were.
 */
package com.xiaomi.aiasst.vision.ui.setting.preferences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.PreferenceViewHolder
import com.xiaomi.aiasst.vision.R
import app.vision.log.Logger
import miuix.preference.PreferenceCategory

class AISettingPreferenceCategory : PreferenceCategory {
    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    private fun getDimensionPixelSize(res: Int): Int {
        return context.resources.getDimensionPixelSize(res)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Only position 0 changes the parent's padding, so the change happens once per bind of the
        // first row rather than once for every category.
        if (holder.layoutPosition == 0) {
            try {
                // Posting delays the work until the item is attached, because during binding the
                // item view may not have a parent yet.
                holder.itemView.post {
                    applyTopPadding(holder, this@AISettingPreferenceCategory)
                }
            } catch (e: Exception) {
                Logger.error("AISettingPreferenceCategory", "error : ", e)
            }
        }
    }

    companion object {
        private fun applyTopPadding(holder: PreferenceViewHolder, category: AISettingPreferenceCategory) {
            val itemParent = holder.itemView.parent
            // If the item still has no parent when the posted work runs, the padding is left
            // unchanged.
            if (itemParent != null) {
                val parentView = itemParent as View
                parentView.setPadding(
                    parentView.paddingLeft, 4,
                    parentView.paddingRight, category.getDimensionPixelSize(R.dimen.px_303)
                )
            }
        }
    }
}
