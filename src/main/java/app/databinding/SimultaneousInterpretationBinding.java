/*
 * Binds a screen with a LinearLayout root holding header views, buttons, a
 * CustomScrollRecyclerView, several TextViews, an overlay FrameLayout and two nested sections.
 * bind resolves thirteen children in a fixed order. For the two nested sections it finds the child
 * view and then binds it with LanguageSelectBinding or PauseLayoutBinding, and it stores those
 * binding objects instead of the raw views. An exception from any lookup or nested bind aborts the
 * whole bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.interpretation.CustomScrollRecyclerView;

import miuix.cardview.HyperCardView;

/**
 * The type Simultaneous interpretation binding.
 */
public final class SimultaneousInterpretationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final HyperCardView btnDown;

    @NonNull
    public final ImageView ivBtn;

    @NonNull
    public final FrameLayout ltHeader;

    @NonNull
    public final LinearLayout ltInitView;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final CustomScrollRecyclerView rcView;

    /**
     * Nested binding whose root is the select_language child; its own fields give access to the
     * views inside that row.
     */
    @NonNull
    public final LanguageSelectBinding selectLanguage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tvRecording;

    @NonNull
    public final FrameLayout overlayView;

    /**
     * Nested binding for the pause_layout child, built by PauseLayoutBinding.bind.
     */
    @NonNull
    public final PauseLayoutBinding pauseLayout;

    @NonNull
    public final TextView speechTextView;

    private SimultaneousInterpretationBinding(@NonNull LinearLayout rootView,
                                              @NonNull ImageView backButton,
                                              @NonNull HyperCardView btnDown,
                                              @NonNull ImageView ivBtn,
                                              @NonNull FrameLayout ltHeader,
                                              @NonNull LinearLayout ltInitView,
                                              @NonNull ImageView moreButton,
                                              @NonNull CustomScrollRecyclerView rcView,
                                              @NonNull LanguageSelectBinding selectLanguage,
                                              @NonNull TextView titleText,
                                              @NonNull TextView tvRecording,
                                              @NonNull FrameLayout overlayView,
                                              @NonNull PauseLayoutBinding pauseLayout,
                                              @NonNull TextView speechTextView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnDown = btnDown;
        this.ivBtn = ivBtn;
        this.ltHeader = ltHeader;
        this.ltInitView = ltInitView;
        this.moreButton = moreButton;
        this.rcView = rcView;
        this.selectLanguage = selectLanguage;
        this.titleText = titleText;
        this.tvRecording = tvRecording;
        this.overlayView = overlayView;
        this.pauseLayout = pauseLayout;
        this.speechTextView = speechTextView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    /**
     * Inflate activity_simultaneous_interpretation.xml binding layout.
     */
    public static SimultaneousInterpretationBinding inflate(@NonNull LayoutInflater inflater) {
        // Default overload that inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    /**
     * Inflate activity_simultaneous_interpretation.xml binding layout.
     */
    public static SimultaneousInterpretationBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_simultaneous_interpretation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    /**
     * Bind to activity_simultaneous_interpretation.xml .
     */
    public static SimultaneousInterpretationBinding bind(@NonNull View rootView) {
        // A failed lookup leaves its ID in id, which names the missing view in the exception.
        int id;
        missingId:
        {
            // Lookups run in declaration order, so when several views are missing, the error names
            // the earliest one.
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btn_down;
            HyperCardView btnDown = ViewBindings.findChildViewById(rootView, id);
            if (btnDown == null) {
                break missingId;
            }

            id = R.id.iv_btn;
            ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivBtn == null) {
                break missingId;
            }

            id = R.id.lt_header;
            FrameLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
            if (ltHeader == null) {
                break missingId;
            }

            id = R.id.lt_initView;
            LinearLayout ltInitView = ViewBindings.findChildViewById(rootView, id);
            if (ltInitView == null) {
                break missingId;
            }

            id = R.id.moreButton;
            ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.rc_view;
            // The inferred target type means the rc_view view must be a CustomScrollRecyclerView,
            // or a ClassCastException is thrown.
            CustomScrollRecyclerView rcView = ViewBindings.findChildViewById(rootView, id);
            if (rcView == null) {
                break missingId;
            }

            id = R.id.select_language;
            // Looked up as a plain View because only the nested binding needs its concrete type.
            View selectLanguage = ViewBindings.findChildViewById(rootView, id);
            if (selectLanguage == null) {
                break missingId;
            }
            // If a child inside select_language is missing, LanguageSelectBinding.bind throws with
            // that inner ID, and the remaining lookups here never run.
            LanguageSelectBinding binding_selectLanguage =
                    LanguageSelectBinding.bind(selectLanguage);

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_recording;
            TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
            if (tvRecording == null) {
                break missingId;
            }

            id = R.id.overlay_view;
            FrameLayout overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.pause_layout;
            // Also looked up as a plain View and handed to the nested binding below.
            View pauseLayout = ViewBindings.findChildViewById(rootView, id);
            if (pauseLayout == null) {
                break missingId;
            }
            // This nested bind runs before speech_text_view is looked up, so any exception it
            // throws surfaces ahead of that later check.
            PauseLayoutBinding binding_pauseLayout = PauseLayoutBinding.bind(pauseLayout);

            id = R.id.speech_text_view;
            TextView speechTextView = ViewBindings.findChildViewById(rootView, id);
            if (speechTextView == null) {
                break missingId;
            }

            // Passes the nested binding objects, not the raw child views, for selectLanguage and
            // pauseLayout.
            return new SimultaneousInterpretationBinding((LinearLayout) rootView, backButton,
                    btnDown, ivBtn, ltHeader, ltInitView, moreButton, rcView, binding_selectLanguage,
                    titleText, tvRecording, overlayView, binding_pauseLayout, speechTextView);
        }
        // id holds the outer ID that failed; an exception thrown by a nested bind propagates
        // directly and never reaches this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
