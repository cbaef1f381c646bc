package app.floating;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import miuix.appcompat.app.floatingactivity.IFloatingWindow;
import miuix.appcompat.app.floatingactivity.OnFloatingCallback;
import miuix.appcompat.app.AppCompatActivity;

/**
 * create always returns one of these delegates. The non-floating one makes most of the methods
 * no-ops.
 */
public abstract class FloatingWindowDelegate implements IFloatingWindow {

    /**
     * 判断给定的 Context 是否为处于浮窗模式的 Activity。
     *
     * @param base Activity 或其他 Context
     * @return base 为 {@link AppCompatActivity} 且 {@link AppCompatActivity#isInFloatingWindowMode()} 返回 true 时为 true
     */
    public static boolean isFloatingContext(Context base) {
        // instanceof is false for null, so a null base returns false without calling isInFloatingWindowMode.
        return base instanceof AppCompatActivity && ((AppCompatActivity) base).isInFloatingWindowMode();
    }

    public abstract boolean isSupported();

    /**
     * 获取浮窗的主内容视图。
     */
    public abstract View getContentView();

    /**
     * 获取主内容视图的布局参数。
     */
    public abstract ViewGroup.LayoutParams createLayoutParams();

    public abstract boolean isFloatingActivity();

    public abstract void onEnter();

    public abstract void onExit();

    public abstract boolean isTranslucent();

    /**
     * 为根视图设置背景。
     */
    public abstract void applyBackground(View root, boolean remove);

    public abstract void onBackPressed();

    /**
     * 包装内容视图。
     *
     * @param contentWrapper 原始内容视图
     * @return 包装后的容器视图
     */
    public abstract ViewGroup wrapContentView(View contentWrapper, boolean mCompatFloatingModeEnabled);

    public abstract void setFullScreen(boolean fullscreen);

    public abstract void setCompatMode(boolean enabled);

    public abstract void setCallback(OnFloatingCallback callBack);

    public abstract void finishFloating();

}
