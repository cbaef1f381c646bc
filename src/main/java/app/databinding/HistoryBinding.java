/*
 * Binds a view that already exists, since this type has no inflate methods. The view is a
 * LinearLayout root holding an ImageView, a FrameLayout and a RecyclerView from the imported
 * package. TextTranslateEditBinding calls bind on its view_history child, so a failure here
 * surfaces while that larger layout is being bound.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.aiasst.vision.R;

import miuix.recyclerview.widget.RecyclerView;

/**
 * The type History binding.
 */
public final class HistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnDelete;

    @NonNull
    public final FrameLayout contentControl;

    @NonNull
    public final RecyclerView recyclerView;

    private HistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDelete,
                           @NonNull FrameLayout contentControl,
                           @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.contentControl = contentControl;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    /**
     * Bind to the history views under rootView.
     */
    public static HistoryBinding bind(@NonNull View rootView) {
        // A failed lookup leaves its ID in id, which names the missing view in the exception.
        int id;
        missingId:
        {
            // Lookups run in declaration order; when several views are absent, the first one in
            // this order is the one reported.
            id = R.id.btn_delete;
            ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.content_control;
            FrameLayout contentControl = ViewBindings.findChildViewById(rootView, id);
            if (contentControl == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // The result type is inferred from the variable, so a view with this ID of another
            // class fails with ClassCastException rather than the missing-view error.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // All three children were found at this point; the cast needs the root itself to be a
            // LinearLayout.
            return new HistoryBinding((LinearLayout) rootView, btnDelete, contentControl,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
