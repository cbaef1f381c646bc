/*
 * Converts a density-independent value to pixels using the display metrics of the context from
 * AppContextHolder.
 */
package com.xiaomi.aiasst.vision.utils

import android.util.TypedValue

import app.view.styleable.AppContextHolder

fun Float.px(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this, AppContextHolder.getContext().resources.displayMetrics
    )
