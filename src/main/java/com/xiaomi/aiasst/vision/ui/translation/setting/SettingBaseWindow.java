/*
 * Manages a pair of overlay windows for a translation settings menu: a full-screen view underneath
 * that catches touches, and a dimmed panel anchored to the bottom of the screen. The constructor
 * registers for translation window status changes, reads the shared setting record and registers a
 * receiver for system dialog closes. It then prepares both sets of layout parameters and inflates
 * the views, calling the overridable initLayout so subclasses can supply their own panel.
 * showSettingWindow and closeSettingWindow toggle isShowSettingWindow, add or remove both views,
 * and set or clear the receiver and key callback together. The menu closes on a backdrop tap, the
 * back key, the home or recent-apps reasons, and certain status events.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.IATWindowStatusCallback;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.utils.ConfigurationUtil;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;

public class SettingBaseWindow implements IATWindowStatusCallback, OnTouchLinearLayout.IKeyEventCallback {
    private static final String TAG = "AiVision_" + SettingBaseWindow.class.getSimpleName();
    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";
    private static final String SYSTEM_RECENT_APPS = "recentapps";

    protected Context mContext;
    protected WindowManager windowManager;
    private BroadcastReceiver receiver = null;
    /**
     * Keeps registration and unregistration strictly alternating; unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    private boolean isReceiverRegistered = false;
    protected View screenView;
    protected View settingView;
    /**
     * Guards showSettingWindow against adding the same views twice, and lets status events be
     * ignored while the menu is hidden.
     */
    protected boolean isShowSettingWindow;
    protected OnTouchLinearLayout touchLinearLayout;
    protected WindowManager.LayoutParams layoutParams;
    protected WindowManager.LayoutParams screenLayoutParams;
    protected AiTranslateSettingRecord mSettingRecord;

    public SettingBaseWindow(Context context) {
        mContext = context;
        isShowSettingWindow = false;

        // Every instance registers under the same key, the simple name of this base class.
        AiTranslateHandleControl.getInstance(context).addATWindowsStatusCallback(SettingBaseWindow.class.getSimpleName(), this);

        mSettingRecord = AiTranslateModule.getInstance(mContext).getSettingRecord();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                    String reason = intent.getStringExtra(SYSTEM_REASON);
                    SmartLog.d(TAG, "reason ==" + reason);
                    // Only the home key and recent-apps reasons close the menu; any other reason
                    // is logged and ignored.
                    if (SYSTEM_HOME_KEY.equals(reason) || SYSTEM_RECENT_APPS.equals(reason)) {
                        closeSettingWindow();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered here, unregistered in closeSettingWindow and registered again in
        // showSettingWindow.
        mContext.registerReceiver(receiver, intentFilter);
        isReceiverRegistered = true;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Panel parameters: FLAG_DIM_BEHIND with dimAmount 0.5 darkens whatever lies behind the
        // panel, and FLAG_NOT_TOUCH_MODAL passes touches outside the panel to windows below. That
        // is how the backdrop gets the taps that close the menu.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        //窗口不获取焦点、窗口可以接收触摸屏幕事件
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        layoutParams.dimAmount = 0.5f;

        // The backdrop parameters take the full display size in updateLayoutParams, so a tap
        // anywhere outside the panel lands on screenView.
        screenLayoutParams = new WindowManager.LayoutParams();
        screenLayoutParams.format = PixelFormat.RGBA_8888;
        screenLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        screenLayoutParams.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_SEAMLESS;

        // From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY; older releases fall
        // back to TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            screenLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            screenLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // The theme is set before any inflation so the layouts resolve their DayNight attributes.
        mContext.setTheme(R.style.Theme_DayNight);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        screenView = inflater.inflate(R.layout.floatwindow_onscreen, null);
        screenView.setOnTouchListener(new FloatingOnTouchListener());

        // initLayout must assign settingView and touchLinearLayout, because updateLayoutParams on
        // the next line and later calls to show and close use both.
        initLayout(inflater);

        updateLayoutParams();
    }

    protected void initLayout(LayoutInflater inflater) {
        settingView = inflater.inflate(R.layout.ai_translate_setting, null);

        touchLinearLayout = (OnTouchLinearLayout) settingView.findViewById(R.id.setting_main);
        touchLinearLayout.setKeyCallback(this);
    }

    /**
     * Runs again on every show, so width and bottom offset follow the current configuration. The
     * panel is as wide as getWindowWidth returns, wraps its height, sits at the bottom and is
     * raised by getBottomHeight, while the backdrop takes the full width and height from the
     * display metrics.
     */
    protected void updateLayoutParams() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();

        display.getMetrics(outMetrics);

        int menuWidth = getWindowWidth(mContext.getResources().getConfiguration());
        int screenHeight = outMetrics.heightPixels;

        layoutParams.x = 0;
        layoutParams.width = menuWidth;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = com.xiaomi.aiasst.vision.R.style.BottomDialog_Animation;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = getBottomHeight(mContext.getResources().getConfiguration());
        settingView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_setting_corner));

        screenLayoutParams.width = outMetrics.widthPixels;
        screenLayoutParams.height = screenHeight;
    }

    public void showSettingWindow() {
        if (!isShowSettingWindow) {
            isShowSettingWindow = true;

            updateLayoutParams();

            // Restores the key callback and the receiver that closeSettingWindow removed.
            touchLinearLayout.setKeyCallback(this);
            if (receiver != null && !isReceiverRegistered) {
                mContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                isReceiverRegistered = true;
            }

            // The backdrop is added before the panel so the panel is stacked above it and keeps
            // its own touches.
            windowManager.addView(screenView, screenLayoutParams);
            windowManager.addView(settingView, layoutParams);
        }
    }

    /**
     * Closes the menu when the finger lifts over the backdrop; returning false leaves the event
     * unconsumed.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (view.getId() == R.id.screen_window) {
                        closeSettingWindow();
                    }
                    break;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        // Only the back key's ACTION_UP is consumed; its ACTION_DOWN and every other key return
        // false.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                closeSettingWindow();
                afterKeyEventBack();
                return true;
            }
        }
        return false;
    }

    /**
     * Hook that runs after the back key; it does nothing here, and the subclasses override it to
     * reopen their parent menu.
     */
    protected void afterKeyEventBack() {

    }

    @Override
    public void onATWindowStatusChanged(int eventId, int status, Object extra) {
        // Status events are ignored while hidden; while shown, eventId 2 with status 3 or 4 closes
        // the menu.
        if (!isShowSettingWindow) return;
        if (eventId == 2) {
            if (status == 3 || status == 4) {
                closeSettingWindow();
            }
        }
    }

    public boolean isShowWindow() {
        return isShowSettingWindow;
    }

    public void closeSettingWindow() {
        isShowSettingWindow = false;

        // isShown is false for a view that is not attached, so close can run on an already closed
        // menu without calling removeView on a detached view, which would throw.
        if (screenView.isShown()) {
            windowManager.removeView(screenView);
        }
        if (settingView.isShown()) {
            windowManager.removeView(settingView);
        }
        // The key callback is cleared here and set again in showSettingWindow.
        touchLinearLayout.setKeyCallback(null);
        if (receiver != null && isReceiverRegistered) {
            mContext.unregisterReceiver(receiver);
            isReceiverRegistered = false;
        }
    }

    /**
     * Returns the real display width minus the px_88 margin, capped at control_flow_width; on the
     * folding max screen the cap is returned directly. Say the display is 1080 px, the margin 100
     * and the cap 900: 1080 exceeds 900 and 980 is at least 900, so the result is 900. With a cap
     * of 1000, 980 falls short and the result is 980. A null configuration gives MATCH_PARENT.
     */
    protected int getWindowWidth(Configuration cfg) {
        if (cfg == null) return WindowManager.LayoutParams.MATCH_PARENT;
        int maxWidth = mContext.getResources().getDimensionPixelSize(R.dimen.control_flow_width);
        if (ConfigurationUtil.isFoldingScreenMaxScreen(cfg)) {
            return maxWidth;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.px_88);
        int width = (point.x > maxWidth && (point.x - margin) >= maxWidth) ? maxWidth : point.x - margin;

        return width;
    }

    /**
     * In folding min-screen landscape, returns the real display height minus the px_154 margin;
     * otherwise it returns WRAP_CONTENT, and a null configuration gives MATCH_PARENT.
     */
    protected int getWindowHeight(Configuration cfg) {
        if (cfg == null) return WindowManager.LayoutParams.MATCH_PARENT;
        int height;
        if (ConfigurationUtil.isFoldingScreenMinScreenOrientationLandscape(cfg)) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.px_154);
            height = point.y - margin;
        } else {
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        return height;
    }

    /**
     * Gives the panel's y offset from the bottom. In folding min-screen landscape it is px_44
     * alone; otherwise it is the navigation bar height plus px_44, so the panel sits above the
     * bar. A null configuration gives -1.
     */
    protected int getBottomHeight(Configuration cfg) {
        if (cfg == null) return -1;
        int height;
        if (ConfigurationUtil.isFoldingScreenMinScreenOrientationLandscape(cfg)) {
            height = mContext.getResources().getDimensionPixelSize(R.dimen.px_44);
        } else {
            int navigationBarHeight = DeviceUtil.getNavigationBarHeight(mContext);
            height = navigationBarHeight + mContext.getResources().getDimensionPixelSize(R.dimen.px_44);
        }
        return height;
    }
}
