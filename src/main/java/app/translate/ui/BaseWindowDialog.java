/*
 * Base for the setting dialogs, which are either centred or placed at the bottom of the screen.
 * Construction registers a status callback and a system-dialog close receiver. initViews wires
 * back-key handling through the layout's setting_main view, and initLayoutParams sizes the window
 * from getPopupWidth. The back key, Home, recent apps and some window status changes all lead to
 * closeDialog. closeDialog undoes both registrations, drops the view and context references and
 * notifies the dismiss listener, so an instance is single use.
 */
package app.translate.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;

import app.util.DeviceUtils;
import app.util.MultiDisplayUtil;
import app.view.styleable.AppContextHolder;

import dialog.BaseDialog;

import app.device.DisplayUtils;
import app.vision.log.Logger;
import com.xiaomi.aiasst.vision.control.translation.IATWindowStatusCallback;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;

/**
 * Base for the translation setting dialogs. The constructor ignores its context argument and uses
 * the holder context. It registers with AiTranslateHandleControl under the simple class name and listens
 * for the Home and recent-apps system dialog close.
 */
public abstract class BaseWindowDialog extends BaseDialog implements IATWindowStatusCallback, OnTouchLinearLayout.IKeyEventCallback {

    protected OnTouchLinearLayout touchLayout;
    protected AiTranslateSettingRecord settingRecord;
    private DialogInterface.OnDismissListener dismissListener;
    private BroadcastReceiver closeReceiver = null;

    public BaseWindowDialog(Context context) {
        super(AppContextHolder.getContext());
        initSettings();
        registerCloseReceiver();
    }

    /**
     * 初始化设置项绑定与注册
     */
    private void initSettings() {
        AiTranslateHandleControl.getInstance(AppContextHolder.getContext()).addATWindowsStatusCallback(this.getClass().getSimpleName(), this);
        settingRecord = AiTranslateModule.getInstance(AppContextHolder.getContext()).getSettingRecord();
    }

    /**
     * 注册 Home / 最近任务按键关闭监听
     */
    private void registerCloseReceiver() {
        Logger.info("BaseWindowDialog", "registerReceiver start" + this.getClass().getSimpleName() + " mReceiver:" + closeReceiver);
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                    String reason = intent.getStringExtra("reason");
                    Logger.debug("BaseWindowDialog", "reason ==" + reason);
                    // Only these two reasons close the dialog; any other close-system-dialogs
                    // broadcast is logged and ignored.
                    if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                        closeDialog();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The receiver is registered on the application context so that closeDialog can unregister
        // it through the same context; RECEIVER_NOT_EXPORTED still lets the system broadcast
        // arrive.
        ContextCompat.registerReceiver(context.getApplicationContext(),
                closeReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        Logger.info("BaseWindowDialog", "registerReceiver end" + this.getClass().getSimpleName() + " mReceiver:" + closeReceiver);
    }

    /**
     * 应用底部布局样式
     */
    protected void applyBottomLayout() {
        // This replaces the CENTER gravity that initLayoutParams sets; whichever of the two runs
        // later decides the placement.
        dialogParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        Point screenSize = new Point();
        DisplayUtils.getScreenSize(context, screenSize);

        float titleBarHeight = getTitleBarHeight(context.getResources().getConfiguration());
        // verticalMargin is a fraction of the screen height: a 200 px title bar on a 2400 px
        // screen gives 0.083, which lifts the dialog about 200 px off the bottom.
        dialogParams.verticalMargin = titleBarHeight / screenSize.y;
    }

    @Override
    public void onATWindowStatusChanged(int windowID, int status, Object extra) {
        Logger.info("BaseWindowDialog", "onATWindowStatusChanged:" + this.getClass().getSimpleName());
        // Nothing happens unless the dialog is showing and the event is for window ID 2.
        if (!isShowing() || windowID != 2) {
            return;
        }
        // When a subclass blocks dismissal, any status for this window refreshes the dialog
        // instead of closing it.
        if (isDismissBlocked()) {
            refreshDialog();
            return;
        }
        // Only statuses 3 and 4 close the dialog; any other status leaves it open.
        boolean shouldDismiss = status == 3 ||
                status == 4;
        if (shouldDismiss) {
            closeDialog();
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Acting only on ACTION_UP means the matching ACTION_DOWN returns false, and the dialog
        // closes once per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            closeDialog();
            onBackPressedHandled();
            return true;
        }
        return false;
    }

    @Override
    public synchronized void closeDialog() {
        // closeDialog can be reached from the back key, the close broadcast and status callbacks.
        // synchronized runs these one at a time, and a repeated call finds closeReceiver null and
        // skips unregistering.
        super.closeDialog();
        Logger.info("BaseWindowDialog", "closeDialog:" + this.getClass().getSimpleName());

        if (touchLayout != null) {
            touchLayout.setKeyCallback(null);
        }

        AiTranslateHandleControl.getInstance(AppContextHolder.getContext()).removeATWindowsStatusCallback(this.getClass().getSimpleName());

        // unregisterReceiver throws for a receiver that is not registered, so the failure is
        // logged instead of stopping the rest of the teardown.
        try {
            Logger.info("BaseWindowDialog", "unregisterReceiver start" + this.getClass().getSimpleName() + " mReceiver:" + closeReceiver);
            if (closeReceiver != null) {
                context.getApplicationContext().unregisterReceiver(closeReceiver);
                closeReceiver = null;
                Logger.info("BaseWindowDialog", "unregisterReceiver end" + this.getClass().getSimpleName() + " mReceiver:" + closeReceiver);
            }
        } catch (Exception e) {
            Logger.error("BaseWindowDialog", "occur exception : ", e);
        }

        // After this point, context is null, so methods that read it, such as getTitleBarHeight or
        // getPopupWidth, must not be called on this instance.
        rootView = null;
        contentView = null;
        context = null;

        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
    }

    @Override
    protected void initViews() {
        // setting_main may be missing from a layout; in that case no key callback is set and the
        // back key is not handled here.
        touchLayout = getView().findViewById(R.id.setting_main);
        if (touchLayout != null) {
            touchLayout.setKeyCallback(this);
        }
    }

    @Override
    protected void initLayoutParams() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // The dialog is as wide as getPopupWidth returns and its height wraps its content, while
        // fullScreenParams covers the full display metrics.
        int dialogWidth = getPopupWidth(context.getResources().getConfiguration());
        int dialogHeight = metrics.heightPixels;

        dialogParams.width = dialogWidth;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogParams.windowAnimations = R.style.BottomDialog_Animation;
        dialogParams.gravity = Gravity.CENTER;

        getView().setBackground(context.getResources().getDrawable(R.drawable.dialog_corner_bg));

        fullScreenParams.width = metrics.widthPixels;
        fullScreenParams.height = dialogHeight;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        Logger.info("BaseWindowDialog", "showDialog:" + this.getClass().getSimpleName());
    }

