/*
 * Binds the subtitle language selection layout. Its constraint layout root contains a recycler
 * view list, an arrow icon and four labels for the sound source language and the subtitle language
 * with their names. The layout is inflated, with or without a parent, and its root is handed to
 * bind. bind looks up all six children by id and returns them together, or throws naming the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubtitleLanguagesBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ImageView arrow;
    public final RecyclerView list;
    public final TextView sourceLang;
    public final TextView sourceName;
    public final TextView subtitleLang;
    public final TextView subtitleLangName;

    private SubtitleLanguagesBinding(ConstraintLayout root, ImageView arrow, RecyclerView list,
            TextView sourceLang, TextView sourceName, TextView subtitleLang,
            TextView subtitleLangName) {
        this.root = root;
        this.arrow = arrow;
        this.list = list;
        this.sourceLang = sourceLang;
        this.sourceName = sourceName;
        this.subtitleLang = subtitleLang;
        this.subtitleLangName = subtitleLangName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with a null parent and no attaching, so the root comes back detached and without
     * layout parameters derived from a parent.
     */
    public static SubtitleLanguagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubtitleLanguagesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false to the inflater returns the layout root rather than parent, which bind
        // then casts to ConstraintLayout. Attaching, when requested, happens by addView and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.dialog_select_subtitle_languages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubtitleLanguagesBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor call to the shared
        // error path, with id left at the id that failed.
        missingId: {
            id = R.id.ivSubtitleLangArrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.rvLanguageList;
            // The recycler view is only located here. This binding sets no adapter or layout
            // manager on it.
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.tvSoundSourceLang;
            TextView sourceLang = ViewBindings.findChildViewById(rootView, id);
            if (sourceLang == null) {
                break missingId;
            }

            id = R.id.tvSoundSourceName;
            TextView sourceName = ViewBindings.findChildViewById(rootView, id);
            if (sourceName == null) {
                break missingId;
            }

            id = R.id.tvSubtitleLang;
            TextView subtitleLang = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLang == null) {
                break missingId;
            }

            id = R.id.tvSubtitleLangName;
            TextView subtitleLangName = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLangName == null) {
                break missingId;
            }

            return new SubtitleLanguagesBinding((ConstraintLayout) rootView, arrow, list,
                    sourceLang, sourceName, subtitleLang, subtitleLangName);
        }
        // For example, if tvSoundSourceName is absent, the three earlier lookups succeed and id is
        // left at that id. The message is the fixed prefix followed by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
