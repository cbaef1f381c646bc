/*
 * A preference category that keeps the set of checked MultiChoicePreference values, persists it as
 * a string set and carries it through saved instance state. Children are built from the entries,
 * values and summaries arrays when V() runs, or are added through U0. U0 wires each child to the
 * shared itemListener and checks it if its value is already in the set. When a child reports a new
 * state, itemListener rebuilds the set and passes it to setCheckedKeys, which persists it. When a
 * click listener is set, a child's change request also runs the target's change listener, toggles
 * the child and notifies that click listener with the category.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.preference.Preference;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MultiChoicePreferenceCategory extends androidx.preference.PreferenceCategory {
    private Context context;
    private CharSequence[] entries;
    private CharSequence[] summaries;
    private CharSequence[] values;
    private boolean selectable;

    /**
     * Values of the checked children. getCheckedKeys returns this same instance, so callers see
     * later changes to it.
     */
    private Set checkedKeys = new HashSet();
    private CheckableWrapper lastSelected = null;

    /**
     * One listener shared by every child that U0 adds successfully.
     */
    private ChoiceListener itemListener = new ChoiceListener() {
        @Override
        public void onStateChanged(Preference pref) {
            // Works on a copy because setCheckedKeys clears checkedKeys before adding the new set.
            // If the key is already present for a checked child, or already absent for an
            // unchecked one, it returns without persisting. Example: checkedKeys {a}, child b
            // becomes checked, so {a, b} is passed; child a becomes unchecked, so {} is passed.
            CheckableWrapper checkableWrapper = wrapPreference(pref);
            Set tmp = new HashSet(checkedKeys);
            if (checkableWrapper.isChecked()) {
                if (tmp.contains(checkableWrapper.getKey())) {
                    return;
                }
                tmp.add(checkableWrapper.getKey());
            } else {
                if (!tmp.contains(checkableWrapper.getKey())) {
                    return;
                }
                tmp.remove(checkableWrapper.getKey());
            }
            setCheckedKeys(tmp);
        }

        @Override
        public boolean callChangeListener(Preference pref, Object newValue) {
            Preference.OnPreferenceClickListener listener = getOnPreferenceClickListener();

            if (listener != null) {
                onChildChanged(pref, newValue);
                listener.onPreferenceClick(MultiChoicePreferenceCategory.this);
            }
            return true;
        }
    };

    public MultiChoicePreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, Attrs.multiChoiceCategoryDefStyle);
    }

    public MultiChoicePreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public MultiChoicePreferenceCategory(Context context, AttributeSet attrs, int defStyle,
                                         int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.context = context;
        // entries and values are read as parallel arrays; summaries may be absent, and selectable
        // defaults to true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.CATEGORY_ATTRS, defStyle, defStyleRes);
        this.entries = typedArray.getTextArray(Styleable.ENTRIES);
        this.values = typedArray.getTextArray(Styleable.VALUES);
        this.summaries = typedArray.getTextArray(Styleable.SUMMARIES);
        this.selectable = typedArray.getBoolean(Styleable.SELECTABLE, true);
        typedArray.recycle();
    }

    /**
     * A preference with no change listener accepts any value.
     */
    private boolean notifyPreferenceChange(Object newValue, Preference pref) {
        OnPreferenceChangeListener listener = pref.getOnPreferenceChangeListener();
        return listener == null || listener.onPreferenceChange(pref, newValue);
    }

    /**
     * Builds one MultiChoicePreference per entry, using the same index into values and summaries.
     * values, and summaries when present, must therefore hold at least as many items as entries.
     * Each item is added through U0, which attaches the listener and checks it if its value is
     * already in checkedKeys.
     */
    private void createPreferences() {
        for (int i = 0, size = entries.length; i < size; i++) {
            MultiChoicePreference preference = new MultiChoicePreference(context);
            preference.K0(((String) entries[i]));
            preference.setValue(((String) values[i]));
            if (summaries != null) {
                preference.H0(((String) summaries[i]));
            }
            U0(preference);
        }
    }

    /**
     * Without an entries attribute nothing is created, and children come only from U0 calls.
     */
    private void initPreferences() {
        if (entries != null) {
            createPreferences();
        }
    }

    /**
     * Any preference that is not a MultiChoicePreference throws IllegalArgumentException, both
     * when added through U0 and in the listener callbacks.
     */
    private CheckableWrapper wrapPreference(Preference pref) {
        if (!(pref instanceof MultiChoicePreference)) {
            throw new IllegalArgumentException("Only SingleChoicePreference can be added to MultiChoicePreferenceCategory");
        } else {
            MultiChoicePreference checkBoxPref = (MultiChoicePreference) pref;
            return new MultiChoiceWrapper(checkBoxPref);
        }
    }

    /**
     * The target's own change listener can veto. Only if it accepts is the child toggled, and the
     * child that was passed in is toggled even when its parent was chosen as target.
     */
    private void onChildChanged(Preference preference, Object newValue) {
        // 若preference的父级为RadioSetPreferenceCategory，则
        // 取其父preference为目标preference
        Preference targetPref = preference;

        if (preference.A() instanceof RadioSetPreferenceCategory) {
            targetPref = preference.A();
        }

        // A target that is the preference held by lastSelected is skipped.
        if (lastSelected != null && targetPref == lastSelected.getPreference()) {
            return;
        } else {
            if (!notifyPreferenceChange(newValue, targetPref)) {
                return;
            }

            toggleChild(preference);
        }
    }

    @Override
    public boolean U0(Preference preference) {
        // Wrapping runs before the superclass add, so a wrong type throws before anything is
        // added.
        CheckableWrapper wrapper = wrapPreference(preference);
        boolean success = super.U0(preference);

        if (success) {
            wrapper.setListener(itemListener);
        }

        // This sync runs even when the add failed. Example: with checkedKeys {x}, a child whose
        // value is x is checked at once, and other children keep their own state.
        if (checkedKeys.contains(((MultiChoicePreference) preference).getValue())) {
            wrapper.setChecked(true);
        }

        return success;
    }

    /**
     * Children are created from the arrays after the superclass work.
     */
    @Override
    public void V() {
        super.V();
        initPreferences();
    }

    @Override
    public boolean c1(Preference preference) {
        return super.c1(preference);
    }

    @Override
    protected void g0(Parcelable state) {
        // Uses an exact class match, so only this category's SavedState restores keys and any
        // other state goes to the superclass unchanged. Restoring goes through setCheckedKeys,
        // which also persists the keys.
        if (state != null && state.getClass().equals(MultiChoicePreferenceCategory.SavedState.class)) {
            SavedState s = (SavedState) state;
            super.g0(s.getSuperState());
            setCheckedKeys(s.checkedKeys);
        } else {
            super.g0(state);
        }
    }

    /**
     * When P() is true, the superclass state is returned as is and no keys are saved; otherwise a
     * copy of the set is stored, so later changes do not reach the saved state.
     */
    @Override
    protected Parcelable h0() {
        final Parcelable superState = super.h0();
        if (P()) {
            return superState;
        }
        final SavedState myState = new MultiChoicePreferenceCategory.SavedState(superState);
        myState.checkedKeys = new HashSet(getCheckedKeys());
        return myState;
    }

    /**
     * The default is cast to Set and used as the fallback when loading the persisted string set,
     * which is then applied through setCheckedKeys.
     */
    @Override
    protected void i0(Object defaultValue) {
        Set setDefault = (Set) defaultValue;
        setCheckedKeys(getPersistedStringSet(setDefault));
    }

    public boolean isSelectable() {
        return selectable;
    }

    public Set getCheckedKeys() {
        return checkedKeys;
    }

    /**
     * Replaces the contents of the existing set rather than the reference, so the instance from
     * getCheckedKeys stays current. It then persists newSet and calls S().
     */
    public void setCheckedKeys(Set newSet) {
        checkedKeys.clear();
        checkedKeys.addAll(newSet);
        persistStringSet(newSet);
        S();
    }

    /**
     * Flips the child's checked state through its wrapper.
     */
    public void toggleChild(Preference pref) {
        wrapPreference(pref).toggle();
    }

    /**
     * Presents a child as a Checkable with a key and a listener slot; the checked state lives in
     * the wrapped preference.
     */
    private static abstract class CheckableWrapper implements Checkable {
        Checkable checkable;

        CheckableWrapper(Checkable _checkable) {
            checkable = _checkable;
        }

        abstract Preference getPreference();

        abstract String getKey();

        abstract void setListener(ChoiceListener l);

        public boolean isChecked() {
            return checkable.isChecked();
        }

        public void setChecked(boolean checked) {
            checkable.setChecked(checked);
        }

        public void toggle() {
            this.setChecked(!this.isChecked());
        }
    }

    /**
     * The key is the preference's value string, as returned by getValue().
     */
    private static class MultiChoiceWrapper extends CheckableWrapper {
        MultiChoicePreference preference;

        MultiChoiceWrapper(MultiChoicePreference pref) {
            super(pref);
            this.preference = pref;
        }

        @Override
        Preference getPreference() {
            return preference;
        }

        @Override
        String getKey() {
            return preference.getValue();
        }

        @Override
        void setListener(ChoiceListener l) {
            preference.setListener(l);
        }
    }

    /**
     * Parcel layout is superclass state, then the key count, then the keys as a string array; the
     * reading constructor depends on this order.
     */
    private static class SavedState extends Preference.BaseSavedState {
        Set checkedKeys;

        SavedState(Parcel source) {
            super(source);

            // The count written first sizes the array that readStringArray fills.
            int size = source.readInt();
            checkedKeys = new HashSet();
            String[] tKeys = new String[size];
            source.readStringArray(tKeys);
            Collections.addAll(checkedKeys, tKeys);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(checkedKeys.size());
            dest.writeStringArray((String[]) checkedKeys.toArray(new String[checkedKeys.size()]));
        }

        /**
         * Required by Parcelable to rebuild the state from a parcel.
         */
        public static final Creator<MultiChoicePreferenceCategory.SavedState> CREATOR = new Creator<MultiChoicePreferenceCategory.SavedState>() {
            @Override
            public MultiChoicePreferenceCategory.SavedState createFromParcel(Parcel source) {
                return new MultiChoicePreferenceCategory.SavedState(source);
            }

            @Override
            public MultiChoicePreferenceCategory.SavedState[] newArray(int size) {
                return new MultiChoicePreferenceCategory.SavedState[size];
            }
        };
    }
}
