/*
 * Keeps TranslateStateProvider's subtitle-showing flag in step with this view. Attaching to a
 * window sets it true, detaching sets it false, and every setVisibility call sets it from the new
 * value.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.xiaomi.aiasst.vision.control.translation.TranslateStateProvider;

import app.vision.log.Logger;

/**
 * 字幕视图组，通过 TranslateStateProvider 同步可见状态。
 */
public class AiSubtitleViewGroup extends AiTranslateFlowWindowView {

    public AiSubtitleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug("AiVision_AiSubtitleViewGroup", " onAttachedToWindow : true");
        // The base class has already notified its show-state listener by the time this runs, so
        // that callback fires before the provider flag changes.
        setViewShowState(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("AiVision_AiSubtitleViewGroup", " onDetachedFromWindow : false");
        setViewShowState(false);
    }

    public void setViewShowState(boolean isShow) {
        TranslateStateProvider.setSubtitleViewShowing(isShow);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        Logger.debug("AiVision_AiSubtitleViewGroup", " setVisibility : " + (visibility == View.VISIBLE));
        // Only VISIBLE counts as showing; INVISIBLE and GONE both clear the flag, whether or not
        // the view is attached.
        setViewShowState(visibility == View.VISIBLE);
    }
}
