// Stand-in for the vendor UI library's (miuix) popup menu, shortened name k_2: Android's PopupMenu,
// where d inflates a menu resource, e sets the item listener and f shows it.
package miuix.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

public class k_2 extends PopupMenu {

    public k_2(Context context, View anchor) {
        super(context, anchor);
    }

    public void d(int menuRes) {
        inflate(menuRes);
    }

    public void e(OnMenuItemClickListener listener) {
        setOnMenuItemClickListener(listener);
    }

    public void f() {
        show();
    }
}
