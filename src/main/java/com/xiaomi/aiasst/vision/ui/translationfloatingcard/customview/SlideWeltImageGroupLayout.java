package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.aiasst.vision.R;

/**
 * The handle beside the card when it is slid against a screen edge: its image fades in as the
 * handle opens to its full width.
 */
public class SlideWeltImageGroupLayout extends FrameLayout {
    private final int fullWidth;

    public SlideWeltImageGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullWidth = getResources().getDimensionPixelSize(R.dimen.px_66);
    }

    public void resetImage() {
        View image = getChildAt(0);
        if (image != null) {
            image.setAlpha(0f);
        }
    }

    public void updateImage() {
        View image = getChildAt(0);
        if (image != null && fullWidth > 0) {
            image.setAlpha(Math.min(1f, (float) getLayoutParams().width / fullWidth));
        }
    }
}
