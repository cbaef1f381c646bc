/*
 * Binds a fixed introduction row. The title and the how-to-open text are filled from format
 * strings that take the localized AI translate name. The constructors only pass their arguments on
 * to Preference.
 */
package com.xiaomi.aiasst.vision.ui.setting.preferences

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.xiaomi.aiasst.vision.R

class IntroducePreference : Preference {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val titleTxt = holder.findViewById(R.id.title_txt) as TextView
        titleTxt.text = context.getString(
            R.string.title_what_is_ai_translate,
            context.getString(R.string.ai_translate)
        )

        val detailTxt = holder.findViewById(R.id.detail_how_to_open_txt) as TextView
        // The detail string receives the name twice, once for each of its two placeholders.
        detailTxt.text = context.getString(
            R.string.detail_how_to_open,
            context.getString(R.string.ai_translate),
            context.getString(R.string.ai_translate)
        )
    }
}
