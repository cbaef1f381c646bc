/*
 * LinearLayout that can take touch input away from its children and reports key events to a
 * callback before the input method sees them. The touchable flag controls the touch takeover. Both
 * callbacks only observe: their return values are ignored, and events continue through normal
 * dispatch.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可按需拦截触摸事件，并将输入法前的按键事件转发给回调的 LinearLayout。
 */
public class OnTouchLinearLayout extends LinearLayout {

    private IKeyEventCallback keyCallback;
    /**
     * Defaults to false, so children receive touches until setTouchable(true) makes
     * onInterceptTouchEvent claim them.
     */
    private boolean touchable;
    private OnTouchListener customOnTouchListener;

    public OnTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (keyCallback != null) {
            keyCallback.onKeyEvent(event);
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (customOnTouchListener != null) {
            // Runs only for touches this layout handles itself, either intercepted ones or ones no
            // child consumed.
            customOnTouchListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    public void setCustomOnTouchListener(OnTouchListener customOnTouchListener) {
        this.customOnTouchListener = customOnTouchListener;
    }

    public void setKeyCallback(IKeyEventCallback callback) {
        keyCallback = callback;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public interface IKeyEventCallback {

        boolean onKeyEvent(KeyEvent keyEvent);
    }
}
