/*
 * Shows a voice wave that moves between four numbered states. It creates its themed surface child
 * lazily on the first real state change and forwards each change to it as a talking, silence,
 * loading or dismiss animation. The current state starts at 4, the dismiss state.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import com.xiaomi.aiasst.vision.R;


public class VoiceWaveView extends FrameLayout {

    private IVoiceWave waveAnimator;
    private int waveViewState = 4;

    public VoiceWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private IVoiceWave createWaveView() {
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getContext(), R.style.VoiceWaveStyle);
        VoiceSurfaceView wave = new VoiceSurfaceView(themeWrapper);
        wave.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(wave);
        return wave;
    }

    private void ensureWaveView() {
        if (getChildCount() == 0) {
            initWaveView();
        }
    }

    private void initWaveView() {
        waveAnimator = createWaveView();
    }

    public void setWaveViewState(int state) {
        // Defers the change through the view's message queue and reports it with eventFrom 0.
        post(() -> applyStateDelayed(state));
    }

    private void applyStateDelayed(int state) {
        setWaveViewState2(state, 0);
    }

    public void setWaveViewState2(int state, int eventFrom) {
        // Repeating the current state does nothing, so no child is created until the state first
        // differs from 4.
        if (waveViewState == state) {
            return;
        }
        ensureWaveView();
        // showAside is true only when leaving state 4.
        boolean showAside = waveViewState == 4;
        switch (state) {
            case 1:
                waveAnimator.goTalking(showAside, eventFrom);
                break;
            case 2:
                waveAnimator.goSilence(showAside, eventFrom);
                break;
            case 3:
                waveAnimator.goLoading(showAside, eventFrom);
                break;
            case 4:
                // Dismiss receives the previous state instead of a flag, e.g. 1 when dismissing
                // from talking.
                waveAnimator.goDismiss(waveViewState, eventFrom);
                break;
        }
        // Values other than 1 to 4 trigger no animation but are still stored as the current state.
        waveViewState = state;
    }

    public int getWaveViewState() {
        return waveViewState;
    }
}
