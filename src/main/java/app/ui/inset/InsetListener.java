/*
 * Callback pair through which inset controllers report a view's inset height and display
 * dimension.
 */
package app.ui.inset;

import android.view.View;

public interface InsetListener {

    void onInsetsShown(View targetView, int insetHeight, int displayDimension);

    void onInsetsHidden(View targetView, int insetHeight, int displayDimension);

}
