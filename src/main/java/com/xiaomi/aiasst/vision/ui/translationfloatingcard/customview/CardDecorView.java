/*
 * Frames the floating card: it raises or drops an elevation shadow, animates a left or right side
 * panel open and closed, runs a recycling-window callback on Back and through the system dialog
 * monitor, and filters touches. The two side panels are looked up in onFinishInflate, so every
 * slide method relies on inflation having finished. visibleSlide records which panel is open;
 * showSlide does nothing while it is set, and animateSlideClose and removeSlide clear it.
 * dispatchTouchEvent feeds moves beyond touch slop to an external listener and can swallow every
 * event, while onInterceptTouchEvent claims touches whose raw point lies outside this view.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xiaomi.aiasst.vision.R;

import callback.Callback;

import app.vision.log.Logger;

import app.track.TrackEvents;

import app.util.SystemDialogMonitor;
import app.util.TouchMoveGuard;

public class CardDecorView extends LinearLayout {
    private ImageView rightImage;
    /**
     * Boxed flag set through setIsInterceptTouchEvent; while true, dispatchTouchEvent consumes
     * every event and children receive none.
     */
    private Boolean interceptTouchEvent = false;
    /**
     * Mirrors the last requestDisallowInterceptTouchEvent value and is reset to false on attach.
     */
    private boolean disallowIntercept;
    private OnTouchListener touchListener;
    private ElevationOutlineHelper slideHelper;
    private Callback recyclingWindowAction;
    private SlideWeltImageGroupLayout leftSlide;
    private SlideWeltImageGroupLayout rightSlide;
    /**
     * The open side panel, or null when neither is open.
     */
    private SlideType visibleSlide;
    /**
     * Read from px_20 and used by showDecor as the elevation in pixels.
     */
    private int slideGap;
    /**
     * Target width in pixels that a side panel grows to when opened, read from px_66.
     */
    private int slideViewWidth;
    private ImageView leftImage;

    public CardDecorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardDecorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper is created and its stored values applied before any method reads or sets the
        // elevation.
        slideHelper = new ElevationOutlineHelper(context, attrs, defStyleAttr, this);
        slideHelper.applyStoredValues();
        slideViewWidth = getResources().getDimensionPixelSize(R.dimen.px_66);
        slideGap = getResources().getDimensionPixelSize(R.dimen.px_20);
    }

    public void showDecor() {
        // Elevation is raised only from exactly zero, so repeated calls leave an existing shadow
        // alone.
        if (slideHelper != null && this.getElevation() == 0F) {
            slideHelper.setElevation(slideGap);
        }
    }

    public void hideDecor() {
        if (this.getElevation() > 0F) {
            // After elevation drops to zero, the outline is applied again through the helper.
            slideHelper.setElevation(0);
            slideHelper.applyOutline();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-up triggers the action, so one Back press runs it once rather than twice.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (recyclingWindowAction != null) {
                recyclingWindowAction.run();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees only events that TouchMoveGuard reports as outside the touch slop, and
        // only while no child has disallowed interception; its return value is ignored, so the
        // event always continues.
        if (touchListener != null && !disallowIntercept && !TouchMoveGuard.isWithinTouchSlop(ev)) {
            touchListener.onTouch(this, ev);
        }
        // Returning true before calling super stops the event from reaching any child.
        if (interceptTouchEvent) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isInterceptTouchEvent() {
        return interceptTouchEvent;
    }

    /**
     * Compares screen coordinates from getLocationOnScreen plus the measured size, with inclusive
     * edges, so callers must pass raw screen positions. Example: a 300x400 view at (100, 200)
     * accepts x from 100 to 400 and y from 200 to 600.
     */
    public boolean isPointInsideView(View targetView, int x, int y) {
        if (targetView == null) {
            return false;
        }
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + targetView.getMeasuredWidth();
        int bottom = top + targetView.getMeasuredHeight();

        return y >= top && y <= bottom && x >= left && x <= right;
    }

    public void setSlideImageResources() {
        leftImage.setImageResource(R.drawable.ic_slide_welt_image_left);
        rightImage.setImageResource(R.drawable.ic_slide_welt_image_right);
    }

    public int getSlideViewWidth() {
        return slideViewWidth;
    }

    public View getVisibleSlide() {
        if (visibleSlide == null) {
            return null;
        }
        // Any value other than LEFT maps to the right panel.
        return visibleSlide == SlideType.LEFT ? leftSlide : rightSlide;
    }

    public SlideType getVisibleSlideView() {
        return visibleSlide != null ? visibleSlide : null;
    }

    /**
     * Only resets the open panel's image; its width and visibleSlide stay as they are.
     */
    public void collapseVisibleSlide() {
        if (visibleSlide != null) {
            if (visibleSlide == SlideType.LEFT) {
                leftSlide.resetImage();
            } else if (visibleSlide == SlideType.RIGHT) {
                rightSlide.resetImage();
            }
        }
    }

    public void addRecyclingWindow() {
        // The same recycling action is passed as both arguments; removeRecyclingWindow must pass
        // that same instance to unregister it.
        SystemDialogMonitor.getInstance().addCallbacks(recyclingWindowAction, recyclingWindowAction);
    }

    public void removeSlide() {
        if (visibleSlide == null) {
            return;
        }
        if (visibleSlide == SlideType.LEFT) {
            // Collapses instantly by setting the width to zero without animating.
            leftSlide.getLayoutParams().width = 0;
            leftSlide.requestLayout();
        } else {
            rightSlide.getLayoutParams().width = 0;
            rightSlide.requestLayout();
        }
        TrackEvents.setDebugMode(false);
        visibleSlide = null;
    }

    public void animateSlideClose() {
        if (visibleSlide == null) {
            return;
        }
        ValueAnimator valueAnimator;
        if (visibleSlide == SlideType.LEFT) {
            // Shrinks from the panel's current width to zero, writing the width and requesting
            // layout on each frame.
            valueAnimator = ValueAnimator.ofInt(leftSlide.getWidth(), 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    leftSlide.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                    leftSlide.requestLayout();
                }
            });
        } else {
            valueAnimator = ValueAnimator.ofInt(rightSlide.getWidth(), 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rightSlide.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                    rightSlide.requestLayout();
                }
            });
        }
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                TrackEvents.setDebugMode(false);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
        // visibleSlide is cleared as soon as the animation starts, so getVisibleSlide returns null
        // and showSlide accepts a new request while the panel is still shrinking.
        visibleSlide = null;
    }

    public void showSlide(SlideType slideSide) {
        /*如果visibleSlide不是null则说明有slide已经打开了，不用再次打开*/
        if (visibleSlide != null) return;
        // Set before animating, so a second call made during the opening animation returns early.
        visibleSlide = slideSide;
        // Grows from 0 to slideViewWidth, the px_66 size, with a decelerating curve.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, getSlideViewWidth());
        if (slideSide == SlideType.LEFT) {
            // The image is reset before growth begins, and updateImage then runs on every frame as
            // the width changes.
            leftSlide.resetImage();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    leftSlide.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                    leftSlide.requestLayout();
                    leftSlide.updateImage();
                }
            });
        } else {
            rightSlide.resetImage();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rightSlide.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                    rightSlide.requestLayout();
                    rightSlide.updateImage();
                }
            });
        }
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Debug mode is turned on when an opening starts; the close and remove paths turn
                // it off again.
                TrackEvents.setDebugMode(true);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }

    public void removeRecyclingWindow() {
        SystemDialogMonitor.getInstance().removeCallbacks(recyclingWindowAction, recyclingWindowAction);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears a disallow flag left over from an earlier attachment, so the touch listener is
        // fed again.
        disallowIntercept = false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the open panel's image is reset; the panel itself stays open.
        collapseVisibleSlide();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in the inflated layout; if findViewById returns null, the nested
        // lookup throws.
        leftSlide = findViewById(R.id.slide_welt_image_view_left);
        leftImage = leftSlide.findViewById(R.id.slide_image_left);
        rightSlide = findViewById(R.id.slide_welt_image_view_right);
        rightImage = rightSlide.findViewById(R.id.slide_image_right);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw coordinates are used because isPointInsideView compares positions on screen.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (!isPointInsideView(this, x, y)) {
            Logger.d("CardDecorView", "click outside the ui");
            // Intercepting sends touches outside the card to this view's own onTouchEvent instead
            // of to its children.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean arg) {
        // Stored before passing to super, so dispatchTouchEvent stops feeding the listener while a
        // child handles the gesture.
        disallowIntercept = arg;
        super.requestDisallowInterceptTouchEvent(arg);
    }

    public void setIsInterceptTouchEvent(Boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        // The listener is stored but not registered with View, so it is called only from
        // dispatchTouchEvent.
        touchListener = onTouchListener;
    }

    public void setRecyclingWindowAction(Callback recyclingWindowAction) {
        this.recyclingWindowAction = recyclingWindowAction;
    }

    public enum SlideType {
        LEFT,
        RIGHT
    }
}
