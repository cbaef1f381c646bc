/*
 * Shows streaming text in two views at once and fades in the newly appended characters. showText
 * is the entry point. With animation on, updateText works out how many trailing characters to fade
 * and starts a one-second ValueAnimator running from 0 to 2. Each frame then rebuilds both texts
 * with those characters tinted at a rising alpha. With animation off, the text is set at once.
 * Every text update also reloads the leading icon from the current record source.
 */
package app.floatwindow;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.view.DrawableStartTextView;

public class RecordTextAnimator implements ValueAnimator.AnimatorUpdateListener {

    private static final String MIC_TAG = "voip-mic";
    private static final String SYS_TAG = "voip-sys";

    private ValueAnimator animator;
    /**
     * buildColoredText tints the range from the text length minus this count up to the end.
     */
    private int animatedCharCount;  // 新增字符数量，用于控制动画范围
    private boolean animationEnabled; // 是否启用动画
    private String text; // 当前文本
    private String recordSource; // 当前音源
    private Drawable drawableStart; // 当前音源图标
    private final DrawableStartTextView sourceView;
    private final DrawableStartTextView destView;

    /**
     * Both views must be DrawableStartTextView, or the casts throw ClassCastException. Both get
     * the px_11 padding taken from sourceView's resources.
     */
    public RecordTextAnimator(TextView sourceView, TextView destView) {
        this.sourceView = (DrawableStartTextView) sourceView;
        this.destView = (DrawableStartTextView) destView;
        Resources res = sourceView.getContext().getResources();
        int iconPadding = (int) res.getDimension(R.dimen.px_11);
        sourceView.setCompoundDrawablePadding(iconPadding);
        destView.setCompoundDrawablePadding(iconPadding);
    }

    /**
     * 显示文本并启动动画
     */
    private void updateText(String newText, boolean isNewSentence) {
        // Repeating the same text returns early, so the animation does not restart and the icon is
        // not refreshed.
        if (TextUtils.equals(newText, this.text)) {
            return;
        }
        // Clearing the text makes the next branch treat newText as a fresh start, not as growth of
        // the old sentence.
        if (isNewSentence) {
            this.text = null;
        }

        if (TextUtils.isEmpty(this.text)) { // 当前字符串为空，直接赋值
            // A fresh text longer than five characters fades only its last 3. For example, 8
            // characters leave 0 to 4 plain and tint 5 to 7.
            this.text = newText;
            // 记录要执行渐变动画的字符数量
            this.animatedCharCount = newText.length() > 5 ? 3 : 0;
        } else {   // 当前字符串非空，执行字符串增量更新
            // For example, "hello" (5) growing to "hello world" (11) fades the last 6 characters.
            // A shorter replacement gives 0 because of max.
            final int previousLength = this.text == null ? 0 : this.text.length();
            this.text = newText;
            // 记录要执行渐变动画的新增字符数量
            this.animatedCharCount = Math.max(newText.length() - previousLength, 0);
        }

        // 有新增字符，才执行渐变动画，否则在没有动画运行时直接显示文本。
        if (this.animatedCharCount > 0) {
            startAnimation();
        } else {
            // A running animation is left alone. Its frames read this.text and animatedCharCount,
            // so they now draw the new text with no tinted range.
            if (!isAnimating()) {
                applyTexts(newText, newText);
            }
        }
    }

    /**
     * animatedCharCount and the animator are left untouched. A running animator is cancelled on
     * its next frame while animation is disabled.
     */
    private void setTextImmediately(String newText) {
        this.text = newText;
        applyTexts(newText, newText);
    }

    /**
     * 属性动画的帧更新回调
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animationEnabled) {
            float progress = (float) animation.getAnimatedValue();
            // The end value 2 draws the plain text, so no span is left behind. toAlpha clamps, so
            // the tint is fully opaque from progress 1 on.
            if (progress == 2.0f) {
                applyTexts(this.text, this.text);
                return;
            }

            /*  动画播放中, 逐步增加新增字符的透明度 */
            SpannableStringBuilder srcText = buildColoredText(progress, getSourceTextColor());
            SpannableStringBuilder dstText = buildColoredText(progress, getBlackColor());
            applyTexts(srcText, dstText);

        } else {
            /*  动画已被禁用，则立即取消动画并显示完整字符串 */
            animation.cancel();
            applyTexts(this.text, this.text);
        }
    }

    private SpannableStringBuilder buildColoredText(float progress, int finalTextColor) {
        SpannableStringBuilder spanned = new SpannableStringBuilder(this.text);
        int textLength = spanned.length();
        int alpha = toAlpha(progress);
        ForegroundColorSpan alphaColorSpan = new ForegroundColorSpan(Color.argb(alpha,
                Color.red(finalTextColor), Color.green(finalTextColor), Color.blue(finalTextColor)));

        // For example, length 11 with count 6 tints 5 to 11. max keeps the start at 0 if the count
        // exceeds the length.
        int newAnimatedCharCount = Math.max(textLength - this.animatedCharCount, 0);
        spanned.setSpan(alphaColorSpan, newAnimatedCharCount, textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanned;
    }

    private int getBlackColor() {
        return Color.BLACK;
    }
    private int getSourceTextColor() {
        return sourceView.getCurrentTextColor();
    }


    /**
     * 判断动画是否在运行
     *
     * @return 动画是否在运行
     */
    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    private void startAnimation() {
        if (animator != null) {
            // Listeners are removed first so the old animator can no longer drive these views.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 2);
        animator.setDuration(1000);
        animator.addUpdateListener(this);
        animator.start();
    }

    private void applyTexts(CharSequence txtSrc, CharSequence txtDest) {
        sourceView.setText(txtSrc);
        destView.setText(txtDest);

        // Only the two tags select an icon. Any other source, including null, clears it. The
        // drawable is reloaded on every call, including every frame.
        if (MIC_TAG.equals(recordSource) || SYS_TAG.equals(recordSource)) {
            int resId = MIC_TAG.equals(recordSource) ? R.drawable.icon_mic_record : R.drawable.icon_sys_record;
            drawableStart = ContextCompat.getDrawable(AiVisionApplication.getAppContext(), resId);
        } else {
            drawableStart = null;
        }
        sourceView.setDrawableStart(drawableStart);
        destView.setDrawableStart(drawableStart);
    }

    /**
     * For example, 0.5 gives 127, 1.7 gives 255, and -0.2 gives 0.
     */
    protected int toAlpha(double progress) {
        // 将进度转换为透明度，并限制在0到255之间
        return (int) (255 * Math.min(Math.max(progress, 0.0), 1.0));
    }

    // 启用或禁用动画
    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    /**
     * 显示文本并启动动画
     *
     * @param text  要显示的文本
     * @param isNewSentence 是否新句子
     * @param recordSource  音源
     */
    public void showText(String text, boolean isNewSentence, String recordSource) {
        // Empty or null text is ignored, and recordSource keeps its previous value.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Stored first so that applyTexts picks this call's icon.
        this.recordSource = recordSource;
        if (this.animationEnabled) {
            this.updateText(text, isNewSentence);
        } else {
            this.setTextImmediately(text);
        }
    }
}
