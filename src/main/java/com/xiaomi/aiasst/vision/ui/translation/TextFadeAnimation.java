/*
 * Keeps two TextViews showing the same text and, when animation is enabled, fades in the
 * characters added since the last update. The front copy fades in the front view's current color
 * and the back copy in black. setNewText chooses between an immediate update and an animated one.
 * runAnimation drives a 0-to-2 ValueAnimator whose frames rebuild both texts with a color span on
 * the new tail, and the final frame writes the plain text.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;

public class TextFadeAnimation implements ValueAnimator.AnimatorUpdateListener {
    private final TextView frontTextView;
    private final TextView backTextView;
    private boolean enableAnimation;
    private String lastText;
    private int textContentChangeQuantity;
    private static final int ANIMATION_RUN_DURATION = 1000;
    private ValueAnimator animator;
    private static final float ANIMATION_START_VALUE = 0.0f;
    private static final float ANIMATION_END_VALUE = 2.0f;
    private String mRecordType;

    public TextFadeAnimation(TextView frontTextView, TextView backTextView) {
        this.frontTextView = frontTextView;
        this.backTextView = backTextView;
    }

    public void setNewText(String text, boolean restart, String recordType) {
        // Null or empty text is ignored and leaves the record type unchanged.
        if (TextUtils.isEmpty(text)) return;
        mRecordType = recordType;
        if (enableAnimation) {
            executeAnimationRefreshText(text, restart);
        } else {
            executeNotAnimationRefreshText(text);
        }
    }

    private void executeNotAnimationRefreshText(String text) {
        lastText = text;
        setText(text, text);
    }

    private void executeAnimationRefreshText(String text, boolean restart) {
        if (TextUtils.equals(text, lastText)) return;
        if (restart) {
            lastText = null;
        }
        if (TextUtils.isEmpty(lastText)) {
            lastText = text;
            // On a first or restarted text, a 3-character tail fades only when the text is longer
            // than 5 characters. Later, the tail is the growth in length: "Hello" to "Hello world"
            // fades 6 characters, and a shorter or same-length text gives 0.
            textContentChangeQuantity = text.length() > 5 ? 3 : 0;
        } else {
            int lastTextLength = lastText.length();
            lastText = text;
            textContentChangeQuantity = Math.max((text.length() - lastTextLength), 0);
        }
        if (textContentChangeQuantity > 0) {
            runAnimation();
        } else {
            // With nothing new to fade, the text is written directly unless an animation is
            // running. That animation reads lastText on its next frame and, with a zero-length
            // tail, draws it fully.
            if (!isRunAnimation())
                setText(text, text);
        }
    }

    private void runAnimation() {
        if (animator != null) {
            // Detaches this listener before cancelling, so the old animator writes no further
            // frames.
            animator.removeUpdateListener(this);
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(ANIMATION_START_VALUE, ANIMATION_END_VALUE);
        animator.setDuration(ANIMATION_RUN_DURATION);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        if (enableAnimation) {
            float value = (float) animation.getAnimatedValue();
            // The last frame of the 0-to-2 run yields exactly 2.0, so the plain text replaces the
            // spans when the animation ends.
            if (value == ANIMATION_END_VALUE) {
                setText(lastText, lastText);
            } else {
                setText(getSpannableString(value, getFrontTextColor()),
                        getSpannableString(value, getBackTextColor()));
            }
        } else {
            // If animation is turned off mid-run, the animator stops and the full text is shown
            // unstyled.
            animation.cancel();
            setText(lastText, lastText);
        }
    }

    private int getFrontTextColor() {
        return frontTextView.getCurrentTextColor();
    }

    private int getBackTextColor() {
        return Color.BLACK;
    }

    private SpannableStringBuilder getSpannableString(float value, int color) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(lastText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                Color.argb(clam(value), Color.red(color),Color.green(color), Color.blue(color)));

        spannableStringBuilder.setSpan(
                colorSpan,
                Math.max((lastText.length() - textContentChangeQuantity),0),
                lastText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private boolean isRunAnimation() {
        return animator != null && animator.isRunning();
    }

    protected int clam(double value) {
        final double range = 1.0;
        // Maps the animated value to an alpha from 0 to 255: 0.5 gives 127, and any value from 1.0
        // up gives 255. The fade therefore finishes in the first half of the 1000 ms run and then
        // stays fully opaque.
        return (int) (255 * Math.min(Math.max(value,0.0), range));
    }

    public void setEnableAnimation(boolean enableAnimation) {
        this.enableAnimation = enableAnimation;
    }

    private void setText(CharSequence frontCharSequence, CharSequence backCharSequence) {
        if ("voip-mic".equals(mRecordType) || "voip-sys".equals(mRecordType)) {
            int res = "voip-mic".equals(mRecordType)? R.drawable.icon_mic_record : R.drawable.icon_sys_record;
            Drawable drawable = ContextCompat.getDrawable(AiVisionApplication.getContext(), res);
            // ImageSpan draws within the drawable's bounds, so they are set to its intrinsic size
            // first. The first of the two spaces carries the icon and the second leaves a gap
            // before the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            SpannableString spannableString = new SpannableString("  ");
            spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder frontBuilder = new SpannableStringBuilder();
            frontBuilder.append(spannableString);
            frontBuilder.append(frontCharSequence);

            SpannableStringBuilder backBuilder = new SpannableStringBuilder();
            backBuilder.append(spannableString);
            backBuilder.append(backCharSequence);

            frontTextView.setText(frontBuilder);
            backTextView.setText(backBuilder);
        } else {
            frontTextView.setText(frontCharSequence);
            backTextView.setText(backCharSequence);
        }
    }
}
