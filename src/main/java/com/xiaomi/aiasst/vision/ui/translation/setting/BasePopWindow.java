/*
 * Base for setting pop-ups that show an inflated layout inside a card below an anchor view. The
 * constructor inflates the subclass layout and registers the instance as a window-status callback
 * keyed by its simple class name. It also takes the shared setting record. Dismissal removes that
 * key. Subclasses report a choice through notifyDataChanged, which forwards it to the listener
 * from setOnItemSelectedListener. Each show call builds a new PopupWindow around the same content
 * view.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.ColorRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.IATWindowStatusCallback;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.utils.UiUtils;

import miuix.core.util.WindowUtils;

/**
 * BasePopWindow <p/>
 *
 * 以卡片样式显示在锚点View下方的设置PopWindow
 */

abstract class BasePopWindow<T> implements IATWindowStatusCallback, PopupWindow.OnDismissListener {

    protected Context mContext;
    private PopupWindow mWindow;
    private OnItemSelectedListener<T> mListener;
    private View mContentView;
    protected AiTranslateSettingRecord mSettingRecord;

    public BasePopWindow(Context context) {
        // Inflation and the module lookups use the application context from AppContextHolder,
        // themed with Theme_DayNight first so the layout resolves that theme.
        mContext = AppContextHolder.getContext();
        mContext.setTheme(R.style.Theme_DayNight);
        initContentView(mContext);
        initAiTranslateModule(mContext);
    }

    protected void initContentView(Context context) {
        mContentView = LayoutInflater.from(context).inflate(getContentLayoutId(), null);
    }

    private void initAiTranslateModule(Context context) {
        // The key is the simple class name, the same key onDismiss removes.
        AiTranslateHandleControl.getInstance(context).addATWindowsStatusCallback(getClass().getSimpleName(), this);
        mSettingRecord = AiTranslateModule.getInstance(context).getSettingRecord();
    }

    abstract int getContentLayoutId();

    public void show(View view) {
        show(view, 200);
    }

    /**
     * The x offset is the anchor width minus startAsPx dp. For example, a 600 px anchor with 200
     * dp at density 3 gives 600 - 600 = 0. The window is not focusable, and outside touches
     * dismiss it.
     */
    public void show(View view, int startAsPx) {
        View content = wrapCardView();
        mWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mWindow.setOutsideTouchable(true);
        mWindow.setOnDismissListener(this);
        mWindow.showAsDropDown(view, view.getWidth() - dp2px(startAsPx), getYOff(view, content));
    }

    // 弹窗超出窗口底部时向上偏移
    private int getYOff(View anchor, View content) {
        int margin = -dp2px(15);
        final Point size = new Point();
        WindowUtils.getWindowSize(mContext, size);
        final int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
        // height.
        content.measure(0, 0);
        // margin is -15 dp. Take 1 dp = 1 px, window 1000, anchor top 800, anchor height 100 and
        // content 200. Then popBottom = 800 + 100 - 15 + 200 = 1085. Since 1000 < 1115, the result
        // is 1000 - 1085 - 60 = -145, moving the pop-up up. Otherwise the result is -15,
        // overlapping the anchor by 15 dp.
        int popBottom = location[1] + anchor.getHeight() + margin + content.getMeasuredHeight();
        if (size.y < popBottom - margin * 2) {
            return size.y - popBottom + margin * 4;
        }
        return margin;
    }

    private int dp2px(int dp) {
        return UiUtils.dp2px(mContext, dp);
    }

    @Override
    public void onATWindowStatusChanged(int event, int type, Object data) {

    }

    private View wrapCardView() {
        // show can run again on the same content view, and a view cannot have two parents, so the
        // old card must release it or addView would throw.
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        try {
            CardView cardView = new CardView(mContext);
            boolean isNight = UiUtils.isNightMode(mContext);
            @ColorRes int colorRes = isNight ? R.color.miuix_appcompat_dropdown_popup_background_color_dark : R.color.miuix_appcompat_dropdown_popup_background_color_light;
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, colorRes));
            cardView.setCardElevation(dp2px(20));
            cardView.setRadius(dp2px(16));
            cardView.setTranslationZ(dp2px(3));
            cardView.addView(mContentView);
            return cardView;
        } catch (Exception e) {
            SmartLog.e("BasePopWindow", "wrapCardView, e: " + e);
            // If building the card fails, the bare content view is returned so the pop-up still
            // appears without the card styling.
            return mContentView;
        }
    }

    protected boolean isShow() {
        return mWindow != null && mWindow.isShowing();
    }

    protected void close() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    public void onDismiss() {
        // This runs for close() as well as outside-touch dismissal, so the callback is
        // unregistered either way.
        AiTranslateHandleControl.getInstance(mContext).removeATWindowsStatusCallback(getClass().getSimpleName());
    }

    protected void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mListener = listener;
    }

    protected void notifyDataChanged(T t) {
        if (mListener != null) {
            mListener.onSelect(t);
        }
    }

    public interface OnItemSelectedListener<T> {
        void onSelect(T data);
    }
}
