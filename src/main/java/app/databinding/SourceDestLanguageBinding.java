/*
 * Binds a row made of a LinearLayout root holding two FrameLayouts, their TextViews and an
 * ImageView. It has the same fields and lookup order as LanguageSelectBinding but is a separate
 * type, and TextTranslateMicBinding passes it its selectLanguage child. Only bind is offered, so
 * the view must already be inflated. The root is kept both as rootView and as container.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.aiasst.vision.R;

/**
 * The type Source dest language binding.
 */
public final class SourceDestLanguageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Always the same object as rootView, because bind passes the root for both parameters.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView destLang;

    @NonNull
    public final FrameLayout destLayout;

    @NonNull
    public final ImageView exchangeLang;

    @NonNull
    public final TextView sourceLang;

    @NonNull
    public final FrameLayout sourceLayout;

    private SourceDestLanguageBinding(@NonNull LinearLayout rootView,
                                      @NonNull LinearLayout container, @NonNull TextView destLang,
                                      @NonNull FrameLayout destLayout,
                                      @NonNull ImageView exchangeLang,
                                      @NonNull TextView sourceLang,
                                      @NonNull FrameLayout sourceLayout) {
        this.rootView = rootView;
        this.container = container;
        this.destLang = destLang;
        this.destLayout = destLayout;
        this.exchangeLang = exchangeLang;
        this.sourceLang = sourceLang;
        this.sourceLayout = sourceLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    /**
     * Bind to the language selection views under rootView.
     */
    public static SourceDestLanguageBinding bind(@NonNull View rootView) {
        // A failed lookup leaves its ID in id, which names the missing view in the exception.
        int id;
        missingId:
        {
            // The cast runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException even if all children exist.
            LinearLayout container = (LinearLayout) rootView;

            // Searches only beneath this root, so these IDs can repeat in other layouts without
            // clashing.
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

            // Checked only after both destination views; if dest_lang and exchange_lang are both
            // missing, dest_lang is reported.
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

            // Every child was found at this point; the same container reference fills both root
            // parameters.
            return new SourceDestLanguageBinding(container, container, destLang,
                    destLayout, exchangeLang, sourceLang, sourceLayout);
        }
        // Reached only through a break, with id holding the first missing resource; the message
        // becomes "Missing required view with ID: " followed by its package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
