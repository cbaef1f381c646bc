package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets a tap on a sentence's speaker or copy icon (a CenterImageSpan in the text) reach the span's
 * onClick; other touches are handled as links are.
 */
public class CustomImageClickMovementMethod extends LinkMovementMethod {

    private static CustomImageClickMovementMethod instance;

    public static CustomImageClickMovementMethod getInstance() {
        if (instance == null) {
            instance = new CustomImageClickMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int offset = layout.getOffsetForHorizontal(line, x);
                CenterImageSpan[] spans = buffer.getSpans(Math.max(0, offset - 1),
                        Math.min(buffer.length(), offset + 1), CenterImageSpan.class);
                for (CenterImageSpan span : spans) {
                    // getX() is the right end of the icon's tap area.
                    if (x <= span.getX()) {
                        span.onClick(widget);
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
