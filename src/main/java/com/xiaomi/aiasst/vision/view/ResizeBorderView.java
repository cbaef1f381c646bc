/*
 * A full-screen overlay layout that hosts a CoverBorderView inflated from a layout resource. After
 * the first pass of the message queue, the border is moved to a given screen rectangle, converted
 * to local coordinates, and is handed the event that started the gesture. Touches that reach this
 * view itself, and not the border, go to any TouchDelegate or else dismiss the overlay through the
 * ResizeListener. When the border reports a finished resize, the listener is told about it and
 * then asked to dismiss. Callers attach the view with the params from createLayoutParams or
 * getWinLayoutParams.
 */
package com.xiaomi.aiasst.vision.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.xiaomi.aiasst.vision.R;

public class ResizeBorderView extends RelativeLayout {
    private Rect touchBounds;
    private ResizeListener floatWindow;
    public WindowManager.LayoutParams layoutParams;

    private CoverBorderView borderView;

    /**
     * The params describe an application overlay anchored at the top-left. It is not focusable, so
     * key input stays with the window beneath, and it may extend past the screen limits.
     */
    public static WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;

        return params;
    }

    public ResizeBorderView(Context context, Rect rect, @Nullable MotionEvent startEvent) {
        super(context);

        inflateBorderView(context);
        // A touch not consumed by a delegate dismisses the overlay when a listener is set. With no
        // listener, the event is reported as unhandled.
        this.setOnTouchListener(new OnTouchListener() {
            @Override  // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent event) {
                TouchDelegate delegate = view.getTouchDelegate();
                if (delegate != null && delegate.onTouchEvent(event)) {
                    return true;
                }

                if (floatWindow != null) {
                    floatWindow.onDismiss();
                    return true;
                }

                return false;
            }
        });

        layoutParams = createLayoutParams();
        this.setClipChildren(false);
        // Placing the border is deferred with post, so getLocationOnScreen runs once the view is
        // attached and not during construction.
        this.post(() -> relayoutBorder(startEvent, rect));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // This view never intercepts, so the border child always sees touch events first.
        return false;
    }

    private void forwardBorderEvent(MotionEvent event) {
        if (null == event) {
            return;
        }
        borderView.directTouchAndMove(event);
    }

    /**
     * Without a start event the border is never positioned and keeps its inflated layout.
     */
    private void relayoutBorder(@Nullable MotionEvent ev, Rect rect) {
        if (ev == null) {
            return;
        }
        layoutBorderToRect(ev, rect);
    }

    /**
     * The screen rect is converted to local coordinates. For example, rect.left 300 with this view
     * at screen x 100 puts the border's left edge at 200.
     */
    private void layoutBorderToRect(MotionEvent ev, Rect rect) {
        touchBounds = rect;
        if (borderView != null) {
            int[] points = new int[2];
            getLocationOnScreen(points);
            int dx = points[0];
            int dy = points[1];
            borderView.layout(
                    this.touchBounds.left - dx,
                    this.touchBounds.top - dy,
                    this.touchBounds.right - dx,
                    this.touchBounds.bottom - dy);
            borderView.setTouchEventStartParam(ev);
        }
    }

    private View inflateBorderView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.float_cover_resize_window, this);
        borderView = view.findViewById(R.id.resizeWindow);
        // Each finished resize fires onResize and then onDismiss on the same listener, so the
        // overlay is closed after every resize.
        borderView.setOnResizeListener(new CoverBorderView.OnResizeListener() {
            public void onResize() {
                if (floatWindow != null) {
                    floatWindow.onResize();

                    floatWindow.onDismiss();
                }
            }
        });
        return view;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public void postBorderEvent(MotionEvent event) {
        // The event is delivered later on the UI thread through the border's queue. Null events
        // are dropped in forwardBorderEvent.
        borderView.post(() -> forwardBorderEvent(event));
    }

    /**
     * The rect the border fills in is offset by this view's screen position. For example, (10, 20)
     * plus a view at (0, 80) gives (10, 100).
     */
    public Rect getBorderBound() {
        Rect rect = new Rect();
        borderView.getBoundsOnScreen_2(rect);
        int[] points = new int[2];
        getLocationOnScreen(points);
        rect.offset(points[0], points[1]);
        return rect;
    }

    /**
     * x and y in the shared layoutParams are overwritten with this view's position inside its
     * window, and that same object is returned, not a copy.
     */
    public WindowManager.LayoutParams getWinLayoutParams() {
        int[] points = new int[2];
        getLocationInWindow(points);
        layoutParams.x = points[0];
        layoutParams.y = points[1];
        return layoutParams;
    }

    /**
     * The border receives height before width, for both the minimum here and the maximum below.
     */
    public void setBorderMinSize(int width, int height) {
        borderView.setMinSize(height, width);
    }

    public void setBorderMaxSize(int width, int height) {
        borderView.setMaxSize(height, width);
    }

    public void setCoverWindowListener(ResizeListener floatWindow) {
        this.floatWindow = floatWindow;
    }

    public interface ResizeListener {
        void onResize();

        void onDismiss();
    }
}
