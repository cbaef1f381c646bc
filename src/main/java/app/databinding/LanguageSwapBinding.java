/*
 * Binds an already inflated language swap layout. Its constraint layout root holds source and
 * destination labels, their frame containers and an exchange icon. Only bind is offered here, so
 * the caller must supply the root view. bind looks up the five children in order and either
 * returns a binding that holds them or throws, naming the first id not found.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LanguageSwapBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ConstraintLayout container;
    public final TextView destLang;
    public final FrameLayout destLayout;
    public final ImageView exchangeLang;
    public final TextView sourceLang;
    public final FrameLayout sourceLayout;

    private LanguageSwapBinding(ConstraintLayout root, ConstraintLayout container,
            TextView destLang, FrameLayout destLayout, ImageView exchangeLang, TextView sourceLang,
            FrameLayout sourceLayout) {
        this.root = root;
        this.container = container;
        this.destLang = destLang;
        this.destLayout = destLayout;
        this.exchangeLang = exchangeLang;
        this.sourceLang = sourceLang;
        this.sourceLayout = sourceLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static LanguageSwapBinding bind(View rootView) {
        int id;
        missingId: {
            // container is the root view itself cast to ConstraintLayout, not the result of a
            // child lookup, so it can never be reported missing. A root of another type throws
            // ClassCastException before any id is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.dest_lang;
            TextView destLang = ViewBindings.findChildViewById(rootView, id);
            if (destLang == null) {
                break missingId;
            }

            id = R.id.dest_layout;
            FrameLayout destLayout = ViewBindings.findChildViewById(rootView, id);
            if (destLayout == null) {
                break missingId;
            }

            id = R.id.exchange_lang;
            ImageView exchangeLang = ViewBindings.findChildViewById(rootView, id);
            if (exchangeLang == null) {
                break missingId;
            }

            id = R.id.source_lang;
            TextView sourceLang = ViewBindings.findChildViewById(rootView, id);
            if (sourceLang == null) {
                break missingId;
            }

            id = R.id.source_layout;
            FrameLayout sourceLayout = ViewBindings.findChildViewById(rootView, id);
            if (sourceLayout == null) {
                break missingId;
            }

            return new LanguageSwapBinding((ConstraintLayout) rootView, container, destLang,
                    destLayout, exchangeLang, sourceLang, sourceLayout);
        }
        // getResourceName turns the failed id into its full resource name. For example, a missing
        // exchange_lang gives a message ending in :id/exchange_lang, and a NullPointerException is
        // thrown with that message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
