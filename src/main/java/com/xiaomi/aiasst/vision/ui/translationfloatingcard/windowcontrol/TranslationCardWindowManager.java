/*
 * Shows a floating translation card as an overlay window and moves it around the screen. The
 * inflated card view is added to and removed from the window service, and every move, focus change
 * or animation writes to the one layoutParams object and then pushes it through
 * updateCardDecorView. A touch listener drags the card and, on release, snaps it to the centre, to
 * a side margin or to a half-hidden slide position, animating there with startMoveWindowAnimation.
 * Focus actions switch the window flags between focusable and not focusable, and a global-layout
 * listener lifts the card above a visible input method. A running lift sets isStartAnimation,
 * which blocks snap animations and further lifts until it finishes.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.windowcontrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.presentation.DisPlayUtils;
import com.xiaomi.aiasst.vision.ui.translation.AiTranslateFlowWindowView;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.ChangeHeightAnimationAction;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.TopMobileAnimationAction;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.WindowFocusAction;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CardBackdropBlurLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CardDecorView;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.ResetAnimationEvent;
import com.xiaomi.aiasst.vision.utils.ConfigurationUtil;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;
import com.xiaomi.aiasst.vision.utils.InputMethodManagerUtils;
import com.xiaomi.aiasst.vision.utils.MMKVUtils;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;

/**
 * Abstract base whose subclasses supply the six hooks at the end. Each show registers this object
 * as the configuration listener of the blur layout, and onCloseCurrentWindow unregisters it.
 */
public abstract class TranslationCardWindowManager implements AiTranslateFlowWindowView.OnConfigurationChangedListener {

    private static final String TAG = "AiVision_" + TranslationCardWindowManager.class.getSimpleName();

    /**
     * Last orientation seen; isScreenOrientationChanged compares against it and overwrites it.
     */
    private int mScreenOrientation;
    /**
     * The one set of window parameters shared by every drag, focus and animation path; changes
     * reach the window only through updateCardDecorView while the view is attached.
     */
    private final WindowManager.LayoutParams layoutParams;
    /**
     * Real display size in pixels, refilled in place by getRealSize before most position
     * calculations.
     */
    private Point screenPoint;
    /**
     * Fold state last accepted by isDeviceFoldStateChanged; it changes only after the new screen
     * size matches the size stored for that state.
     */
    private boolean deviceWhetherFolded;

    /**
     * Card width from the px_946 dimension, read again on show and on configuration change; every
     * horizontal centring uses (screenPoint.x - defaultWidth) / 2.
     */
    private int defaultWidth;
    /**
     * One fifth of defaultWidth, set on each ACTION_DOWN; how far past a screen edge the card must
     * be dragged before a slide view is revealed.
     */
    private int hiddenConditions;
    /**
     * Card height captured on ACTION_DOWN, used to keep the dragged and released card inside the
     * screen vertically.
     */
    private int measuredHeight;
    /**
     * Read once in the constructor; on release the card is pulled down below this height if it
     * sits too high.
     */
    private int statusBarHeight;
    /**
     * Read once in the constructor; on release the card's bottom is kept above the screen height
     * minus this value.
     */
    private int navigationBarHeight;
    /**
     * Night-mode bits of uiMode, recorded at construction or by saveCurrentUiMode.
     */
    private int uiMode;

    private final CardDecorView viewGroup;
    private final WindowManager windowManager;
    private final Context mContext;
    /**
     * -1 means no position was passed in; setBundle fills these from the rawX and rawY extras.
     */
    private int mLatestX = -1;
    private int mLatestY = -1;
    /**
     * True while a drag is moving the window; the global-layout listener does not lift the card
     * while it is set.
     */
    private Boolean isMoveWindow = false;
    /**
     * When true the touch listener ignores the gesture. It is set by an outside tap or by the
     * start of a move animation, and cleared on the next ACTION_DOWN unless the card view itself
     * still intercepts.
     */
    private boolean isInterceptTouchEvent = false;
    /**
     * Guards the keyboard lift: while true, further lifts and startMoveWindowAnimation return
     * without doing anything.
     */
    private Boolean isStartAnimation = false;
    private Bundle extras;
    private CardBackdropBlurLayout cardBackdropBlurLayout;
    /**
     * Flags last written by clearWindowFocus, so enableWindowFocus can tell whether focus had been
     * cleared.
     */
    private int loseWindowFocusFlags;

    /**
     * Handed to the card view. For an externally started translation it recycles the window;
     * otherwise it only drops window focus.
     */
    public final Action recyclingWindowAction = new Action() {
        @Override
        public void run() {
            if (isExternalStartTranslation()) {
                recyclingWindow();
            } else {
                clearWindowFocus.run();
            }
        }
    };

