/*
 * Extends the library TextPreference and also implements p_2, keeping all four standard preference
 * constructors and passing each one straight to the parent class.
 */
package com.xiaomi.aiasst.vision.ui.setting.preferences

import android.content.Context
import android.util.AttributeSet
import miuix.preference.p_2

class TextPreference : miuix.preference.TextPreference, p_2 {
    override fun b() = false

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)
}
