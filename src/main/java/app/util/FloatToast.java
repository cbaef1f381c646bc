/*
 * A single shared toast-like view is added straight to the window manager as an overlay, shown for
 * a set time and removed by a main-thread Handler. makeText reuses one instance and its inflated
 * view, replacing only the message, duration and gravity. A second call while a toast is on screen
 * therefore updates the text and restarts the timer instead of stacking another window. show posts
 * to the UI thread; when the delay expires the handler removes the view and clears the static
 * instance, so the next makeText builds a fresh one.
 */
package app.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.view.styleable.AppContextHolder;
import app.device2.DimenRes;
import app.device2.LayoutRes;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

public class FloatToast {
    /**
     * The current toast: created by makeText and set back to null by clearInstance when the
     * dismiss timer fires.
     */
    private static FloatToast sInstance;
    private long durationMs;
    private View toastView;
    private int gravity;
    String message;

    /**
     * Bound to the main looper, so the dismiss runs on the UI thread whatever thread scheduled it.
     * Message what 0 is the only one sent.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dismissView(getView(FloatToast.this));
            onToastExpired();
        }
    };

    static View getView(FloatToast instance) {
        return instance.toastView;
    }

    static void dismissView(View view) {
        removeViewImmediately(view);
    }

    static void onToastExpired() {
        clearInstance();
    }

    private void addViewToWindow(View view, ViewGroup.LayoutParams layoutParams) {
        // Skips views that already have a parent, so a view is never added to the window twice.
        if (view != null && view.getParent() == null) {
            ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).addView(view, layoutParams);
        }
    }

    private void showView(View view, long duration) {
        if (view != null) {
            TextView textView = view.findViewById(android.R.id.message);
            // Dropping any pending dismiss before scheduling a new one makes repeated shows extend
            // the display. For example, showing again 1.5 s into a 2 s toast keeps it up for 2 s
            // more.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, duration);
            // On first display, layout params are built and the view is attached; an attached view
            // only has its text refreshed when it differs.
            if (view.getParent() == null) {
                WindowManager.LayoutParams layoutParams = createLayoutParams(view);
                adjustLayoutParams(layoutParams);
                textView.setText(message);
                addViewToWindow(view, layoutParams);
            } else if (!TextUtils.equals(textView.getText(), message)) {
                textView.setText(message);
            }
        }
    }

    private void adjustLayoutParams(WindowManager.LayoutParams layoutParams) {
    }

    private WindowManager.LayoutParams createLayoutParams(View view) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.RGB_565;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        // The system window type places the toast above ordinary app windows, and the flags keep
        // it from taking touches or focus.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.setTitle("FloatToast");
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.getAbsoluteGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, view.getContext().getResources().getConfiguration().getLayoutDirection());
        // Offset from the bottom edge by the navigation bar height plus a dimension resource, so
        // the toast sits above the bar.
        layoutParams.y = DeviceUtils.getNavigationBarHeight(view.getContext()) + (int) view.getContext().getResources().getDimension(DimenRes.resourceId);
        return layoutParams;
    }

    public void show() {
        ThreadUtils.checkAndRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCurrent();
            }
        });
    }

    private static View inflateToastView() {
        return LayoutInflater.from(AppContextHolder.getContext()).inflate(LayoutRes.resourceIdA, null);
    }

    private void showCurrent() {
        View view = this.toastView;
        if (view != null) {
            showView(view, this.durationMs);
        }
    }

    /**
     * Synchronized on the class, like the other overloads, so concurrent makeText calls do not
     * create two instances.
     */
    public static synchronized FloatToast makeText(int resId, int duration) {
        return makeText(AppContextHolder.getContext().getString(resId), duration, Gravity.BOTTOM);
    }

    public static synchronized FloatToast makeText(CharSequence message, int duration) {
        return makeText(message, duration, Gravity.BOTTOM);
    }

    public static synchronized FloatToast makeText(CharSequence message, int duration, int gravity) {
        // Created lazily; after a toast expires clearInstance resets it, so this branch runs again
        // and a new view is inflated.
        if (sInstance == null) {
            sInstance = new FloatToast();
        }
        FloatToast floatToast = sInstance;
        if (floatToast.toastView == null) {
            floatToast.toastView = inflateToastView();
        }
        sInstance.message = message.toString();
        // 0 and 1 match Toast.LENGTH_SHORT and LENGTH_LONG and map to 2000 ms and 3500 ms. Any
        // other value is taken as milliseconds, so 5000 shows the toast for 5 s.
        if (duration == 0) {
            sInstance.durationMs = 2000L;
        } else if (duration == 1) {
            sInstance.durationMs = 3500L;
        } else {
            sInstance.durationMs = duration;
        }
        sInstance.gravity = gravity;
        return sInstance;
    }

    private static void removeViewImmediately(View view) {
        if (view != null) {
            WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            // Only an attached view is detached, so a view that was never shown, or was already
            // removed, is left alone.
            if (view.getParent() != null) {
                windowManager.removeViewImmediate(view);
            }
        }
    }

    private static void clearInstance() {
        sInstance = null;
    }
}
