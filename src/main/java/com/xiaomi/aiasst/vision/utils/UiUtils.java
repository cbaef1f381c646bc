package com.xiaomi.aiasst.vision.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.view.styleable.AppContextHolder;

/**
 * Sizes, modes and small view helpers that the screens share.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** A width and height in pixels. */
    public static final class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPortrait() {
        return AppContextHolder.getContext().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Size getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    /** Folme, the view animation library, is there on every build this app runs on. */
    public static boolean isMiuiSdkSupportFolme() {
        return true;
    }

    /** Shows the text, or hides the view when the text is empty. */
    public static void setTextOrGone(String text, TextView view) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /** Shows the time and the speaker, joined by a space where both are there. */
    public static void setTextOrGone(String time, String speaker, TextView view) {
        if (TextUtils.isEmpty(time)) {
            setTextOrGone(speaker, view);
        } else if (TextUtils.isEmpty(speaker)) {
            setTextOrGone(time, view);
        } else {
            setTextOrGone(time + " " + speaker, view);
        }
    }

    public static void copyMessage(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** Android's navigation mode 2 is gesture navigation. */
    public static boolean isGestureNavigation(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    /** Dims the view while it is pressed. */
    public static class TouchFeedbackListener implements View.OnTouchListener {
        private final View view;
        private final float pressedAlpha;
        private final float normalAlpha;

        public TouchFeedbackListener(Context context, View view, int feedbackFlags, int mode, float pressedAlpha, float normalAlpha) {
            this.view = view;
            this.pressedAlpha = pressedAlpha;
            this.normalAlpha = normalAlpha;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(pressedAlpha);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.setAlpha(normalAlpha);
                    break;
                default:
                    break;
            }
            return false;
        }
    }
}
