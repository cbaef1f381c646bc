/*
 * Wraps an inflated header layout whose root must be a ConstraintLayout. It looks up no child
 * views, so the binding exposes only that root. Callers either use the two inflate overloads,
 * which lead into bind, or pass an existing view straight to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xiaomi.aiasst.vision.R;

/**
 * The type Header back binding.
 */
public final class HeaderBackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private HeaderBackBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    /**
     * Inflate activity_header_back.xml binding layout.
     */
    public static HeaderBackBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    /**
     * Inflate activity_header_back.xml binding layout.
     */
    public static HeaderBackBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating without attaching lets the parent only supply layout params; attaching happens
        // separately below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_header_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    /**
     * Bind to activity_header_back.xml .
     */
    public static HeaderBackBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit check is the only null guard on the root; the cast
        // below then throws ClassCastException if the root is not a ConstraintLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new HeaderBackBinding((ConstraintLayout) rootView);
    }
}
