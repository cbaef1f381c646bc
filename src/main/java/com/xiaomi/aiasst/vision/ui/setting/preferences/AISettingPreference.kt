/*
 * Renders a settings row with a picture, title, summary, an optional numbered usage guide and an
 * optional switch. Layout attributes supply the guide title, the guide text and switch visibility.
 * The key of the enclosing preference screen, together with the row's adapter position, picks pad
 * illustrations and decides which row gets extra bottom space for the navigation bar. The switch
 * state lives in pendingChecked, so it survives rebinding: setSwitchChecked and user toggles both
 * update it, and each bind reapplies it to the newly found switch.
 */
package com.xiaomi.aiasst.vision.ui.setting.preferences

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.aiasst.vision.R
import miuix.preference.c_2
import miuix.slidingwidget.widget.SlidingSwitch
import app.util.DeviceUtils
import com.xiaomi.aiasst.vision.utils.DeviceUtil

class AISettingPreference : Preference, c_2 {
    private val subtitlesKey: String = "subtitles"
    private val voiceTransKey: String = "voice_trans"
    /**
     * spaceText is read from resources at construction.
     */
    private val spaceText: String = context.resources.getString(R.string.space_text)

    /**
     * These come only from the two-argument constructor; the other constructors leave them null.
     */
    private var usageIntroductionTitle: String? = null
    private var usageIntroductionSummary: String? = null

