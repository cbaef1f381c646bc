// Stand-in for the vendor UI library's (miuix) HyperCellLayout, the container of its flexible
// list-item templates: a FrameLayout whose areas are its child views, found by id. The vendor's
// template-driven cell arrangement is not rebuilt (no screen of the app uses those templates).
package miuix.flexible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class HyperCellLayout extends FrameLayout {

    public HyperCellLayout(Context context) {
        super(context);
    }

    public HyperCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getAreaView(int id) {
        return findViewById(id);
    }
}
