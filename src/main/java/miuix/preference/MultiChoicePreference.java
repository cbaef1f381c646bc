/*
 * A check-box preference that carries a string value and reports to an optional ChoiceListener,
 * which a containing category installs through setListener. Z() raises needAnimation before the
 * superclass call. callChangeListener lets the listener veto first and clears the flag on refusal.
 * If the flag survives, haptic feedback plays on the last bound row. The next Y() call on a
 * checked row reads the flag to either replay the drawable's animation or settle it without
 * motion, then resets it.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.preference.PreferenceViewHolder;

import miuix.view.HapticCompat;
import miuix.view.HapticConstants;

public class MultiChoicePreference extends BaseCheckBoxPreference implements Checkable {
    /**
     * Key the category uses to track this item; read from the CHOICE_VALUE style attribute and
     * replaceable through setValue.
     */
    private String value;
    /**
     * Set by the owning category; while null, no veto and no state callback happen.
     */
    private ChoiceListener changeListener;
    /**
     * Raised in Z() and consumed by the next Y() call on a checked row; cleared when a change is
     * refused.
     */
    private boolean needAnimation;
    /**
     * Last bound row; null until Y() first runs, and both the haptic call in Z() and the
     * accessibility delegate use it.
     */
    private View itemView;

    public MultiChoicePreference(Context context) {
        this(context, null);
    }

    public MultiChoicePreference(Context context, AttributeSet attrs) {
        this(context, attrs, Attrs.multiChoiceDefStyle);
    }

    public MultiChoicePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MultiChoicePreference(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        
        // Only the value attribute is read, and the array is recycled right after.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.CHOICE_PREFERENCE_ATTRS, defStyleAttr, defStyleRes);
        value = typedArray.getString(Styleable.CHOICE_VALUE);
        typedArray.recycle();
    }

    /**
     * Hides title and summary from accessibility and puts a delegate on the row, so the row
     * carries the checked state, the CheckBox class name and one description joined from visible
     * title and summary text, e.g. "Sound" and "On" become "Sound On".
     */
    private void bindAccessibility(View title, View summary) {
        if (title != null) title.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        if (summary != null) summary.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ViewCompat.setAccessibilityDelegate(itemView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                // isChecked() is read each time the node is built, so it follows the current state
                // rather than the state at bind time.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.i0(true);
                info.f0(true);
                info.g0(isChecked());
                info.h0(CheckBox.class.getName());
                StringBuilder sb = new StringBuilder();
                if (title != null && title.getVisibility() == View.VISIBLE && title instanceof TextView) {
                    sb.append(((TextView) title).getText());
                }
                // A gone or invisible summary adds neither text nor the separating space.
                if (summary != null && summary.getVisibility() == View.VISIBLE && summary instanceof TextView) {
                    if (sb.length() > 0) sb.append(" ");
                    sb.append(((TextView) summary).getText());
                }
                if (sb.length() > 0) {
                    info.l0(sb.toString());
                }
            }
        });
    }

    /**
     * Acts only when the button drawable is a StateListDrawable whose current state is an
     * AnimatedVectorDrawable. With animation, a running animation is stopped and reset so it
     * restarts from the beginning. Without it, start followed at once by stop leaves the drawable
     * at its end state with no visible motion, and a running animation is left alone.
     */
    private void animateButton(CompoundButton compoundButton, boolean animation) {
        Drawable buttonDrawable = compoundButton.getButtonDrawable();
        if (buttonDrawable instanceof StateListDrawable) {
            Drawable currentDrawable = buttonDrawable.getCurrent();
            if (currentDrawable instanceof AnimatedVectorDrawable) {
                AnimatedVectorDrawable vectorDrawable = (AnimatedVectorDrawable) currentDrawable;
                if (animation) {
                    if (vectorDrawable.isRunning()) {
                        vectorDrawable.stop();
                        vectorDrawable.reset();
                    }
                    vectorDrawable.start();
                } else if (!vectorDrawable.isRunning()) {
                    vectorDrawable.start();
                    vectorDrawable.stop();
                }
            }
        }
    }

    /**
     * After the superclass work, reports the new state to the listener so the category can update
     * its set of checked keys.
     */
    @Override
    protected void S() {
        super.S();
        if (changeListener != null) {
            changeListener.onStateChanged(this);
        }
    }

    @Override
    public void Y(PreferenceViewHolder holder) {
        super.Y(holder);
        itemView = holder.itemView;
        View titleView = itemView.findViewById(android.R.id.title);
        // Only title and summary views that implement Checkable receive the state; plain TextViews
        // are left as they are.
        if (titleView instanceof Checkable) {
            ((Checkable) titleView).setChecked(isChecked());
        }

        View summaryView = itemView.findViewById(android.R.id.summary);
        if (summaryView instanceof Checkable) {
            ((Checkable) summaryView).setChecked(isChecked());
        }

        View checkBox = itemView.findViewById(android.R.id.checkbox);
        // Only a checked row consumes needAnimation; on an unchecked row the flag stays set until
        // a later bind finds the row checked.
        if (checkBox != null && checkBox instanceof CompoundButton && isChecked()) {
            animateButton(((CompoundButton) checkBox), needAnimation);
            needAnimation = false;
        }
        // When a() is true, the check box is hidden from accessibility so the row delegate is the
        // only node that carries the state.
        if (a()) {
            if (checkBox != null) {
                checkBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            bindAccessibility(titleView, summaryView);
        }
    }

    @Override
    protected void Z() {
        // Set before super.Z(). If it is cleared during that call, for example by a refused change
        // in callChangeListener(), both the haptic and the bind-time animation are skipped.
        needAnimation = true;
        super.Z();
        // The flag is still true only if no refusal cleared it. Before any binding itemView is
        // null, and no feedback plays.
        if (needAnimation && itemView != null) {
            HapticCompat.performHapticFeedbackAsync(itemView,
                    HapticConstants.CHOICE_FEEDBACK, HapticConstants.FALLBACK_FEEDBACK);
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * The category calls this after adding the item; a later call replaces the earlier listener.
     */
    void setListener(ChoiceListener listener) {
        changeListener = listener;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean callChangeListener(Object newValue) {
        // The category can veto first. super.callChangeListener() is consulted only if the category allows the
        // change. On refusal, the pending animation is dropped.
        boolean allowed = changeListener == null || changeListener.callChangeListener(this, newValue);
        boolean result = allowed && super.callChangeListener(newValue);
        if (!result && needAnimation) {
            needAnimation = false;
        }
        return result;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }

    /**
     * Goes through setChecked, so an override of setChecked also applies to toggling.
     */
    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