    private var switchVisible: Boolean? = null
    /**
     * This is the switch from the latest bind, kept so setSwitchChecked can update it while it is
     * on screen.
     */
    private var switchWidget: SlidingSwitch? = null
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var pendingChecked: Boolean? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.AISettingPreference, 0, 0)

            usageIntroductionTitle =
                typedArray.getString(R.styleable.AISettingPreference_usageIntroductionTitle)

            val summaryResId =
                typedArray.getResourceId(R.styleable.AISettingPreference_usageIntroductionSummary, R.string.start_using_text)
            // The summary string is formatted with 1, 2 and 3 as arguments, and the default
            // resource is used when the attribute is absent.
            usageIntroductionSummary = context.getString(summaryResId, 1, 2, 3)

            switchVisible = typedArray.getBoolean(R.styleable.AISettingPreference_usageSwitchVisible, false)
            // Adds a space after every period, so "1.Open" becomes "1. Open" and matches the
            // "^\d+\. " prefix that buildNumberedText looks for.
            usageIntroductionSummary = usageIntroductionSummary?.replace(
                ".", ". ", true
            )
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun b() = false

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The key read here is the preference screen's, not this row's. Without a manager, screen
        // or key, the row is left with only the default binding.
        val pUtils = preferenceManager ?: return
        val preference = pUtils.preferenceScreen ?: return
        val key = preference.key ?: return

        // The bound layout must contain all these ids, because the non-null casts fail otherwise.
        val imgView = holder.findViewById(R.id.preference_image) as ImageView

        val textView = holder.findViewById(R.id.preference_title) as TextView
        val summaryView = holder.findViewById(R.id.preference_summary) as TextView

        val usageIntroductionTitleView = holder.findViewById(R.id.usageIntroduction_title) as TextView
        val usageIntroductionSummaryView = holder.findViewById(R.id.usageIntroduction_summary) as TextView
        switchWidget = holder.findViewById(R.id.switchWidget) as SlidingSwitch

        resolveIllustration(key, holder.layoutPosition)?.let {
            imgView.setImageDrawable(it)
        }

        switchWidget?.let {
            it.visibility = if (switchVisible == true) View.VISIBLE else View.GONE
            // Applies the last known state; unset means unchecked.
            it.isChecked = pendingChecked ?: false
            // pendingChecked is updated before the external listener is called, so a rebind shows
            // what the user last chose.
            it.setOnPerformCheckedChangeListener { buttonView, isChecked ->
                pendingChecked = isChecked
                checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
            }
        }

        textView.text = this.title
        summaryView.text = this.summary

        val title = usageIntroductionTitle
        if (!title.isNullOrEmpty())
            usageIntroductionTitleView.text = title
        else
            usageIntroductionTitleView.visibility = View.GONE

        val summary = usageIntroductionSummary
        if (!summary.isNullOrEmpty()) {
            // tnum: tabular numbers — all digits have equal advance width
            usageIntroductionSummaryView.fontFeatureSettings = "tnum"
            usageIntroductionSummaryView.text = buildNumberedText(usageIntroductionSummaryView, summary)
        } else {
            usageIntroductionSummaryView.visibility = View.GONE
        }

        // Runs last, after the content is set, and changes only the item view's layout params.
        applyBottomMargin(key, holder)
    }

    /**
     * On a pad, a drawable is chosen by screen key and position; for example, key voice_trans at
     * position 5 gives setting_voice_trans_img_pad_3. A pad position with no match returns null
     * and leaves the image view unchanged, while other devices use this preference's own icon.
     */
    private fun resolveIllustration(key: String, position: Int): Drawable? {
        if (DeviceUtil.isPad()) {
            val resId = getIllustrationRes(key, position)
            return if (resId != -1) context.getDrawable(resId) else null
        }
        return icon
    }

    private fun getIllustrationRes(key: String, position: Int): Int {
        return when {
            key == subtitlesKey && position == 1 -> R.drawable.setting_subtitles_img_pad_1
            key == subtitlesKey && position == 3 -> R.drawable.setting_subtitles_img_pad_2
            key == voiceTransKey && position == 1 -> R.drawable.setting_voice_trans_img_pad_1
            key == voiceTransKey && position == 3 -> R.drawable.setting_voice_trans_img_pad_2
            key == voiceTransKey && position == 5 -> R.drawable.setting_voice_trans_img_pad_3
            key == voiceTransKey && position == 7 -> R.drawable.setting_voice_trans_img_pad_4
            else -> -1
        }
    }

    /**
     * Rows at position 3 for subtitles and 7 for voice_trans get the navigation bar height added
     * once. With a margin of 0 and a bar of 48, the first bind sets 48, and later binds see 48 is
     * not below 48 and leave it alone.
     */
    private fun applyBottomMargin(key: String, holder: PreferenceViewHolder) {
        try {
            val position = holder.layoutPosition
            val itemView = holder.itemView
            val isBottomItem = (key == subtitlesKey && position == 3) || (key == voiceTransKey && position == 7)
            if (isBottomItem) {
                val navBarHeight = DeviceUtils.getNavigationBarHeight(context)
                val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
                val currentBottomMargin = layoutParams.bottomMargin
                if (currentBottomMargin < navBarHeight) {
                    layoutParams.bottomMargin = currentBottomMargin + navBarHeight
                    itemView.layoutParams = layoutParams
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a SpannableStringBuilder where every line gets a leading margin for its
     * wrapped lines, equal to the width of the numbering prefix (e.g. "10. "),
     * so wrapped text lines up after the numbering.
     */
    private fun buildNumberedText(tv: TextView, full: String): SpannableStringBuilder {
        val lines = full.split("\n")
        val ssb = SpannableStringBuilder()

        // Margin width = text advance of the numbering prefix of the last line
        // paint.measureText returns advance width, matching what fontFeatureSettings "tnum" enforces
        val paint = tv.paint
        val regex = Regex("^\\d+\\. ")
        val markerWidth = lines.fold(0) { _, line ->
            paint.measureText(regex.find(line)?.value ?: "").toInt()
        }
        // When the last line has no numbering prefix, the width is 0 and the text is returned
        // unchanged, with no spans.
        if (markerWidth == 0) {
            return ssb.append(full)
        }
        for (line in lines) {
            ssb.append(line)
            ssb.append("\n")
            // After appending the line and its newline, the line starts line.length + 1 characters
            // before the end. The span covers the line without its newline, so an empty line gets
            // a zero-length span.
            val start = ssb.length - line.length - 1  // "\n" length is 1
            val end = ssb.length - 1
            ssb.setSpan(
                LeadingMarginSpan.Standard(0, markerWidth),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Removes the newline added after the final line, so the output has as many lines as the
        // input.
        if (ssb.isNotEmpty() && ssb.last() == '\n') {
            ssb.delete(ssb.length - 1, ssb.length)
        }
        return ssb
    }

    /**
     * The listener is called only through the switch's perform-checked callback set up in
     * onBindViewHolder.
     */
    fun setCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        checkedChangeListener = listener
    }

    /**
     * The value is always stored for the next bind. If a switch is bound, it is also shown on it
     * right away.
     */
    fun setSwitchChecked(checked: Boolean) {
        pendingChecked = checked
        val widget = switchWidget
        if (widget == null) {
            pendingChecked = checked
        } else {
            widget.isChecked = checked
        }
    }
}
