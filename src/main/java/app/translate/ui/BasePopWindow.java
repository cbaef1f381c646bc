/*
 * Shows a small setting popup anchored below a view, with its content wrapped in a rounded card.
 * The constructor inflates the subclass layout, registers for window status callbacks and loads
 * the shared setting record. showWithOffset then wraps the content, builds a PopupWindow and
 * places it using an x offset and a vertical offset that keeps it on screen. Subclasses handle a
 * click by writing the record, calling notifyCallback and then dismiss; closing the PopupWindow
 * runs onDismiss, which removes the status registration.
 */
package app.translate.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.view.CardFrameLayout;

import app.util.AccessibilityUtils;
import com.xiaomi.aiasst.vision.utils.UiUtils;
import app.view.styleable.AppContextHolder;

import app.device.DisplayUtils;
import app.vision.log.Logger;
import com.xiaomi.aiasst.vision.control.translation.IATWindowStatusCallback;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;

/**
 * Base for anchored setting popups. Construction inflates the subclass layout and registers with
 * AiTranslateHandleControl under the simple class name, so two live instances of one subclass share a key.
 */
abstract class BasePopWindow implements IATWindowStatusCallback, PopupWindow.OnDismissListener {
    protected AiTranslateSettingRecord settingRecord;
    protected Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private Callback callback;
    private DialogInterface.OnDismissListener dismissListener;

    public BasePopWindow(Context context) {
        super();
        // The context argument is ignored; the themed holder context is used for inflation,
        // resources and the status registration.
        this.context = AppContextHolder.getContext();
        this.context.setTheme(R.style.Theme_DayNight);
        // Inflation calls the abstract getLayoutResId from this constructor, before subclass
        // fields are initialised, so overrides must return a constant and must not read instance
        // fields.
        inflateContentView(this.context);
        registerAndLoadSettings(this.context);
    }

    private int dpToPx(int px) {
        return UiUtils.dp2px(context, px);
    }

    /**
     * Returns the y offset for showAsDropDown, measured from the anchor's bottom. If dpToPx(15) is
     * 45, the default is -45, which overlaps the anchor slightly. Example: a 2400 px screen, an
     * anchor at 1800 that is 100 high and a popup 600 tall give bottomEdge 1800+100-45+600 = 2455.
     * Since 2400 < 2455+90, the result is 2400-2455-180 = -235, which lifts the popup above the
     * anchor.
     */
    private int calculateOffsetY(View anchor, View popupContent) {
        int defaultOffset = -dpToPx(15);
        Point screenSize = new Point();
        DisplayUtils.getScreenSize(context, screenSize);

        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        // measure(0, 0) uses UNSPECIFIED specs, so this reads the content's natural height before
        // it is attached.
        popupContent.measure(0, 0);
        int bottomEdge = location[1] + anchor.getHeight() + defaultOffset + popupContent.getMeasuredHeight();

        // Shift the popup upwards when it would run past the bottom of the screen
        if (screenSize.y < bottomEdge - 2 * defaultOffset) {
            return screenSize.y - bottomEdge + defaultOffset * 4;
        } else {
            return defaultOffset;
        }
    }

    private void registerAndLoadSettings(Context ctx) {
        AiTranslateHandleControl.getInstance(ctx).addATWindowsStatusCallback(this.getClass().getSimpleName(), this);
        settingRecord = AiTranslateModule.getInstance(ctx).getSettingRecord();
    }

    private View wrapCardView() {
        // Each show wraps the same content view in a new card, so it is first detached from the
        // previous card; a view can have only one parent.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        try {
            CardFrameLayout cardFrame = new CardFrameLayout(context);
            int bgColor = UiUtils.isNightMode(context)
                    ? R.color.miuix_appcompat_dropdown_popup_background_color_dark
                    : R.color.miuix_appcompat_dropdown_popup_background_color_light;
            cardFrame.setCardBackgroundColor(ContextCompat.getColor(context, bgColor));
            cardFrame.setCardElevation(dpToPx(20));
            cardFrame.setRadius(dpToPx(16));
            cardFrame.setTranslationZ(dpToPx(3));
            cardFrame.addView(contentView);
            return cardFrame;
        } catch (Exception e) {
            Logger.warn("BasePopWindow", "wrapCardView, e: " + e);
            return contentView;
        }
    }

    @Override
    public void onATWindowStatusChanged(int windowID, int status, Object extra) {
    }

    @Override
    public void onDismiss() {
        // Runs however the PopupWindow closes and undoes the constructor's registration; this is
        // the only place that registration is removed.
        AiTranslateHandleControl.getInstance(context).removeATWindowsStatusCallback(this.getClass().getSimpleName());
    }

    protected void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (dismissListener != null) {
            // The listener gets null because there is no DialogInterface; it fires even if the
            // popup was not showing.
            dismissListener.onDismiss(null);
        }
    }

    abstract int getLayoutResId();

    public View getContentView() {
        return contentView;
    }

    protected void inflateContentView(Context ctx) {
        contentView = LayoutInflater.from(ctx).inflate(getLayoutResId(), null);
    }

    protected boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    protected void notifyCallback(Object result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    protected void setCallback(Callback cb) {
        this.callback = cb;
    }

    public void show(View anchor) {
        showWithOffset(anchor, 200);
    }

    public void showWithOffset(View anchor, int xOffset) {
        View card = wrapCardView();
        // The popup is focusable only while touch exploration is active, so screen readers can
        // move focus into it.
        popupWindow = new PopupWindow(card,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                AccessibilityUtils.isTouchExplorationActive(card.getContext()));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(this);
        // If dpToPx(200) is 600 and the anchor is 1000 px wide, show() places the popup 400 px
        // right of the anchor's left edge.
        popupWindow.showAsDropDown(anchor, anchor.getWidth() - dpToPx(xOffset),
                calculateOffsetY(anchor, card));
    }

    public interface Callback {
        void onResult(Object result);
    }
}
