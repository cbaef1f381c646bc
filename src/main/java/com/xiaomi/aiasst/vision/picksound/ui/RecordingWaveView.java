/*
 * Draws a symmetric row of rounded bars that move with a sound level. Callers feed raw levels
 * through setLevel between start and stop. A 160 ms timer takes the latest level, or decays the
 * last one, turns it into a bar height and pushes ten spring-interpolated heights into a 50-entry
 * history. A 16 ms timer advances frameTick and redraws, and drawBars reads the history at an
 * index shifted by frameTick. The centre bar therefore glides through those ten heights while
 * outer bars replay older samples, shrunk and faded, and both timers deliver on the main thread.
 */
package com.xiaomi.aiasst.vision.picksound.ui;

import android.animation.IntEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.animation2.SpringInterpolator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import app.view.styleable.StyleableAttrs;

public class RecordingWaveView extends View {
    /**
     * Static, so readAttributes of each new instance overwrites them with values from that view's
     * maxHeight, and every instance uses the last ones written.
     */
    private static double loudScale = 0.05d;
    private static double quietScale = 0.05d;
    private int activeColor;
    /**
     * Alpha per outer bar (index above 2), stepped once per frame in drawBars; slots 0 to 2 are
     * never faded.
     */
    private int barAlphas[];
    private int barCount;
    /**
     * Frames an outer bar has spent at minimum height while still visible; it starts fading only
     * after 50 such frames.
     */
    private int barHoldTicks[];
    private int barRadius;
    private int barSpacing;
    private int barWidth;
    private int currentBarX;
    private double currentLevel;
    /**
     * Frames since the last level update, starting at 1; drawBars caps its offset at 9, so the
     * centre bar holds the tenth interpolated height until the next update.
     */
    private int frameTick;
    private SpringInterpolator interpolator;
    private int maxHeight;
    protected Disposable frameSubscription;
    protected Disposable levelSubscription;
    private IntEvaluator intEvaluator;
    private int halfBarCount;
    private int inactiveColor;
    /**
     * Newest height first; pushLevel keeps it at 50 entries, adding ten per update, so it spans
     * five updates.
     */
    private LinkedList<Integer> levelHistory;
    private int maxHistory;
    private int minBarHeight;
    Paint paint;
    /**
     * Height last shown by the centre bar, used as the spring's starting point for the next
     * update.
     */
    private int previousHeight;
    private int startX;
    private double targetLevel;
    private int totalBars;
    private int sampleCount;
    /**
     * Set by setLevel and cleared by updateLevel, so only the last level given between two 160 ms
     * ticks is used.
     */
    private boolean hasNewLevel;
    private boolean running;

