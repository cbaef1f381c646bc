/*
 * Shows a translation card as a floating overlay window and moves it around the screen. The
 * constructor builds one set of layout parameters and inflates one decor view. Every later move
 * rewrites layoutParams.x or y and pushes the change with updateWindowLayout, which only acts
 * while the view is attached. A DragTouchListener drags the card, and on release it animates the
 * card to the centre, to a side margin, or to a screen edge where only a slide strip stays
 * visible. A global layout listener, a main-thread handler and two runnables lift the card above
 * the input method, and isAdjustingForIme blocks drag snapping while that lift runs. Subclasses
 * supply recycling, focus and touch hooks through the abstract methods, and showCardWindow or
 * internalShowCard must add the window before any position update has an effect.
 */
package app.translation.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translation.AiTranslateFlowWindowView;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CardBackdropBlurLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CardDecorView;

import app.util.DeviceUtils;
import app.util.InputMethodHelper;
import app.util.MultiDisplayUtil;
import app.util.SpeechApiClient;
import app.util.WindowUtils;
import app.view.styleable.AppContextHolder;
import app.vision.log.Logger;

import app.action.Callback;
import app.action.EnableFocusAction;
import app.action.KeyboardListener;
import app.action.ScrollAdjuster;

import app.scroll.ScrollCallback;

import java.util.List;

/**
 * Receives configuration changes because showCardWindow and internalShowCard register this
 * instance on the backdrop layout. removeCard unregisters it again.
 */
public abstract class FloatCardWindowManager implements AiTranslateFlowWindowView.OnConfigurationChangedListener {
    private static final String TAG = "TranslationCardWindowManager";
    /**
     * This single params object is shared by every animation, drag step and flag change. Each
     * caller mutates it in place and then calls updateWindowLayout to apply it.
     */
    private final WindowManager.LayoutParams layoutParams;
    private final WindowManager windowManager;
    private final Context context;
    /**
     * Read once in the constructor. The release branch of the drag listener uses it to keep the
     * card's bottom edge above the navigation bar.
     */
    private int navigationBarHeight;
    /**
     * Last fold state seen. Only isFoldStateChanged updates it, when it detects a difference.
     */
    private boolean isFolded;
    private int cardWidth;
    /**
     * Set on every ACTION_DOWN to one fifth of the card width. It is the distance past a screen
     * edge at which a drag docks or undocks the slide strip.
     */
    private int slideThreshold;
    /**
     * Measured height of the decor view, captured on ACTION_DOWN. It clamps vertical drags and
     * computes the snap target on release.
     */
    private int windowHeight;
    /**
     * Snapshot of the flags written by clearWindowFocusAction. enableFocusAction compares it with
     * the current flags to tell whether the focus-cleared state is still in force.
     */
    private int clearedFocusFlags;
    /**
     * Both stay -1 until bindArgs copies them from the arguments bundle. showCardWindow uses a
     * positive rawY as the vertical start position.
     */
    private int rawX = -1;
    private int rawY = -1;
    /**
     * Masked uiMode captured at construction. Unlike getUiMode, it changes only when updateUiMode
     * is called, so callers can compare the stored value with the live one.
     */
    private int uiMode;
    /**
     * Last orientation seen. Only isOrientationChanged updates it.
     */
    private int orientation;
    private Bundle args;
    private int statusBarHeight;
    private CardBackdropBlurLayout backdropLayout;
    private CardDecorView decorView;
    /**
     * Reused Point filled by getRealSize. It is refreshed on show, on configuration change, on
     * each ACTION_DOWN and before each input-method lift, so its size matches the display at that
     * moment.
     */
    private Point screenSize;

    /**
     * Set to true after each move event and back to false on release. While it is true, the global
     * layout listener skips input-method checks, so the card is not lifted mid-drag.
     */
    private Boolean isDragging = false;

    /**
     * When true, the drag listener ignores the gesture. It is set when an outside touch lands or a
     * move animation starts, and cleared on the next ACTION_DOWN that arrives while the decor view
     * is not intercepting touches.
     */
    private boolean isTouchIgnored;

    /**
     * Guards the input-method lift. It is set when a lift animation starts and cleared when the
     * animated y reaches its end value. While it is set, further lifts and animateCardTo calls are
     * skipped.
     */
    private Boolean isAdjustingForIme;
    /**
     * Posted 200 ms after an outside touch. It lifts the card only when the input-method height
     * has changed.
     */
    private final Runnable checkImeRunnable;
    /**
     * The same runnable instance must be used for both postDelayed and removeCallbacks, or
     * debouncing in scheduleCenterWindow would not cancel earlier posts.
     */
    private final Runnable adjustForImeRunnable;

    /**
     * Handed to the decor view. It recycles the window when the subclass allows that, and
     * otherwise drops focus from the window.
     */
    public final Callback recyclingWindowAction;
    /**
     * Given to callers that need to make the card focusable again. It returns whether the window
     * was still in the focus-cleared state beforehand.
     */
    public final EnableFocusAction enableFocusAction;
    private final Callback clearWindowFocusAction;
    private final Callback adjustForImeAction;
    /**
     * Bound to the main looper, so the delayed input-method lift runs on the UI thread that owns
     * the window.
     */
    private final Handler handler;

    /**
     * Invoked with a distance, a position, a keyboard listener and a scroll callback. It animates
     * the card upward by that distance and reports back to the listener when the animation ends.
     */
    public ScrollAdjuster scrollAdjuster;

    abstract void onOutsideTouch();

    abstract void recycleWindow();

    abstract void onDragged();

    /**
     * A true return means the subclass consumed the event. onTouch then returns at once and skips
     * all drag handling for that event.
     */
    abstract boolean onCardTouch(int x, int y, int action);

    abstract void onDragStart();

    abstract void prepareWindow();

    /**
     * Decides between recycling and clearing focus on an outside touch. While it returns true, the
     * drag code never docks the card to an edge.
     */
    abstract Boolean isRecyclable();

