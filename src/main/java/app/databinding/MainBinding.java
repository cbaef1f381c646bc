/*
 * Binds a screen layout with many children: several LinearLayout and card containers, a
 * FrameLayout, an ImageView, three TextViews, two plain Views and an optional ConstraintLayout.
 * The inflate overloads build that layout and hand its root to bind. bind looks up seventeen
 * required children in a fixed order and one optional child. Unlike the other bindings, the root
 * is kept as a plain View, so bind accepts any root type without a cast. A missing required child
 * stops binding with a NullPointerException that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miui.support.cardview.CardView;
import com.xiaomi.aiasst.vision.R;

/**
 * The type Main binding.
 */
public final class MainBinding implements ViewBinding {
    /**
     * Typed as View rather than a specific layout class, so bind applies no cast to the root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout btnDialogueTranslate;

    @NonNull
    public final LinearLayout btnGroup1;

    @NonNull
    public final FrameLayout btnInput;

    @NonNull
    public final CardView btnLiveTranslate;

    /**
     * Uses the androidx card view class, while the other card fields use the imported CardView
     * type; the two are distinct types and cannot be swapped.
     */
    @NonNull
    public final androidx.cardview.widget.CardView btnMic;

    @NonNull
    public final LinearLayout btnPhotoTranslate;

    @NonNull
    public final CardView btnCyraRex;

    @NonNull
    public final LinearLayout btnSimultaneousInterpretation;

    @NonNull
    public final LinearLayout cardGroup;

    @NonNull
    public final CardView cvLine;

    /**
     * The only nullable field, so callers must check it for null before use.
     */
    @Nullable
    public final ConstraintLayout editGroup;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final CardView layoutInput;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvSummary;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewLine1;

    @NonNull
    public final View viewLine2;

    private MainBinding(@NonNull View rootView, @NonNull LinearLayout btnDialogueTranslate,
                        @NonNull LinearLayout btnGroup1, @NonNull FrameLayout btnInput,
                        @NonNull CardView btnLiveTranslate,
                        @NonNull androidx.cardview.widget.CardView btnMic,
                        @NonNull LinearLayout btnPhotoTranslate, @NonNull CardView btnCyraRex,
                        @NonNull LinearLayout btnSimultaneousInterpretation,
                        @NonNull LinearLayout cardGroup, @NonNull CardView cvLine,
                        @Nullable ConstraintLayout editGroup, @NonNull ImageView ivIcon,
                        @NonNull CardView layoutInput, @NonNull TextView tvHint,
                        @NonNull TextView tvSummary, @NonNull TextView tvTitle,
                        @NonNull View viewLine1, @NonNull View viewLine2) {
        this.rootView = rootView;
        this.btnDialogueTranslate = btnDialogueTranslate;
        this.btnGroup1 = btnGroup1;
        this.btnInput = btnInput;
        this.btnLiveTranslate = btnLiveTranslate;
        this.btnMic = btnMic;
        this.btnPhotoTranslate = btnPhotoTranslate;
        this.btnCyraRex = btnCyraRex;
        this.btnSimultaneousInterpretation = btnSimultaneousInterpretation;
        this.cardGroup = cardGroup;
        this.cvLine = cvLine;
        this.editGroup = editGroup;
        this.ivIcon = ivIcon;
        this.layoutInput = layoutInput;
        this.tvHint = tvHint;
        this.tvSummary = tvSummary;
        this.tvTitle = tvTitle;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    /**
     * Inflate activity_main.xml binding layout.
     */
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params come from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    /**
     * Inflate activity_main.xml binding layout.
     */
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // Inflating without attaching keeps the parent only as a source of layout params;
        // attaching, when requested, happens just below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    /**
     * Bind to activity_main.xml .
     */
    public static MainBinding bind(@NonNull View rootView) {
        // A failed lookup leaves its ID in id, which names the missing view in the exception.
        int id;
        missingId:
        {
            // With seventeen required lookups, the reported ID is the first absent one in this
            // order, not necessarily the only absent one.
            id = R.id.btn_dialogueTranslate;
            LinearLayout btnDialogueTranslate = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogueTranslate == null) {
                break missingId;
            }

            id = R.id.btn_group1;
            LinearLayout btnGroup1 = ViewBindings.findChildViewById(rootView, id);
            if (btnGroup1 == null) {
                break missingId;
            }

            id = R.id.btn_input;
            FrameLayout btnInput = ViewBindings.findChildViewById(rootView, id);
            if (btnInput == null) {
                break missingId;
            }

            id = R.id.btn_liveTranslate;
            CardView btnLiveTranslate = ViewBindings.findChildViewById(rootView, id);
            if (btnLiveTranslate == null) {
                break missingId;
            }

            id = R.id.btn_mic;
            // findChildViewById infers its type from the target variable, so the view with this ID
            // must be the androidx CardView class or a ClassCastException is thrown.
            androidx.cardview.widget.CardView btnMic = ViewBindings.findChildViewById(rootView, id);
            if (btnMic == null) {
                break missingId;
            }

            id = R.id.btn_photoTranslate;
            LinearLayout btnPhotoTranslate = ViewBindings.findChildViewById(rootView, id);
            if (btnPhotoTranslate == null) {
                break missingId;
            }

            id = R.id.btn_cyraRex;
            CardView btnCyraRex = ViewBindings.findChildViewById(rootView, id);
            if (btnCyraRex == null) {
                break missingId;
            }

            id = R.id.btn_simultaneousInterpretation;
            LinearLayout btnSimultaneousInterpretation = ViewBindings.findChildViewById(rootView, id);
            if (btnSimultaneousInterpretation == null) {
                break missingId;
            }

            id = R.id.cardGroup;
            LinearLayout cardGroup = ViewBindings.findChildViewById(rootView, id);
            if (cardGroup == null) {
                break missingId;
            }

            id = R.id.cv_line;
            CardView cvLine = ViewBindings.findChildViewById(rootView, id);
            if (cvLine == null) {
                break missingId;
            }

            // Optional view: may be absent from the layout.
            ConstraintLayout editGroup = ViewBindings.findChildViewById(rootView, R.id.editGroup);

            // The optional lookup above does not assign id, so id holds a required ID whenever the
            // failure path is reached.
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.layout_input;
            CardView layoutInput = ViewBindings.findChildViewById(rootView, id);
            if (layoutInput == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_summary;
            TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSummary == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_line1;
            View viewLine1 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine1 == null) {
                break missingId;
            }

            id = R.id.view_line2;
            View viewLine2 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine2 == null) {
                break missingId;
            }

            // rootView is passed uncast; editGroup may be null here, while every other argument
            // has been checked as non-null.
            return new MainBinding(rootView, btnDialogueTranslate, btnGroup1, btnInput,
                    btnLiveTranslate, btnMic, btnPhotoTranslate, btnCyraRex,
                    btnSimultaneousInterpretation, cardGroup, cvLine, editGroup, ivIcon,
                    layoutInput, tvHint, tvSummary, tvTitle, viewLine1, viewLine2);
        }
        // id names the first required view that was missing; the optional editGroup can never
        // appear in this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
