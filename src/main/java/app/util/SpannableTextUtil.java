/*
 * Builds formatted strings in which the text of one string resource is set in bold inside another,
 * formatted resource. Each method loads the text, passes it as the first format argument, finds
 * its first occurrence in the result and spans that range with a bold StyleSpan.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.annotation.StringRes;

public abstract class SpannableTextUtil {

    /**
     * 获取 SpannableString 格式化文本
     */
    public static CharSequence formatBoldArg(Context context, @StringRes int textResId, @StringRes int formatResId) {
        Resources resources = context.getResources();
        String countText = resources.getString(textResId);
        String changeNumStr = resources.getString(formatResId, countText);
        // indexOf finds the first match, so if the same text also appears earlier in the format's
        // fixed wording, that earlier copy is bolded. If the format does not include the argument,
        // indexOf returns -1 and setSpan throws.
        int range = changeNumStr.indexOf(countText);
        StyleSpan sStyleSpan = new StyleSpan(Typeface.BOLD);
        SpannableString numSpannable = new SpannableString(changeNumStr);
        numSpannable.setSpan(sStyleSpan, range, range + countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return numSpannable;
    }

    /**
     * 获取 SpannableString 格式化文本
     */
    public static CharSequence formatBoldLong(Context context, @StringRes int textResId, @StringRes int formatResId, long arg) {
        Resources resources = context.getResources();
        String countText = resources.getString(textResId);
        // arg fills the second format slot. For example, format "%1$s: %2$d" with text "Total" and
        // arg 3 gives "Total: 3", with bold over positions 0 to 5.
        String changeNumStr = resources.getString(formatResId, countText, arg);
        int range = changeNumStr.indexOf(countText);
        StyleSpan sStyleSpan = new StyleSpan(Typeface.BOLD);
        SpannableString numSpannable = new SpannableString(changeNumStr);
        numSpannable.setSpan(sStyleSpan, range, range + countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return numSpannable;
    }

    public static CharSequence formatBoldWithSuffix(Context context, @StringRes int textResId, @StringRes int formatResId, String suffix) {
        Resources resources = context.getResources();
        String countText = resources.getString(textResId);
        // suffix is appended after formatting, so it is not treated as a format pattern and a % in
        // it is kept as is. Because indexOf searches from the start, a copy of the text inside the
        // suffix is not the one bolded.
        String changeNumStr = resources.getString(formatResId, countText) + suffix;
        int range = changeNumStr.indexOf(countText);
        StyleSpan sStyleSpan = new StyleSpan(Typeface.BOLD);
        SpannableString numSpannable = new SpannableString(changeNumStr);
        numSpannable.setSpan(sStyleSpan, range, range + countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return numSpannable;
    }
}
