package app.view.styleable;

import com.xiaomi.aiasst.vision.R;

/**
 * The app's styleable arrays under the names its views read them by (R.styleable).
 */
public final class StyleableAttrs {
    /** Indices: 0 inactive colour, 1 active colour, 2 max height, 3 bar count, 4 bar width, 5 bar spacing. */
    public static final int[] RecordingWaveView = R.styleable.RecordingWaveView;

    private StyleableAttrs() {
    }
}
