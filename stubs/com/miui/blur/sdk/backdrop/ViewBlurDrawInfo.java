package com.miui.blur.sdk.backdrop;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewRootImpl;

/**
 * Stand-in for the vendor's BlurDrawInfo of a View: the view itself gives its root and outline.
 */
public interface ViewBlurDrawInfo extends BlurDrawInfo {

    @Override
    default ViewRootImpl getBlurViewRootImpl() {
        return ((View) this).getViewRootImpl();
    }

    @Override
    default void getBlurOutline(Outline outline) {
        View view = (View) this;
        if (view.getOutlineProvider() != null) {
            view.getOutlineProvider().getOutline(view, outline);
        }
    }
}