    /**
     * The action objects are created before the view is inflated because the decor and backdrop
     * views receive them as setters. refreshWindowFlags(false) runs while decorView is still null,
     * so it only sets flags and pushes nothing.
     */
    public FloatCardWindowManager(Context context) {
        this.isTouchIgnored = false;
        this.isAdjustingForIme = false;
        this.handler = new Handler(Looper.getMainLooper());

        this.recyclingWindowAction = new Callback() {
            @Override
            public void run() {
                // A recyclable card is torn down by the subclass. Otherwise the card stays on
                // screen but gives up focus.
                if (FloatCardWindowManager.this.isRecyclable()) {
                    FloatCardWindowManager.this.recycleWindow();
                    return;
                }
                FloatCardWindowManager.this.clearWindowFocusAction.run();
            }
        };

        this.enableFocusAction = new EnableFocusAction() {
            @Override
            public Boolean run() {
                // Read before refreshWindowFlags rewrites the flags. Equality means nothing has
                // changed the flags since focus was cleared, so the caller learns that focus is
                // actually being restored.
                boolean focusWasCleared = FloatCardWindowManager.this.layoutParams.flags == FloatCardWindowManager.this.clearedFocusFlags;
                FloatCardWindowManager.this.refreshWindowFlags(true);
                return focusWasCleared;
            }
        };

        this.clearWindowFocusAction = new Callback() {
            @Override
            public void run() {
                // Three fixed flag sets are chosen: one for portrait, one for other orientations
                // on a normal layout, and one for large-screen layouts.
                if (FloatCardWindowManager.this.getContext().getResources().getConfiguration().orientation == 1) {
                    FloatCardWindowManager.this.layoutParams.flags = 16777992;
                } else if (!MultiDisplayUtil.isLargeScreenOnMultiDisplay() && !MultiDisplayUtil.isLargeScreenLayout()) {
                    FloatCardWindowManager.this.layoutParams.flags = 150996232;
                } else {
                    FloatCardWindowManager.this.layoutParams.flags = 150996744;
                }
                FloatCardWindowManager.this.updateWindowLayout();
                // Recorded after the update, so enableFocusAction compares against exactly the
                // flags the window last received.
                FloatCardWindowManager.this.clearedFocusFlags = FloatCardWindowManager.this.layoutParams.flags;
            }
        };

        // Moves the card up together with the keyboard animation.
        this.scrollAdjuster = (int offset, int position, KeyboardListener listener, ScrollCallback callback) -> {
            // Does nothing once releaseDecorView has nulled the view.
            if (FloatCardWindowManager.this.getDecorView() == null) {
                return;
            }
            // Starts from the on-screen top of the decor view rather than layoutParams.y, so the
            // lift is measured from where the card is actually drawn.
            int[] location = new int[2];
            FloatCardWindowManager.this.getDecorView().getLocationOnScreen(location);
            ValueAnimator animator = ValueAnimator.ofInt(0, offset);
            int startY = location[1];
            // Lower bound for the card's top edge. Frames that would move the top to the status
            // bar height or above keep the previous y.
            int minY = DeviceUtils.getStatusBarHeight(AppContextHolder.getAppContext());
            animator.addUpdateListener((animation) -> {
                int animatedValue = (Integer) animation.getAnimatedValue();
                if (FloatCardWindowManager.this.decorView != null && FloatCardWindowManager.this.decorView.isAttachedToWindow() && FloatCardWindowManager.this.layoutParams != null) {
                    // Example: startY 400, minY 80, offset 500. Frames with animated values up to
                    // 319 move y down to 81. From 320 on, startY minus the value is 80 or less, so
                    // y stays where it was while the layout is still pushed.
                    if (startY - animatedValue > minY) {
                        FloatCardWindowManager.this.layoutParams.y = startY - animatedValue;
                    }

                    FloatCardWindowManager.this.updateWindowLayout();
                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(266L);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a normal end notifies the listener. A cancelled animation calls the
                    // empty onAnimationCancel first, and Android still calls onAnimationEnd
                    // afterwards.
                    listener.onKeyboardAnimationEnd(position, callback);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            // The 50 ms delay plus the 266 ms duration decide when the keyboard listener gets its
            // callback.
            animator.setStartDelay(50L);
            animator.start();
        };

        // Lifts the card above the input method when the input method would cover it.
        this.adjustForImeAction = new Callback() {
            @Override
            public void run() {
                if (FloatCardWindowManager.this.getDecorView() != null) {
                    // Refreshed here because the display size may have changed since the last drag
                    // or show.
                    FloatCardWindowManager.this.windowManager.getDefaultDisplay().getRealSize(FloatCardWindowManager.this.screenSize);
                    int measuredHeight = FloatCardWindowManager.this.getDecorView().getMeasuredHeight();
                    int[] location = new int[2];
                    FloatCardWindowManager.this.getDecorView().getLocationOnScreen(location);
                    // Space below the card, measured from layoutParams.y. Example: screen height
                    // 2400, y 1500, card height 700 gives a bottomSpace of 200.
                    int bottomSpace = FloatCardWindowManager.this.screenSize.y - (FloatCardWindowManager.this.layoutParams.y + measuredHeight);
                    // The navigation bar height is added because the visible input-method height
                    // reported by the helper does not cover it.
                    int imeHeight = InputMethodHelper.getInstance(FloatCardWindowManager.this.getContext()).getVisibleHeight() + DeviceUtils.getNavigationBarHeight(FloatCardWindowManager.this.getContext());
                    int topLimit = DeviceUtils.getStatusBarHeight(FloatCardWindowManager.this.getContext());
                    // Lifts only when the card fits between the status bar and the input method,
                    // no lift is already running, and the input method reaches the card's bottom.
                    // Example: height 700, imeHeight 1000, topLimit 80 gives 1780 < 2400, and
                    // bottomSpace 200 <= 1000.
                    if (measuredHeight + imeHeight + topLimit < FloatCardWindowManager.this.screenSize.y && !FloatCardWindowManager.this.isAdjustingForIme && bottomSpace <= imeHeight) {
                        FloatCardWindowManager.this.isAdjustingForIme = true;
                        // Moves the card just clear of the input method plus a px_24 gap. With the
                        // numbers above and a gap of 24, the offset is 1000 - 200 + 24 = 824, so y
                        // goes from 1500 to 676.
                        int offset = imeHeight - bottomSpace + FloatCardWindowManager.this.getContext().getResources().getDimensionPixelSize(R.dimen.px_24);
                        // Caps the lift so the card's top stops at the status bar height. For
                        // example, y 500 with offset 824 and topLimit 80 becomes an offset of 420.
                        if (FloatCardWindowManager.this.layoutParams.y - offset < topLimit) {
                            offset = FloatCardWindowManager.this.layoutParams.y - topLimit;
                        }
                        int startY = FloatCardWindowManager.this.layoutParams.y;
                        // x is animated to the horizontal centre in the same run. It is applied
                        // only while no slide strip is showing (see below).
                        PropertyValuesHolder[] holders = new PropertyValuesHolder[]{PropertyValuesHolder.ofInt("MoveX", new int[]{FloatCardWindowManager.this.layoutParams.x, (FloatCardWindowManager.this.screenSize.x - FloatCardWindowManager.this.cardWidth) / 2}), null};
                        holders[1] = PropertyValuesHolder.ofInt("MoveY", new int[]{startY, startY - offset});
                        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(holders);
                        int finalOffset = offset;
                        animator.addUpdateListener((animation) -> {
                            if (FloatCardWindowManager.this.layoutParams != null && FloatCardWindowManager.this.decorView != null) {
                                // A docked card keeps its x so the slide strip stays at its edge,
                                // and only y moves.
                                if (FloatCardWindowManager.this.decorView.getVisibleSlideView() == null) {
                                    FloatCardWindowManager.this.layoutParams.x = (Integer) animation.getAnimatedValue("MoveX");
                                }

                                int moveY = (Integer) animation.getAnimatedValue("MoveY");
                                // The clamp keeps every frame at or below the status bar limit,
                                // even if the interpolator overshoots.
                                FloatCardWindowManager.this.layoutParams.y = Math.max(moveY, topLimit);
                                FloatCardWindowManager.this.updateWindowLayout();
                                // The flag is released only when a frame lands exactly on the
                                // computed end y, which a finished ValueAnimator's last frame
                                // does. This end y is never above topLimit, because the offset was
                                // capped.
                                if (FloatCardWindowManager.this.layoutParams.y == startY - finalOffset) {
                                    FloatCardWindowManager.this.isAdjustingForIme = false;
                                }
                            }
                        });
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.setDuration(300L);
                        animator.setStartDelay(50L);
                        animator.start();
                    }
                }
            }
        };
        // Wraps the callback in a stable Runnable so scheduleCenterWindow can remove pending posts
        // of this exact instance.
        this.adjustForImeRunnable = this.adjustForImeAction::run;
        // updateVisibleHeight is called even when no lift follows. A true result triggers a lift,
        // unless one is already running.
        this.checkImeRunnable = () -> {
            if (!FloatCardWindowManager.this.isAdjustingForIme && InputMethodHelper.getInstance(FloatCardWindowManager.this.getContext()).updateVisibleHeight()) {
                FloatCardWindowManager.this.adjustForImeAction.run();
            }
        };

        this.context = context;
        // Status and navigation bar heights are read once here. The drag listener's release branch
        // relies on these cached values.
        this.statusBarHeight = DeviceUtils.getStatusBarHeight(context.getApplicationContext());
        this.navigationBarHeight = DeviceUtils.getNavigationBarHeight(context.getApplicationContext());

        // The theme is applied before inflation so the card's views resolve day/night attributes
        // from it.
        context.setTheme(R.style.Theme_DayNight);
        this.windowManager = (WindowManager) context.getSystemService("window");
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.type = 2038;
        // The card's see-through areas stay translucent.
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.gravity = 51;
        // The card starts non-focusable. Focus is granted later through refreshWindowFlags(true)
        // on configuration change or through enableFocusAction.
        this.refreshWindowFlags(false);
        this.layoutParams.softInputMode = 48;
        this.layoutParams.windowAnimations = R.style.translation_float_card_window_anim;
        // Chained assignment that keeps the params width and cardWidth equal. Later code uses
        // cardWidth for centring and edge maths.
        this.layoutParams.width = this.cardWidth = this.computeCardWidth(context);
        // Wrap content: the window height follows the inflated card's height.
        this.layoutParams.height = -2;
        // Stores the masked uiMode bits, with the same mask getUiMode applies.
        this.uiMode = context.getResources().getConfiguration().uiMode & 48;
        this.orientation = context.getResources().getConfiguration().orientation;
        this.isFolded = DeviceUtils.isFoldedState();
        this.screenSize = new Point();
        this.windowManager.getDefaultDisplay().getRealSize(this.screenSize);
        // Centres the card. For example, a screen width of 1080 and a card width of 1001 give x =
        // 39.
        this.layoutParams.x = (this.screenSize.x - this.cardWidth) / 2;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");

        this.decorView = (CardDecorView) inflater.inflate(R.layout.slide_welt_window_group_layout, null);

        this.backdropLayout = (CardBackdropBlurLayout) this.decorView.findViewById(com.xiaomi.ai.android.R.id.container);
        // Keeps the blurred backdrop the same width as the window, so the two line up.
        this.backdropLayout.getLayoutParams().width = this.cardWidth;
        // The touch listener sits on the decor view itself, so outside taps and drags over the
        // whole card pass through it.
        this.decorView.setOnTouchListener(new DragTouchListener());
        this.decorView.setRecyclingWindowAction(this.recyclingWindowAction);
        this.backdropLayout.setClearWindowFocusAction(this.clearWindowFocusAction);

        // Hooks the input-method detection onto the newly inflated decor view before it is ever
        // shown.
        this.registerKeyboardListener();
        // Called only for its side effects. The returned helper is discarded.
        InputMethodHelper.getInstance(this.getContext());
    }

    /**
     * Adds a global layout listener that reacts to input-method changes while the user is not
     * dragging. With the input method visible, it refreshes the stored height and debounces a
     * lift. Otherwise it debounces a lift only when updateVisibleHeight reports true. Neither
     * branch fires while a lift is already running.
     */
    private void registerKeyboardListener() {
        this.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                if (!this.isDragging) {
                    if (this.decorView != null) {
                        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this.decorView);
                        if (insets != null && insets.isVisible(WindowInsetsCompat.Type.ime()) && !this.isAdjustingForIme) {
                            InputMethodHelper.getInstance(this.getContext()).updateVisibleHeight();
                            this.scheduleCenterWindow();
                        } else if (InputMethodHelper.getInstance(this.getContext()).updateVisibleHeight() && !this.isAdjustingForIme) {
                            this.scheduleCenterWindow();
                        }

                    }
                }
            }
        );
    }

