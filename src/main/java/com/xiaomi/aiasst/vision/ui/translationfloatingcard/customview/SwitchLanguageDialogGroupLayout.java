package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.xiaomi.aiasst.vision.ui.translation.AiTranslateFlowWindowView;

/**
 * The language pair above a language list; it tells its dialog when the configuration changes.
 */
public class SwitchLanguageDialogGroupLayout extends LinearLayout {
    private AiTranslateFlowWindowView.OnConfigurationChangedListener configurationListener;

    public SwitchLanguageDialogGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnConfigurationChangedListener(AiTranslateFlowWindowView.OnConfigurationChangedListener listener) {
        this.configurationListener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (configurationListener != null) {
            configurationListener.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }
}
