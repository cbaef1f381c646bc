/*
 * Holds what a model download row shows: message text, button label, progress value, click handler
 * for the button and whether the button is enabled; all fields are public and mutable.
 */
package com.xiaomi.aiasst.vision.ui.translation.bean;

import android.view.View;

public class ModelDownloadDisplayDate {
    public CharSequence showText;
    public CharSequence buttonText;
    public int progress;
    public View.OnClickListener buttonClickAction;
    public boolean enableButton;

    public ModelDownloadDisplayDate(CharSequence showText, String buttonText, int progress, View.OnClickListener buttonClickAction, boolean enableButton) {
        this.showText = showText;
        this.buttonText = buttonText;
        this.buttonClickAction = buttonClickAction;
        this.progress = progress;
        this.enableButton = enableButton;
    }
}
