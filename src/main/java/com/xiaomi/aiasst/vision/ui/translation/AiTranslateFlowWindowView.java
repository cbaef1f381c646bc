/*
 * Floating-window layout that forwards events to two optional listeners: configuration changes go
 * to one, and window attach and detach both go to the other. Each slot holds a single listener,
 * which the setter replaces and which is skipped while null.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import app.floatwindow.LifecycleRelativeLayout;

/**
 * 翻译浮窗视图，向监听者转发配置变化以及挂载、移除窗口时的状态变化。
 */
public class AiTranslateFlowWindowView extends LifecycleRelativeLayout {

    private OnConfigurationChangedListener configurationListener;
    private onSubtitleShownStateChangeListener showStateListener;

    public AiTranslateFlowWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (showStateListener != null) {
            // Attach and detach fire the same argument-free callback, so the listener must query
            // the current show state itself to tell them apart.
            showStateListener.onSubtitleShowStateChange();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The listener runs before the base class handles the new configuration, and its boolean
        // result is not used.
        if (configurationListener != null) {
            configurationListener.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (showStateListener != null) {
            showStateListener.onSubtitleShowStateChange();
        }
    }

    public void setOnConfigurationChangedListener(OnConfigurationChangedListener configurationListener) {
        this.configurationListener = configurationListener;
    }

    public void setOnShowStateChangeListener(onSubtitleShownStateChangeListener showStateListener) {
        this.showStateListener = showStateListener;
    }

    public interface OnConfigurationChangedListener {

        boolean onConfigurationChanged(Configuration configuration);
    }

    public interface onSubtitleShownStateChangeListener {

        void onSubtitleShowStateChange();
    }
}
