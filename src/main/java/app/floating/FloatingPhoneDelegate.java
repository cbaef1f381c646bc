/*
 * Phone-device delegate with the same updateFloatingLayout steps as the pad one.
 * isFloatingActivity also requires the k9.b_2.g value to be at least 600.
 */
package app.floating;

import k9.n_2;
import k9.p_2;

import miuix.appcompat.app.floatingactivity.b_2;
import miuix.appcompat.app.AppCompatActivity;

public class FloatingPhoneDelegate extends FloatingDelegate {


    public FloatingPhoneDelegate(AppCompatActivity activity) {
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
        int layout = k9.b_2.g(activity);
        // When layout is below 600 the result is false, whatever the state. For example, layout
        // 599 gives false even when g is 8195.
        if (layout >= 600 && (state.g == 8195 || !n_2.b(state.g) ||
                state.d.y >= 747 && state.d.x > 670)) {
            return true;
        }
        return false;
    }
}
