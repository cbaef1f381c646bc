/*
 * Shows one line of text in a bottom-centered window that ignores touches and closes itself three
 * seconds after each show, by overriding BaseWindowDialog's content, layout and show hooks.
 */
package com.xiaomi.aiasst.vision.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translation.setting.BaseWindowDialog;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

public class ToastWindowDialog extends BaseWindowDialog {

    private static final String TAG = "AiVision_ToastWindowDialog";
    private TextView mToastView;


    public ToastWindowDialog(Context context) {
        super(context);
    }

    @Override
    protected void initContentView() {
        mToastView = getContentView().findViewById(R.id.toast_text);
        touchLinearLayout = getContentView().findViewById(R.id.on_touch_layout_container);
        // The container gets this dialog as its key callback but is made non-touchable, so the
        // toast does not take touches.
        touchLinearLayout.setKeyCallback(this);
        touchLinearLayout.setTouchable(false);
    }

    /**
     * The window has no dim and no window animation, wraps its content, and is lifted from the
     * bottom edge by the px_417 dimension.
     */
    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();
        screenLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.px_120);
        screenLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        screenLayoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0f;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.windowAnimations = 0;
        layoutParams.y = mContext.getResources().getDimensionPixelSize(R.dimen.px_417);
        getContentView().setBackground(null);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.toast_dialog_layout;
    }

    /**
     * Null or empty text, or a call made before initContentView, leaves the current text
     * unchanged.
     */
    public void setToastText(String toast) {
        if (mToastView != null && !TextUtils.isEmpty(toast)) {
            mToastView.setText(toast);
        }
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // Each show posts its own close. A second show within three seconds still closes when the
        // first timer fires.
        ThreadUtils.postDelayedOnUiThread(this::closeDialog, 3000L);//延迟3秒关
    }

}
