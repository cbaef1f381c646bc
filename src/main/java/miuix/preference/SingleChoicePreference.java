/*
 * A radio-style choice preference with a string value that reports to an optional ChoiceListener
 * the same way the multi-choice item does, and adds card styling and indent support. The theme's
 * layout mode sets the look. Unless mode is -1 or legacyStyle holds, Y() gives the row choice
 * background and foreground drawables and a 12dp bottom margin, applyIndent insets those layers,
 * and isCheckable returns false. Z() arms needAnimation, animationCount and initialized before the
 * superclass call. S() and the next Y() call then consume these in animateButton, which chooses
 * between a full animation, an instant settle and a settle on the next frame. b0() removes a
 * posted stop.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.preference.PreferenceViewHolder;

import device.DeviceInfo;
import miuix.view.HapticCompat;
import miuix.view.HapticConstants;
import themeres.ThemeAttrs;
import theme.AttributeResolver;

public class SingleChoicePreference extends BaseCheckBoxPreference
        implements Checkable, Indentable, PresentationStateTracker {
    /**
     * Kept for the resource lookup in applyIndent.
     */
    private Context context;
    /**
     * Layout mode from the theme, default 1; -1 turns off card styling.
     */
    private int mode;
    /**
     * True for mode 2, or for mode 1 on a device level above 1, the same rule
     * PreferenceCategoryLayout uses.
     */
    private boolean legacyStyle;
    private String value;
    private ChoiceListener changeListener;
    private boolean needAnimation;
    private View itemView;

    /**
     * Set to 2 in Z() and lowered by one in each S(); while it is above zero, a bind without
     * animation settles the drawable at once.
     */
    private int animationCount;
    /**
     * Starts true, so the first settle never takes the deferred path; cleared in Z() and after
     * every settle.
     */
    private boolean initialized = true;
    /**
     * Set by each S(); with initialized false and animationCount at zero, it selects the deferred
     * stop.
     */
    private boolean pendingRelease;

    /**
     * The last checked button, kept so b0() can remove a stop posted on it.
     */
    private CompoundButton currentButton;
    private Runnable pendingStop;

    public SingleChoicePreference(Context context) {
        this(context, null);
    }

    public SingleChoicePreference(Context context, AttributeSet attrs) {
        this(context, attrs, Attrs.singleChoiceDefStyle);
    }

    public SingleChoicePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SingleChoicePreference(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.CHOICE_PREFERENCE_ATTRS, defStyleAttr, defStyleRes);
        value = typedArray.getString(Styleable.CHOICE_VALUE);
        // Mode comes from the theme through AttributeResolver, not from the styled array.
        mode = AttributeResolver.resolveInt(context, Attrs.layoutMode, 1);
        legacyStyle = mode == 2
                || (DeviceInfo.getDeviceLevel() > 1 && mode == 1);
        typedArray.recycle();
    }

    private boolean isModeNone() {
        return -1 == mode;
    }

    /**
     * Unlike the multi-choice item, title and summary are hidden from accessibility only when the
     * node is built, and their text is used whether visible or not. The flag passed to i0 is the
     * inverse of the checked state, and only a checked item passes ACTION_CLICK to a0.
     */
    private void bindAccessibility(View title, View summary) {
        ViewCompat.setAccessibilityDelegate(itemView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.f0(true);
                info.g0(isChecked());
                StringBuilder sb = new StringBuilder();
                if (title instanceof TextView) {
                    title.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    sb.append(((TextView) title).getText());
                }
                if (summary instanceof TextView) {
                    summary.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    if (sb.length() > 0) sb.append(" ");
                    sb.append(((TextView) summary).getText());
                }
                if (sb.length() > 0) {
                    info.l0(sb.toString());
                }
                info.h0(RadioButton.class.getName());
                info.i0(!isChecked());
                if (isChecked()) {
                    info.a0(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                }
            }
        });
    }

    /**
     * Uses the same drawable checks as the multi-choice item, and a running animation restarts
     * when animating. Without animation and with none running, one of three settles runs and then
     * the state resets.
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
                    // Trace: Z() sets 2 and one S() lowers it to 1, so the next bind without
                    // animation settles at once.
                    if (animationCount > 0) {
                        vectorDrawable.start();
                        vectorDrawable.stop();
                    } else if (pendingRelease && !initialized) {
                        // stop on the next frame so the drawable settles in its final state
                        vectorDrawable.start();
                        // Stored so b0() can remove it before it runs.
                        pendingStop = () -> vectorDrawable.stop();
                        compoundButton.post(pendingStop);
                    } else {
                        vectorDrawable.start();
                        vectorDrawable.stop();
                    }
                    // Reset only after a settle, so the deferred path needs a fresh S() and a
                    // cleared initialized flag again.
                    animationCount = 0;
                    initialized = false;
                    pendingRelease = false;
                }
            }
        }
    }

    /**
     * Lowers animationCount toward zero, never below, and marks pendingRelease before the listener
     * is told.
     */
    @Override
    protected void S() {
        super.S();
        if (animationCount > 0) {
            animationCount--;
        }
        pendingRelease = true;
        if (changeListener != null) {
            changeListener.onStateChanged(this);
        }
    }

    @Override
    public void Y(PreferenceViewHolder holder) {
        super.Y(holder);
        itemView = holder.itemView;

        // Card styling applies only outside mode -1 and legacy style.
        if (!isModeNone() && !legacyStyle) {
            Context ctx = getContext();
            // useAltForeground defaults to true, which picks the alternate foreground.
            int inBackId = AttributeResolver.resolveBoolean(getContext(), ThemeAttrs.useAltForeground, true)
                    ? ChoiceDrawables.foregroundAlt
                    : ChoiceDrawables.foreground;
            Drawable bg = ResourcesCompat.getDrawable(ctx.getResources(), ChoiceDrawables.background, ctx.getTheme());
            Drawable fg = ResourcesCompat.getDrawable(ctx.getResources(), inBackId, ctx.getTheme());
            itemView.setBackground(bg);
            itemView.setForeground(fg);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Top margin becomes 0 and bottom margin 12dp; density 2.75 gives 33 px, with any
            // fraction truncated.
            lp.setMargins(lp.leftMargin, 0, lp.rightMargin, (int) (ctx.getResources().getDisplayMetrics().density * 12));
        }

        View titleView = itemView.findViewById(android.R.id.title);
        if (titleView instanceof Checkable) {
            ((Checkable) titleView).setChecked(isChecked());
        }

        View summaryView = itemView.findViewById(android.R.id.summary);
        if (summaryView instanceof Checkable) {
            ((Checkable) summaryView).setChecked(isChecked());
        }

        View checkBox = itemView.findViewById(android.R.id.checkbox);
        if (checkBox != null && checkBox instanceof CompoundButton && isChecked()) {
            // Remembered so b0() can remove a stop posted on this button.
            currentButton = (CompoundButton) checkBox;
            animateButton(currentButton, needAnimation);
            needAnimation = false;
        }
        if (a()) {
            if (checkBox != null) {
                checkBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            bindAccessibility(titleView, summaryView);
        }
    }

    /**
     * Arms all animation state before the superclass call; as in the multi-choice item, a refused
     * change clears needAnimation and no haptic feedback plays.
     */
    @Override
    protected void Z() {
        needAnimation = true;
        animationCount = 2;
        initialized = false;
        super.Z();
        if (needAnimation && itemView != null) {
            HapticCompat.performHapticFeedbackAsync(itemView,
                    HapticConstants.CHOICE_FEEDBACK, HapticConstants.FALLBACK_FEEDBACK);
        }
    }

    /**
     * True only for mode -1 or legacy style; card-styled rows return false.
     */
    @Override
    public boolean isCheckable() {
        return isModeNone() || legacyStyle;
    }

    /**
     * Removes the pending stop from the button it was posted to, then clears both references.
     */
    @Override
    public void b0() {
        super.b0();
        if (currentButton != null) {
            currentButton.removeCallbacks(pendingStop);
            currentButton = null;
        }
        pendingStop = null;
    }

    public String getValue() {
        return value;
    }

    /**
     * Insets layer 0 of the background, and of the foreground when it is a LayerDrawable, by the
     * choice inset plus indent on both sides; e.g. inset 16 px and indent 24 px give 40 px. Relies
     * on Y() having set itemView and a LayerDrawable background.
     */
    @Override
    public void applyIndent(PreferenceViewHolder holder, int indent) {
        if (!isModeNone() && !legacyStyle) {
            int inset = (int) context.getResources().getDimension(ChoiceDimens.horizontalInset);
            LayerDrawable layerDrawable = (LayerDrawable) itemView.getBackground();
            layerDrawable.setLayerInset(0, inset + indent, 0, inset + indent, 0);

            Drawable fg = itemView.getForeground();
            if (fg instanceof LayerDrawable) {
                layerDrawable = (LayerDrawable) fg;
                layerDrawable.setLayerInset(0, inset + indent, 0, inset + indent, 0);
            }
        }
    }

    /**
     * The category sets this; a later call replaces the earlier listener.
     */
    void setListener(ChoiceListener listener) {
        this.changeListener = listener;
    }

    @Override
    public boolean callChangeListener(Object newValue) {
        // The category can veto first. super.callChangeListener() runs only if the change is allowed, and a refused
        // change cancels the pending animation.
        boolean allowed = changeListener == null || changeListener.callChangeListener(this, newValue);
        boolean result = allowed && super.callChangeListener(newValue);
        if (!result && needAnimation) {
            needAnimation = false;
        }
        return result;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so an override of setChecked also applies to toggling.
        setChecked(!isChecked());
    }
}
