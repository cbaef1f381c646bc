/*
 * Preference that adds no behavior of its own: binding defers entirely to the base class, and the
 * one overridden interface method returns false.
 */
package com.xiaomi.aiasst.vision.ui.setting.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import miuix.preference.c_2;

public class VoiceSpeedPreference extends Preference implements c_2 {

    public VoiceSpeedPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public VoiceSpeedPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No Context-only constructor is declared, so every instance needs an AttributeSet, as
     * preference XML inflation supplies.
     */
    public VoiceSpeedPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }

    @Override
    public boolean b() {
        return false;
    }
}
