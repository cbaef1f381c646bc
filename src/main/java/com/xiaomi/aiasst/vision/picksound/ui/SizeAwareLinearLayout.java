/*
 * Lets one listener react to this linear layout's sizing: it is called with the incoming measure
 * specs before each measure pass, and again after each layout pass. A flag blocks nested calls, so
 * a listener that measures or lays out synchronously is not re-entered from inside itself.
 */
package com.xiaomi.aiasst.vision.picksound.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SizeAwareLinearLayout extends LinearLayout {
    private boolean callbackActive;
    private OnMeasureListener measureListener;

    public interface OnMeasureListener {
        void onLayoutDone();

        void onMeasureDone(SizeAwareLinearLayout layout, int widthMeasureSpec, int heightMeasureSpec);
    }

    public SizeAwareLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.measureListener = null;
        this.callbackActive = false;
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The listener runs after super has placed the children, so their positions are settled
        // when it is called.
        if (!this.callbackActive && this.measureListener != null) {
            this.callbackActive = true;
            this.measureListener.onLayoutDone();
            this.callbackActive = false;
        }
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Called before super measures, so changes the listener makes to children or their params
        // apply to this same pass.
        if (!this.callbackActive && this.measureListener != null) {
            this.callbackActive = true;
            this.measureListener.onMeasureDone(this, widthMeasureSpec, heightMeasureSpec);
            this.callbackActive = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.measureListener = onMeasureListener;
    }
}
