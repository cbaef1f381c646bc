/*
 * Chooses the floating window delegate for an activity. getWindowType turns the Intent check and
 * the a_2 flags into one of three constants, and create builds the pad, phone or no-op delegate
 * for that constant. The phone flags are tested before the pad flag, so when both are set the
 * activity gets the phone delegate.
 */
package app.floating;

import ba.a_2;

import miuix.appcompat.app.AppCompatActivity;

/**
 * 根据 Intent 与设备类型选择对应的浮窗代理。
 */
public abstract class FloatingDelegateFactory {
    private static final int WINDOW_TYPE_NONE = 0;
    private static final int WINDOW_TYPE_PAD = 1;
    private static final int WINDOW_TYPE_PHONE = 2;

    /**
     * 根据窗口类型创建对应的浮窗代理实例。
     *
     * @param activity 当前 Activity
     * @return 对应的 FloatingWindowDelegate 实例（永不返回 null）
     */
    public static FloatingWindowDelegate create(AppCompatActivity activity) {
        int windowType = getWindowType(activity);
        switch (windowType) {
            case WINDOW_TYPE_PAD:
                return new FloatingPadDelegate(activity);
            case WINDOW_TYPE_PHONE:
                return new FloatingPhoneDelegate(activity);
            case WINDOW_TYPE_NONE:
            // Any value other than the three constants also falls back to the no-op delegate, so
            // create always returns a delegate.
            default:
                return new FloatingNoneDelegate(activity);
        }
    }

    /**
     * 获取窗口类型。
     * <p>
     * Intent 的检查结果为 false 时按设备特性返回手机或平板类型，其余情况返回 {@code WINDOW_TYPE_NONE}。
     *
     * @param activity 当前 Activity
     * @return 窗口类型常量值
     */
    public static int getWindowType(AppCompatActivity activity) {
        boolean useFloatingMode = k9.e_2.b(activity.getIntent());
        if (!useFloatingMode) {
            if (a_2.f || a_2.i) {
                return WINDOW_TYPE_PHONE;
            } else if (a_2.b) {
                return WINDOW_TYPE_PAD;
            }
        }
        return WINDOW_TYPE_NONE;
    }

}
