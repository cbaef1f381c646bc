package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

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
}
