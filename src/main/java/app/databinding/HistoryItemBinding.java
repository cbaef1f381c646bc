/*
 * Holds the views of one history item layout: a linear layout root and two text views, so callers
 * reach them without repeated lookups. A caller either inflates the layout through inflate, which
 * hands the new root to bind, or passes an existing root straight to bind. bind finds both text
 * views and throws if either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HistoryItemBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView summary;
    public final TextView text;

    private HistoryItemBinding(LinearLayout root, TextView summary, TextView text) {
        this.root = root;
        this.summary = summary;
        this.text = text;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static HistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false for attachToRoot makes inflate return the item's own root instead of the
        // parent, and bind needs that root. When attachToParent is true, the root is added to
        // parent by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.recycler_history_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HistoryItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new HistoryItemBinding((LinearLayout) rootView, summary, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
