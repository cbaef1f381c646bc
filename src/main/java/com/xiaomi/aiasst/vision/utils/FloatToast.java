/*
 * Shows a toast-like text bubble as a system overlay window, built from the platform's own toast
 * layout. makeText creates or reuses a single static instance that weakly holds the inflated view.
 * show runs enqueueFloatToast on the UI thread, which updates the text, attaches the view to the
 * WindowManager and schedules a removal message. The main-looper handler then detaches the view
 * and clears the static instance, so the next makeText inflates a fresh view. isShow reports
 * whether an instance currently exists.
 */
package com.xiaomi.aiasst.vision.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import java.lang.ref.WeakReference;

public class FloatToast {
    private static final String TAG = "AiVision_FloatToast";
    private static final int CODE_REMOVE = 0;

    /**
     * The single shared instance, non-null from the first makeText until the scheduled removal
     * runs reset.
     */
    private static FloatToast result;
    /**
     * Held weakly, so if the view is collected before show, show does nothing.
     */
    WeakReference<View> mNextView;
    int mDuration;
    final WeakReference<Context> mContext;
    String message;

    private FloatToast(Context context) {
        mContext = new WeakReference<>(context.getApplicationContext());
    }


    /**
     * Bound to the main looper, so window removal and reset run on the UI thread whichever thread
     * sent the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CODE_REMOVE) {
                removeWindows(mNextView.get());
                reset();
            }
        }
    };

    /**
     * Looks up the platform toast layout and its message TextView by name at runtime. Returns null
     * when the layout is missing or inflation fails, which later makes show do nothing.
     */
    private static View getTextToastView(Context context, CharSequence text) {
        try {
            Resources r = Resources.getSystem();
            @SuppressLint("DiscouragedApi") final int sysLayoutId = r.getIdentifier("transient_notification", "layout", "android");

            if (sysLayoutId == 0) {
                SmartLog.e(TAG, "Failed to find the layout 'transient_notification'");
                return null;
            }

            @SuppressLint("DiscouragedApi") final int sysMessageId = r.getIdentifier("message", "id", "android");
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(sysLayoutId, null);
            TextView msgTextView = view.findViewById(sysMessageId);
            if (msgTextView != null) {
                msgTextView.setText(text);
            } else {
                SmartLog.e(TAG, "Failed to find message TextView");
            }

            return view;
        } catch (InflateException e) {
            SmartLog.e(TAG, "Error inflating toast view:", (Exception) e.getCause());
            return null;
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, "Resource not found error:", e);
            return null;
        }
    }

    /**
     * On reuse only the text and duration change; the view and the theme change stay from the
     * first call, and the view's text is updated at show time. Durations outside 1 to 2999 ms fall
     * back to 2000, so 5000 and 0 both give 2000.
     */
    public static FloatToast makeText(Context context, CharSequence text, int duration) {
        if (result == null) {
            Resources.Theme theme = context.getTheme();
            theme.applyStyle(android.R.style.Theme_DeviceDefault_DayNight, true);
            result = new FloatToast(context);
            result.mNextView = new WeakReference<>(getTextToastView(result.mContext.get(), text));
        }
        result.message = text.toString();
        if (duration > 0 && duration < 3000) {
            result.mDuration = duration;
        } else {
            result.mDuration = 2000;
        }
        return result;
    }

    private void addWindows(View mNextView, ViewGroup.LayoutParams params) {
        WindowManager windowManager;
        Context context = mNextView.getContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(mNextView, params);
    }

    private static void removeWindows(View mNextView) {
        WindowManager windowManager;
        if (mNextView != null) {
            Context context = mNextView.getContext();
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (mNextView.getParent() != null) {
                windowManager.removeViewImmediate(mNextView);
            }
        }
    }

    @SuppressLint("DiscouragedApi")
    private void enqueueFloatToast(View mNextView, int duration) {
        if (mNextView == null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.setTitle("Toast");
        // Not focusable and not touchable, so input goes to the windows underneath; the screen is
        // kept on while the toast is showing.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.gravity = Gravity.getAbsoluteGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, mNextView.getContext().getResources().getConfiguration().getLayoutDirection());
        params.y = (int) mNextView.getContext().getResources().getDimension(R.dimen.float_toast_bottom);

        TextView msgTextView = mNextView.findViewById(Resources.getSystem().getIdentifier("message", "id", "android"));
        msgTextView.setText(message);

        // Cancels any removal pending from an earlier show so it cannot take down this new showing
        // early.
        handler.removeMessages(CODE_REMOVE);

        // WindowManager.addView throws if the view is already attached, so an attached view is
        // detached before it is added again.
        if (mNextView.getParent() != null) {
            removeWindows(mNextView);
        }
        addWindows(mNextView, params);
        handler.sendEmptyMessageDelayed(CODE_REMOVE, duration);
    }

    private static void reset() {
        result = null;
    }

    public static boolean isShow() {
        return result != null;
    }

    public void show() {
        ThreadUtils.checkAndRunOnUiThread(() -> enqueueFloatToast(mNextView.get(), mDuration));
    }
}
