/*
 * Binds a fixed introduction card. It fills the title and body text with the localized AI
 * translate name inserted into each format string, and loads the subtitle demo image into the
 * banner view with Glide. All four constructors only pass their arguments on to Preference.
 */
package com.xiaomi.aiasst.vision.ui.setting.preferences

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.bumptech.glide.Glide
import com.xiaomi.aiasst.vision.R
import miuix.preference.p_2

class AiTranslatePreference : Preference, p_2 {
    override fun b() = false

    override fun e() = false

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The layout must contain the ai_translate_title, ai_translate_content and banner views,
        // because the casts require them.
        val titleTxt = holder.findViewById(R.id.ai_translate_title) as TextView
        titleTxt.text = context.getString(
            R.string.know_ai_translate_title,
            context.getString(R.string.ai_translate)
        )

        val contentTxt = holder.findViewById(R.id.ai_translate_content) as TextView
        contentTxt.text = context.getString(
            R.string.know_ai_translate_content,
            context.getString(R.string.ai_translate)
        )

        // Glide is tied to the preference's context, so the load follows that context's lifecycle.
        Glide.with(
            context
        )
            .load(R.drawable.subtitle_demo_img)
            .g(b0.j_2.d)
            .into(holder.findViewById(R.id.banner) as ImageView)
    }
}
