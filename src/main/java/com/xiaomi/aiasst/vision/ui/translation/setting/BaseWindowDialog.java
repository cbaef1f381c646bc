/*
 * A floating setting dialog that other windows extend, drawn as a centered card in its own overlay
 * window. The constructor registers the dialog for AiTranslateHandleControl window-status
 * callbacks and for the system close-dialogs broadcast, so a home-key or recent-apps press closes
 * it. Back-key releases reach it through the OnTouchLinearLayout key callback. closeDialog undoes
 * all three hookups and then drops the views and context. Subclasses supply the layout and can
 * override isKeepShowWhenWindowStatusChanged and afterKeyEventBack; the size helpers give them
 * width, height and bottom-margin values for the current screen.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.IATWindowStatusCallback;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.ui.dialog.base.BaseWindow;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.utils.ConfigurationUtil;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;

import miuix.core.util.WindowUtils;

public class BaseWindowDialog extends BaseWindow implements IATWindowStatusCallback, OnTouchLinearLayout.IKeyEventCallback {
    private static final String TAG = "AiVision_BaseWindowDialog";
    /**
     * The extra key and the two reason values that make this window close; a close-dialogs
     * broadcast with any other reason, or none, leaves it open.
     */
    private static final String REASON = "reason";
    private static final String REASON_FROM_HOME_KEY = "homekey";
    private static final String REASON_FROM_RECENT_APPS = "recentapps";
    protected AiTranslateSettingRecord mSettingRecord;
    protected OnTouchLinearLayout touchLinearLayout;
    /**
     * Set in the constructor and cleared in closeDialog, so a second closeDialog sees null and
     * skips unregistering.
     */
    private BroadcastReceiver mReceiver = null;

    public BaseWindowDialog(Context context) {
        // The window is built on AppContextHolder's shared context, which is the mContext that
        // later registration and resource lookups use.
        super(AppContextHolder.getContext());
        initAiTranslateModule();
        registerCloseSysDialogBroadCast();
    }

    private void initAiTranslateModule() {
        // Registered under the subclass's simple class name; closeDialog removes by that same key.
        AiTranslateHandleControl.getInstance(AppContextHolder.getContext()).addATWindowsStatusCallback(this.getClass().getSimpleName(), this);
        // Shared setting record that subclasses read through mSettingRecord.
        mSettingRecord = AiTranslateModule.getInstance(AppContextHolder.getContext()).getSettingRecord();
    }

    private void registerCloseSysDialogBroadCast() {
        SmartLog.i(TAG, "registerReceiver start" + this.getClass().getSimpleName() + " mReceiver:" + mReceiver);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                    String reason = intent.getStringExtra(REASON);
                    SmartLog.d(TAG, "reason ==" + reason);
                    if (REASON_FROM_HOME_KEY.equals(reason) || REASON_FROM_RECENT_APPS.equals(reason)) {
                        closeDialog();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered on the application context; closeDialog unregisters from that same context.
        mContext.getApplicationContext().registerReceiver(mReceiver, filter);
        SmartLog.i(TAG, "registerReceiver end" + this.getClass().getSimpleName() + " mReceiver:" + mReceiver);
    }

    @Override
    protected void initContentView() {
        // The lookup can find nothing, because subclasses with other layouts (RomUpgradeTipDialog
        // uses parent_layout) have no setting_main; they set touchLinearLayout themselves.
        touchLinearLayout = getContentView().findViewById(R.id.setting_main);
        if (touchLinearLayout != null) {
            touchLinearLayout.setKeyCallback(this);
        }
    }

    @Override
    protected void initLayoutParams() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = getWindowWidth(mContext.getResources().getConfiguration());
        int height = outMetrics.heightPixels;
        layoutParams.width = width;
        // Only the width is fixed; the card takes the height of its content, and CENTER gravity
        // places it mid-screen.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.BottomDialog_Animation;
        layoutParams.gravity = Gravity.CENTER;
        getContentView().setBackground(mContext.getResources().getDrawable(R.drawable.dialog_corner_bg));
        // screenLayoutParams covers the whole display from DisplayMetrics, while layoutParams
        // sizes only the card.
        screenLayoutParams.width = outMetrics.widthPixels;
        screenLayoutParams.height = height;
    }

    // 窗口底部展示
    protected void setWindowBottom() {
        // Overrides the CENTER gravity that initLayoutParams sets, so it only takes effect if it
        // runs after initLayoutParams.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        Point windowSize = new Point();
        WindowUtils.getWindowSize(mContext, windowSize);
        float verticalMargin = getBottomHeight(mContext.getResources().getConfiguration());
        // WindowManager takes verticalMargin as a fraction of the window height; for example a 200
        // px bottom height on a 2400 px tall window gives 0.0833.
        layoutParams.verticalMargin = verticalMargin / windowSize.y;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // 监听返回事件
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) &&
                (event.getAction() == KeyEvent.ACTION_UP)) {
            closeDialog();
            // The subclass hook runs after closeDialog, so by then mContext and the views are
            // already null.
            afterKeyEventBack();
            return true;
        }
        return false;
    }

    @Override
    public void onATWindowStatusChanged(int operation, int result, Object extra) {
        SmartLog.i(TAG, "onATWindowStatusChanged:" + this.getClass().getSimpleName());
        // Status changes that arrive while the window is not shown are ignored.
        if (!isShowWindow()) {
            return;
        }
        // Only operation code 2 is handled. A subclass that keeps showing gets a relayout;
        // otherwise only result codes 3 and 4 close the window.
        if (operation == 2) {
            if (isKeepShowWhenWindowStatusChanged()) {
                updateViewLayout();
            } else if (result == 3 || result == 4) {
                closeDialog();
            }
        }
    }

    @Override
    public void showDialog() {
        super.showDialog();
        SmartLog.i(TAG, "showDialog:" + this.getClass().getSimpleName());
    }

    /**
     * By default the window closes on the handled status changes instead of relaying out.
     */
    protected boolean isKeepShowWhenWindowStatusChanged() {
        return false;
    }

    @Override
    public synchronized void closeDialog() {
        super.closeDialog();
        SmartLog.i(TAG, "closeDialog:" + this.getClass().getSimpleName());
        if (null != touchLinearLayout) {
            touchLinearLayout.setKeyCallback(null);
        }
        AiTranslateHandleControl.getInstance(AppContextHolder.getContext()).removeATWindowsStatusCallback(this.getClass().getSimpleName());
        try {
            SmartLog.i(TAG, "unregisterReceiver start" + this.getClass().getSimpleName() + " mReceiver:" + mReceiver);
            // The null check, together with the reset below, lets closeDialog run more than once
            // without unregistering twice. A failed unregister is logged and does not stop the
            // cleanup after it.
            if (mReceiver != null) {
                mContext.getApplicationContext().unregisterReceiver(mReceiver);
                mReceiver = null;
                SmartLog.i(TAG, "unregisterReceiver end" + this.getClass().getSimpleName() + " mReceiver:" + mReceiver);
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "occur exception : ", e);
        }
        // After this, helpers that read mContext, such as getWindowWidth and getBottomHeight,
        // cannot run on this instance.
        mRootView = null;
        mContentView = null;
        mContext = null;
    }

    protected int getWindowWidth(Configuration configuration) {
        // A null configuration yields -1, which as a layout width equals
        // ViewGroup.LayoutParams.MATCH_PARENT.
        if (configuration == null) {
            return -1;
        }
        int flowWidth = mContext.getResources().getDimensionPixelSize(R.dimen.control_flow_width);
        if (ConfigurationUtil.isFoldingScreenMaxScreen(configuration)) {
            return flowWidth;
        }
        // 如果屏幕宽度没有flowWidth，就取最大值
        Point realSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(realSize);
        int spaceWidth = mContext.getResources().getDimensionPixelSize(R.dimen.px_88);
        // Say flowWidth is 1000 and spaceWidth is 88. A 1200 px wide screen leaves 1112 ≥ 1000 and
        // gets 1000, while a 1080 px screen leaves only 992 and gets 992.
        if (realSize.x > flowWidth && realSize.x - spaceWidth >= flowWidth) {
            return flowWidth;
        }
        return realSize.x - spaceWidth;
    }

    protected int getWindowHeight(Configuration configuration) {
        if (configuration == null) {
            return -1;
        }
        // Only the null check uses the argument; the orientation and device tests read mContext's
        // current configuration.
        if (mContext.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT
                || ConfigurationUtil.isTabletEquipment(mContext.getResources().getConfiguration())
                || ConfigurationUtil.isFoldingScreenMaxScreen(
                mContext.getResources().getConfiguration())) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        Point realSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(realSize);
        int navBar = DeviceUtil.getNavigationBarHeight(AppContextHolder.getContext());
        int statusBar = DeviceUtil.getStatusBarHeight(AppContextHolder.getContext());
        // In landscape on a phone the height is the real display height minus both system bars;
        // for example 1080 − (120 + 80) = 880.
        return realSize.y - (navBar + statusBar);
    }

    protected int getBottomHeight(Configuration configuration) {
        if (configuration == null) {
            return -1;
        }
        // On the folded small screen in landscape the margin is px_44 alone; every other case adds
        // the navigation bar height, so the card sits above that bar.
        if (ConfigurationUtil.isFoldingScreenMinScreenOrientationLandscape(configuration)) {
            return mContext.getResources().getDimensionPixelSize(R.dimen.px_44);
        }
        return DeviceUtil.getNavigationBarHeight(mContext) +
                mContext.getResources().getDimensionPixelSize(R.dimen.px_44);
    }

    protected void afterKeyEventBack() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_translate_setting;
    }

}