    public RecordingWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameTick = 1;
        targetLevel = 0.0d;
        currentLevel = 0.0d;
        hasNewLevel = false;
        running = false;
        paint = new Paint();
        maxHistory = 10;
        interpolator = new SpringInterpolator.Builder().setDampingRatio(0.9f).setResponse(1.0f).build();
        intEvaluator = new IntEvaluator();
        levelHistory = new LinkedList<>();
        previousHeight = 0;
        readAttributes(context, attrs);
    }

    private void drawBars(Canvas canvas) {
        // Offset is 0 on the first frame after an update and reaches 9 from the tenth frame on; at
        // 16 ms per frame about ten frames pass per 160 ms update.
        int offset = frameTick - 1;
        if (offset > 9) {
            offset = 9;
        }
        paint.setColor(isEnabled() ? activeColor : inactiveColor);
        currentBarX = 0;
        // Index 9 holds the first interpolated height of the latest update and index 0 the last,
        // so the centre bar moves from the old toward the new height as the offset grows.
        previousHeight = levelHistory.get(9 - offset);
        canvas.drawRoundRect(startX, (getHeight() - previousHeight) / 2, startX + barWidth, ((getHeight() - previousHeight) / 2) + previousHeight, barRadius, barRadius, paint);

        for (int bar = 1; bar < halfBarCount; bar++) {
            // Each outer bar looks three entries further into the past than its inner neighbour;
            // with offset 0 the largest index is bar*3+10, which stays inside the 50 entries only
            // while halfBarCount is at most 14.
            int level = levelHistory.get(((bar * 3) + 10) - offset);
            // Farther bars shrink geometrically: bar 2 with a history value of 50 gets 0.64 * 50 =
            // 32 pixels, then is raised to minBarHeight if smaller.
            int barHeight = (int) (Math.pow(0.8d, bar) * level);
            if (barHeight < minBarHeight) {
                barHeight = minBarHeight;
            }
            currentBarX = startX - ((barSpacing + barWidth) * bar);
            int top = (getHeight() - barHeight) / 2;
            if (bar > 2) {
                // Outer bars fade in while active and fade out after resting at minimum height
                if (barHeight == minBarHeight && barAlphas[bar] > 0 && barHoldTicks[bar] < 50) {
                    int[] iArr = barHoldTicks;
                    iArr[bar] = iArr[bar] + 1;
                } else {
                    // Fading runs from the outside in: a bar loses 22 per frame, about 12 frames
                    // to vanish, only once the bar outside it has alpha 0 and a zeroed hold count,
                    // or when it is the outermost bar.
                    if (barHeight == minBarHeight && barAlphas[bar] > 0 && ((bar < halfBarCount - 1 && barAlphas[bar + 1] == 0 && barHoldTicks[bar + 1] == 0) || bar == halfBarCount - 1)) {
                        barAlphas[bar] = barAlphas[bar] - 22;
                        if (barAlphas[bar] < 0) {
                            barAlphas[bar] = 0;
                            barHoldTicks[bar] = 0;
                        }
                    } else {
                        // A bar that rises above the minimum regains 43 per frame and reaches full
                        // alpha in six frames.
                        if (barHeight > minBarHeight && barAlphas[bar] < 255) {
                            barAlphas[bar] = barAlphas[bar] + 43;
                            if (barAlphas[bar] > 255) {
                                barAlphas[bar] = 255;
                            }
                        }
                    }
                }
                paint.setAlpha(barAlphas[bar]);
            }
            canvas.drawRoundRect(currentBarX, top, currentBarX + barWidth, top + barHeight, barRadius, barRadius, paint);
            int rightX = startX + ((barSpacing + barWidth) * bar);
            canvas.drawRoundRect(rightX, top, rightX + barWidth, top + barHeight, barRadius, barRadius, paint);
            paint.setAlpha(255);
        }
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.RecordingWaveView);
        this.barSpacing = typedArray.getDimensionPixelSize(5, 25);
        this.barWidth = typedArray.getDimensionPixelSize(4, 4);
        // The radius is half the width so bar ends are fully round, and a resting bar is twice the
        // radius tall, drawing roughly as a dot.
        this.barRadius = this.barWidth / 2;
        this.maxHeight = typedArray.getDimensionPixelSize(2, 80);
        this.minBarHeight = this.barRadius * 2;
        this.barCount = typedArray.getInt(3, 5);
        // Bars per side including the centre, rounded up: 5 gives 3, drawn as the centre plus two
        // on each side.
        this.halfBarCount = (this.barCount / 2) + (this.barCount % 2);
        this.totalBars = this.barCount;
        this.inactiveColor = typedArray.getColor(0, -7829368);
        this.activeColor = typedArray.getColor(1, -16776961);
        typedArray.recycle();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        // Left edge of the centre bar; with spacing 25, width 4 and 5 bars it is 29 * 2 = 58,
        // which centres the bar in the 120-pixel width onMeasure reports.
        this.startX = (this.barSpacing + this.barWidth) * (this.halfBarCount - 1);
        // Loud levels add up to 70% of maxHeight across a range of 10000, on top of a 30% base
        // added in computeBarHeight.
        loudScale = ((this.maxHeight * 0.7f) / 10000.0f);
        quietScale = ((this.maxHeight * 0.3f) / 500.0f);
        this.barAlphas = new int[this.halfBarCount];
        this.barHoldTicks = new int[this.halfBarCount];
        resetBars();
    }

    private void resetBars() {
        this.previousHeight = this.minBarHeight;
        for (int i = 0; i < this.barAlphas.length; i++) {
            // The three innermost slots start opaque; outer slots start hidden and fade in once
            // their bars grow.
            this.barAlphas[i] = i <= 2 ? 255 : 0;
            this.barHoldTicks[i] = 0;
        }
        this.levelHistory.clear();
        // Filling all 50 entries with the minimum keeps every index drawBars reads valid before
        // the first update arrives.
        for (int i = 0; i < 50; i++) {
            this.levelHistory.add(this.minBarHeight);
        }
    }

    private void pushLevel(double level) {
        // Only schedules a redraw; the history changes below are picked up by that later draw.
        invalidate();
        int targetHeight = computeBarHeight(level);
        if (targetHeight < this.minBarHeight) {
            targetHeight = this.minBarHeight;
        }
        // Ten spring steps from the displayed height toward the target, at fractions 0 to 0.9;
        // each goes to the front, so the last step ends at index 0 and the first at index 9, while
        // the oldest entries drop off the end.
        for (int i = 0; i < 10; i++) {
            int height = this.intEvaluator.evaluate(this.interpolator.getInterpolation(i * 0.1f), Integer.valueOf(this.previousHeight), Integer.valueOf(targetHeight)).intValue();
            if (height < this.minBarHeight) {
                height = this.minBarHeight;
            }
            if (this.levelHistory.size() > 49) {
                this.levelHistory.removeLast();
            }
            this.levelHistory.addFirst(height);
        }
    }

    private int computeBarHeight(double level) {
        double height;
        // With maxHeight 80, loudScale is 0.0056, so level 5000 gives 24 + 28 = 52 pixels and
        // level 20000 gives 136, clamped to 80; levels of 500 or below end at minBarHeight.
        if (level > 500.0d) {
            height = (this.maxHeight * 0.3f) + (level * loudScale);
        } else {
            height = 0.0d * quietScale;
        }
        if (height > this.maxHeight) {
            height = this.maxHeight;
        }
        return (int) (height < ((double) this.minBarHeight) ? (double) this.minBarHeight : height);
    }

    public void setLevel(double d) {
        // Levels that arrive while stopped are dropped.
        if (!this.running) {
            return;
        }
        this.targetLevel = d;
        this.hasNewLevel = true;
    }

    public void reset() {
        // Cancels both timers and clears history and fades, but leaves running as it was.
        if (this.frameSubscription != null && !this.frameSubscription.isDisposed()) {
            this.frameSubscription.dispose();
        }
        if (this.levelSubscription != null && !this.levelSubscription.isDisposed()) {
            this.levelSubscription.dispose();
        }
        resetBars();
        this.frameTick = 1;
        this.sampleCount = 0;
    }

    public void start() {
        // Disposes any earlier timers first, so repeated start calls leave a single pair running.
        stop();
        this.running = true;
        // Each observer holds the view weakly and hands its Disposable back in onSubscribe, which
        // is how stop and reset can later cancel these subscriptions.
        Observable.interval(16L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new TickObserver(this));
        Observable.interval(160L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new LevelObserver(this));
    }

    public void stop() {
        this.running = false;
        if (this.frameSubscription != null && !this.frameSubscription.isDisposed()) {
            this.frameSubscription.dispose();
        }
        if (this.levelSubscription != null && !this.levelSubscription.isDisposed()) {
            this.levelSubscription.dispose();
        }
    }

    protected void updateLevel() {
        // Restarts the frame offset so drawBars plays the ten new heights from the first.
        this.frameTick = 1;
        if (this.hasNewLevel) {
            this.hasNewLevel = false;
            this.currentLevel = this.targetLevel;
        } else {
            // Without a fresh level the last one decays by about 30% per tick: 1000 becomes 700,
            // then 490, which already maps to the minimum height.
            this.currentLevel *= 0.699999988079071d;
        }
        pushLevel(this.currentLevel);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels both timers when the view leaves its window.
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBars(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits exactly barCount bars with spacing between them, regardless of the width
        // spec; height follows the parent's spec.
        setMeasuredDimension((this.barWidth * this.barCount) + (this.barSpacing * (this.barCount - 1)), View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    protected void advanceFrame() {
        postInvalidate();
        // Grows the offset drawBars reads; each level update sets it back to 1.
        this.frameTick++;
    }

    /**
     * Forwards each 16 ms tick to advanceFrame; errors and completion are ignored.
     */
    private static class TickObserver implements Observer {
        private WeakReference<RecordingWaveView> viewRef;

        public TickObserver(RecordingWaveView recordingWaveView) {
            this.viewRef = new WeakReference<>(recordingWaveView);
        }

        @Override // io.reactivex.Observer
        public void onComplete() {
        }

        @Override // io.reactivex.Observer
        public void onError(Throwable th) {
        }

        @Override // io.reactivex.Observer
        public void onNext(Object value) {
            tick((Long) value);
        }

        @Override // io.reactivex.Observer
        public void onSubscribe(Disposable disposable) {
            RecordingWaveView recordingWaveView;
            // Through the weak reference, a view that has been collected simply stops receiving
            // ticks rather than being kept alive by the timer.
            if (this.viewRef.get() != null && (recordingWaveView = this.viewRef.get()) != null) {
                recordingWaveView.frameSubscription = disposable;
            }
        }

        public void tick(Long l) {
            RecordingWaveView recordingWaveView;
            if (this.viewRef.get() != null && (recordingWaveView = this.viewRef.get()) != null) {
                recordingWaveView.advanceFrame();
            }
        }
    }

    /**
     * Same pattern as TickObserver, but drives updateLevel every 160 ms and registers
     * levelSubscription.
     */
    private static class LevelObserver implements Observer {
        private WeakReference<RecordingWaveView> viewRef;

        public LevelObserver(RecordingWaveView recordingWaveView) {
            this.viewRef = new WeakReference<>(recordingWaveView);
        }

        @Override // io.reactivex.Observer
        public void onComplete() {
        }

        @Override // io.reactivex.Observer
        public void onError(Throwable th) {
        }

        @Override // io.reactivex.Observer
        public void onNext(Object value) {
            tick((Long) value);
        }

        @Override // io.reactivex.Observer
        public void onSubscribe(Disposable disposable) {
            RecordingWaveView recordingWaveView;
            if (this.viewRef.get() != null && (recordingWaveView = this.viewRef.get()) != null) {
                recordingWaveView.levelSubscription = disposable;
            }
        }

        public void tick(Long l) {
            RecordingWaveView recordingWaveView;
            if (this.viewRef.get() != null && (recordingWaveView = this.viewRef.get()) != null) {
                recordingWaveView.updateLevel();
            }
        }
    }
}
