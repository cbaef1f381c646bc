// Stand-in for the vendor UI library's (miuix) popup menu: Android's PopupMenu.
package miuix.appcompat.widget;

import android.content.Context;
import android.view.View;

public class PopupMenu extends android.widget.PopupMenu {

    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
