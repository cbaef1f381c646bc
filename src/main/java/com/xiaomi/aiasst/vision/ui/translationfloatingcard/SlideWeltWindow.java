/*
 * A small draggable overlay that sits at a screen edge and shows either a left or a right edge
 * image. showSlideWeltWindow adds it at a given spot with a chosen side and a home-page height
 * that bounds vertical drags. Each accepted drag step moves the window and passes the same delta
 * to FollowMobileListener.followMove; release or cancel calls letGoSpringback. isShowWindow tracks
 * whether the view is added, and isHideWindow tracks whether its image is only made invisible.
 * hide, expose and designatedSlideWeltWindowSpot call updateViewLayout, so they need the window
 * already shown.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.SlideWeltImageView;

@Deprecated
public class SlideWeltWindow {

    public enum Orientation {
        LEFT, RIGHT
    }

    private int defaultHeight;
    private int defaultWidth;
    private Context mContext;
    private WindowManager windowManager;
    private View view;
    private WindowManager.LayoutParams layoutParams;
    private SlideWeltImageView left, right;
    private boolean isShowWindow;
    /**
     * True while the side image is invisible but the window stays added; touches are then ignored
     * until exposeSlideWeltWindow.
     */
    private boolean isHideWindow;
    private Point screenPoint;
    private FollowMobileListener mListener;
    /**
     * Set by showSlideWeltWindow; half of it is the margin kept at the top and bottom when
     * dragging.
     */
    private int homePageHeight = -1;
    private Orientation orientation;

    public SlideWeltWindow(Context context, FollowMobileListener listener) {
        mContext = context;
        isShowWindow = false;
        isHideWindow = false;
        mListener = listener;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = 1;
        // Not focusable and not touch-modal, so key input and touches outside the view go to the
        // windows behind. LAYOUT_NO_LIMITS lets the window be placed past the screen edges.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // Set before the inflate below, so the layout resolves the day/night theme.
        mContext.setTheme(R.style.Theme_DayNight);

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        defaultWidth = mContext.getResources().getDimensionPixelSize(R.dimen.px_91);
        defaultHeight = mContext.getResources().getDimensionPixelSize(R.dimen.px_290);

        screenPoint = new Point();
        // Read once at construction; later rotations or display changes do not update the drag
        // bounds or the x clamp.
        windowManager.getDefaultDisplay().getRealSize(screenPoint);

        view = LayoutInflater.from(mContext).inflate(R.layout.slide_welt_window_layout, null);
        view.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            private float lastY;
            private int measuredHeight;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // While hidden, a touch that starts on the window does not begin a drag.
                        if (isHideWindow) {
                            return false;
                        }
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        // The height is taken at touch-down and used for the bounds check for the
                        // rest of the gesture.
                        measuredHeight = view.getMeasuredHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX();
                        float y = event.getRawY();

                        int dx = (int) (x - lastX);
                        int dy = (int) (y - lastY);

                        // The last position advances even when the move below is rejected, so a
                        // rejected step is dropped rather than carried into the next one.
                        lastX = x;
                        lastY = y;

                        // The window stays within half a home-page height of the top and bottom,
                        // adjusted by half its own height. For example, with homePageHeight 600,
                        // height 200 and a 2400 px screen, y must stay between 200 and 2000. A
                        // step that would leave that range discards both dx and dy.
                        if (layoutParams.y + dy  >= (homePageHeight / 2 - measuredHeight / 2) && layoutParams.y + dy <= (screenPoint.y - homePageHeight / 2 - measuredHeight / 2)) {
                            layoutParams.x += dx;
                            layoutParams.y += dy;

                            windowManager.updateViewLayout(view, layoutParams);

                            if (mListener != null) {
                                mListener.followMove(dx, dy);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Release and cancel always trigger spring-back on the listener; the drag
                        // anchor is then reset.
                        if (listener != null) {
                            mListener.letGoSpringback();
                        }
                        lastX = 0;
                        lastY = 0;
                        break;
                    default:
                        return false;
                }
                return false;
            }
        });
        initView();
    }

    private void initView() {
        left = (SlideWeltImageView) view.findViewById(R.id.slide_welt_image_view_left);
        right = (SlideWeltImageView) view.findViewById(R.id.slide_welt_image_view_right);
    }

    public boolean isShowWindow() {
        return isShowWindow;
    }

    public int getWindowWith() {
        return defaultWidth;
    }

    public int getWindowHeight() {
        return defaultHeight;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void hideSlideWeltWindow() {
        // Only the image of the current side is hidden; the window stays added, so isShowWindow
        // remains true.
        if (orientation == Orientation.LEFT) {
            left.setVisibility(View.INVISIBLE);
        } else {
            right.setVisibility(View.INVISIBLE);
        }
        windowManager.updateViewLayout(view, layoutParams);

        isHideWindow = true;
    }

    public void exposeSlideWeltWindow() {
        if (orientation == Orientation.LEFT) {
            left.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.VISIBLE);
        }

        windowManager.updateViewLayout(view, layoutParams);

        isHideWindow = false;
    }

    public boolean isHideWindow() {
        return isHideWindow;
    }

    public void designatedSlideWeltWindowSpot(int x, int y) {
        // Only x is clamped. A negative x becomes 0, and x at or beyond the screen width snaps so
        // the default width still fits; for example x 1200 on a 1080 px screen with width 90 gives
        // 990.
        if (x < 0) {
            layoutParams.x = 0;
        } else if (x >= screenPoint.x) {
            layoutParams.x = screenPoint.x - getWindowWith();
        } else {
            layoutParams.x = x;
        }
        layoutParams.y = y;

        windowManager.updateViewLayout(view, layoutParams);
    }

    public void showSlideWeltWindow(int x, int y, int homePageHeight, Orientation orientation) {
        // A second call while shown does nothing, so the window is never added twice and the first
        // position, side and height stay in place.
        if (!isShowWindow) {
            isShowWindow = true;

            layoutParams.x = x;
            layoutParams.y = y;
            this.homePageHeight = homePageHeight;

            this.orientation = orientation;

            // The unused side is GONE rather than INVISIBLE, so it takes no space in the
            // wrap-content window.
            if (orientation == Orientation.LEFT) {
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.GONE);
            } else if (orientation == Orientation.RIGHT) {
                right.setVisibility(View.VISIBLE);
                left.setVisibility(View.GONE);
            }

            windowManager.addView(view, layoutParams);
        }
    }

    public void closeSlideWeltWindow() {
        // Removes the view only if it was added, and resets both flags so the next show starts
        // visible.
        if (isShowWindow) {
            windowManager.removeView(view);

            isShowWindow = false;
            isHideWindow = false;
        }
    }


    /**
     * Callback for the window that follows this one: followMove gets each accepted drag delta, and
     * letGoSpringback runs when the finger lifts or the gesture is cancelled.
     */
    public interface FollowMobileListener {
        /**
         * 随手移动
         */
        void followMove(int dx, int dy);

        /**
         * 任务操作松手
         */
        void letGoSpringback();
    }

}
