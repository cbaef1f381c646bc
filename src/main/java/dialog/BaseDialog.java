package dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.util.WindowUtils;

/**
 * A dialog shown as an overlay window through the WindowManager (the settings pop-ups of the live
 * subtitle window are shown from a service, with no activity). The layout of {@link #getLayoutId()}
 * is inflated at construction; showing binds the views, lays the window out and adds it.
 * The callers name its steps in two forms (show/showDialog, dismiss/closeDialog,
 * getView/getContentView, layoutParams/dialogParams): each pair is one step here.
 */
public abstract class BaseDialog {
    protected Context context;
    protected WindowManager windowManager;
    /** The view added to the window manager. */
    protected View rootView;
    /** The inflated layout. */
    protected View contentView;
    /** The window's parameters; {@link #layoutParams} is the same object. */
    protected WindowManager.LayoutParams dialogParams;
    protected WindowManager.LayoutParams layoutParams;
    /** The parameters of a full-screen variant that subclasses may size. */
    protected WindowManager.LayoutParams fullScreenParams;
    private boolean added;

    public BaseDialog(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        rootView = contentView;
        dialogParams = newParams();
        layoutParams = dialogParams;
        fullScreenParams = newParams();
    }

    private static WindowManager.LayoutParams newParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowUtils.getWindowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        return params;
    }

    protected abstract int getLayoutId();

    public View getView() {
        return contentView;
    }

    public View getContentView() {
        return contentView;
    }

    /** Sets the window type (e.g. 2038, an application overlay). */
    public void setShowType(int type) {
        layoutParams.type = type;
    }

    protected void initViews() {
    }

    protected void bindViews() {
        initViews();
    }

    protected void initLayoutParams() {
    }

    protected void adjustHeight() {
    }

    protected void updateLayoutParams() {
        initLayoutParams();
        adjustHeight();
    }

    /** Called once the window is added, and again when a subclass moves it. */
    protected void onWindowShown() {
        if (added) {
            windowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    public void showDialog() {
        if (added || rootView == null) {
            return;
        }
        bindViews();
        updateLayoutParams();
        windowManager.addView(rootView, layoutParams);
        added = true;
        onWindowShown();
    }

    public void show() {
        showDialog();
    }

    public void closeDialog() {
        if (added) {
            added = false;
            windowManager.removeViewImmediate(rootView);
        }
    }

    public void dismiss() {
        closeDialog();
    }

    public boolean isShowing() {
        return added;
    }

    public boolean isAdded() {
        return added;
    }

    /** Lays the shown window out again, e.g. after a configuration change. */
    public void refreshDialog() {
        if (added) {
            updateLayoutParams();
            windowManager.updateViewLayout(rootView, layoutParams);
        }
    }
}