    protected boolean isDismissBlocked() {
        return false;
    }

    protected void onBackPressedHandled() {
    }

    protected int getTitleBarHeight(Configuration config) {
        // A null config gives -1. In landscape only the px_44 dimension is used; otherwise the
        // status bar height is added to it.
        if (config == null) return -1;

        if (MultiDisplayUtil.isLandscapeOnDisplay(config)) {
            return context.getResources().getDimensionPixelSize(R.dimen.px_44);
        }

        return DeviceUtils.getStatusBarHeight(context) + context.getResources().getDimensionPixelSize(R.dimen.px_44);
    }

    protected int getPopupHeight(Configuration config) {
        if (config == null) return -1;

        // config is only null-checked; the orientation is read from the context's current
        // configuration.
        boolean useWrap = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ||
                MultiDisplayUtil.isLargeScreenLayout() ||
                MultiDisplayUtil.isLargeScreenOnMultiDisplay();

        if (useWrap) {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }

        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(screenSize);
        // Otherwise the dialog fills the real screen height minus the status and navigation bars,
        // for example 2400 - (100 + 130) = 2170.
        return screenSize.y -
                (DeviceUtils.getStatusBarHeight(AppContextHolder.getContext()) + DeviceUtils.getNavigationBarHeight(AppContextHolder.getContext()));
    }

    protected int getPopupWidth(Configuration config) {
        if (config == null) return -1;

        int flowWidth = context.getResources().getDimensionPixelSize(R.dimen.control_flow_width);

        if (MultiDisplayUtil.isLargeScreenOnMultiDisplay()) {
            return flowWidth;
        }

        Point screenRealSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(screenRealSize);
        int edgeMargin = context.getResources().getDimensionPixelSize(R.dimen.px_88);

        // Example: on a 1080 px screen with a 120 px margin and a 1000 px flow width, 1080-120 =
        // 960 < 1000, so the width is 960. On a 1440 px screen, 1320 ≥ 1000, so 1000 is used.
        boolean narrowScreen = screenRealSize.x <= flowWidth ||
                screenRealSize.x - edgeMargin < flowWidth;

        return narrowScreen ? screenRealSize.x - edgeMargin : flowWidth;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
