/*
 * Composite view that inflates its own layout and switches among four mutually exclusive controls:
 * a main button, a secondary button, a status text, and a progress container holding a bar and a
 * percentage label. Each show method hides whichever of the other three are visible and then
 * reveals its own. The named state methods reuse showMainButton and then put a string resource on
 * the main button. The click listeners are protected so the hosting preference in the same package
 * can attach them.
 */
package com.xiaomi.aiasst.vision.ui.setting.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import miuix.androidbasewidget.widget.ProgressBar;
import miuix.animation.Folme;

import resources.ViewIds;
import resources.LayoutIds;
import resources.StringIds;

public class DownloadButtonWidget extends FrameLayout {
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView statusText;
    private TextView mainButton;
    private TextView secondaryButton;
    private FrameLayout progressContainer;


    /**
     * The layout is inflated with this widget as its parent, so the child views become direct
     * children of this widget; bindViews must come after, because the lookups would find nothing
     * before inflation.
     */
    public DownloadButtonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.downloadButtonWidget, this);
        bindViews();
    }

    /**
     * Only views that are currently VISIBLE are set to GONE; an INVISIBLE view keeps its state.
     */
    private void hideVisibleViews(View... targets) {
        Arrays.stream(targets)
                .filter(view -> view.getVisibility() == VISIBLE)
                .forEach(view -> view.setVisibility(GONE));
    }


    private void bindViews() {
        mainButton = findViewById(ViewIds.mainButton);
        secondaryButton = findViewById(ViewIds.secondaryButton);
        statusText = findViewById(ViewIds.statusText);
        progressContainer = findViewById(ViewIds.progressContainer);
        // The bar and its label are looked up inside progressContainer rather than across the
        // whole widget.
        progressBar = progressContainer.findViewById(ViewIds.progressBar);
        progressText = progressContainer.findViewById(ViewIds.progressText);

        // Both buttons get Folme touch handling with a press scale of 1.0.
        Folme.useAt(mainButton).touch().setScale(1.0f).handleTouchOf(mainButton);
        Folme.useAt(secondaryButton).touch().setScale(1.0f).handleTouchOf(secondaryButton);
    }

    /**
     * Only a GONE view is made visible, so a view the layout marked INVISIBLE would stay hidden.
     */
    private void showView(View target) {
        if (target.getVisibility() == GONE) {
            target.setVisibility(VISIBLE);
        }
    }

    protected void setMainClickListener(OnClickListener listener) {
        mainButton.setOnClickListener(listener);
    }

    protected void setProgressClickListener(OnClickListener listener) {
        progressContainer.setOnClickListener(listener);
    }

    /**
     * The tag receives the same string resource id as the text, so the state on display can be
     * read back from getTag().
     */
    public void showDownloadedState() {
        showMainButton();
        mainButton.setTag(StringIds.downloadedText);
        mainButton.setText(StringIds.downloadedText);
    }

    public void showRetryState() {
        showMainButton();
        mainButton.setTag(StringIds.retryText);
        mainButton.setText(StringIds.retryText);
    }

    /**
     * setProgress(100) reveals the progress view if needed and writes "100%", so the completed
     * label must be set afterwards to replace it.
     */
    public void showCompletedState() {
        setProgress(100);
        progressText.setText(StringIds.completedText);
    }

    public void showMainButton() {
        hideVisibleViews(
                statusText,
                secondaryButton,
                progressContainer
        );
        showView(mainButton);
    }

    public void showProgress() {
        hideVisibleViews(
                mainButton,
                secondaryButton,
                statusText
        );
        showView(progressContainer);
    }

    public void showPendingState() {
        showMainButton();
        mainButton.setTag(StringIds.pendingText);
        mainButton.setText(StringIds.pendingText);
    }

    public void showStatusText() {
        hideVisibleViews(
                mainButton,
                secondaryButton,
                progressContainer
        );
        showView(statusText);
    }

    /**
     * A later setProgress call overwrites this label with a percentage.
     */
    public void showProgressWithText() {
        showProgress();
        progressText.setText(StringIds.progressStatusText);
    }

    public void showInstalledState() {
        showMainButton();
        mainButton.setTag(StringIds.installedText);
        mainButton.setText(StringIds.installedText);
    }


    public void showSecondaryButton() {
        hideVisibleViews(
                statusText,
                mainButton,
                progressContainer
        );
        showView(secondaryButton);
    }

    protected void setSecondaryClickListener(OnClickListener listener) {
        secondaryButton.setOnClickListener(listener);
    }

    /**
     * For example, setProgress(42) while the main button is shown calls showProgress to hide the
     * button and reveal the container, then animates the bar to 42 and sets the label to "42%".
     */
    public void setProgress(int progress) {
        if (progressContainer.getVisibility() == GONE) {
            showProgress();
        }
        progressBar.setProgress(progress, true);
        progressText.setText(progress + "%");
    }
}
