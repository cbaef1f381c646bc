/*
 * Pad-device delegate. updateFloatingLayout acts only when b_2.f() is false, then calls b_2.a, or
 * calls b_2.c when b_2.h is non-negative. isFloatingActivity checks state from k9.b_2.i.
 */
package app.floating;

import k9.p_2;

import miuix.appcompat.app.floatingactivity.b_2;
import miuix.appcompat.app.AppCompatActivity;

public class FloatingPadDelegate extends FloatingDelegate {


    public FloatingPadDelegate(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void updateFloatingLayout() {
        if (!b_2.f()) {
            if (isFloatingEnabled()) {
                b_2.a(activity);
            } else {
                if (b_2.h(activity) >= 0) {
                    b_2.c(activity);
                }
            }
        }
    }

    // 按窗口模式与尺寸判断
    @Override
    public boolean isFloatingActivity() {
        p_2 state = k9.b_2.i(activity);
        // && binds tighter than ||, so any of the three g values is enough on its own. Otherwise
        // both size tests must pass: d(700,800) is true, d(670,800) is false.
        if (state.g == 0 || state.g == 8195 || state.g == 4099 ||
                state.d.y >= 747 && state.d.x > 670) {
            return true;
        }
        return false;
    }
}
