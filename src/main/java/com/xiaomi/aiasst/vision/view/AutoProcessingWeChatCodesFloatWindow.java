/*
 * Shows a full-screen overlay window through the WindowManager that displays a loading title in
 * one of two layouts. The constructor sizes the shared layout params to the display and anchors
 * them at the bottom. showOnTranslucent and showOnOpaque each set the flags, remove the view they
 * still show, inflate their own layout with the title and add it. destroyfloatwindow detaches the
 * current view. The whetherToShow flag is written by these methods and read back by isShowing.
 */
package com.xiaomi.aiasst.vision.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;

public class AutoProcessingWeChatCodesFloatWindow extends View {

    private static final String TAG = "AiVision_FloatWindow";
    private WindowManager wm;
    private   WindowManager.LayoutParams wmParams;
    private View mContentView;
    private Context mContext;
    /**
     * Set true after a view is added and cleared on removal; the show methods use it to decide
     * whether an earlier view must be removed before adding a new one.
     */
    private boolean whetherToShow = false;
    private final String loadingTitle;


    public AutoProcessingWeChatCodesFloatWindow( Context context,  String loadingTitle) {
        super(context);
        this.wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The field has no initializer, so this block runs on each construction.
        if (wmParams == null) {
            wmParams = new WindowManager.LayoutParams();
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 设置窗口级别
            Point point = new Point();
            // The window takes the display size, e.g. a 1080x2400 display gives a 1080x2400
            // overlay that covers the screen.
            wm.getDefaultDisplay().getSize(point);
            wmParams.width = point.x;
            wmParams.height = point.y;
            wmParams.gravity = Gravity.BOTTOM;
        }
        mContext = context;
        this.whetherToShow = false;
        this.loadingTitle = loadingTitle;
        SmartLog.d(TAG, "FloatWindow Constructor");
    }

    public void showOnTranslucent(){
        //FLAG_NOT_FOCUSABLE窗口绘制时不能获取焦点，FLAG_NOT_TOUCH_MODAL窗口绘制可响应外部的触摸事件
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.format = PixelFormat.TRANSLUCENT;
        // Each call inflates a new content view, so its window token is always null and the check
        // below always adds. A view still shown from an earlier call is removed first, so only
        // the latest one stays attached.
        if (mContentView != null && this.whetherToShow) {
            wm.removeView(mContentView);
            this.whetherToShow = false;
        }
        mContentView = inflate(mContext, R.layout.floatwindow_translucent, null);
        TextView tvTextView = mContentView.findViewById(R.id.tv_textview);
        tvTextView.setText(this.loadingTitle);
        if (mContentView.getWindowToken() == null) {
            SmartLog.d(TAG, "showOnTranslucent");
            wm.addView(mContentView, wmParams);
        }
        this.whetherToShow = true;
    }

    public void showOnOpaque(){
        //FLAG_NOT_FOCUSABLE窗口绘制时不能获取焦点，FLAG_NOT_TOUCH_MODAL窗口绘制可响应外部的触摸事件
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Same pixel format as the translucent variant; only the inflated layout differs between
        // the two show methods.
        wmParams.format = PixelFormat.TRANSLUCENT;
        if (mContentView != null && this.whetherToShow) {
            wm.removeView(mContentView);
            this.whetherToShow = false;
        }
        mContentView = inflate(mContext, R.layout.floatwindow_opaque, null);
        TextView tvTextView = mContentView.findViewById(R.id.tv_textview);
        tvTextView.setText(this.loadingTitle);
        if (mContentView.getWindowToken() == null) {
            SmartLog.d(TAG, "showOnOpaque");
            wm.addView(mContentView, wmParams);
        }
        this.whetherToShow = true;
    }

    public void destroyfloatwindow(){
        // Removes the view only while it is attached; otherwise whetherToShow is left as it was.
        if((mContentView != null)&&(mContentView.getWindowToken()!=null)) {
            whetherToShow = false;
            wm.removeView(mContentView);
            SmartLog.d(TAG, "destroyfloatwindow");
        }
    }

    /**
     * Reports the state left by the last show or destroy call, not whether the view currently has
     * a window token.
     */
    public boolean isShowing(){
        SmartLog.d(TAG, "isShowing whetherToShow:" + this.whetherToShow);
        return this.whetherToShow;
    }
}
