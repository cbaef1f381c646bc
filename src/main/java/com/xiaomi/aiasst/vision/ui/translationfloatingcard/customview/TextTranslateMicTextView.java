package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The spoken-text screen's recognised text and its translation; long text scrolls inside it.
 */
public class TextTranslateMicTextView extends AppCompatTextView {

    public TextTranslateMicTextView(Context context) {
        this(context, null);
    }

    public TextTranslateMicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
