package com.xiaomi.aiasst.vision.ui.facetranslation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import app.vision.log.Logger;

/**
 * Text view that picks gravity and size from its wrapped line count after every setText and its
 * first layout: up to 4 lines centered at 32dp, 5 lines 28dp, 6 or more start-aligned at 24dp.
 */
public class CustomTextView extends TextView {

    /**
     * -1 never equals a measured count, so the first measure always applies a style.
     */
    private int lastLineCount = -1; // 记录上一次的行数

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        checkAndUpdate(); // 在文本设置后检查行数并更新样式
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Text set before the first layout is measured here, once the width is known.
        if (oldw == 0) post(this::checkAndUpdate);
    }

    private void checkAndUpdate() {
        // Before layout the width is 0 and every character would take a line of its own.
        if (getWidth() == 0) return;
        // 按当前宽度测量行数
        int newLineCount = measureLineCount();

        // 判断是否需要更新样式
        if (lastLineCount != newLineCount && !(newLineCount < lastLineCount && newLineCount >= 4)) {
            lastLineCount = newLineCount;
            applyTextStyle();
        }
    }

    private int measureLineCount() {
        // 计算视图尺寸
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthMeasureSpec, heightMeasureSpec);
        return getLineCount();
    }

    private void applyTextStyle() {
        if (lastLineCount > 6) {
            Logger.d("AiVision_CustomTextView", " setTextStyle : 大于6行 ");
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(24f));
        } else if (lastLineCount > 5) {
            Logger.d("AiVision_CustomTextView", " setTextStyle : 大于5行 ");
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(24f));
        } else if (lastLineCount > 4) {
            Logger.d("AiVision_CustomTextView", " setTextStyle : 大于4行 ");
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(28f));
        } else {
            Logger.d("AiVision_CustomTextView", " setTextStyle : 小于等于4行 ");
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(32f));
        }
    }

    private float dpToPx(float value) {
        // Example: 24dp at density 2.75 gives 66px, passed as COMPLEX_UNIT_PX.
        return value * getResources().getDisplayMetrics().density;
    }

}
