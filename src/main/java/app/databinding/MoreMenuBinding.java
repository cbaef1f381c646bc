/*
 * Binds a menu layout whose linear layout root holds a button area with a title and two checkbox
 * pairs. Each pair has an icon checkbox, a text checkbox and a containing linear layout. A caller
 * either inflates the layout, optionally with no parent through the one-argument overload, or
 * binds an existing root. bind resolves all eight children in a fixed order and wraps them,
 * throwing on the first one the layout lacks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoreMenuBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout buttonLayout;
    public final TextView title;
    public final CheckBox iconCheckBox1;
    public final CheckBox iconCheckBox2;
    public final LinearLayout checkBoxLayout1;
    public final LinearLayout checkBoxLayout2;
    public final CheckBox textCheckBox1;
    public final CheckBox textCheckBox2;

    private MoreMenuBinding(LinearLayout root, LinearLayout buttonLayout, TextView title,
            CheckBox iconCheckBox1, CheckBox iconCheckBox2, LinearLayout checkBoxLayout1,
            LinearLayout checkBoxLayout2, CheckBox textCheckBox1, CheckBox textCheckBox2) {
        this.root = root;
        this.buttonLayout = buttonLayout;
        this.title = title;
        this.iconCheckBox1 = iconCheckBox1;
        this.iconCheckBox2 = iconCheckBox2;
        this.checkBoxLayout1 = checkBoxLayout1;
        this.checkBoxLayout2 = checkBoxLayout2;
        this.textCheckBox1 = textCheckBox1;
        this.textCheckBox2 = textCheckBox2;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With a null parent and no attaching, the returned root has no parent and no layout
     * parameters derived from one.
     */
    public static MoreMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MoreMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // inflate is always told not to attach, so it returns the menu root itself. When attaching
        // is asked for, it is done with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_si_more_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MoreMenuBinding bind(View rootView) {
        // Each lookup stores its id before searching. A break out of the labeled block therefore
        // leaves id holding exactly the view that was not found.
        int id;
        missingId: {
            id = R.id.btn_layout;
            LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.btn_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.ic_checkBox1;
            CheckBox iconCheckBox1 = ViewBindings.findChildViewById(rootView, id);
            if (iconCheckBox1 == null) {
                break missingId;
            }

            id = R.id.ic_checkBox2;
            CheckBox iconCheckBox2 = ViewBindings.findChildViewById(rootView, id);
            if (iconCheckBox2 == null) {
                break missingId;
            }

            id = R.id.lt_checkBox1;
            LinearLayout checkBoxLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxLayout1 == null) {
                break missingId;
            }

            id = R.id.lt_checkBox2;
            LinearLayout checkBoxLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxLayout2 == null) {
                break missingId;
            }

            id = R.id.tv_checkbox1;
            CheckBox textCheckBox1 = ViewBindings.findChildViewById(rootView, id);
            if (textCheckBox1 == null) {
                break missingId;
            }

            id = R.id.tv_checkbox2;
            CheckBox textCheckBox2 = ViewBindings.findChildViewById(rootView, id);
            if (textCheckBox2 == null) {
                break missingId;
            }

            return new MoreMenuBinding((LinearLayout) rootView, buttonLayout, title, iconCheckBox1,
                    iconCheckBox2, checkBoxLayout1, checkBoxLayout2, textCheckBox1, textCheckBox2);
        }
        // Checks run in declaration order, so a layout lacking both lt_checkBox2 and tv_checkbox1
        // reports only lt_checkBox2. The message is a fixed prefix followed by that id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
