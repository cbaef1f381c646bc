/*
 * Hosts a CoverBorderView in an overlay layout, places it over a given screen rectangle and
 * forwards resize and dismissal to a listener. The constructor inflates the layout and installs a
 * touch handler that first offers events to any TouchDelegate and otherwise dismisses. It also
 * builds the overlay window params. After the view is laid out, it puts the border at the given
 * rect in local coordinates and passes it the starting touch. getWinLayoutParams and
 * getBorderBound report positions, and directTouchAndMove feeds later touches to the border view.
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

import com.xiaomi.aiasst.vision.R;

public class ResizeCoverWindow extends RelativeLayout {
    /**
     * Public window params; getWinLayoutParams overwrites x and y with the view's current window
     * location.
     */
    public WindowManager.LayoutParams mFloatWindowParams;

    private CoverBorderView mBorderView;


    /**
     * Screen-coordinate rect recorded when the border is placed.
     */
    private Rect mBorderRect; //边框于屏幕中的坐标

    private ResizeWindowListener mWindowListener;

    /**
     * Overlay window that never takes focus and may extend beyond screen limits; top-left gravity
     * makes x and y offsets from the screen's top-left corner.
     */
    public static WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.x = 0;
        windowParams.y = 0;
        return windowParams;
    }

    public ResizeCoverWindow(Context context, Rect viewBound, MotionEvent moveInfo) {
        super(context);
        loadLayout(context);
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TouchDelegate touchDelegate = v.getTouchDelegate();
                // A registered TouchDelegate gets the event first, so touches it handles never
                // dismiss the window.
                if (touchDelegate != null && touchDelegate.onTouchEvent(event)) {
                    return true;
                }
                // Every other touch reaching this layout dismisses it; the event goes unconsumed
                // only when no listener is set.
                if (mWindowListener != null) {
                    mWindowListener.onDismiss();
                    return true;
                }
                return false;
            }
        });
        mFloatWindowParams = createLayoutParams();
        setClipChildren(false);
        // Posted so placement runs once the view is attached, when getLocationOnScreen gives its
        // real position; a null moveInfo leaves the border where the layout put it.
        post(() -> {
            if (moveInfo == null) return;
            layoutBorderView(moveInfo, viewBound);

        });
    }


    private View loadLayout(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.float_cover_resize_window, this);
        mBorderView = layout.findViewById(R.id.resizeWindow);

        // A resize reports onResize first and then onDismiss, so the listener sees the new size
        // before it closes the window.
        mBorderView.setOnResizeListener(new CoverBorderView.OnResizeListener() {
            @Override
            public void onResize() {
                if (mWindowListener != null) {
                    mWindowListener.onResize();
                    mWindowListener.onDismiss();
                }
            }
        });
        return layout;
    }

    public void setCoverWindowListener(ResizeWindowListener listener) {
        mWindowListener = listener;
    }

    public void setBorderMinSize(int minHeight, int minWidth) {
        mBorderView.setMinSize(minHeight, minWidth);
    }

    public void setBorderMaxSize(int maxHeight, int maxWidth) {
        mBorderView.setMaxSize(maxHeight, maxWidth);
    }

    public WindowManager.LayoutParams getWinLayoutParams() {
        int[] windowLocation = new int[2];
        getLocationInWindow(windowLocation);
        mFloatWindowParams.x = windowLocation[0];
        mFloatWindowParams.y = windowLocation[1];
        return mFloatWindowParams;
    }

    /**
     * The border's rect is shifted by this layout's screen origin, e.g. (10,20,110,220) with
     * origin (0,80) becomes (10,100,110,300).
     */
    public Rect getBorderBound() {
        Rect rect = new Rect();
        mBorderView.getBoundsOnScreen_2(rect);
        int[] viewLocation = new int[2];
        getLocationOnScreen(viewLocation);
        rect.offset(viewLocation[0], viewLocation[1]);
        return rect;
    }

    private void layoutBorderView(MotionEvent moveInfo, Rect borderRect) {
        mBorderRect = borderRect;
        if (mBorderView != null) {
            int[] viewLocation = new int[2];
            getLocationOnScreen(viewLocation);

            // Converts screen coordinates to local ones, e.g. a rect left 200, top 500 with this
            // view at (0,80) gives l=200, t=420.
            int l = mBorderRect.left - viewLocation[0];
            int t = mBorderRect.top - viewLocation[1];
            int r = mBorderRect.right - viewLocation[0];
            int b = mBorderRect.bottom - viewLocation[1];
            mBorderView.layout(l, t, r, b);
            mBorderView.setTouchEventStartParam(moveInfo);
        }
    }

    public void directTouchAndMove(MotionEvent event) {
        // Queued on the border view's message queue, and null events are dropped inside the task.
        mBorderView.post(() -> {
            if (event != null) {
                mBorderView.directTouchAndMove(event);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so the border view receives touches before this layout's own touch
        // handler.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * onResize fires when the border reports a resize. onDismiss fires after that, or on any
     * unhandled touch outside the border.
     */
    public interface ResizeWindowListener {
        void onDismiss();

        void onResize();
    }
}