    /**
     * Makes the window focusable by writing a flag set without FLAG_NOT_FOCUSABLE: portrait lays
     * out with no limits, and landscape hides the status bar with FLAG_FULLSCREEN. Returns whether
     * the flags were, before this call, exactly those clearWindowFocus last wrote.
     */
    public final WindowFocusAction enableWindowFocus = new WindowFocusAction() {
        @Override
        public Boolean run() {
            // Checked before the flags are overwritten; right after clearWindowFocus, with nothing
            // else touching the flags in between, this is true.
            boolean isClearWindowFocus = layoutParams.flags == loseWindowFocusFlags;
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏
                layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            } else {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            }

            // Applies the new flags; does nothing while the view is detached.
            updateCardDecorView();
            return isClearWindowFocus;
        }
    };

    /**
     * Writes the same flag sets as enableWindowFocus plus FLAG_NOT_FOCUSABLE, so key input goes to
     * the window below. In landscape, a folding max screen or a tablet also keeps
     * FLAG_LAYOUT_NO_LIMITS.
     */
    private final Action clearWindowFocus = new Action() {
        @Override
        public void run() {
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏
                layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            } else {
                if (ConfigurationUtil.isFoldingScreenMaxScreen(mContext.getResources().getConfiguration()) ||
                        ConfigurationUtil.isTabletEquipment(mContext.getResources().getConfiguration())) {
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                } else {
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                }
            }

            updateCardDecorView();
            // Stored even when the view is detached and the update was skipped, so the comparison
            // in enableWindowFocus still matches these flags.
            loseWindowFocusFlags = layoutParams.flags;
        }
    };

    /**
     * Slides the window up by mobileHeight pixels over 266 ms after a 50 ms delay, then hands
     * viewChangeHeight and the reset event to the height-change action.
     */
    public TopMobileAnimationAction startTopMobileAnimation = new TopMobileAnimationAction() {
        @Override
        public void run(int mobileHeight, int viewChangeHeight, ChangeHeightAnimationAction startAnimationChangeHeightAction, ResetAnimationEvent resetAnimationEvent) {
            int[] location = new int[2];
            getViewGroup().getLocationOnScreen(location);

            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mobileHeight);
            // Start point is the view's on-screen top, not layoutParams.y; each frame sets y to
            // this minus the progress, so a top of 400 with mobileHeight 120 ends at y 280.
            int finalY = location[1];
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int mobileHeight = (int) animation.getAnimatedValue();
                    // Frames that arrive after the window has been removed are dropped.
                    if (viewGroup.isAttachedToWindow() && layoutParams != null) {
                        layoutParams.y = finalY - mobileHeight;
                        updateCardDecorView();
                    }
                }
            });
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setDuration(266);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android also calls onAnimationEnd after a cancel, so the height change
                    // follows in either case.
                    startAnimationChangeHeightAction.run(viewChangeHeight, resetAnimationEvent);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.setStartDelay(50);
            valueAnimator.start();
        }
    };

    /**
     * Lifts the card above the input method. The free space below the card is compared with the
     * navigation bar plus the visible keyboard height; if the card reaches into that area, it
     * animates up by the overlap plus the px_24 dimension and moves back to horizontal centre at
     * the same time.
     */
    private final Action upwardMoveWindowAnimationAction = new Action() {
        @Override
        public void run() {
            windowManager.getDefaultDisplay().getRealSize(screenPoint);

            int[] location = new int[2];
            getViewGroup().getLocationOnScreen(location);

            InputMethodManagerUtils instance = InputMethodManagerUtils.getInstance(getContext());
            int inputMethodWindowVisibleHeight = instance.getInputMethodWindowVisibleHeight();

            int navigationBarHeight = DeviceUtil.getNavigationBarHeight(getContext());
            // Height of the bottom area the card must stay clear of.
            int outputPosition = navigationBarHeight + inputMethodWindowVisibleHeight;

            // Free space below the card. Example: screen height 2400, y 1500 and card height 600
            // give 300; with a 100 px bar and a 900 px keyboard, 300 <= 1000, so the card moves up
            // by 700 plus px_24.
            int value = screenPoint.y - (layoutParams.y + getViewGroup().getMeasuredHeight());
            // The guard is raised before the animator starts, so layout callbacks during the lift
            // cannot start a second one.
            if (!isStartAnimation && value <= outputPosition) {
                isStartAnimation = true;
                int mobileHeight = outputPosition - value + getContext().getResources().getDimensionPixelSize(R.dimen.px_24);

                int originalY = layoutParams.y;
                int finalY = layoutParams.y - mobileHeight;
                // Despite the holder names, MoveX drives x towards the horizontal centre and MoveY
                // drives y.
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofInt("MoveX", layoutParams.x, (screenPoint.x - defaultWidth) / 2);
                PropertyValuesHolder pvhMove = PropertyValuesHolder.ofInt("MoveY", originalY, finalY);

                ValueAnimator keyboardValueAnimator = ValueAnimator.ofPropertyValuesHolder(pvhY, pvhMove);
                keyboardValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (layoutParams == null) {
                            return;
                        }
                        // While a slide view is showing, x is left alone so the card stays docked
                        // at its edge.
                        if (viewGroup.getVisibleSlideView() == null) {
                            layoutParams.x = ((int) animation.getAnimatedValue("MoveX"));
                        }
                        layoutParams.y = ((int) animation.getAnimatedValue("MoveY"));
                        updateCardDecorView();

                        // isStartAnimation is reset only here, on the frame where y reaches its
                        // target, which the final frame of the animator lands on.
                        if (layoutParams.y == originalY - mobileHeight) {
                            isStartAnimation = false;
                        }
                    }
                });
                keyboardValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                keyboardValueAnimator.setDuration(300);
                keyboardValueAnimator.setStartDelay(50);
                keyboardValueAnimator.start();
            }
        }
    };
    /**
     * Posted 200 ms after an outside tap drops focus. It lifts the card only if a keyboard is
     * still visible and no lift is running. onCloseCurrentWindow removes it.
     */
    private final Runnable upwardMoveWindowRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isStartAnimation && InputMethodManagerUtils.getInstance(getContext()).isInputMethodWindowVisible()) {
                upwardMoveWindowAnimationAction.run();
            }
        }
    };

    /**
     * Builds the overlay parameters, inflates the card, wires touch and focus callbacks and
     * registers the keyboard layout listener. The window is not added here; a show method does
     * that.
     */
    public TranslationCardWindowManager(Context context) {
        mContext = context;

        statusBarHeight = DeviceUtil.getStatusBarHeight(mContext.getApplicationContext());
        navigationBarHeight = DeviceUtil.getNavigationBarHeight(mContext.getApplicationContext());

        // Set before the layout is inflated below, because inflation resolves attributes from this
        // context's theme.
        context.setTheme(R.style.Theme_DayNight);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // Android requires the draw-over-other-apps permission to add this overlay window type.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // The window uses a translucent pixel format.
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // x and y are then offsets from the top-left corner of the display.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Phone landscape starts fullscreen without FLAG_LAYOUT_NO_LIMITS; portrait, tablets and
        // folding max screens start with layout beyond screen bounds allowed.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !ConfigurationUtil.isTabletEquipment(context.getResources().getConfiguration()) &&
                !ConfigurationUtil.isFoldingScreenMaxScreen(context.getResources().getConfiguration())) {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        } else {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }

        // The keyboard does not resize or pan this window; the global-layout listener moves it
        // instead.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        layoutParams.windowAnimations = R.style.translation_float_card_window_anim;

        defaultWidth = context.getResources().getDimensionPixelSize(R.dimen.px_946);
        layoutParams.width = defaultWidth;
        // Height follows the content; the measured height is read later for clamping and keyboard
        // lifting.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        mScreenOrientation = context.getResources().getConfiguration().orientation;
        deviceWhetherFolded = DeviceUtil.isCurrentDeviceFolded();

        screenPoint = new Point();
        windowManager.getDefaultDisplay().getRealSize(screenPoint);

        // Centres the card horizontally, e.g. screen width 1080 and card width 946 give x 67.
        layoutParams.x = (screenPoint.x - defaultWidth) / 2;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the window manager becomes its parent when the view is added.
        viewGroup = (CardDecorView) inflater.inflate(R.layout.slide_welt_window_group_layout, null);

        cardBackdropBlurLayout = viewGroup.findViewById(R.id.container);
        viewGroup.setOnTouchListener(new FloatingOnTouchListener());
        // The card view calls back into recyclingWindowAction, so outside-driven closing follows
        // the same rule as an outside tap.
        viewGroup.setRecyclingWindowAction(recyclingWindowAction::run);
        cardBackdropBlurLayout.setClearWindowFocusAction(clearWindowFocus::run);

        adapterInputMethodAnimation();

        InputMethodManagerUtils.getInstance(getContext());

        // Records the sizes of the first two displays, which isDeviceFoldStateChanged needs later.
        saveScreenSize();
    }

    /**
     * Adds the card window centred horizontally, with y at the status bar height plus mLatestY
     * when that is positive. If the view is already shown, it only logs.
     */
    public void showAiTranslateFloatWindow() {
        SmartLog.i(TAG, "showAiTranslateFloatWindow, isShown: " + viewGroup.isShown());
        if (viewGroup.isShown()) {
            SmartLog.e(TAG, "window already shown");
        } else {
            // 动态更新layoutParams数据，来将弹窗始终放在屏幕中央位置显示
            windowManager.getDefaultDisplay().getRealSize(screenPoint);
            defaultWidth = getContext().getResources().getDimensionPixelSize(R.dimen.px_946);
            layoutParams.width = defaultWidth;
            layoutParams.x = (screenPoint.x - defaultWidth) / 2;
            // Example: mLatestY 300 with an 80 px status bar gives y 380; mLatestY of -1 or 0
            // gives y 80.
            if (mLatestY > 0) {
                layoutParams.y = mLatestY + DeviceUtil.getStatusBarHeight(mContext);
            } else {
                layoutParams.y = DeviceUtil.getStatusBarHeight(mContext);
            }
            cardBackdropBlurLayout.setOnConfigurationChangedListener(this);
            // 恢复展示仿小窗前刷新UI模式
            refreshUiMode();
            // The view is attached here, so focus and the recycling hook are set up only after
            // this call.
            windowManager.addView(viewGroup, layoutParams);
            viewGroup.requestFocus();
            viewGroup.addRecyclingWindow();
            // The blur background is set on a later message, once the view has been attached to
            // the window.
            viewGroup.post(() -> {
                cardBackdropBlurLayout.setBlurBackground();
                SmartLog.i(TAG, "isAttachedToWindow: " + viewGroup.isAttachedToWindow() + ", isVisible: " + (viewGroup.getVisibility() == View.VISIBLE));
            });
        }
    }

    /**
     * Re-shows the card at its last spot. When layoutParams.y is above 0, the stored x and y are
     * reused without re-centring; otherwise a full show runs.
     */
    public void internalCallShowAiTranslateFloatWindow() {
        SmartLog.i(TAG, "internalCallShowAiTranslateFloatWindow, layoutParams.y: " + layoutParams.y + ", viewGroup.isShown: " + viewGroup.isShown());
        if (layoutParams.y <= 0) {
            showAiTranslateFloatWindow();
        } else {
            if (!viewGroup.isShown()) {
                // Adds a fresh keyboard layout listener to the view tree before the view is
                // attached again.
                adapterInputMethodAnimation();
                cardBackdropBlurLayout.setOnConfigurationChangedListener(this);
                // 恢复展示仿小窗前刷新UI模式
                refreshUiMode();
                windowManager.addView(viewGroup, layoutParams);
                viewGroup.requestFocus();
                viewGroup.addRecyclingWindow();
                viewGroup.post(() -> {
                    cardBackdropBlurLayout.setBlurBackground();
                });
            }
        }
    }

    /**
     * 关闭当前window管理器
     */
    public void onCloseCurrentWindow() {
        // The pending keyboard runnable is removed first so it cannot fire after the window is
        // gone; any exception during teardown is logged, not thrown.
        try {
            getViewGroup().removeCallbacks(upwardMoveWindowRunnable);
            cardBackdropBlurLayout.setOnConfigurationChangedListener(null);
            OkHttpUtils.cancelAllRequest();
            viewGroup.removeRecyclingWindow();
            // Removing a view that is not attached would throw, hence the attachment check.
            if (windowManager != null && viewGroup.isAttachedToWindow()) {
                windowManager.removeView(viewGroup);
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "occur exception : ", e);
        }
    }

    /**
     * The only path that pushes layoutParams to the window manager; a change to layoutParams has
     * no visible effect until this runs. It returns at once while the view is detached and logs
     * failures, so animation frames may keep calling it after removal.
     */
    private void updateCardDecorView() {
        // 视图未附加到窗口时不刷新
        if (!viewGroup.isAttachedToWindow()) {
            return;
        }
        try {
            windowManager.updateViewLayout(viewGroup, layoutParams);
        } catch (Exception e) {
            SmartLog.w(TAG, "updateCardDecorView: error! " + e);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public CardDecorView getViewGroup() {
        return viewGroup;
    }

    /**
     * Posts to the card view's message queue.
     */
    public void post(Runnable action) {
        if (viewGroup != null) {
            viewGroup.post(action);
        }
    }

    /**
     * Returns the blur layout found by id container, not the CardDecorView.
     */
    public CardBackdropBlurLayout getCardDecorView() {
        return cardBackdropBlurLayout;
    }

    /**
     * -1 unless setBundle supplied a rawX extra.
     */
    public int getLatestX() {
        return mLatestX;
    }

    /**
     * -1 unless setBundle supplied a rawY extra.
     */
    public int getLatestY() {
        return mLatestY;
    }

    /**
     * Drives dragging and snapping. ACTION_DOWN records the start point and syncs layoutParams
     * with the real on-screen position, ACTION_MOVE shifts the window by the pointer delta, and
     * ACTION_UP picks a target and animates to it. Every path returns false.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {

        private int lastX;
        private int lastY;
        private int downX;
        private int downY;
        private boolean isShow = false;
        /**
         * Slide side chosen on the last release; null means no slide view should be shown.
         */
        private CardDecorView.SlideType id = null;
        /**
         * Side margin used for snapping on folding max screens and tablets; 0 elsewhere.
         */
        private int maxScreenMarginSize = 0;
        private boolean isFoldingScreenMaxScreen;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 判断是否点击了 卡片 的外部区域
            if (!viewGroup.isPointInsideView(viewGroup, (int) event.getRawX(), (int) event.getRawY())) {
                SmartLog.i(TAG, "click outside the ui");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // An outside tap either recycles the window or drops focus, then checks 200 ms
                    // later whether the card must be lifted above a keyboard.
                    if (isExternalStartTranslation()) {
                        // 关闭窗口
                        SmartLog.e(TAG, "recyclingWindow");
                        recyclingWindow();
                    } else {
                        // 清除窗口焦点
                        clearEditTextFocus();
                        clearWindowFocus.run();
                        getViewGroup().postDelayed(upwardMoveWindowRunnable, 200);
                    }
                    // Marks the rest of this gesture as ignored, so an outside tap can never drag
                    // the card.
                    isInterceptTouchEvent = true;
                    // 点击事件只拦截外部点击事件
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    isMoveWindow = false;
                }
            }
            // A new gesture clears the ignore flag unless the card view is still intercepting, for
            // example during a move animation.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!viewGroup.isInterceptTouchEvent()) {
                    isInterceptTouchEvent = false;
                }
            }
            if (isInterceptTouchEvent) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 获取当前item的位置
                    downX = lastX = (int) event.getRawX();
                    downY = lastY = (int) event.getRawY();

                    int[] location = new int[2];
                    viewGroup.getLocationOnScreen(location);
                    measuredHeight = getViewGroup().getMeasuredHeight();

                    windowManager.getDefaultDisplay().getRealSize(screenPoint);
                    // Example: a card width of 946 gives a reveal distance of 189.
                    hiddenConditions = defaultWidth / 5;

                    // The window's real on-screen position replaces layoutParams.x and y, so the
                    // drag starts from where the card actually is.
                    layoutParams.x = location[0];
                    layoutParams.y = location[1];
                    updateCardDecorView();

                    isFoldingScreenMaxScreen = ConfigurationUtil.isFoldingScreenMaxScreen(v.getResources().getConfiguration()) ||
                            ConfigurationUtil.isTabletEquipment(mContext.getResources().getConfiguration());
                    if (isFoldingScreenMaxScreen) {
                        maxScreenMarginSize = v.getResources().getDimensionPixelSize(R.dimen.px_58);
                    } else {
                        maxScreenMarginSize = 0;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    isHideVoiceWaveView();
                    // 获取手指移动的距离
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - lastX;
                    int movedY = nowY - lastY;
                    // 记录本次触点位置
                    lastX = nowX;
                    lastY = nowY;
                    // Portrait, folding max screens and tablets clamp y and may reveal slide
                    // views; phone landscape moves freely.
                    if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ||
                            isFoldingScreenMaxScreen) {
                        // 移动item，只需要移动item所在window的LayoutParams中的坐标即可
                        layoutParams.x = layoutParams.x + movedX;
                        int newYPosition = layoutParams.y + movedY;
                        // A move that would push the card above the top or past the bottom of the
                        // display drops only the y change. Example: screen height 2400, card
                        // height 600, y 1790 plus 20 gives a bottom at 2410, so y stays 1790.
                        if (newYPosition >= 0 && newYPosition + measuredHeight <= screenPoint.y) {
                            layoutParams.y = newYPosition;
                        }

                        // Thresholds with screen width 1080, card width 946 and reveal distance
                        // 189: x above 891 shows the LEFT slide view and x below -757 shows the
                        // RIGHT one; moving back inside closes the slide view again.
                        if (!isExternalStartTranslation()) {
                            if (viewGroup.getVisibleSlideView() == null && layoutParams.x > screenPoint.x - hiddenConditions) {
                                viewGroup.setGravity(Gravity.START);
                                viewGroup.showSlide(CardDecorView.SlideType.LEFT);
                            } else if (viewGroup.getVisibleSlideView() == CardDecorView.SlideType.LEFT && layoutParams.x < screenPoint.x - hiddenConditions) {
                                viewGroup.setGravity(Gravity.START);
                                viewGroup.animateSlideClose();
                            } else if (viewGroup.getVisibleSlideView() == null && layoutParams.x < -(defaultWidth - hiddenConditions)) {
                                viewGroup.setGravity(Gravity.END);
                                viewGroup.showSlide(CardDecorView.SlideType.RIGHT);
                            } else if (viewGroup.getVisibleSlideView() == CardDecorView.SlideType.RIGHT && layoutParams.x > -(defaultWidth - hiddenConditions)) {
                                viewGroup.setGravity(Gravity.END);
                                viewGroup.animateSlideClose();
                            }
                        }
                    } else {
                        // 移动item，只需要移动item所在window的LayoutParams中的坐标即可
                        layoutParams.x = layoutParams.x + movedX;
                        layoutParams.y = layoutParams.y + movedY;
                    }
                    // Redraws the backdrop blur so it follows the window's new position.
                    cardBackdropBlurLayout.invalidateBackdropBlurFrameLayout();
                    updateCardDecorView();
                    isMoveWindow = true;
                    // Dragging closes the soft keyboard.
                    hideSoftInputFromWindow();
                    break;
                case MotionEvent.ACTION_UP:
                    int startX;
                    int endX;
                    isMoveWindow = false;

                    // In phone landscape the card stays where it is dropped.
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                            !isFoldingScreenMaxScreen) {
                        return false;
                    }
                    // Only x is compared, so a tap, or a purely vertical drag with no slide view
                    // showing, ends here without snapping.
                    if (downX == lastX && viewGroup.getVisibleSlideView() == null) {
                        return false;
                    }

                    // Snapshot of the release position used by the target rules below.
                    int layoutParamsX = layoutParams.x;

                    startX = layoutParams.x;
                    endX = startX;

                    int startY;
                    int endY;
                    startY = layoutParams.y;
                    endY = startY;

                    // Vertical clamp. Example: status bar 80, bar 100, screen height 2400, card
                    // height 600: y 40 snaps to 80, and y 1800 snaps to 1700.
                    if (layoutParams.y < statusBarHeight) {
                        endY = statusBarHeight;
                    }
                    if (layoutParams.y + measuredHeight > screenPoint.y - navigationBarHeight) {
                        endY = screenPoint.y - navigationBarHeight - measuredHeight;
                    }

                    if (viewGroup.getVisibleSlideView() == null) {
                        // downX greater than lastX means the card was dragged left.
                        if (downX > lastX) {
                            // Past the left reveal distance, the card docks off the left edge,
                            // leaving getSlideViewWidth pixels on screen, and the RIGHT slide view
                            // is shown.
                            if (layoutParams.x < -hiddenConditions && !isExternalStartTranslation()) {
                                endX = -(defaultWidth - viewGroup.getSlideViewWidth());
                                isShow = true;
                                id = CardDecorView.SlideType.RIGHT;
                            } else {
                                // Folding max screen or tablet, left drag. Below the left margin
                                // the card snaps to the margin; near the right edge it snaps to
                                // the right margin; otherwise it goes to the centre or the left
                                // margin around the threshold. Example: width 2200, card 946,
                                // margin 58: threshold 569, so x 600 goes to the centre at 627 and
                                // x 300 goes to 58.
                                if (isFoldingScreenMaxScreen) {
                                    endX = maxScreenMarginSize;
                                    if (layoutParamsX >= endX) {
                                        boolean maxScreenRight = screenPoint.x - (defaultWidth + layoutParamsX) < maxScreenMarginSize;
                                        if (maxScreenRight) {
                                            endX = screenPoint.x - (defaultWidth + maxScreenMarginSize);
                                        } else {
                                            endX = screenPoint.x / 2 - defaultWidth / 2 - maxScreenMarginSize;
                                            if (layoutParamsX >= endX) {
                                                endX = (screenPoint.x - defaultWidth) / 2;
                                            } else {
                                                endX = maxScreenMarginSize;
                                            }
                                        }
                                    }
                                } else {
                                    endX = (screenPoint.x - defaultWidth) / 2;
                                }
                                isShow = false;
                                id = null;
                            }
                        } else {
                            // Dragged right past screenPoint.x - (defaultWidth -
                            // hiddenConditions), e.g. 323 for width 1080: the card docks off the
                            // right edge showing the LEFT slide view.
                            if (layoutParams.x > screenPoint.x - (defaultWidth - hiddenConditions) && !isExternalStartTranslation()) {
                                endX = screenPoint.x - viewGroup.getSlideViewWidth();
                                isShow = true;
                                id = CardDecorView.SlideType.LEFT;
                            } else {
                                // Folding max screen or tablet, right drag. Near the right edge,
                                // or with a right edge beyond screenPoint.x / 2 + defaultWidth / 2
                                // + margin, the card snaps to the right margin; otherwise it goes
                                // to the centre; below the left margin it stays at the left
                                // margin. Example: width 2200, x 700 gives a right edge of 1646
                                // above 1631, so the card goes to 1196.
                                if (isFoldingScreenMaxScreen) {
                                    endX = maxScreenMarginSize;
                                    boolean maxScreenLeft = screenPoint.x - (defaultWidth + layoutParamsX) < maxScreenMarginSize;
                                    if (maxScreenLeft) {
                                        endX = screenPoint.x - (defaultWidth + maxScreenMarginSize);
                                    } else if (layoutParamsX >= endX) {
                                        int maxScreenResetCandyPosition = screenPoint.x / 2 + defaultWidth / 2 + maxScreenMarginSize;
                                        int layoutParamsMaxValue = layoutParamsX + defaultWidth;
                                        if (layoutParamsMaxValue <= maxScreenResetCandyPosition) {
                                            endX = (screenPoint.x - defaultWidth) / 2;
                                        } else {
                                            endX = screenPoint.x - (defaultWidth + maxScreenMarginSize);
                                        }
                                    }
                                } else {
                                    endX = (screenPoint.x - defaultWidth) / 2;
                                }
                                isShow = false;
                                id = null;
                            }
                        }
                    } else if (viewGroup.getVisibleSlideView() == CardDecorView.SlideType.LEFT) {
                        // A LEFT slide view closes when the card is pulled back inside the
                        // threshold or simply tapped; on a max screen the card then sits at the
                        // right margin, and elsewhere at the centre.
                        if (layoutParamsX < screenPoint.x - hiddenConditions || downX == lastX) {
                            if (isFoldingScreenMaxScreen) {
                                endX = screenPoint.x - (defaultWidth + maxScreenMarginSize);
                            } else {
                                endX = (screenPoint.x - defaultWidth) / 2;
                            }
                            isShow = false;
                            id = null;
                        } else {
                            endX = screenPoint.x - viewGroup.getSlideViewWidth();
                            isShow = true;
                            id = CardDecorView.SlideType.LEFT;
                        }
                    } else {
                        // Mirror of the LEFT case: a RIGHT slide view closes to the left margin on
                        // a max screen, or to the centre elsewhere.
                        if (layoutParamsX >= -(defaultWidth - hiddenConditions) || downX == lastX) {
                            if (isFoldingScreenMaxScreen) {
                                endX = maxScreenMarginSize;
                            } else {
                                endX = (screenPoint.x - defaultWidth) / 2;
                            }
                            isShow = false;
                            id = null;
                        } else {
                            endX = -(defaultWidth - viewGroup.getSlideViewWidth());
                            isShow = true;
                            id = CardDecorView.SlideType.RIGHT;
                        }
                    }

                    // On phones a release that would not move the card re-centres it horizontally
                    // instead.
                    if (startX == endX && startY == endY && !isFoldingScreenMaxScreen) {
                        endX = (screenPoint.x - defaultWidth) / 2;
                    }
                    // Slide views are closed with an animation when the card returns from an edge.
                    startMoveWindowAnimation(startX, endX, startY, endY, id, isShow, true);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Animates layoutParams x and y from start to end with a decelerate interpolator and the
     * default duration. At the start, a LEFT or RIGHT id hides the decor and shows that slide
     * view; a null id closes the slide view with an animation when isSlideViewHideAnimation is
     * true, and removes it at once otherwise. If isShow is false, the card width is reset to
     * defaultWidth and the decor shown at the end. Nothing happens while a keyboard lift is
     * running.
     */
    public void startMoveWindowAnimation(int startX, int endX, int startY, int endY, CardDecorView.SlideType id, boolean isShow, Boolean isSlideViewHideAnimation) {
        if (isStartAnimation) {
            return;
        }
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofInt("TranslationX", startX, endX);
        PropertyValuesHolder pvhMove = PropertyValuesHolder.ofInt("TranslationY", startY, endY);

        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(pvhY, pvhMove);
        valueAnimator.addUpdateListener(animation -> {
            layoutParams.x = ((int) animation.getAnimatedValue("TranslationX"));
            layoutParams.y = ((int) animation.getAnimatedValue("TranslationY"));
            updateCardDecorView();
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // This flag stays set after the animation ends; the next ACTION_DOWN clears it
                // once the card view is no longer intercepting.
                isInterceptTouchEvent = true;
                viewGroup.setIsInterceptTouchEvent(true);
                if (id == CardDecorView.SlideType.LEFT) {
                    viewGroup.hideDecor();
                    viewGroup.setGravity(Gravity.START);
                    viewGroup.showSlide(CardDecorView.SlideType.LEFT);
                } else if (id == CardDecorView.SlideType.RIGHT) {
                    viewGroup.hideDecor();
                    viewGroup.setGravity(Gravity.END);
                    viewGroup.showSlide(CardDecorView.SlideType.RIGHT);
                } else if (isSlideViewHideAnimation) {
                    viewGroup.animateSlideClose();
                } else {
                    viewGroup.removeSlide();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewGroup.setIsInterceptTouchEvent(false);
                if (!isShow) {
                    // Restores the full card width that a docked slide state may have changed.
                    viewGroup.getLayoutParams().width = defaultWidth;
                    viewGroup.requestLayout();
                    viewGroup.showDecor();
                }
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * Brings a docked card back to horizontal centre at its current y, closing the slide view;
     * returns at once when no slide view is visible.
     */
    public void startMoveWindowToXShaftScreenCenter(Boolean isSlideViewHideAnimation) {
        CardDecorView.SlideType id = viewGroup.getVisibleSlideView();
        SmartLog.i(TAG, "startMoveWindowToXShaftScreenCenter, isSlideViewHideAnimation: " + isSlideViewHideAnimation + ", id: " + id);
        if (id == null) {
            return;
        }
        int endX = (screenPoint.x - defaultWidth) / 2;
        startMoveWindowAnimation(layoutParams.x, endX, layoutParams.y, layoutParams.y, null, false, isSlideViewHideAnimation);
    }

    @Override
    public boolean onConfigurationChanged(Configuration newConfig) {
        windowManager.getDefaultDisplay().getRealSize(screenPoint);
        defaultWidth = mContext.getResources().getDimensionPixelSize(R.dimen.px_946);
        // This call also updates the stored fold state when it returns true.
        boolean isDeviceFoldStateChanged = isDeviceFoldStateChanged(screenPoint);
        if (isDeviceFoldStateChanged) {
            // 折叠状态变化后重新水平居中
            layoutParams.x = (screenPoint.x - defaultWidth) / 2;
        }

        // This call also updates the stored orientation, so a second call for the same
        // configuration returns false.
        boolean isScreenOrientationChanged = isScreenOrientationChanged(newConfig);
        if (isScreenOrientationChanged) {
            layoutParams.x = (screenPoint.x - defaultWidth) / 2;
            layoutParams.y = DeviceUtil.getStatusBarHeight(getContext());
        }
        // Width is rewritten on every configuration change, since the dimension may differ per
        // configuration.
        layoutParams.width = defaultWidth;

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (ConfigurationUtil.isTabletEquipment(mContext.getResources().getConfiguration()) ||
                        !ConfigurationUtil.isFoldingScreenMaxScreen(newConfig)) {
                    layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                }
            }
        }

        updateCardDecorView();
        return true;
    }

    /**
     * Registers a global-layout listener that lifts the card whenever a keyboard is visible. It
     * checks the root window insets first and asks InputMethodManagerUtils when the insets do not
     * report one. Nothing happens during a drag or while a lift is running. Each call adds one
     * more listener.
     */
    private void adapterInputMethodAnimation() {
        getViewGroup().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isMoveWindow) {
                    return;
                }

                WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(viewGroup);
                // Insets are null until the view is attached to a window.
                if (rootWindowInsets != null && rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime()) && !isStartAnimation) {
                    InputMethodManagerUtils.getInstance(getContext()).isInputMethodWindowVisible();
                    upwardMoveWindowAnimationAction.run();
                } else {
                    InputMethodManagerUtils instance = InputMethodManagerUtils.getInstance(getContext());
                    boolean imeVisibleSync = instance.isInputMethodWindowVisible();
                    if (imeVisibleSync && !isStartAnimation) {
                        upwardMoveWindowAnimationAction.run();
                    }
                }
            }
        });
    }

    /**
     * 获取上次展示仿小窗的ui模式
     *
     * @return 模式
     */
    public int getHistoryUiMode() {
        // Night-mode bits from construction or the last saveCurrentUiMode call.
        return uiMode;
    }

    /**
     * 记录当前的ui展示模式
     */
    public void saveCurrentUiMode() {
        uiMode = getCurrentSystemUiMode();
    }

    /**
     * 获取当前的系统ui模式
     *
     * @return 模式
     */
    public int getCurrentSystemUiMode() {
        // Masked to the night bits, so the value is one of the UI_MODE_NIGHT constants.
        return mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /**
     * Returns true once per orientation change and records the new orientation.
     */
    public boolean isScreenOrientationChanged(Configuration newConfig) {
        if (mScreenOrientation != newConfig.orientation) {
            mScreenOrientation = newConfig.orientation;
            return true;
        }
        return false;
    }

    /**
     * 保存一倍屏、二倍屏尺寸
     */
    private void saveScreenSize() {
        // Stores the real pixel sizes of the first two displays for fold detection; with one
        // display or none, nothing is stored.
        Display[] displays = DisPlayUtils.getDisplays(mContext.getApplicationContext());
        if (displays.length == 1) {
            return;
        }
        if (displays.length > 1) {
            //读取屏幕1的宽高
            DisplayMetrics displayMetrics1 = new DisplayMetrics();
            //读取屏幕1的尺寸
            displays[0].getRealMetrics(displayMetrics1);
            MMKVUtils.setIntValue("screen_1_width", displayMetrics1.widthPixels);
            MMKVUtils.setIntValue("screen_1_height", displayMetrics1.heightPixels);

            //读取屏幕2的宽高
            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            //读取屏幕2的尺寸
            displays[1].getRealMetrics(displayMetrics2);
            MMKVUtils.setIntValue("screen_2_width", displayMetrics2.widthPixels);
            MMKVUtils.setIntValue("screen_2_height", displayMetrics2.heightPixels);
        }
    }

    /**
     * Reports a fold change only when the fold flag differs from the stored one and the given size
     * equals the stored size for the new state: display 2 when folded, display 1 when unfolded.
     * Until the sizes match, the stored flag keeps its old value, so a later configuration change
     * can still confirm the switch. Stored sizes default to 0 when nothing was written.
     */
    public boolean isDeviceFoldStateChanged(Point screenPoint) {
        boolean deviceWhetherFolded = DeviceUtil.isCurrentDeviceFolded();
        boolean state = false;
        if (this.deviceWhetherFolded != deviceWhetherFolded) {
            if (deviceWhetherFolded) {
                // 切换到折叠状态，与屏幕2尺寸比较
                int screenSizeBWidth = MMKVUtils.getIntValue("screen_2_width", 0);
                int screenSizeBHeight = MMKVUtils.getIntValue("screen_2_height", 0);
                if (screenPoint.x == screenSizeBWidth && screenPoint.y == screenSizeBHeight) {
                    state = true;
                }
            } else {
                // 切换到展开状态，与屏幕1尺寸比较
                int screenSizeAWidth = MMKVUtils.getIntValue("screen_1_width", 0);
                int screenSizeAHeight = MMKVUtils.getIntValue("screen_1_height", 0);
                if (screenPoint.x == screenSizeAWidth && screenPoint.y == screenSizeAHeight) {
                    state = true;
                }
            }
        }
        if (state) {
            this.deviceWhetherFolded = deviceWhetherFolded;
        }
        return state;
    }

    /**
     * extras must be non-null; a missing rawX or rawY gives -1.
     */
    public void setBundle(Bundle extras) {
        this.extras = extras;
        mLatestX = extras.getInt("rawX", -1);
        mLatestY = extras.getInt("rawY", -1);
    }

    public Bundle getBundle() {
        return extras;
    }

    /**
     * Called on every drag move.
     */
    abstract void hideSoftInputFromWindow();

    /**
     * Called on an outside tap or the recycling action when the translation was started
     * externally.
     */
    abstract void recyclingWindow();

    abstract void clearEditTextFocus();

    /**
     * When true, an outside tap recycles the window and edge docking is skipped while dragging.
     */
    abstract Boolean isExternalStartTranslation();

    /**
     * Called on every ACTION_MOVE of a drag.
     */
    abstract void isHideVoiceWaveView();

    /**
     * Called just before each addView so the card matches the current night mode.
     */
    abstract void refreshUiMode();
}
