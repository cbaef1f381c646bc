// Stand-in for androidx.viewbinding.ViewBinding (the Android Gradle plugin's viewbinding library,
// which no Maven registry serves): the type that the generated app.databinding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
