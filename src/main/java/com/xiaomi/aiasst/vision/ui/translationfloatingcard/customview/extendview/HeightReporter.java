package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview;

import animation.AnimationParams;

/**
 * Reports a card root's height to the floating card window once per change, after
 * setStartAnimation; the animation layouts of this package hand their heights to it.
 */
final class HeightReporter {

    private AnimationParams animationParams;
    private int currentHeight = -1;

    void start(AnimationParams animationParams) {
        this.animationParams = animationParams;
        currentHeight = -1;
    }

    void reset() {
        currentHeight = -1;
    }

    void report(int height) {
        if (height == currentHeight || animationParams == null) {
            return;
        }
        currentHeight = height;
        animationParams.onLayoutChanged(height, () -> {
        });
    }
}
