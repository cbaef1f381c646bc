package com.xiaomi.aiasst.vision.ui.translationfloatingcard.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;

/**
 * The details screen's full-page state while its result loads: a spinner, or a message when there
 * is no network or the request failed.
 */
public class FullScreenPageLoadingView extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView messageText;

    public FullScreenPageLoadingView(Context context) {
        this(context, null);
    }

    public FullScreenPageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        addView(messageText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageText.setVisibility(View.GONE);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
    }

    public void showNoNetwork() {
        showMessage(R.string.details_no_network);
    }

    public void showError() {
        showMessage(R.string.details_load_error);
    }

    private void showMessage(int textId) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        messageText.setText(textId);
        messageText.setVisibility(View.VISIBLE);
    }
}
