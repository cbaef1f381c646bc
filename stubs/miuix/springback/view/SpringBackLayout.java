// Stand-in for the vendor UI library's (miuix) SpringBackLayout, which lets its scrolling child overscroll with a spring: a plain FrameLayout around the child, without the overscroll.
package miuix.springback.view;

import android.content.Context;
import android.util.AttributeSet;

public class SpringBackLayout extends android.widget.FrameLayout {

    public SpringBackLayout(Context context) {
        super(context);
    }

    public SpringBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
