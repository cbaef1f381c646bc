// Stand-in for a popup window of the vendor UI library (miuix), named after its use (the code had
// only a shortened name for it): Android's PopupWindow that shows at its anchor (show) and keeps
// its gravity there (setAnchorGravity).
package miuix.popupwidget.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class AnchorPopupWindow extends PopupWindow {

    private View anchor;
    private int gravity = Gravity.TOP | Gravity.START;

    public AnchorPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Shows the popup below its anchor. */
    public void show(View anchor) {
        this.anchor = anchor;
        showAsDropDown(anchor, 0, 0, gravity);
    }

    /** Sets the gravity at the anchor, moving the popup if it shows. */
    public void setAnchorGravity(int gravity) {
        this.gravity = gravity;
        if (isShowing() && anchor != null) {
            dismiss();
            showAsDropDown(anchor, 0, 0, gravity);
        }
    }
}
