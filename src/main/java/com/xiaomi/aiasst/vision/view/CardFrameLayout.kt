/*
 * A FrameLayout with card-style setters: the background colour is set on the view itself, while
 * elevation and corner radius go to the ElevationOutlineHelper created with the view.
 */
package com.xiaomi.aiasst.vision.view

import android.content.Context
import android.widget.FrameLayout
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.ElevationOutlineHelper

class CardFrameLayout(context: Context) : FrameLayout(context) {
    var mLayoutHelper: ElevationOutlineHelper = ElevationOutlineHelper(context, this)

    fun setCardBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    fun setCardElevation(elevation: Int) {
        mLayoutHelper.setElevation(elevation)
    }

    fun setRadius(radius: Int) {
        mLayoutHelper.setCornerRadius(radius)
    }
}
