/*
 * Adapter that ignores shown events and reduces hidden events to a height-only callback that
 * subclasses implement.
 */
package app.ui.inset;

import android.view.View;

public abstract class SimpleInsetListener implements InsetListener {

    @Override
    public void onInsetsShown(View targetView, int insetHeight, int displayDimension) {

    }

    @Override
    public void onInsetsHidden(View targetView, int insetHeight, int displayDimension) {
        onInsetsHiddenHeight(targetView, insetHeight);
    }

    protected abstract void onInsetsHiddenHeight(View targetView, int insetHeight);
}
