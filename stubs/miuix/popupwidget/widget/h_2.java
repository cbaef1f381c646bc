// Stand-in for the vendor UI library's (miuix) popup window, shortened name h_2: Android's
// PopupWindow that shows at its anchor (K), keeps its gravity there (d) and closes (W).
package miuix.popupwidget.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class h_2 extends PopupWindow {

    private View anchor;
    private int gravity = Gravity.TOP | Gravity.START;

    public h_2(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Shows the popup below its anchor. */
    public void K(View anchor) {
        this.anchor = anchor;
        showAsDropDown(anchor, 0, 0, gravity);
    }

    /** Sets the gravity at the anchor, moving the popup if it shows. */
    public void d(int gravity) {
        this.gravity = gravity;
        if (isShowing() && anchor != null) {
            dismiss();
            showAsDropDown(anchor, 0, 0, gravity);
        }
    }

    public void W() {
        dismiss();
    }
}
