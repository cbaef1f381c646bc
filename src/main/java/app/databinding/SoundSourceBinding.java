/*
 * Binds the sound source layout. Its root is a nested scroll view holding three selectable
 * options: meeting, microphone and system sound. Each option is made of an
 * AccessibilitySingleConstraintLayout, a checkbox, a title and a content text. inflate builds the
 * layout and passes its root to bind, and the one-argument overload does so with no parent. bind
 * resolves the twelve child views in a fixed order, option layouts and checkboxes first and then
 * the texts, and returns a binding over all of them or throws for the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.view.AccessibilitySingleConstraintLayout;

import miuix.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SoundSourceBinding implements ViewBinding {
    private final NestedScrollView root;
    public final NestedScrollView container;
    public final AccessibilitySingleConstraintLayout meetingSoundLayout;
    public final CheckBox meetingSoundCheckbox;
    public final AccessibilitySingleConstraintLayout micSoundLayout;
    public final CheckBox micSoundCheckbox;
    public final AccessibilitySingleConstraintLayout sysSoundLayout;
    public final CheckBox sysSoundCheckbox;
    public final TextView meetingSoundContent;
    public final TextView meetingSoundTitle;
    public final TextView micSoundContent;
    public final TextView micSoundTitle;
    public final TextView sysSoundContent;
    public final TextView sysSoundTitle;

    private SoundSourceBinding(NestedScrollView root, NestedScrollView container,
            AccessibilitySingleConstraintLayout meetingSoundLayout, CheckBox meetingSoundCheckbox,
            AccessibilitySingleConstraintLayout micSoundLayout, CheckBox micSoundCheckbox,
            AccessibilitySingleConstraintLayout sysSoundLayout, CheckBox sysSoundCheckbox,
            TextView meetingSoundContent, TextView meetingSoundTitle, TextView micSoundContent,
            TextView micSoundTitle, TextView sysSoundContent, TextView sysSoundTitle) {
        this.root = root;
        this.container = container;
        this.meetingSoundLayout = meetingSoundLayout;
        this.meetingSoundCheckbox = meetingSoundCheckbox;
        this.micSoundLayout = micSoundLayout;
        this.micSoundCheckbox = micSoundCheckbox;
        this.sysSoundLayout = sysSoundLayout;
        this.sysSoundCheckbox = sysSoundCheckbox;
        this.meetingSoundContent = meetingSoundContent;
        this.meetingSoundTitle = meetingSoundTitle;
        this.micSoundContent = micSoundContent;
        this.micSoundTitle = micSoundTitle;
        this.sysSoundContent = sysSoundContent;
        this.sysSoundTitle = sysSoundTitle;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    /**
     * Overload for callers with no parent. The layout is inflated detached, so its root carries no
     * layout parameters from a parent.
     */
    public static SoundSourceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SoundSourceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached and then attaching with addView keeps the returned view equal to the
        // layout root, which bind expects to be a NestedScrollView. A true attachToParent with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.ai_translate_setting_sound_source_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SoundSourceBinding bind(View rootView) {
        int id;
        missingId: {
            // The root is cast up front and used as container. A root of another type therefore
            // throws ClassCastException before any child is searched, and no id lookup covers it.
            NestedScrollView container = (NestedScrollView) rootView;

            id = R.id.meeting_sound;
            // findChildViewById searches below the root and returns null when nothing matches. Its
            // result is assigned to the declared type, so a view of a different class under this
            // id fails with ClassCastException rather than with the missing-view error.
            AccessibilitySingleConstraintLayout meetingSoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (meetingSoundLayout == null) {
                break missingId;
            }

            id = R.id.meeting_sound_checkbox;
            CheckBox meetingSoundCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (meetingSoundCheckbox == null) {
                break missingId;
            }

            id = R.id.mic_sound;
            AccessibilitySingleConstraintLayout micSoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (micSoundLayout == null) {
                break missingId;
            }

            id = R.id.mic_sound_checkbox;
            CheckBox micSoundCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (micSoundCheckbox == null) {
                break missingId;
            }

            id = R.id.sys_sound;
            AccessibilitySingleConstraintLayout sysSoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (sysSoundLayout == null) {
                break missingId;
            }

            id = R.id.sys_sound_checkbox;
            CheckBox sysSoundCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (sysSoundCheckbox == null) {
                break missingId;
            }

            // From here the six text views are checked. Reaching this point means all three option
            // layouts and their checkboxes were found.
            id = R.id.tv_meeting_sound_content;
            TextView meetingSoundContent = ViewBindings.findChildViewById(rootView, id);
            if (meetingSoundContent == null) {
                break missingId;
            }

            id = R.id.tv_meeting_sound_title;
            TextView meetingSoundTitle = ViewBindings.findChildViewById(rootView, id);
            if (meetingSoundTitle == null) {
                break missingId;
            }

            id = R.id.tv_mic_sound_content;
            TextView micSoundContent = ViewBindings.findChildViewById(rootView, id);
            if (micSoundContent == null) {
                break missingId;
            }

            id = R.id.tv_mic_sound_title;
            TextView micSoundTitle = ViewBindings.findChildViewById(rootView, id);
            if (micSoundTitle == null) {
                break missingId;
            }

            id = R.id.tv_sys_sound_content;
            TextView sysSoundContent = ViewBindings.findChildViewById(rootView, id);
            if (sysSoundContent == null) {
                break missingId;
            }

            id = R.id.tv_sys_sound_title;
            TextView sysSoundTitle = ViewBindings.findChildViewById(rootView, id);
            if (sysSoundTitle == null) {
                break missingId;
            }

            // The root is passed twice, once as root and once as container, so both fields refer
            // to the same scroll view.
            return new SoundSourceBinding((NestedScrollView) rootView, container, meetingSoundLayout,
                    meetingSoundCheckbox, micSoundLayout, micSoundCheckbox, sysSoundLayout,
                    sysSoundCheckbox, meetingSoundContent, meetingSoundTitle, micSoundContent,
                    micSoundTitle, sysSoundContent, sysSoundTitle);
        }
        // This is reached only through a break, with id set to the last id tried. For example, if
        // every view exists except tv_mic_sound_title, id holds that id and the exception message
        // ends with its resource name, :id/tv_mic_sound_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
