/*
 * Binds a layout with a LinearLayout root holding a FrameLayout, an AsrRecognizeView, two cards, a
 * TextTranslateMicTextView and a nested language row. inflate creates the layout and calls bind.
 * bind looks up six children in order and turns the selectLanguage child into a
 * SourceDestLanguageBinding. The first missing child, at either level, aborts binding with a
 * NullPointerException that names its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miui.support.cardview.CardView;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.TextTranslateMicTextView;
import com.xiaomi.aiasst.vision.view.AsrRecognizeView;

/**
 * The type Text translate mic binding.
 */
public final class TextTranslateMicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout buttonGroup;

    @NonNull
    public final AsrRecognizeView recognizeView;

    /**
     * Nested binding for the selectLanguage child, giving access to its TextViews, FrameLayouts
     * and ImageView.
     */
    @NonNull
    public final SourceDestLanguageBinding selectLanguage;

    /**
     * Both this field and stopView use the imported CardView type, so the start_View and stop_View
     * children must be of that class.
     */
    @NonNull
    public final CardView startView;

    @NonNull
    public final CardView stopView;

    @NonNull
    public final TextTranslateMicTextView textView;

    private TextTranslateMicBinding(@NonNull LinearLayout rootView,
                                    @NonNull FrameLayout buttonGroup,
                                    @NonNull AsrRecognizeView recognizeView,
                                    @NonNull SourceDestLanguageBinding selectLanguage,
                                    @NonNull CardView startView, @NonNull CardView stopView,
                                    @NonNull TextTranslateMicTextView textView) {
        this.rootView = rootView;
        this.buttonGroup = buttonGroup;
        this.recognizeView = recognizeView;
        this.selectLanguage = selectLanguage;
        this.startView = startView;
        this.stopView = stopView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    /**
     * Inflate activity_text_translate_mic.xml binding layout.
     */
    public static TextTranslateMicBinding inflate(@NonNull LayoutInflater inflater) {
        // Default overload with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    /**
     * Inflate activity_text_translate_mic.xml binding layout.
     */
    public static TextTranslateMicBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent only supplies layout params; attaching is done below and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_text_translate_mic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    /**
     * Bind to activity_text_translate_mic.xml .
     */
    public static TextTranslateMicBinding bind(@NonNull View rootView) {
        // A failed lookup leaves its ID in id, which names the missing view in the exception.
        int id;
        missingId:
        {
            // Lookups run in this order; when several views are missing, the earliest one is
            // named.
            id = R.id.buttonGroup;
            FrameLayout buttonGroup = ViewBindings.findChildViewById(rootView, id);
            if (buttonGroup == null) {
                break missingId;
            }

            id = R.id.recognize_view;
            AsrRecognizeView recognizeView = ViewBindings.findChildViewById(rootView, id);
            if (recognizeView == null) {
                break missingId;
            }

            // This layout uses the camelCase ID selectLanguage rather than the select_language ID
            // used elsewhere; the two are different resource IDs.
            id = R.id.selectLanguage;
            View selectLanguage = ViewBindings.findChildViewById(rootView, id);
            if (selectLanguage == null) {
                break missingId;
            }
            // SourceDestLanguageBinding.bind casts the child to LinearLayout and requires five
            // views beneath it; a missing one throws from there and skips the remaining lookups
            // here.
            SourceDestLanguageBinding binding_selectLanguage =
                    SourceDestLanguageBinding.bind(selectLanguage);

            id = R.id.start_View;
            CardView startView = ViewBindings.findChildViewById(rootView, id);
            if (startView == null) {
                break missingId;
            }

            id = R.id.stop_View;
            CardView stopView = ViewBindings.findChildViewById(rootView, id);
            if (stopView == null) {
                break missingId;
            }

            id = R.id.text_view;
            // The inferred type means the text_view view must be a TextTranslateMicTextView, or a
            // ClassCastException is thrown.
            TextTranslateMicTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, and the nested binding object is stored in place
            // of the raw selectLanguage view.
            return new TextTranslateMicBinding((LinearLayout) rootView, buttonGroup,
                    recognizeView, binding_selectLanguage, startView, stopView, textView);
        }
        // id names the first missing outer view; failures in the nested bind throw from there and
        // never reach this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
