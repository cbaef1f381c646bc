package com.xiaomi.aiasst.vision.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A row of the subtitle setting pop-ups (a check box with its label) that accessibility services
 * read as one item: its children are not reachable on their own.
 */
public class AccessibilitySingleConstraintLayout extends ConstraintLayout {

    public AccessibilitySingleConstraintLayout(Context context) {
        this(context, null);
    }

    public AccessibilitySingleConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Override
    public void onViewAdded(android.view.View view) {
        super.onViewAdded(view);
        view.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }
}
