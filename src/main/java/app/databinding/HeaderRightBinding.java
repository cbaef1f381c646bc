/*
 * Binds a header row whose LinearLayout root holds two ImageView children, settings and shrink,
 * and exposes them as final fields. inflate builds the view and delegates to bind. bind looks up
 * the children in a fixed order and stops at the first one that is missing, reporting its resource
 * name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.aiasst.vision.R;

/**
 * The type Header right binding.
 */
public final class HeaderRightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView settings;

    @NonNull
    public final ImageView shrink;

    private HeaderRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView settings,
                               @NonNull ImageView shrink) {
        this.rootView = rootView;
        this.settings = settings;
        this.shrink = shrink;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    /**
     * Inflate activity_main_hader_right.xml binding layout.
     */
    public static HeaderRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    /**
     * Inflate activity_main_hader_right.xml binding layout.
     */
    public static HeaderRightBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout params; a
        // true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_main_hader_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    /**
     * Bind to activity_main_hader_right.xml .
     */
    public static HeaderRightBinding bind(@NonNull View rootView) {
        // A failed lookup leaves its ID in id, which names the missing view in the exception.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return, so code after
        // its closing brace runs only when a view is missing.
        missingId:
        {
            id = R.id.settings;
            ImageView settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.shrink;
            // Reached only once settings was found; if both views are absent, the error names
            // settings because it is checked first.
            ImageView shrink = ViewBindings.findChildViewById(rootView, id);
            if (shrink == null) {
                break missingId;
            }

            // The cast requires the root itself to be a LinearLayout.
            return new HeaderRightBinding((LinearLayout) rootView, settings, shrink);
        }
        // getResourceName gives the full package:type/entry form, so a missing shrink produces a
        // message ending in ":id/shrink".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
