/*
 * Shows a text message in a separate window sized to the whole default display and anchored at the
 * bottom, added through WindowManager. Only an inflated layout is added to the window, never this
 * View subclass itself. The two show methods differ only in which layout they inflate, and each
 * removes the earlier view while one is showing. destroy removes the current view if it is
 * attached, and showing tracks whether a view was added.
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

import app.vision.log.Logger;

public class TextFloatWindow extends View {
    private View view;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    private boolean showing = false;
    private final String text;

    public TextFloatWindow(Context context, String text) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Fields start null, so this block always runs during construction.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            Point screenSize = new Point();
            windowManager.getDefaultDisplay().getSize(screenSize);
            // The window takes the display's full size. For example, a 1080x2400 display gives a
            // 1080 by 2400 window.
            layoutParams.width = screenSize.x;
            layoutParams.height = screenSize.y;
            layoutParams.gravity = Gravity.BOTTOM;
        }
        this.context = context;
        showing = false;
        this.text = text;
        Logger.debug("AutoProcessingWeChatCodesFloatWindow", "FloatWindow Constructor");
    }

    public void destroy() {
        // The view is removed only while attached to a window. Clearing showing keeps a later show
        // call from removing it a second time.
        if (view != null && view.getWindowToken() != null) {
            showing = false;
            windowManager.removeView(view);
            Logger.debug("AutoProcessingWeChatCodesFloatWindow", "destroyfloatwindow");
        }
    }

    public boolean isShowing() {
        Logger.debug("AutoProcessingWeChatCodesFloatWindow","isShowing whetherToShow:"+showing);
        return showing;
    }

    /**
     * Inflates a new view each time. Calling it again while showing first removes the earlier view.
     */
    public void showOnOpaque() {
        if (showing && view != null) {
            windowManager.removeView(view);
        }
        // Not touch modal, so touches outside the window reach the windows behind it. Not
        // focusable, so it never takes key focus.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        view = View.inflate(context, R.layout.floatwindow_opaque, null);
        TextView textView = view.findViewById(R.id.tv_textview);
        textView.setText(text);
        // A view just inflated with no parent has no window token, so this add always happens.
        if (view.getWindowToken() == null) {
            Logger.debug("AutoProcessingWeChatCodesFloatWindow","showOnOpaque");
            windowManager.addView(view, layoutParams);
        }
        showing = true;
    }

    /**
     * Same steps as showOnOpaque, using the translucent layout.
     */
    public void showOnTranslucent() {
        if (showing && view != null) {
            windowManager.removeView(view);
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        view = View.inflate(context, R.layout.floatwindow_translucent, null);
        TextView textView = view.findViewById(R.id.tv_textview);
        textView.setText(text);
        if (view.getWindowToken() == null) {
            Logger.debug("AutoProcessingWeChatCodesFloatWindow", "showOnTranslucent");
            windowManager.addView(view, layoutParams);
        }
        showing = true;
    }

}
