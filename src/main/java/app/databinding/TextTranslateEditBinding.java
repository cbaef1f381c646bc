/*
 * Binds a layout with a FrameLayout root holding an ImageView, a card, two LinearLayout
 * containers, a CustomEditText, a NestedScrollView and two nested sections. bind looks up eight
 * children in order. It hands the select_language child to LanguageSwapBinding.bind and the
 * view_history child to HistoryBinding.bind, and the fields keep those binding objects. The
 * inflate overloads create the layout and then call bind, so both paths apply the same checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miui.support.cardview.CardView;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CustomEditText;

import miuix.core.widget.NestedScrollView;

/**
 * The type Text translate edit binding.
 */
public final class TextTranslateEditBinding implements ViewBinding {
    /**
     * The root is a FrameLayout here, so bind casts to that type, unlike most of the other
     * bindings.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnClear;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * MainBinding binds an editGroup ID as a ConstraintLayout; here the same ID is a
     * NestedScrollView, so its type depends on which layout is bound.
     */
    @NonNull
    public final NestedScrollView editGroup;

    @NonNull
    public final CustomEditText editText;

    @NonNull
    public final LinearLayout editViewGroup;

    /**
     * Nested binding built from the select_language child by LanguageSwapBinding.bind.
     */
    @NonNull
    public final LanguageSwapBinding selectLanguage;

    /**
     * Nested HistoryBinding for view_history, which gives access to its ImageView, FrameLayout and
     * RecyclerView.
     */
    @NonNull
    public final HistoryBinding viewHistory;

    private TextTranslateEditBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClear,
                                     @NonNull CardView cardView,
                                     @NonNull LinearLayout contentLayout,
                                     @NonNull NestedScrollView editGroup,
                                     @NonNull CustomEditText editText,
                                     @NonNull LinearLayout editViewGroup,
                                     @NonNull LanguageSwapBinding selectLanguage,
                                     @NonNull HistoryBinding viewHistory) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.editGroup = editGroup;
        this.editText = editText;
        this.editViewGroup = editViewGroup;
        this.selectLanguage = selectLanguage;
        this.viewHistory = viewHistory;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    /**
     * Inflate activity_text_translate_edit.xml binding layout.
     */
    public static TextTranslateEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: no layout params come from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    /**
     * Inflate activity_text_translate_edit.xml binding layout.
     */
    public static TextTranslateEditBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout params; a true flag
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_text_translate_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    /**
     * Bind to activity_text_translate_edit.xml .
     */
    public static TextTranslateEditBinding bind(@NonNull View rootView) {
        // A failed lookup leaves its ID in id, which names the missing view in the exception.
        int id;
        missingId:
        {
            // Lookups run in this order, and the first missing ID is the one reported.
            id = R.id.btn_clear;
            ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.editGroup;
            // The inferred target type means the editGroup view in this layout must be the
            // imported NestedScrollView class.
            NestedScrollView editGroup = ViewBindings.findChildViewById(rootView, id);
            if (editGroup == null) {
                break missingId;
            }

            id = R.id.editText;
            CustomEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.edit_view_group;
            LinearLayout editViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (editViewGroup == null) {
                break missingId;
            }

            id = R.id.select_language;
            // Looked up as a plain View because only the nested binding needs its concrete
            // structure.
            View selectLanguage = ViewBindings.findChildViewById(rootView, id);
            if (selectLanguage == null) {
                break missingId;
            }
            // Runs before view_history is checked, so an exception from this nested bind surfaces
            // first.
            LanguageSwapBinding binding_selectLanguage = LanguageSwapBinding.bind(selectLanguage);

            id = R.id.view_history;
            View viewHistory = ViewBindings.findChildViewById(rootView, id);
            if (viewHistory == null) {
                break missingId;
            }
            // HistoryBinding.bind needs a LinearLayout with btn_delete, content_control and
            // recyclerView beneath it; if one is absent, it throws with that inner ID.
            HistoryBinding binding_viewHistory = HistoryBinding.bind(viewHistory);

            // The cast requires the root to be a FrameLayout.
            return new TextTranslateEditBinding((FrameLayout) rootView, btnClear, cardView,
                    contentLayout, editGroup, editText, editViewGroup, binding_selectLanguage,
                    binding_viewHistory);
        }
        // Only outer IDs reach this line; exceptions from nested binds propagate directly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
