// Stand-in for the vendor UI library's (miuix) EditText under its shortened name g_2.
package miuix.androidbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;

public class g_2 extends EditText {

    public g_2(Context context) {
        super(context);
    }

    public g_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
