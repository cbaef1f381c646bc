// Stand-in for the vendor UI library's (miuix) item animator: AndroidX's DefaultItemAnimator.
package miuix.recyclerview.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class MiuiDefaultItemAnimator extends DefaultItemAnimator {
}
