/*
 * Message row that shows or hides its checkbox container and remembers where its last long click
 * happened, exposing those coordinates through getters. setCheckboxVisible needs onFinishInflate
 * to have found the container.
 */
package com.xiaomi.aiasst.vision.picksound.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.xiaomi.aiasst.vision.R;

public class MessageItemView extends RelativeLayout {
    private View checkboxContainer;
    private float longClickX;
    private float longClickY;

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckboxVisible(boolean visible) {
        checkboxContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public float getLongClickX() {
        return longClickX;
    }

    public float getLongClickY() {
        return longClickY;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkboxContainer = findViewById(R.id.checkbox_container);
    }

    @Override
    public boolean performLongClick(float x, float y) {
        longClickX = x;
        longClickY = y;
        return super.performLongClick(x, y);
    }
}
