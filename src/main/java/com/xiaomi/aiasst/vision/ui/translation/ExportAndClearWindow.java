/*
 * Shows a small export-and-clear panel as an overlay near a given screen point, above a
 * full-screen overlay that catches touches elsewhere. The constructor builds both views and their
 * layout parameters once, and registers the window as a status callback with the shared
 * AiTranslateHandleControl. show adds the full-screen view and then the panel. A touch reaching
 * either root view, a click on either action, or status event 3 leads to close, which removes both
 * views and unregisters the callback.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.IATWindowStatusCallback;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;

public class ExportAndClearWindow implements IATWindowStatusCallback {

    private final static String TAG = "AiVision_ExportAndClearWindow";
    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager.LayoutParams mScreenlayoutParams;
    private View mExportAndClearView;
    private View mScreenView;
    private AiTranslateHandleControl mATControl;

    /**
     * 构造函数
     */
    public ExportAndClearWindow(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        mExportAndClearView = layoutInflater.inflate(R.layout.floatwindow_export_and_clear, null);
        mExportAndClearView.setOnTouchListener(new FloatingWindowOnTouchListener());
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The panel takes no key focus and lets touches outside its bounds pass to windows behind
        // it. With LEFT|TOP gravity, x and y are absolute offsets from the top-left corner.
        mLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mLayoutParams.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_SEAMLESS;
        mLayoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.px_372);
        mLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.px_120);

        mScreenView = layoutInflater.inflate(R.layout.floatwindow_onscreen, null);
        // Left at the default LayoutParams size, which fills the screen, so this view lies under
        // the panel and receives touches that fall outside it.
        mScreenlayoutParams = new WindowManager.LayoutParams();
        mScreenlayoutParams.flags =
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mScreenlayoutParams.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_SEAMLESS;
        mScreenlayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mScreenlayoutParams.format = PixelFormat.RGBA_8888;
        mScreenlayoutParams.x = 0;
        mScreenlayoutParams.y = 0;
        mScreenView.setOnTouchListener(new FloatingWindowOnTouchListener());

        mATControl = AiTranslateHandleControl.getInstance(context);
        // Registered under TAG; close removes it by the same key.
        mATControl.addATWindowsStatusCallback(TAG, this);

        mExportAndClearView.findViewById(R.id.text_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the export choice to the control with its fixed codes, then dismisses
                // both windows and records the click; the clear handler below does the same with
                // its own codes.
                mATControl.notifyATWindsStatusChanged(1, 2, null);
                close();
                OneTrackHelper.recordClick("613.3.4.1.13890");
            }
        });
        mExportAndClearView.findViewById(R.id.text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mATControl.notifyATWindsStatusChanged(1, 5, null);
                close();
                OneTrackHelper.recordClick("613.3.3.1.13889");
            }
        });
    }

    /**
     * 显示导出清除窗口
     */
    public void show(int[] rect) {
        if (mExportAndClearView == null) {
            return;
        }
        // isShown is true only while the panel is attached and visible, so a second show while
        // open returns early instead of adding the same view twice, which WindowManager rejects.
        if (mExportAndClearView.isShown()) {
            return;
        }

        SmartLog.d(TAG, "start on rect: " + rect[0] + ", " + rect[1]);

        // x + width equals rect[0] + px_82, so the panel's right edge lies px_82 to the right of
        // the anchor; rect needs at least two entries.
        int x = rect[0] - (mLayoutParams.width - mContext.getResources().getDimensionPixelSize(R.dimen.px_82));
        // Prefers a spot above the anchor with a px_20 gap. If that reaches the top edge, the
        // panel drops below to rect[1] plus px_120, the same dimension as its height. Example with
        // height 120 and gap 20: rect[1] = 100 gives -40, so y becomes 220 and the top animation
        // is used.
        int y = rect[1] - mLayoutParams.height - mContext.getResources().getDimensionPixelSize(R.dimen.px_20);
        if (y <= 0) {
            y = rect[1] + mContext.getResources().getDimensionPixelSize(R.dimen.px_120);
            mLayoutParams.windowAnimations = R.style.export_subtitles_window_right_top_focus_anim;
        } else {
            mLayoutParams.windowAnimations = R.style.export_subtitles_window_right_bottom_focus_anim;
        }
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        // The catcher is added first, so the panel, added after it, is stacked above it.
        mWindowManager.addView(mScreenView, mScreenlayoutParams);
        mWindowManager.addView(mExportAndClearView, mLayoutParams);
    }

    /**
     * 关闭窗口
     */
    public void close() {
        SmartLog.d(TAG, "close window!");
        if (mATControl != null) {
            mATControl.removeATWindowsStatusCallback(TAG);
        }
        // Each removal is guarded by isShown, so close can run more than once, for example from a
        // touch and then a click, without removing a view that is already detached.
        if (mExportAndClearView.isShown()) {
            mWindowManager.removeView(mExportAndClearView);
        }
        if (mScreenView.isShown()) {
            mWindowManager.removeView(mScreenView);
        }

    }

    @Override
    public void onATWindowStatusChanged(int type, int event, Object info) {
        if (event == 3) {
            close();
        }
    }

    public boolean isShowing() {
        return mExportAndClearView != null && mExportAndClearView.isShown();
    }

    /**
     * Returns false so the touch is not consumed and the view's normal handling continues after
     * closing.
     */
    private class FloatingWindowOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            close();
            return false;
        }
    }
}
