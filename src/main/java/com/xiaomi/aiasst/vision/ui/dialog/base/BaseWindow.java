/*
 * Base for overlay dialogs built from two views added through WindowManager: a full-screen root
 * view under screenLayoutParams and a content view under layoutParams. The constructor sets up the
 * params and inflates both views, then calls the subclass hooks getContentLayoutId,
 * initContentView and initLayoutParams. Because Java runs these from the superclass constructor,
 * subclass field initializers have not run yet at that point. showDialog adds both views once and
 * sets a shown flag, which updateViewLayout checks and closeDialog clears. A touch-up on the root
 * view closes the dialog unless cancelOutsideClick is set.
 */
package com.xiaomi.aiasst.vision.ui.dialog.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.utils.WindowUtils;

import java.lang.ref.WeakReference;

public abstract class BaseWindow {

    private static final String TAG = "AiVision_" + BaseWindow.class.getSimpleName();
    // 显示Window的ROOT
    protected View mRootView;
    // 窗口管理器
    protected WindowManager windowManager;
    // 内容面板
    protected View mContentView;
    // Context
    protected Context mContext;
    /**
     * The {@link android.view.WindowManager.LayoutParams}
     **/
    protected WindowManager.LayoutParams layoutParams;
    /**
     * Params for the full-screen root view that sits behind the content view.
     */
    protected WindowManager.LayoutParams screenLayoutParams;
    /**
     * Tracks whether both views have been added. It guards showDialog against adding them twice
     * and gates updateViewLayout.
     */
    private boolean isShowSettingWindow = false;
    /**
     * When true, tapping the root view no longer closes the dialog.
     */
    private boolean cancelOutsideClick = false;

    /**
     * Order matters: the views must be inflated before initContentView can look up children in
     * mContentView. initLayoutParams runs last, after both params objects exist.
     */
    public BaseWindow(Context context) {
        this.mContext = context;
        this.initWindow();
        this.initRootView();
        this.initContentView();
        this.initLayoutParams();
    }

    /**
     * 窗口初始化参数的初始化
     */
    private void initWindow() {
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        //设置 format, flags, type
        layoutParams = new WindowManager.LayoutParams();
        // Chooses a pixel format with an alpha channel, so that translucent areas of the views
        // stay translucent.
        layoutParams.format = PixelFormat.RGBA_8888;
        // 注意flag的值，可以实现点击浮动窗口外部消失
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        // Dims whatever lies behind the content window to half brightness, through
        // FLAG_DIM_BEHIND.
        layoutParams.dimAmount = 0.5f;

        screenLayoutParams = new WindowManager.LayoutParams();
        screenLayoutParams.format = PixelFormat.RGBA_8888;
        // The root window is not focusable, so key focus goes to the content window.
        // FLAG_NOT_TOUCH_MODAL lets touches outside its bounds pass to windows behind it.
        screenLayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // Rotation changes use the seamless animation for the full-screen layer.
        screenLayoutParams.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_SEAMLESS;

        // Both windows share the type from WindowUtils, and setWindowType can override it later.
        layoutParams.type = WindowUtils.getWindowType();
        screenLayoutParams.type = WindowUtils.getWindowType();
    }

    /**
     * 初始化 WindowRootView
     */
    private void initRootView() {
        // The theme is set before inflation so that the layouts resolve their DayNight attributes.
        mContext.setTheme(R.style.Theme_DayNight);
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        // With a null parent, the layout's root params are dropped; the WindowManager params size
        // the views instead.
        mRootView = mLayoutInflater.inflate(R.layout.floatwindow_onscreen, null);
        mContentView = mLayoutInflater.inflate(getContentLayoutId(), null);
        getRootView().setOnTouchListener(new FloatingOnTouchListener(this));
    }

    /**
     * 显示Dialog
     */
    public void showDialog() {
        SmartLog.i(TAG, "showDialog:" + this.getClass().getSimpleName());
        // Adding a view that is already attached to the window manager fails, so repeated calls do
        // nothing while the flag is set.
        if (!isShowSettingWindow) {
            isShowSettingWindow = true;
            // Subclass params are reapplied on every show, before the views are added.
            initLayoutParams();
            // The root is added first, so the content view is layered above it.
            windowManager.addView(mRootView, screenLayoutParams);
            windowManager.addView(mContentView, layoutParams);
        }
    }

    /**
     * 退出WindowSettings,删除VIEW
     */
    protected void closeDialog() {
        SmartLog.i(TAG, "closeDialog:" + this.getClass().getSimpleName());
        // The flag is cleared first. Each view is then removed only if it is currently shown,
        // because removing a view that is not attached throws.
        isShowSettingWindow = false;
        if (mRootView != null && mRootView.isShown()) {
            windowManager.removeView(mRootView);
        }
        if (mContentView != null && mContentView.isShown()) {
            windowManager.removeView(mContentView);
        }
    }

    protected void updateViewLayout() {
        // Skipped while not shown, since updating a view that is not attached throws.
        if (isShowWindow()) {
            windowManager.updateViewLayout(mRootView, screenLayoutParams);
            windowManager.updateViewLayout(mContentView, layoutParams);
        }
    }

    public boolean isShowWindow() {
        return this.isShowSettingWindow;
    }

    public View getContentView() {
        return mContentView;
    }

    public View getRootView() {
        return mRootView;
    }

    protected abstract void initContentView();

    protected abstract int getContentLayoutId();

    protected abstract void initLayoutParams();

    public boolean isCancelOutsideClick() {
        return cancelOutsideClick;
    }

    public void setCancelOutsideClick(boolean cancelOutsideClick) {
        this.cancelOutsideClick = cancelOutsideClick;
    }

    /**
     * Sets the type on both params objects. The change takes effect when the views are next added
     * or updated.
     */
    public void setWindowType(int windowType) {
        try {
            layoutParams.type = windowType;
            screenLayoutParams.type = windowType;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the window through a WeakReference, so the touch listener on the root view does not
     * keep the window strongly reachable.
     */
    private static class FloatingOnTouchListener implements View.OnTouchListener {
        private final WeakReference<BaseWindow> mWeakReference;

        public FloatingOnTouchListener(BaseWindow baseWindow) {
            mWeakReference = new WeakReference<>(baseWindow);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Only a finger lift on a view whose id is screen_window counts as an outside tap.
            if (event.getAction() == MotionEvent.ACTION_UP && v.getId() == R.id.screen_window) {
                BaseWindow window = mWeakReference.get();
                if (window != null && !window.isCancelOutsideClick()) {
                    mWeakReference.get().closeDialog();
                }
            }
            // Returning false leaves the event unconsumed, so other handling of the touch still
            // runs.
            return false;
        }
    }
}
