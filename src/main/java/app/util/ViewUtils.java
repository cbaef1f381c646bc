package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.xiaomi.aiasst.vision.R;

/**
 * View helpers: the keyboard's room below a panel, dark mode and layout direction.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Keeps the view's bottom padding as laid out plus the keyboard's height, so the panel stays
     * above the keyboard while it shows.
     */
    public static void applyImePadding(View view) {
        if (view == null) {
            return;
        }
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + ime);
            return insets;
        });
    }

    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Lays typed text out by the locale: it starts at the right in right-to-left languages.
     */
    public static void applyTextLayout(TextView view) {
        view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
    }

    /**
     * Dark mode: header icons (back, settings) drawn light over the dark page.
     */
    public static void applyDarkIcons(ImageView... icons) {
        tintIcons(R.color.words_header_icon_dark_color, icons);
    }

    /**
     * Dark mode while recording: header icons drawn over the voice card.
     */
    public static void applyDarkRecordingIcons(ImageView... icons) {
        tintIcons(R.color.words_header_icon_recording_dark_color, icons);
    }

    private static void tintIcons(int colorRes, ImageView... icons) {
        for (ImageView icon : icons) {
            if (icon != null) {
                icon.setImageTintList(ColorStateList.valueOf(icon.getContext().getColor(colorRes)));
            }
        }
    }
}
