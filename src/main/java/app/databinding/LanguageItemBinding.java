/*
 * Holds the views of one language list item: a constraint layout root, a selection icon and a
 * language label. inflate builds the item layout and passes its root to bind. bind looks up each
 * child by id once and returns them together, or throws if the layout lacks either view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LanguageItemBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ImageView selectedIcon;
    public final TextView language;

    private LanguageItemBinding(ConstraintLayout root, ImageView selectedIcon, TextView language) {
        this.root = root;
        this.selectedIcon = selectedIcon;
        this.language = language;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static LanguageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_select_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LanguageItemBinding bind(View rootView) {
        int id;
        // id is declared before the labeled block so that, when a lookup returns null and breaks
        // out, the code after the block knows which id failed. Lookups run in a fixed order, so if
        // both views are missing, the ivSelected id is the one reported.
        missingId: {
            id = R.id.ivSelected;
            ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectedIcon == null) {
                break missingId;
            }

            id = R.id.tvLanguage;
            TextView language = ViewBindings.findChildViewById(rootView, id);
            if (language == null) {
                break missingId;
            }

            return new LanguageItemBinding((ConstraintLayout) rootView, selectedIcon, language);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
