// Stand-in for androidx.viewbinding.ViewBindings (the Android Gradle plugin's viewbinding library,
// which no Maven registry serves): finds a view by id among the children of a root view.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;


public final class ViewBindings {
    private ViewBindings() {
    }

    /** Like View.findViewById, but searches the children of rootView only, not rootView itself. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
