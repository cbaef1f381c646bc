/*
 * Static helpers for sizing and animating a floating window: they read screen and status-bar sizes
 * in pixels, convert dp to pixels, derive height, scale and aspect ratios from dimension
 * resources, and run a scale animation on a view. Mutable static fields hold shared float-window
 * state; getFloatWindowHeightRate reads sFloatWindowHeight, which callers must assign first, and
 * writes sRate. The real screen height is cached after its first successful read.
 */
package com.xiaomi.aiasst.vision.picksound.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;

public final class FloatWindowUtils {
    private static final String TAG = "Utils";
    public static boolean sIsInFloatMode;
    public static int sFloatWindowWidth;
    /**
     * sFloatWindowHeight stays 0 until assigned, which makes getFloatWindowHeightRate fall back to
     * 1.0.
     */
    public static int sFloatWindowHeight;
    /**
     * Last value computed by getFloatWindowHeightRate; 1.0 means no reduced rate applies.
     */
    public static float sRate = 1.0f;
    /**
     * -1 means not yet read; the cache is filled only when the reflective lookup succeeds.
     */
    private static int sRealScreenHeight = -1;

    public static float sWidthRate = 1;

    /**
     * Terminates this app's own process when run.
     */
    public static Runnable sKillProcessTask = () -> {
        android.os.Process.killProcess(android.os.Process.myPid());
    };

    private FloatWindowUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getMiuiResourceDimen(context, "status_bar_height", "android");
    }

    /**
     * Returns 0 when the name is not found (identifier 0) or the size lookup throws.
     */
    public static int getMiuiResourceDimen(Context context, String resourceName, String defPackage) {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier(resourceName, "dimen", defPackage);
        int dimen = 0;
        if (identifier > 0) {
            try {
                dimen = resources.getDimensionPixelSize(identifier);
            } catch (Resources.NotFoundException e) {
                SmartLog.e(TAG, "getAndroidResourceDimen failed.", e);
            }
        }
        return dimen;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28.
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int getNowRealScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getNowRealScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getRealScreenHeight(Context context) {
        int cachedHeight = sRealScreenHeight;
        if (cachedHeight > 0) {
            return cachedHeight;
        }
        Display defaultDisplay = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            // On any exception the height stays -1 and is returned, so a later call tries again.
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(defaultDisplay, displayMetrics);
            sRealScreenHeight = displayMetrics.heightPixels;
            SmartLog.d(TAG, "getRealScreenHeight height = " + sRealScreenHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sRealScreenHeight;
    }

    public static float getFloatWindowHeightRate(Context context) {
        // E.g. an 800px window on a 2400px screen gives 960 / 2400 = 0.4; zero, negative (cached
        // height -1) or at least 0.96 all fall back to 1.0.
        float floatWindowHeight = (sFloatWindowHeight * 1.2f) / getRealScreenHeight(context);
        if (floatWindowHeight > 0.0f && floatWindowHeight < 0.96f) {
            sRate = floatWindowHeight;
        } else {
            sRate = 1.0f;
        }
        return sRate;
    }

    public static float getFloatWindowScaleRatio(Context context) {
        // Multiplying by 1.0 forces floating-point division so the width fraction is not truncated
        // to an integer.
        return (float) ((context.getResources().getDimensionPixelSize(R.dimen.fw_init_width) * 1.0) / context.getResources().getDimensionPixelSize(R.dimen.fw_real_width));
    }

    public static float getFloatWindowAspectRatio(Context context) {
        return (float) ((context.getResources().getDimensionPixelSize(R.dimen.fw_init_width) * 1.0) / context.getResources().getDimensionPixelSize(R.dimen.fw_init_height));
    }

    public static void scaleView(final View view, final float scale, int pivotX, int pivotY, int duration) {
        // Keyframes 1, scale, scale reach the target at the midpoint of animation progress and
        // hold it until the end.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, scale, scale);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale, scale);
        // Pivot values of -4999 or below leave the current pivot unchanged
        if (pivotX > -4999) {
            view.setPivotX(pivotX);
        }
        if (pivotY > -4999) {
            view.setPivotY(pivotY);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Duration and interpolator set on the AnimatorSet apply to both child animators, which
        // play together.
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
    }
}
