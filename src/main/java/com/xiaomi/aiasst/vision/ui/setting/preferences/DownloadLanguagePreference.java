/*
 * Settings preference that hosts a DownloadButtonWidget and turns an integer state code, starting
 * at 1, into one of the widget's show methods whenever its view is bound. Taps on the widget's
 * buttons and progress area go to onActionClick and onProgressClick. Taps on the preference row go
 * through onPreferenceClick, which chooses between the same two handlers according to the current
 * code.
 */
package com.xiaomi.aiasst.vision.ui.setting.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import resources.ViewIds;
import resources.StyleIds;

public class DownloadLanguagePreference extends Preference
        implements Preference.OnPreferenceClickListener {

    private DownloadButtonWidget downloadButton;
    private final int stateCodeTwo = 2;
    private final int stateCodeThree = 3;
    private final int stateCodeFour = 4;
    private final int stateCodeFive = 5;
    private final int stateCodeSix = 6;
    private final int stateCodeSeven = 7;
    private final int stateCodeEight = 8;
    private final int stateCodeNine = 9;
    /**
     * Code 1 maps to the pending state when the view is bound.
     */
    private int currentState = 1;

    public DownloadLanguagePreference(Context context) {
        this(context, null);
    }

    public DownloadLanguagePreference(Context context, AttributeSet attrs) {
        this(context, attrs, StyleIds.downloadLanguagePreferenceStyle);
    }

    public DownloadLanguagePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, StyleIds.downloadLanguagePreferenceStyle);
    }

    public DownloadLanguagePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The preference registers itself, so row taps reach onPreferenceClick.
        setOnPreferenceClickListener(this);
    }

    // 仅在按钮控件已绑定后才交给父类处理
    @Override
    protected void S() {
        // downloadButton is assigned only in onBindViewHolder, so before the first bind the parent
        // call is skipped.
        if (downloadButton != null) {
            super.S();
        }
    }

    public void onActionClick(View view) {

    }

    public void onProgressClick(View view) {

    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The widget is looked up again on every bind because the holder's views can be recycled,
        // and the cast assumes the layout's view with this id is a DownloadButtonWidget.
        downloadButton = (DownloadButtonWidget) holder.findViewById(ViewIds.downloadButton);
        downloadButton.setMainClickListener(this::onActionClick);
        downloadButton.setSecondaryClickListener(this::onActionClick);
        downloadButton.setProgressClickListener(this::onProgressClick);

        // For example, state 4 shows the main button with the retry text; codes without a case,
        // such as 6, leave the widget as the layout or the previous bind left it.
        switch (currentState) {
            case 1:
                downloadButton.showPendingState();
                break;
            case stateCodeTwo:
                downloadButton.showSecondaryButton();
                break;
            case stateCodeThree:
                downloadButton.showStatusText();
                break;
            case stateCodeFour:
                downloadButton.showRetryState();
                break;
            case stateCodeFive:
                downloadButton.showDownloadedState();
                break;
            case stateCodeSeven:
                downloadButton.showProgressWithText();
                break;
            case stateCodeEight:
                downloadButton.showCompletedState();
                break;
            case stateCodeNine:
                downloadButton.showInstalledState();
                break;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (currentState == 1 || currentState == stateCodeTwo || currentState == stateCodeFour
                || currentState == stateCodeNine) {
            // A null view is passed here, whereas taps on the widget itself pass the tapped view.
            onActionClick(null);
            return true;
        } else if (currentState == stateCodeSix) {
            onProgressClick(null);
            return true;
        }
        // Codes 3, 5, 7 and 8, and any other value, report the click as unhandled.
        return false;
    }
}
