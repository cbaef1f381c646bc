/*
 * Gives the floating card a blurred backdrop and passes Back-key and configuration-change events
 * to callbacks that outside code installs through the two setters. The blur radius is read once
 * from a dimension resource, and the blur itself is applied later in a posted task rather than
 * during construction. updateBackdropBlur asks the blur utility to redraw the effect that is
 * already applied. When a callback is unset, its event simply goes on to the superclass.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translation.AiTranslateFlowWindowView;

import callback.Callback;
import app.util.BackdropBlurUtil;

public class CardBackdropBlurLayout extends BaseBackdropBlurFrameLayout {
    private final float blurRadius;

    private Callback clearWindowFocusAction;

    private AiTranslateFlowWindowView.OnConfigurationChangedListener configurationChangeListener;

    public CardBackdropBlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        blurRadius = getContext().getResources().getDimension(R.dimen.px_66);
        // Posting defers the blur until the view is attached and its message queue reaches the
        // task; blurRadius must already be assigned above, since the task reads it.
        this.post(this::setBlurBackground);
    }

    public void updateBackdropBlur() {
        BackdropBlurUtil.invalidateBackdropBlur(this);
    }

    public void setBlurBackground() {
        super.setBlurBackground(blurRadius, null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key action is not checked, so the focus-clearing action runs on both key-down and
        // key-up of Back; the event is still dispatched normally afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && clearWindowFocusAction != null) {
            clearWindowFocusAction.run();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The listener is told before the superclass handles the change.
        if (configurationChangeListener != null) {
            configurationChangeListener.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    public void setClearWindowFocusAction(Callback clearWindowFocusAction) {
        this.clearWindowFocusAction = clearWindowFocusAction;
    }

    public void setOnConfigurationChangedListener(AiTranslateFlowWindowView.OnConfigurationChangedListener configurationChangeListener) {
        this.configurationChangeListener = configurationChangeListener;
    }

}
