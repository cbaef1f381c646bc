/*
 * A no-op floating window delegate. It reports itself as unsupported, non-floating and opaque, and
 * it ignores lifecycle, back, fullscreen, compat-mode, callback and finish calls. Its only state
 * is the content view captured by wrapContentView and a background drawable resolved at
 * construction. wrapContentView has to run before getContentView returns a view and before
 * createLayoutParams, because createLayoutParams reads contentView's layout params.
 */
package app.floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import miuix.appcompat.app.floatingactivity.OnFloatingCallback;

import w9.f_2;
import w9.l_2;

/**
 * 非浮窗模式下使用的空实现。
 */
public class FloatingNoneDelegate extends FloatingWindowDelegate {
    private Drawable backgroundDrawable;
    private View contentView;

    public FloatingNoneDelegate(Context activity) {
        // Fetched once, keyed by the theme attribute android.R.attr.windowBackground, and reused
        // by every applyBackground call.
        backgroundDrawable = f_2.h(activity, android.R.attr.windowBackground);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        return contentView.getLayoutParams();
    }

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void d() {

    }

    @Override
    public void applyBackground(View root, boolean remove) {
        // Both arguments are ignored. Before wrapContentView runs this does nothing; after that it
        // paints black when l_2.e is true for the view's context, and otherwise paints the stored
        // drawable.
        if (contentView != null) {
            if (l_2.e(contentView.getContext())) {
                contentView.setBackground(new ColorDrawable(Color.BLACK));
            } else {
                contentView.setBackground(backgroundDrawable);
            }
        }
    }

    @Override
    public boolean isTranslucent() {
        return false;
    }

    @Override
    public void o() {

    }

    @Override
    public void p() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public ViewGroup wrapContentView(View contentWrapper, boolean mCompatFloatingModeEnabled) {
        // The compat-mode flag is ignored. The view is returned as its own container, and a view
        // that is not a ViewGroup makes the cast throw ClassCastException.
        contentView = contentWrapper;
        return (ViewGroup) contentView;
    }

    @Override
    public void setFullScreen(boolean fullscreen) {

    }

    @Override
    public void setCompatMode(boolean enable) {

    }

    @Override
    public boolean isFloatingActivity() {
        return false;
    }

    @Override
    public void setCallback(OnFloatingCallback callBack) {

    }

    @Override
    public void finishFloating() {

    }
}