    /**
     * Shifts the card vertically so a visible LEFT slide strip does not overlap the display
     * cutout. It only runs when the cutout reports a right-side bounding rect with width and the
     * LEFT strip is showing, and it then tests against the first bounding rect. The vertical move
     * is animated with touch interception on, so drags cannot fight it.
     */
    private void avoidCutout() {
        DisplayCutout cutout = DeviceUtils.getCutout(this.getContext());
        if ((cutout != null && cutout.getBoundingRectRight().width() > 0) && this.decorView.getVisibleSlideView() == CardDecorView.SlideSide.LEFT) {
            View visibleSlide = this.decorView.getVisibleSlide();
            if (visibleSlide != null) {
                List<Rect> boundingRects = cutout.getBoundingRects();
                Rect rect = boundingRects.get(0);
                if (rect != null) {
                    Logger.debug("TranslationCardWindowManager", "avoidCutout-getBoundingRects" + cutout.getBoundingRects());
                    int[] location = new int[2];
                    visibleSlide.getLocationOnScreen(location);
                    int cutoutHeight = rect.bottom - rect.top;
                    int slideBottom = location[1] + visibleSlide.getHeight();
                    int slideTop = location[1];
                    // Half the height difference between the cutout and the strip. This slack lets
                    // a strip that only slightly overlaps the cutout stay put.
                    int tolerance = Math.abs(cutoutHeight - visibleSlide.getHeight()) / 2;
                    int cutoutBottom = rect.bottom;
                    int offset;
                    // Example: rect top 100, bottom 200, strip height 160. Here cutoutHeight is
                    // 100 and tolerance is 30. A strip at 0..160 has its bottom 160 at or below
                    // 170 and above 100, so the offset is 100 - 160 = -60 and the strip moves up
                    // above the cutout.
                    if (slideBottom <= cutoutBottom - tolerance && slideBottom > rect.top) {
                        offset = rect.top - slideBottom;
                        Logger.debug("TranslationCardWindowManager", "avoidCutout-translatetop" + offset);
                    } else if (slideTop < cutoutBottom && slideTop > rect.top + tolerance) {
                        offset = cutoutBottom - slideTop;
                        Logger.debug("TranslationCardWindowManager", "avoidCutout-translateYBottom" + offset);
                    } else {
                        // With no overlap the offset is 0, and the animator still runs from y to
                        // the same y.
                        offset = 0;
                    }

                    ValueAnimator animator = ValueAnimator.ofInt(new int[]{this.layoutParams.y, this.layoutParams.y + offset});
                    animator.addUpdateListener((animation) -> {
                        this.onYAnimationUpdate(animation);
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (FloatCardWindowManager.this.decorView != null) {
                                FloatCardWindowManager.this.decorView.setIsInterceptTouchEvent(false);
                            }

                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // Touches are intercepted during the shift and released in
                            // onAnimationEnd, if the view still exists.
                            FloatCardWindowManager.this.decorView.setIsInterceptTouchEvent(true);
                        }
                    });
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }

            }
        }
    }

    /**
     * Debounces input-method reactions. Repeated layout passes within 100 ms collapse into a
     * single lift attempt.
     */
    private void scheduleCenterWindow() {
        this.handler.removeCallbacks(this.adjustForImeRunnable);
        this.handler.postDelayed(this.adjustForImeRunnable, 100L);
    }

    /**
     * Update callback for single-value y animations such as avoidCutout.
     */
    private void onYAnimationUpdate(ValueAnimator animation) {
        this.layoutParams.y = (Integer) animation.getAnimatedValue();
        this.updateWindowLayout();
    }

    private void refreshBackdropBlur() {
        this.backdropLayout.applyBlurRadius();
    }

    /**
     * Update callback for animateCardTo. It reads both named properties and pushes one layout
     * update per frame.
     */
    private void onTranslationAnimated(ValueAnimator animation) {
        this.layoutParams.x = (Integer) animation.getAnimatedValue("TranslationX");
        this.layoutParams.y = (Integer) animation.getAnimatedValue("TranslationY");
        this.updateWindowLayout();
    }

    /**
     * Posted after the window is added. It applies the blur radius once the view is attached and
     * logs attachment and visibility.
     */
    private void logAttachedState() {
        boolean isVisible = true;
        this.backdropLayout.applyBlurRadius();

        String tag = "TranslationCardWindowManager";
        StringBuilder builder = (new StringBuilder()).append("isAttachedToWindow: ").append(this.decorView.isAttachedToWindow());
        // Any visibility other than VISIBLE is logged as not visible.
        if (this.decorView.getVisibility() != 0) {
            isVisible = false;
        }

        Logger.info(tag, builder.append(", isVisible: ").append(isVisible).toString());
    }

    /**
     * Every position and flag change funnels through here. Before attachment or after release it
     * is a no-op, and a failing update is logged instead of thrown.
     */
    private void updateWindowLayout() {
        if (this.decorView != null && this.decorView.isAttachedToWindow()) {
            try {
                this.windowManager.updateViewLayout(this.decorView, this.layoutParams);
            } catch (Exception e) {
                String tag = "TranslationCardWindowManager";
                Logger.warn(tag, "updateCardDecorView: error! " + e);
            }
        }
    }

    /**
     * Resets the card after a fold or orientation change. x goes to the centre of the refreshed
     * screenSize, and y goes to the px_44 margin in landscape or the status bar height otherwise.
     * Any slide strip is removed at once, without animation.
     */
    private void updateCardPosition(Configuration configuration) {
        this.layoutParams.x = (this.screenSize.x - this.cardWidth) / 2;
        int value = configuration.orientation;
        WindowManager.LayoutParams params;
        if (value == 2) {
            params = this.layoutParams;
            Context appContext = AppContextHolder.getAppContext();
            value = appContext.getResources().getDimensionPixelSize(R.dimen.px_44);
            params.y = value;
        } else {
            params = this.layoutParams;
            value = DeviceUtils.getStatusBarHeight(this.getContext());
            params.y = value;
        }

        if (this.decorView.getVisibleSlideView() != null) {
            this.decorView.removeSlide();
        }
    }

    /**
     * Undocks the card, keeping its current y. With no slide visible, it does nothing. The null
     * side and false keepSlide make animateCardTo close or remove the strip at the start and
     * restore the full decor at the end.
     */
    public void moveToXShaftCenter(Boolean isSlideViewHideAnimation) {
        CardDecorView.SlideSide visibleSlideView = this.decorView.getVisibleSlideView();
        Logger.info("TranslationCardWindowManager", "startMoveWindowToXShaftScreenCenter, isSlideViewHideAnimation: " + isSlideViewHideAnimation + ", id: " + visibleSlideView);
        if (visibleSlideView != null) {
            int centerX = (this.screenSize.x - this.cardWidth) / 2;
            int y = this.layoutParams.y;
            this.animateCardTo(this.layoutParams.x, centerX, y, y, (CardDecorView.SlideSide) null, false, isSlideViewHideAnimation);
        }
    }

    /**
     * Animates layoutParams x and y from the given start to target values. At the start, the
     * requested side picks which slide strip to show; with no side, animateClose chooses between
     * an animated close and immediate removal. At the end, keepSlide decides whether the full card
     * width and decor come back, and cutout avoidance always runs. The call is dropped while an
     * input-method lift is running.
     */
    public void animateCardTo(int fromX, int toX, int fromY, int toY,
                              CardDecorView.SlideSide slideSide, final boolean keepSlide, final Boolean animateClose) {

        if (this.isAdjustingForIme) {
            return;
        }

        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{PropertyValuesHolder.ofInt("TranslationX", new int[]{fromX, toX}), PropertyValuesHolder.ofInt("TranslationY", new int[]{fromY, toY})});
        animator.addUpdateListener((animation) -> {
            this.onTranslationAnimated(animation);
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // isTouchIgnored is not reset when the animation ends. The next ACTION_DOWN clears
                // it once the decor view no longer intercepts touches.
                FloatCardWindowManager.this.isTouchIgnored = true;
                FloatCardWindowManager.this.decorView.setIsInterceptTouchEvent(true);
                if (slideSide == CardDecorView.SlideSide.LEFT) {
                    FloatCardWindowManager.this.decorView.hideDecor();
                    // This is the same gravity the move handler sets while the LEFT strip is
                    // previewed during a drag.
                    FloatCardWindowManager.this.decorView.setGravity(8388611);
                    FloatCardWindowManager.this.decorView.showSlide(CardDecorView.SlideSide.LEFT);
                } else if (slideSide == CardDecorView.SlideSide.RIGHT) {
                    FloatCardWindowManager.this.decorView.hideDecor();
                    FloatCardWindowManager.this.decorView.setGravity(8388613);
                    FloatCardWindowManager.this.decorView.showSlide(CardDecorView.SlideSide.RIGHT);
                } else if (animateClose) {
                    FloatCardWindowManager.this.decorView.animateSlideClose();
                } else {
                    FloatCardWindowManager.this.decorView.removeSlide();
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (FloatCardWindowManager.this.decorView != null) {
                    FloatCardWindowManager.this.decorView.setIsInterceptTouchEvent(false);
                    if (!keepSlide) {
                        // Restores the full card width that showSlide may have narrowed, then
                        // requests layout so the decor reappears at that width.
                        FloatCardWindowManager.this.decorView.getLayoutParams().width = FloatCardWindowManager.this.cardWidth;
                        FloatCardWindowManager.this.decorView.requestLayout();
                        FloatCardWindowManager.this.decorView.showDecor();
                    }

                    // Runs after every move, including undocking. Its own guard makes it act only
                    // when a LEFT strip is showing.
                    FloatCardWindowManager.this.avoidCutout();
                }
            }
        });

        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    public boolean onConfigurationChanged(Configuration configuration) {
        if (WindowUtils.isSpecialDevice()) {
            this.removeCard();
            return true;
        } else {
            this.windowManager.getDefaultDisplay().getRealSize(this.screenSize);
            // Width is recomputed because orientation and fold state select different width
            // dimensions.
            this.cardWidth = this.computeCardWidth(this.context);
            // Both checks always run and each one updates its own stored state. When fold and
            // orientation change together, updateCardPosition runs twice with the same result.
            if (this.isFoldStateChanged()) {
                this.updateCardPosition(configuration);
            }

            if (this.isOrientationChanged(configuration)) {
                this.updateCardPosition(configuration);
            }

            WindowManager.LayoutParams params = this.layoutParams;
            params.width = this.cardWidth;
            if (configuration.orientation == 1) {
                params.flags |= 0x8000200;
            } else if (configuration.orientation == 2 && (MultiDisplayUtil.isLargeScreenLayout() || !MultiDisplayUtil.isLargeScreenOnMultiDisplay())) {
                this.layoutParams.flags &= -513;
            }

            // Recomputes the flags from the current orientation and layout with focus allowed,
            // then pushes the new width and flags in one update.
            this.refreshWindowFlags(true);
            return true;
        }
    }

    /**
     * Tracks one gesture at a time. DOWN syncs layoutParams to the on-screen position, MOVE drags
     * and previews edge strips, and UP picks a snap or dock target for animateCardTo. Touches
     * outside the card are turned into recycle or focus-clear actions instead.
     */
    private class DragTouchListener implements View.OnTouchListener {

        /**
         * Raw position of the previous event. Each move applies only the change since this point.
         */
        private int mLastRawX;
        private int mLastRawY;

        /**
         * Raw position at ACTION_DOWN. On release, comparing it with the last x gives the drag
         * direction, and equality means a tap.
         */
        private int mDownRawX;
        private int mDownRawY;

        /**
         * Result of the last release decision. It is passed to animateCardTo as keepSlide.
         */
        private boolean isSlideShown;
        private CardDecorView.SlideSide targetSlide;
        /**
         * Side margin on large screens (px_58) and 0 otherwise. Cards on large screens snap to
         * this inset instead of the centre.
         */
        private int edgeMargin;
        private boolean isLargeScreen;

        private DragTouchListener() {
            this.isSlideShown = false;
            this.targetSlide = null;
            this.edgeMargin = 0;
            this.isLargeScreen = false;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (FloatCardWindowManager.this.decorView == null) {
                return false;
            } else if (!FloatCardWindowManager.this.decorView.isPointInsideView(FloatCardWindowManager.this.decorView, (int) event.getRawX(), (int) event.getRawY())) {
                Logger.info("TranslationCardWindowManager", "click outside the ui");
                // ACTION_DOWN outside the card: it either recycles or runs the outside hook,
                // clears focus, and re-checks the input method after 200 ms. The rest of the
                // gesture is then ignored.
                if (event.getAction() == 0) {
                    if (FloatCardWindowManager.this.isRecyclable()) {
                        Logger.error("TranslationCardWindowManager", "recyclingWindow");
                        FloatCardWindowManager.this.recycleWindow();
                    } else {
                        FloatCardWindowManager.this.onOutsideTouch();
                        FloatCardWindowManager.this.clearWindowFocusAction.run();
                        FloatCardWindowManager.this.getDecorView().postDelayed(FloatCardWindowManager.this.checkImeRunnable, 200L);
                    }

                    FloatCardWindowManager.this.isTouchIgnored = true;
                    return false;
                }

                // ACTION_UP outside the card ends any drag state and then falls through to the
                // normal handling below.
                if (event.getAction() == 1) {
                    FloatCardWindowManager.this.isDragging = false;
                }
            }

            if (FloatCardWindowManager.this.onCardTouch((int) event.getX(), (int) event.getY(), event.getAction())) {
                return false;
            } else {
                // A fresh press re-enables dragging, except while an animation is intercepting
                // touches. In that case the whole gesture stays ignored.
                if (event.getAction() == 0 && !FloatCardWindowManager.this.decorView.isInterceptTouchEvent()) {
                    FloatCardWindowManager.this.isTouchIgnored = false;
                }

                if (FloatCardWindowManager.this.isTouchIgnored) {
                    return false;
                } else {
                    switch (event.getAction()) {
                        case 0:
                            int downX;
                            int downY;
                            // Down and last positions start equal, so a release with no horizontal
                            // movement counts as a tap.
                            this.mDownRawX = downX = (int) event.getRawX();
                            this.mLastRawX = downX;
                            this.mDownRawY = downY = (int) event.getRawY();
                            this.mLastRawY = downY;
                            int[] location = new int[2];
                            FloatCardWindowManager.this.decorView.getLocationOnScreen(location);
                            FloatCardWindowManager.this.windowHeight = FloatCardWindowManager.this.getDecorView().getMeasuredHeight();
                            FloatCardWindowManager.this.windowManager.getDefaultDisplay().getRealSize(FloatCardWindowManager.this.screenSize);
                            // For example, a card width of 1001 gives a threshold of 200 px.
                            FloatCardWindowManager.this.slideThreshold = FloatCardWindowManager.this.cardWidth / 5;
                            // Syncs the params with where the card is actually drawn, so the move
                            // deltas start from the true position.
                            FloatCardWindowManager.this.layoutParams.x = location[0];
                            FloatCardWindowManager.this.layoutParams.y = location[1];
                            this.isLargeScreen = MultiDisplayUtil.isLargeScreenOnMultiDisplay() || MultiDisplayUtil.isLargeScreenLayout();
                            if (this.isLargeScreen) {
                                this.edgeMargin = view.getResources().getDimensionPixelSize(R.dimen.px_58);
                            } else {
                                this.edgeMargin = 0;
                            }

                            FloatCardWindowManager.this.updateWindowLayout();
                            break;
                        case 1:
                            FloatCardWindowManager.this.isDragging = false;
                            // In landscape on a normal screen, release does nothing, because moves
                            // there already clamp the card inside px_44 margins.
                            if (FloatCardWindowManager.this.context.getResources().getConfiguration().orientation == 2 && !this.isLargeScreen) {
                                return false;
                            }

                            // A tap with no slide strip showing leaves the card where it is.
                            if (this.mDownRawX == this.mLastRawX && FloatCardWindowManager.this.decorView.getVisibleSlideView() == null) {
                                return false;
                            }

                            int currentX = FloatCardWindowManager.this.layoutParams.x;
                            int currentY = FloatCardWindowManager.this.layoutParams.y;
                            int startX = FloatCardWindowManager.this.layoutParams.x;
                            int startY = FloatCardWindowManager.this.layoutParams.y;
                            // targetY keeps the top at or below the status bar and the bottom at
                            // or above the navigation bar. Example: screen 2400, nav bar 100,
                            // height 700, y 1800 gives 2500 > 2300, so targetY is 1600. Only when
                            // the bottom check passes is minY (the top clamp) used.
                            int minY = FloatCardWindowManager.this.layoutParams.y < FloatCardWindowManager.this.statusBarHeight ? FloatCardWindowManager.this.statusBarHeight : currentY;
                            int targetY = FloatCardWindowManager.this.layoutParams.y + FloatCardWindowManager.this.windowHeight > FloatCardWindowManager.this.screenSize.y - FloatCardWindowManager.this.navigationBarHeight ? FloatCardWindowManager.this.screenSize.y - FloatCardWindowManager.this.navigationBarHeight - FloatCardWindowManager.this.windowHeight : minY;
                            int targetX;
                            if (FloatCardWindowManager.this.decorView.getVisibleSlideView() == null) {
                                // The finger ended left of where it went down, so the card moved
                                // left.
                                if (this.mDownRawX > this.mLastRawX) {
                                    // The card was pushed left past the threshold: dock it at the
                                    // left edge with the RIGHT strip, leaving only the strip width
                                    // on screen. Example: card 1001, strip 60 gives targetX -941.
                                    if (FloatCardWindowManager.this.layoutParams.x < -FloatCardWindowManager.this.slideThreshold && !FloatCardWindowManager.this.isRecyclable()) {
                                        targetX = -(FloatCardWindowManager.this.cardWidth - FloatCardWindowManager.this.decorView.getSlideViewWidth());
                                        this.isSlideShown = true;
                                        this.targetSlide = CardDecorView.SlideSide.RIGHT;
                                    } else {
                                        // On a large screen the card snaps to the left margin
                                        // unless it is already at or right of it. Then it snaps to
                                        // the right margin if it overflows the right inset, or to
                                        // the centre if it has reached the centre minus the
                                        // margin; otherwise it stays put.
                                        if (this.isLargeScreen) {
                                            targetX = this.edgeMargin;
                                            if (currentX >= targetX) {
                                                if (FloatCardWindowManager.this.screenSize.x - (FloatCardWindowManager.this.cardWidth + currentX) < this.edgeMargin) {
                                                    targetX = FloatCardWindowManager.this.screenSize.x - (FloatCardWindowManager.this.cardWidth + this.edgeMargin);
                                                } else if (currentX >= (FloatCardWindowManager.this.screenSize.x / 2 - FloatCardWindowManager.this.cardWidth / 2) - this.edgeMargin) {
                                                    targetX = (FloatCardWindowManager.this.screenSize.x - FloatCardWindowManager.this.cardWidth) / 2;
                                                }
                                            }
                                        } else {
                                            targetX = (FloatCardWindowManager.this.screenSize.x - FloatCardWindowManager.this.cardWidth) / 2;
                                        }

                                        this.isSlideShown = false;
                                        this.targetSlide = null;
                                    }
                                } else if (FloatCardWindowManager.this.layoutParams.x > FloatCardWindowManager.this.screenSize.x - (FloatCardWindowManager.this.cardWidth - FloatCardWindowManager.this.slideThreshold) && !FloatCardWindowManager.this.isRecyclable()) {
                                    targetX = FloatCardWindowManager.this.screenSize.x - FloatCardWindowManager.this.decorView.getSlideViewWidth();
                                    this.isSlideShown = true;
                                    this.targetSlide = CardDecorView.SlideSide.LEFT;
                                } else {
                                    // On a large screen the card snaps to the right margin if it
                                    // overflows the right inset or its right edge passes the
                                    // centre by more than the margin. From at or right of the left
                                    // margin it otherwise goes to the centre, and left of that
                                    // margin it snaps to the left margin.
                                    if (this.isLargeScreen) {
                                        targetX = this.edgeMargin;
                                        if (FloatCardWindowManager.this.screenSize.x - (FloatCardWindowManager.this.cardWidth + currentX) < this.edgeMargin) {
                                            targetX = FloatCardWindowManager.this.screenSize.x - (FloatCardWindowManager.this.cardWidth + this.edgeMargin);
                                        } else if (currentX >= this.edgeMargin) {
                                            if (currentX + FloatCardWindowManager.this.cardWidth > FloatCardWindowManager.this.screenSize.x / 2 + FloatCardWindowManager.this.cardWidth / 2 + this.edgeMargin) {
                                                targetX = FloatCardWindowManager.this.screenSize.x - (FloatCardWindowManager.this.cardWidth + this.edgeMargin);
                                            } else {
                                                targetX = (FloatCardWindowManager.this.screenSize.x - FloatCardWindowManager.this.cardWidth) / 2;
                                            }
                                        }
                                    } else {
                                        targetX = (FloatCardWindowManager.this.screenSize.x - FloatCardWindowManager.this.cardWidth) / 2;
                                    }

                                    this.isSlideShown = false;
                                    this.targetSlide = null;
                                }
                            } else {
                                // Docked at the right edge: undock if the card was dragged in past
                                // the threshold or tapped, otherwise stay docked.
                                if (FloatCardWindowManager.this.decorView.getVisibleSlideView() == CardDecorView.SlideSide.LEFT) {
                                    // Example: screen 1080, threshold 200. A card released at x
                                    // 850 (< 880) undocks, while one released at 950 stays docked.
                                    if (FloatCardWindowManager.this.layoutParams.x < FloatCardWindowManager.this.screenSize.x - FloatCardWindowManager.this.slideThreshold || this.mDownRawX == this.mLastRawX) {
                                        if (this.isLargeScreen) {
                                            targetX = FloatCardWindowManager.this.screenSize.x - (FloatCardWindowManager.this.cardWidth + this.edgeMargin);
                                        } else {
                                            targetX = (FloatCardWindowManager.this.screenSize.x - FloatCardWindowManager.this.cardWidth) / 2;
                                        }

                                        this.isSlideShown = false;
                                        this.targetSlide = null;
                                    } else {
                                        targetX = FloatCardWindowManager.this.screenSize.x - FloatCardWindowManager.this.decorView.getSlideViewWidth();
                                        this.isSlideShown = true;
                                        this.targetSlide = CardDecorView.SlideSide.LEFT;
                                    }
                                } else if (FloatCardWindowManager.this.layoutParams.x >= -(FloatCardWindowManager.this.cardWidth - FloatCardWindowManager.this.slideThreshold) || this.mDownRawX == this.mLastRawX) {
                                    if (this.isLargeScreen) {
                                        targetX = this.edgeMargin;
                                    } else {
                                        targetX = (FloatCardWindowManager.this.screenSize.x - FloatCardWindowManager.this.cardWidth) / 2;
                                    }

                                    this.isSlideShown = false;
                                    this.targetSlide = null;
                                } else {
                                    targetX = -(FloatCardWindowManager.this.cardWidth - FloatCardWindowManager.this.decorView.getSlideViewWidth());
                                    this.isSlideShown = true;
                                    this.targetSlide = CardDecorView.SlideSide.RIGHT;
                                }
                            }

                            // On a normal screen, a release that would not move the card sends it
                            // to the horizontal centre instead.
                            if (startX == targetX && startY == targetY && !this.isLargeScreen) {
                                targetX = (FloatCardWindowManager.this.screenSize.x - FloatCardWindowManager.this.cardWidth) / 2;
                            }

                            // animateClose is true, so undocking animates the strip closed rather
                            // than removing it abruptly.
                            FloatCardWindowManager.this.animateCardTo(startX, targetX, startY, targetY, this.targetSlide, this.isSlideShown, true);
                            break;
                        case 2:
                            // The hook runs on every move event, not only the first one.
                            FloatCardWindowManager.this.onDragStart();

                            int moveRawX = (int) event.getRawX();
                            int moveRawY = (int) event.getRawY();
                            // Deltas are taken from the previous event rather than the down point,
                            // so the card follows the finger even after clamping.
                            int dx = moveRawX - this.mLastRawX;
                            int dy = moveRawY - this.mLastRawY;
                            this.mLastRawX = moveRawX;
                            this.mLastRawY = moveRawY;
                            // In landscape on a normal screen, y is clamped to the px_44 margins
                            // at top and bottom, and no strip preview happens.
                            if (FloatCardWindowManager.this.context.getResources().getConfiguration().orientation == 2 && !this.isLargeScreen) {
                                FloatCardWindowManager.this.layoutParams.x = FloatCardWindowManager.this.layoutParams.x + dx;
                                int newY = FloatCardWindowManager.this.layoutParams.y + dy;
                                int verticalMargin = AppContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.px_44);
                                if (newY < verticalMargin) {
                                    newY = verticalMargin;
                                } else if (FloatCardWindowManager.this.windowHeight + newY > FloatCardWindowManager.this.screenSize.y - verticalMargin) {
                                    newY = FloatCardWindowManager.this.screenSize.y - FloatCardWindowManager.this.windowHeight - verticalMargin;
                                }

                                FloatCardWindowManager.this.layoutParams.y = newY;
                            } else {
                                FloatCardWindowManager.this.layoutParams.x = FloatCardWindowManager.this.layoutParams.x + dx;
                                int newY = FloatCardWindowManager.this.layoutParams.y + dy;
                                // Elsewhere, a vertical step that would push the card off screen
                                // is dropped entirely, while x moves freely.
                                if (newY >= 0 && FloatCardWindowManager.this.windowHeight + newY <= FloatCardWindowManager.this.screenSize.y) {
                                    FloatCardWindowManager.this.layoutParams.y = newY;
                                }

                                // Live strip preview: the strip opens past the threshold near
                                // either edge and closes animated once the card is dragged back
                                // in. The release branch then decides the final state.
                                if (!FloatCardWindowManager.this.isRecyclable()) {
                                    if (FloatCardWindowManager.this.decorView.getVisibleSlideView() == null && FloatCardWindowManager.this.layoutParams.x > FloatCardWindowManager.this.screenSize.x - FloatCardWindowManager.this.slideThreshold) {
                                        FloatCardWindowManager.this.decorView.setGravity(8388611);
                                        FloatCardWindowManager.this.decorView.showSlide(CardDecorView.SlideSide.LEFT);
                                    } else if (FloatCardWindowManager.this.decorView.getVisibleSlideView() == CardDecorView.SlideSide.LEFT && FloatCardWindowManager.this.layoutParams.x < FloatCardWindowManager.this.screenSize.x - FloatCardWindowManager.this.slideThreshold) {
                                        FloatCardWindowManager.this.decorView.setGravity(8388611);
                                        FloatCardWindowManager.this.decorView.animateSlideClose();
                                    } else if (FloatCardWindowManager.this.decorView.getVisibleSlideView() == null && FloatCardWindowManager.this.layoutParams.x < -(FloatCardWindowManager.this.cardWidth - FloatCardWindowManager.this.slideThreshold)) {
                                        FloatCardWindowManager.this.decorView.setGravity(8388613);
                                        FloatCardWindowManager.this.decorView.showSlide(CardDecorView.SlideSide.RIGHT);
                                    } else if (FloatCardWindowManager.this.decorView.getVisibleSlideView() == CardDecorView.SlideSide.RIGHT && FloatCardWindowManager.this.layoutParams.x > -(FloatCardWindowManager.this.cardWidth - FloatCardWindowManager.this.slideThreshold)) {
                                        FloatCardWindowManager.this.decorView.setGravity(8388613);
                                        FloatCardWindowManager.this.decorView.animateSlideClose();
                                    }
                                }
                            }

                            // The blur is refreshed before the window moves, so the backdrop
                            // matches the new position.
                            FloatCardWindowManager.this.backdropLayout.updateBackdropBlur();
                            FloatCardWindowManager.this.updateWindowLayout();
                            FloatCardWindowManager.this.isDragging = true;
                            FloatCardWindowManager.this.onDragged();
                    }

                    return false;
                }
            }
        }
    }

    public Bundle getArgs() {
        return this.args;
    }

    public CardBackdropBlurLayout getBackdropLayout() {
        return this.backdropLayout;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Reads the live configuration, while getStoredUiMode returns the value captured earlier.
     */
    public int getUiMode() {
        return this.context.getResources().getConfiguration().uiMode & 48;
    }

    /**
     * The portrait check uses this manager's own application context, while the dimensions come
     * from the context passed in. Portrait uses px_1001, and landscape uses px_1606 on special SoC
     * devices or px_1276 otherwise.
     */
    public int computeCardWidth(Context context) {
        if (DeviceUtils.isPortrait(this.getContext().getApplicationContext())) {
            return context.getResources().getDimensionPixelSize(R.dimen.px_1001);
        } else {
            return DeviceUtils.isSpecialSocDevice() ? context.getResources().getDimensionPixelSize(R.dimen.px_1606) : context.getResources().getDimensionPixelSize(R.dimen.px_1276);
        }
    }

    public int getStoredUiMode() {
        return this.uiMode;
    }

    public int getRawX() {
        return this.rawX;
    }

    public int getRawY() {
        return this.rawY;
    }

    public CardDecorView getDecorView() {
        return this.decorView;
    }

    /**
     * With y at or below 0 (never positioned), it delegates to showCardWindow, which picks a y.
     * Otherwise it re-adds the card at its current y and recentred x, registers a further
     * input-method listener, and applies the blur radius after attachment.
     */
    public void internalShowCard() {
        String tag = "TranslationCardWindowManager";
        StringBuilder builder = (new StringBuilder()).append("internalCallShowAiTranslateFloatWindow, layoutParams.y: ").append(this.layoutParams.y).append(", viewGroup.isShown: ");
        CardDecorView view = this.decorView;
        Logger.info(tag, builder.append(view.isShown()).toString());
        if (this.layoutParams.y <= 0) {
            this.showCardWindow();
        } else {
            view = this.decorView;
            view.setVisibility(View.VISIBLE);
            // isShown is false while the view is detached, so adding happens only when the card is
            // not already on screen.
            if (!this.decorView.isShown()) {
                this.windowManager.getDefaultDisplay().getRealSize(this.screenSize);
                WindowManager.LayoutParams params = this.layoutParams;
                int width = this.computeCardWidth(this.context);
                this.cardWidth = width;
                params.width = width;
                this.layoutParams.x = (this.screenSize.x - width) / 2;
                this.registerKeyboardListener();
                this.backdropLayout.setOnConfigurationChangedListener(this);
                this.prepareWindow();
                this.windowManager.addView(this.decorView, this.layoutParams);
                this.decorView.requestFocus();
                this.decorView.addRecyclingWindow();
                view = this.decorView;
                view.post(() -> this.refreshBackdropBlur());
            }

        }
    }


    /**
     * Has a side effect: a detected change is stored, so a second call with no new fold event
     * returns false.
     */
    public boolean isFoldStateChanged() {
        boolean folded = DeviceUtils.isFoldedState();
        boolean changed;
        if (this.isFolded != folded) {
            changed = true;
        } else {
            changed = false;
        }

        if (changed) {
            this.isFolded = folded;
        }

        return changed;
    }

    /**
     * Also updates the stored orientation, so only the first call after a rotation reports true.
     */
    public boolean isOrientationChanged(Configuration configuration) {
        int oldOrientation = this.orientation;
        int newOrientation = configuration.orientation;
        if (oldOrientation != newOrientation) {
            this.orientation = newOrientation;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Cancels the pending input-method check, unregisters the configuration listener, cancels all
     * speech requests and removes the view if it is attached. Any exception along the way is
     * logged rather than thrown.
     */
    public void removeCard() {
        try {
            this.getDecorView().removeCallbacks(this.checkImeRunnable);
            this.backdropLayout.setOnConfigurationChangedListener(null);
            SpeechApiClient.cancelAll();
            this.decorView.removeRecyclingWindow();
            if (this.windowManager != null && this.decorView.isAttachedToWindow()) {
                CardDecorView view = this.decorView;
                view.setVisibility(View.INVISIBLE);
                this.windowManager.removeView(this.decorView);
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("TranslationCardWindowManager", "occur exception : ", e);
        }

    }

    /**
     * Clears touch interception and drops the view reference. After this, paths that check for a
     * null decor view do nothing.
     */
    public void releaseDecorView() {
        CardDecorView view = this.decorView;
        if (view != null) {
            view.setIsInterceptTouchEvent(false);
        }

        this.decorView = null;
    }

    /**
     * Picks one of two base flag sets: landscape on a normal layout, or everything else. Without
     * focusable, FLAG_NOT_FOCUSABLE is added. The result replaces the existing flags, including
     * any set by clearWindowFocusAction.
     */
    public void refreshWindowFlags(boolean focusable) {
        try {
            if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !MultiDisplayUtil.isLargeScreenLayout() && !MultiDisplayUtil.isLargeScreenOnMultiDisplay()) {
                this.layoutParams.flags = 150996224;
            } else {
                this.layoutParams.flags = 16777984;
            }

            if (!focusable) {
                WindowManager.LayoutParams params = this.layoutParams;
                params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }

            this.updateWindowLayout();
        } catch (Exception e) {
            Logger.info(TAG, " refreshWindowFlags : " + Log.getStackTraceString(e));
            return;
        }
    }

    public void updateUiMode() {
        this.uiMode = this.getUiMode();
    }

    /**
     * Missing keys fall back to -1, which showCardWindow treats as no requested vertical position.
     */
    public void bindArgs(Bundle args) {
        this.args = args;
        this.rawX = args.getInt("rawX", -1);
        this.rawY = args.getInt("rawY", -1);
    }

    /**
     * Adds the card when it is not already showing. Width and centred x are recomputed, and y is
     * rawY plus the status bar height when rawY is positive, or just the status bar height
     * otherwise. Example: rawY 300 and status bar 80 place the top at 380.
     */
    public void showCardWindow() {
        Logger.info("TranslationCardWindowManager", "showAiTranslateFloatWindow, isShown: " + this.decorView.isShown());
        CardDecorView view = this.decorView;
        view.setVisibility(View.VISIBLE);
        if (!this.decorView.isShown()) {
            this.windowManager.getDefaultDisplay().getRealSize(this.screenSize);
            WindowManager.LayoutParams params = this.layoutParams;
            int width = this.computeCardWidth(this.context);
            this.cardWidth = width;
            params.width = width;
            params = this.layoutParams;
            params.x = (this.screenSize.x - width) / 2;

            if (this.rawY > 0) {
                params.y = this.rawY + DeviceUtils.getStatusBarHeight(this.context);
            } else {
                params.y = DeviceUtils.getStatusBarHeight(this.context);
            }

            this.backdropLayout.setOnConfigurationChangedListener(this);
            this.prepareWindow();
            this.windowManager.addView(this.decorView, this.layoutParams);
            this.decorView.requestFocus();
            this.decorView.addRecyclingWindow();
            view = this.decorView;
            // Deferred until after attachment so the blur radius applies to an attached view and
            // the log reflects the post-add state.
            view.post(() -> this.logAttachedState());
        } else {
            Logger.error("TranslationCardWindowManager", "window already shown");
        }

    }
}
