/*
 * Keeps one highlight per wave State and draws the one for the given state. When the state's
 * highlight differs from the last one drawn, the old one is stopped before the new one starts, so
 * only one animates at a time. reset and clear act on every registered highlight.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive;

import android.graphics.Canvas;
import android.graphics.Path;

import java.util.HashMap;

public class HighlightLine {

    private IHighlight mCurrentHighlight = null;
    /**
     * One highlight per state; putting again replaces the earlier one without stopping it.
     */
    private HashMap<State, IHighlight> mParamsMap;

    public HighlightLine() {
        mParamsMap = new HashMap<>();
    }

    public void putHighlight(State state, IHighlight highlight) {
        mParamsMap.put(state, highlight);
    }

    public void draw(Canvas canvas, Path path, State state) {
        IHighlight highlight = mParamsMap.get(state);
        // An unregistered state draws nothing and leaves the current highlight running.
        if (highlight == null) {
            return;
        }
        if (mCurrentHighlight != highlight) {
            if (mCurrentHighlight != null) {
                mCurrentHighlight.stop();
            }
            highlight.start();
        }
        highlight.draw(canvas, path);
        mCurrentHighlight = highlight;
    }

    public void reset() {
        for (IHighlight highlight : mParamsMap.values()) {
            if (highlight != null) {
                highlight.reset();
            }
        }
    }

    public void stop() {
        // Forgetting the current highlight means the next draw starts one again, even for the same
        // state.
        if (mCurrentHighlight != null) {
            mCurrentHighlight.stop();
            mCurrentHighlight = null;
        }
    }

    public void clear() {
        for (IHighlight highlight : mParamsMap.values()) {
            if (highlight != null) {
                highlight.stop();
            }
        }
        mParamsMap.clear();
    }

    public IHighlight getCurrent() {
        return mCurrentHighlight;
    }

}
