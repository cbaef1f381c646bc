/*
 * Gives direct access to the three text views of one live result row, the destination, source and
 * time texts, under a linear layout root. inflate builds the row from its layout and hands the
 * root to bind. bind finds each text view by id and wraps them, or throws when any one is absent.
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

public final class LiveResultItemBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView destination;
    public final TextView source;
    public final TextView time;

    private LiveResultItemBinding(LinearLayout root, TextView destination, TextView source,
            TextView time) {
        this.root = root;
        this.destination = destination;
        this.source = source;
        this.time = time;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LiveResultItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false so that the returned view is the row root, which bind
        // casts to LinearLayout. When attachToParent is true, the row is added to parent
        // afterwards.
        View root = inflater.inflate(R.layout.recycler_interpretaion_live_result_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LiveResultItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_dest;
            TextView destination = ViewBindings.findChildViewById(rootView, id);
            if (destination == null) {
                break missingId;
            }

            // The source text is looked up under the id tv_soure exactly. The layout must declare
            // that id, or bind throws and reports it.
            id = R.id.tv_soure;
            TextView source = ViewBindings.findChildViewById(rootView, id);
            if (source == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            return new LiveResultItemBinding((LinearLayout) rootView, destination, source, time);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
