/*
 * Base for controllers that track an inset on a root view and report its height and the display
 * dimension to an InsetListener. Subclasses implement applyInsets and work from the protected
 * state: showInsets, enabled, insetHeight and the display dimension from ScreenUtils.
 */
package app.ui.inset;

import android.view.View;

import app.util.ScreenUtils;

public abstract class BaseInsetController {

    protected View rootView;
    protected View targetView = null;
    protected boolean showInsets = true;
    protected boolean enabled = true;
    protected int insetHeight = 0;
    protected InsetListener listener;

    public BaseInsetController(View rootView, View targetView, InsetListener listener) {
        this.rootView = rootView;
        // A null targetView falls back to rootView, so targetView is never null after
        // construction.
        if (targetView != null) {
            this.targetView = targetView;
        } else {
            this.targetView = rootView;
        }
        this.listener = listener;
    }

    protected int getDisplayDimension() {
        return ScreenUtils.getDisplayDimension(rootView.getContext());
    }

    protected void dispatchInsetsShown(int height, int dimension) {
        if (listener != null) {
            listener.onInsetsHidden(rootView, height, dimension);
        }
    }

    protected void dispatchInsetsHidden(int height, int dimension) {
        if (listener != null) {
            listener.onInsetsShown(rootView, height, dimension);
        }
    }

    public abstract void applyInsets();


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
