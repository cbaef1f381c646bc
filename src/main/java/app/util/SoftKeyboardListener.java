/*
 * Watches a view's visible window frame on every global layout pass and reports the soft keyboard
 * as a large shrink or growth of that frame's height. The constructor registers the listener, so
 * unregister must be called to detach it from the ViewTreeObserver. The callback listener can be
 * set at any time, and while it is null changes are tracked but not reported.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View view;
    /**
     * Height of the last frame treated as stable; 0 means no layout has been seen yet, so the
     * first pass only records the baseline.
     */
    int lastHeight;
    private OnKeyboardHeightListener listener;

    public SoftKeyboardListener(View contentView) {
        this.view = contentView;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void setListener(OnKeyboardHeightListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        try {
            // Any exception from the observer is printed and swallowed, so unregistering never
            // throws to the caller.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setKeyboardListener(OnKeyboardHeightListener listener) {
        setListener(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        // The visible frame excludes the area covered by the keyboard, so its height drops while
        // the keyboard is up.
        view.getWindowVisibleDisplayFrame(rect);
        // 获取屏幕的高度
        int screenHeight = rect.height();
        if (lastHeight == 0) {
            lastHeight = screenHeight;
            return;
        }
        // 比较布局变化前后的屏幕高度
        if (lastHeight != screenHeight) {
            int keyboardHeight = lastHeight - screenHeight;
            // A frame that shrinks by more than 200 px calls onKeyboardShown. For example, 2200 to
            // 1400 reports 800. Changes of 200 px or less leave the baseline unchanged.
            if (keyboardHeight > 200) { //从没有顶起键盘变为向上顶起键盘
                if (listener != null) {
                    listener.onKeyboardShown(keyboardHeight);
                }
                lastHeight = screenHeight;
            } else { //从向上顶起键盘变为没有顶起键盘
                // A frame that grows by more than 200 px calls onKeyboardHidden.
                keyboardHeight = screenHeight - lastHeight;
                // For example, going from 1400 back to 2200 reports 800. Growths of 200 px or less
                // are ignored and keep the old baseline.
                if (keyboardHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardHidden(keyboardHeight);
                    }
                    lastHeight = screenHeight;
                }
            }
        }


    }

    public interface OnKeyboardHeightListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}
