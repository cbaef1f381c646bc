/*
 * Subclasses need to implement only onAnimationEnd, because this class stays abstract and leaves
 * that one callback open.
 */
package com.xiaomi.aiasst.vision.view;

import android.view.animation.Animation;

// Empty start and repeat callbacks of Animation.AnimationListener.
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
