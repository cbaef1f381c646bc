/*
 * Text view that measures itself at most the incoming width minus the px_222 dimension, leaving
 * room beside it; for example a 1000 px spec yields an AT_MOST 778 spec.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.xiaomi.aiasst.vision.R;

public class CustomWidthTextView extends AppCompatTextView {
    private int imageWidth;
    public CustomWidthTextView(Context context) {
        super(context);
    }

    public CustomWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor reads the reserved width; the one-argument constructor leaves
        // it 0, so no width is removed.
        imageWidth = getContext().getResources().getDimensionPixelSize(R.dimen.px_222);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int customWidth = measuredWidth - imageWidth;

        // The incoming measure mode is discarded and AT_MOST is always used.
        int customWidthMeasureSpec = MeasureSpec.makeMeasureSpec(customWidth, MeasureSpec.AT_MOST);

        super.onMeasure(customWidthMeasureSpec, heightMeasureSpec);
    }
}
