package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * The texts of the offline model download in the subtitle window: a string resource formatted
 * with the model's language name (in bold) and, where given, the progress or the size in MB.
 */
public final class DownloadTextUtils {

    private DownloadTextUtils() {
    }

    public static CharSequence getDownloadingText(Context context, int languageRes, int textRes, String progress) {
        return build(context, languageRes, textRes, progress);
    }

    public static CharSequence getUnzipText(Context context, int languageRes, int textRes) {
        return build(context, languageRes, textRes);
    }

    public static CharSequence getMobileNetTipText(Context context, int languageRes, int textRes, long sizeMb) {
        return build(context, languageRes, textRes, sizeMb);
    }

    private static CharSequence build(Context context, int languageRes, int textRes, Object... extra) {
        String language = context.getString(languageRes);
        Object[] args = new Object[extra.length + 1];
        args[0] = language;
        System.arraycopy(extra, 0, args, 1, extra.length);
        String text = context.getString(textRes, args);
        SpannableString result = new SpannableString(text);
        int start = text.indexOf(language);
        if (start >= 0) {
            result.setSpan(new StyleSpan(Typeface.BOLD), start, start + language.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
