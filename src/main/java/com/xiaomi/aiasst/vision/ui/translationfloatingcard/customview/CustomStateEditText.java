/*
 * Caps text and cursor positions at a length read from a resource, and runs a window-focus action
 * and an association-word action on touch down. maxTextLength is read in onFinishInflate; until
 * then it is 0, so setText would store empty text and setSelection would clamp to 0.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.xiaomi.aiasst.vision.R;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.WindowFocusAction;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.ShowAssociationWordResultViewAction;

import miuix.androidbasewidget.widget.EditText;

public class CustomStateEditText extends EditText {
    private WindowFocusAction enableWindowFocusAction;
    private ShowAssociationWordResultViewAction showAssociationAction;
    private int maxTextLength;

    public CustomStateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        maxTextLength = getResources().getInteger(R.integer.text_max_length);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial down runs the actions, and the focus action runs first. If the
        // association action returns true, the down is consumed and the base EditText never sees
        // it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (enableWindowFocusAction != null) {
                enableWindowFocusAction.run();
            }
            if (showAssociationAction != null && showAssociationAction.run()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setEnableWindowFocusAction(WindowFocusAction action) {
        enableWindowFocusAction = action;
    }

    @Override
    public void setSelection(int start) {
        CharSequence text = getText();
        // Example: with text "hello" and a maximum of 3, setSelection(9) becomes 5 and then min(5,
        // 3) = 3.
        if (TextUtils.isEmpty(text)) {
            start = 0;
        } else {
            if (start > text.length()) {
                start = text.length();
            }
        }
        super.setSelection(Math.min(start, maxTextLength));
    }

    public void setShowAssociationWordResultViewAction(ShowAssociationWordResultViewAction showAssociationWordResultViewAction) {
        this.showAssociationAction = showAssociationWordResultViewAction;
    }

    public void setText(String translationWord) {
        // A null argument throws NullPointerException here. Example: with a maximum of 10, a
        // 15-character word keeps its first 10 characters.
        boolean isQueryWordTooLong = translationWord.length() > maxTextLength;
        super.setText(isQueryWordTooLong ? translationWord.substring(0, maxTextLength) : translationWord);
    }

}
