/*
 * Draws an animated gradient audio wave on a translucent SurfaceView placed above its window. A
 * render thread loops while `running`, rebuilding the wave paths from the shared `offset` and
 * drawing a frame at least 16 ms apart. Meanwhile a Handler on the constructing thread's looper
 * shifts `offset` every 30 ms to scroll the wave. The AnimationListener callbacks move `state`
 * between WaveType values through animated transitions of wave height, speed and paint alpha, and
 * fade or shrink the wave horizontally. Surface creation starts the thread; when its loop ends,
 * through surfaceDestroyed or stopWave, the view removes itself from its parent.
 */
package i5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import com.xiaomi.aiasst.vision.R;
import app.vision.log.Logger;
import app.view.styleable.StyleableAttrs;

public class PresentationStateTracker extends SurfaceView implements Runnable, AnimationListener, SurfaceHolder.Callback {
    private static final String TAG_WAVE = "GraphicWave";
    private static final int MSG_WAVE_TIME = 2000;
    /**
     * Clip with rounded bottom corners, rebuilt in onSizeChanged and applied to every frame while
     * waveOutRoundRect is set.
     */
    private final Path avatarClip = new Path();
    /**
     * Open copy of the lower curve handed to the renderer's effect; it is copied before audioWave2
     * is closed into a filled shape.
     */
    private final Path audioWave = new Path();
    private final Path audioWave2 = new Path();
    private final Path audioLine = new Path();
    private volatile int width;
    private volatile int height;
    private int centerX;
    private Paint mainPaint = new Paint();
    private Paint bgPaint = new Paint();
    private Paint cornerPaint = new Paint();
    private Paint whitePaint = new Paint();
    private final Paint peekPaint = new Paint();
    /**
     * Horizontal phase of the sine in buildAudioPath; written by the Handler tick and read by the
     * render thread, hence volatile.
     */
    private volatile float offset = 0.0f;
    /**
     * Handler tick period in milliseconds between offset steps.
     */
    private int messageDelay = 30;
    private int waveStroke = 5;
    private int waveCorner = 2;
    private TypedArray typedArray;
    private float waveScaleX = 0;
    private volatile WaveType state = WaveType.LINE;
    /**
     * Current height factor of the wave; getScaleCenter multiplies the drawing height by it, and
     * transitionTo animates it toward a target state's scaleY.
     */
    private float waveCurentRatio = state.scaleY;
    /**
     * Fraction of the running state transition; buildAudioPath draws a flat line only when this is
     * 1 and the state is LINE.
     */
    private float currentStateRate = 1.0f;
    private int waveLineOffset = -60;
    private int waveBottomPadding = 15;
    private int blurRadius = 40;
    private int standbyOffset = 500;
    private int standbyWidth = 800;
    private float[] linearGradientPos = {0f, 0.5f, 1f};
    /**
     * Extra speed blended in during a transition so the scroll rate ramps from the old state's
     * speed to the new one's instead of jumping.
     */
    private volatile float lastOffsetExtra = 0f;
    private WaveTransition mWaveTransition = new WaveTransition();
    private FadeController mFadeController = new FadeController();
    private int[] linearGradientColors = mWaveTransition.getColors();

    private LinearGradient linearGradient;
    private ColorMatrixColorFilter contrastFilter;
    private ColorMatrixColorFilter contrastFilter_night;
    private PorterDuffColorFilter mPaintColorFilter;

    private final EffectManager renderer = new EffectManager();
    private LoopingGradientEffect loadingWave;
    private StaticGradientEffect lineWave;
    private boolean mInDismissing = false;
    private boolean mEndRequested = false;
    /**
     * Set when onStop runs before the render loop started, so initStandbyWave registers
     * loadingWave once sizes are known.
     */
    private boolean mGoneBeforeAttached = false;
    private volatile boolean running = false;
    private volatile boolean waveOutRoundRect = true;
    private Thread renderThread;
    private float animSpeed = 1.0f;
    private long lastTime = 0;
    /**
     * Each MSG_WAVE_TIME message advances the wave; advance reposts the message, so one send keeps
     * the tick going until messages are removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WAVE_TIME:
                    advance();
                    break;
            }
        }
    };
    /**
     * Fade-in listener: restores full paint alpha at start and full width at end, then moves to
     * WAVE_MINI when an end was requested by onVisibilityChange.
     */
    private Animator.AnimatorListener mInSceneListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            setScaleX(1);
            if (mEndRequested) {
                switchTo(WaveType.WAVE_MINI);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            setAlpha(1.0f);
        }
    };
    /**
     * Grows the wave from the centre as the fade-in runs, e.g. fraction 0.25 draws a quarter of
     * the half-width on each side.
     */
    private ValueAnimator.AnimatorUpdateListener mInSceneExpandListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            setScaleX(animation.getAnimatedFraction());
        }
    };
    /**
     * Fade-out listener: forces LINE on start and hides the wave on end; only a completed fade
     * stops the wave, which ends the render loop and removes the view.
     */
    private Animator.AnimatorListener mOutSceneShrinkListener = new AnimatorListenerAdapter() {

        private boolean cancel = false;

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            cancel = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            setAlpha(1.0f);
            setScaleX(0);
            if (!cancel) {
                stopWave();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            cancel = false;
            state = WaveType.LINE;
            waveCurentRatio = WaveType.LINE.scaleY;
        }
    };
    /**
     * Fades and narrows together, e.g. fraction 0.4 gives paint alpha 0.6 and 60 % of the width.
     */
    private ValueAnimator.AnimatorUpdateListener mOutSceneUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            setAlpha(1 - animation.getAnimatedFraction());
            setScaleX((1 - animation.getAnimatedFraction()));
        }
    };

    public PresentationStateTracker(Context context) {
        // Attributes are read before init because initPaint uses waveStroke and waveCorner.
        super(context, null);
        readAttr(context, null);
        init();
    }

    private void drawTopPath(Canvas canvas) {
        // The top line appears only after a transition to WAVE has fully finished, i.e. the height
        // factor has reached exactly WAVE.scaleY.
        if (state.ordinal() == WaveType.WAVE.ordinal() && waveCurentRatio == WaveType.WAVE.scaleY) {
            canvas.drawPath(audioLine, whitePaint);
        }
    }

    private void drawFrame(Canvas canvas) {
        // The shader is rebuilt each frame from the current contents of linearGradientColors, so
        // colour changes written into that array show up on the next frame.
        linearGradient = new LinearGradient(0, 0, width, 0, linearGradientColors, linearGradientPos, Shader.TileMode.CLAMP);
        mainPaint.setShader(linearGradient);
        bgPaint.setShader(linearGradient);
        cornerPaint.setShader(linearGradient);
        whitePaint.setShader(linearGradient);
        Pair<Float, Float> center = getScaleCenter();
        // Moves the origin to the horizontal centre and to height - centerY, so path points at y =
        // centerY land on the drawing bottom (view height minus waveBottomPadding).
        canvas.translate(this.centerX, (float) height - center.second);
        drawTopPath(canvas);
        drawAudioWave(canvas, center.first, center.second);
        // The renderer draws the effect registered for the current state along the open lower
        // curve.
        renderer.drawEffect(canvas, audioWave, state);
    }

    private void bottomStatusLineTo(Canvas canvas, float halfWidth, float ctrlY) {
        // With the origin shifted, ctrlY + waveBottomPadding maps to the view's bottom edge, so
        // the closed shape fills down to the bottom.
        audioWave2.lineTo(halfWidth, ctrlY + waveBottomPadding);
        audioWave2.lineTo(-halfWidth, ctrlY + waveBottomPadding);
        audioWave2.close();
        canvas.drawPath(audioWave2, mainPaint);
    }

    private void buildWaveLine() {
        Pair<Float, Float> center = getScaleCenter();
        // The top line uses full amplitude and a phase shifted by waveLineOffset; the lower curve
        // uses 80 % amplitude at the current phase.
        buildAudioPath(audioLine, center.first, center.second, offset + waveLineOffset, 1.0f);
        buildAudioPath(audioWave2, center.first, center.second, offset, 0.8f);
    }

    private void initLeaveAndColor() {
        // Keeps red, green and blue and scales alpha to 0.6; built before initPaint, which
        // installs it on mainPaint.
        contrastFilter = new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, 0,//r
                0, 1, 0, 0, 0,//g
                0, 0, 1, 0, 0,//b
                0, 0, 0, 0.6f, 0 //a
        }));
        // Same as above with alpha scaled to 0.5, used by the blurred cornerPaint.
        contrastFilter_night = new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, 0,//r
                0, 1, 0, 0, 0,//g
                0, 0, 1, 0, 0,//b
                0, 0, 0, 0.5f, 0 //a
        }));
        mPaintColorFilter = new PorterDuffColorFilter(0x30FFFFFF, PorterDuff.Mode.ADD);
    }

    private void initStandbyWave() {
        // Clears previously registered effects so a size change does not leave effects built for
        // old dimensions.
        renderer.stopAll();

        EffectConfig peekConfig = new EffectConfig();
        peekConfig.setPaint(peekPaint);
        peekConfig.setGradientWidth(standbyWidth);
        peekConfig.setStrokeWidth(waveStroke);
        peekConfig.setShadowLayer(waveStroke * 2, 0f, 0f, Color.parseColor("#FFFFFFFF"));
        // Offsets and widths are in the centred coordinates of the translated canvas; this effect
        // is centred, starting half its gradient width left of the middle.
        peekConfig.setOffsets(-standbyWidth / 2);
        lineWave = new StaticGradientEffect(peekConfig);

        EffectConfig standbyConfig = new EffectConfig();
        standbyConfig.setGradientWidth(standbyOffset);
        // The looping effect starts one gradient width left of the left edge and runs to the right
        // edge, e.g. width 1080 and standbyOffset 300 start it at -840 and stop at 540.
        standbyConfig.setOffsets(-centerX - standbyOffset);
        standbyConfig.setStrokeWidth(waveStroke);
        standbyConfig.setPaint(peekPaint);
        loadingWave = new LoopingGradientEffect(standbyConfig);
        loadingWave.setMaxOffset(centerX);

        EffectConfig wavePeekConfig = new EffectConfig();
        wavePeekConfig.setPaint(peekPaint);
        wavePeekConfig.setGradientWidth(standbyWidth);
        wavePeekConfig.setStrokeWidth(waveStroke);
        // Places the WAVE effect near the left edge, e.g. centerX 540 gives -486; one instance is
        // shared by WAVE_MINI and WAVE.
        int centerPoint = (int) (-centerX * 0.9f);
        wavePeekConfig.setOffsets(centerPoint);
        wavePeekConfig.setGradientColors(
                Color.parseColor("#00FFFFFF"),
                Color.parseColor("#11FFFFFF"),
                Color.parseColor("#B3FFFFFF"),
                Color.parseColor("#B3FFFFFF"),
                Color.parseColor("#11FFFFFF"),
                Color.parseColor("#00FFFFFF")
        );
        StaticGradientEffect wavePeek = new StaticGradientEffect(wavePeekConfig);
        renderer.register(WaveType.LINE, lineWave);
        renderer.register(WaveType.WAVE_MINI, wavePeek);
        renderer.register(WaveType.WAVE, wavePeek);
        // Registers the looping effect only if onStop asked for it before the sizes were known;
        // otherwise LINE shows only lineWave.
        if (mGoneBeforeAttached) {
            renderer.register(WaveType.LINE, loadingWave);
        }
        mGoneBeforeAttached = false;
    }

    private void initPaint() {
        initPaintProperties(mainPaint);
        initPaintProperties(bgPaint);
        initPaintProperties(cornerPaint);
        initPaintProperties(whitePaint);
        initPaintProperties(peekPaint);

        // mainPaint fills the closed wave shape while the other paints stroke the curves.
        mainPaint.setStyle(Paint.Style.FILL);
        mainPaint.setColorFilter(contrastFilter);
        cornerPaint.setColorFilter(contrastFilter_night);
        whitePaint.setStrokeWidth(waveCorner);
        whitePaint.setColorFilter(mPaintColorFilter);
    }

    private void initPaintProperties(Paint paint) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(waveStroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void readAttr(Context context, AttributeSet attrs) {
        // With a null AttributeSet the values come from the context's theme; any index that is
        // missing yields 0 and overwrites the field's initial value.
        typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.waveView);
        waveStroke = typedArray.getDimensionPixelOffset(5, 0);
        waveCorner = typedArray.getDimensionPixelOffset(6, 0);
        waveLineOffset = typedArray.getDimensionPixelOffset(7, 0);
        waveBottomPadding = typedArray.getDimensionPixelOffset(1, 0);
        blurRadius = typedArray.getDimensionPixelOffset(0, 0);
        standbyOffset = typedArray.getDimensionPixelOffset(3, 0);
        standbyWidth = typedArray.getDimensionPixelOffset(4, 0);
        typedArray.recycle();
    }

    private void init() {
        initLeaveAndColor();
        initPaint();
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void removeFromParent() {
        try {
            // Detaches this view from its parent; any failure, such as a missing parent, is only
            // printed.
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(PresentationStateTracker.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void advance() {
        handler.removeMessages(MSG_WAVE_TIME);
        // Wraps the phase when it passes -width*2/1.5 by flipping its sign, e.g. width 1080 gives
        // a limit of -1440, so -1441 becomes 1441 and keeps decreasing.
        if (offset < -width * 2 / 1.5f) {
            offset = -offset;
        }
        // The state's speed plus the transition blend are subtracted each tick, so the sine
        // scrolls at a steady rate.
        offset -= state.getSpeed(animSpeed);
        offset -= lastOffsetExtra;
        handler.sendEmptyMessageDelayed(MSG_WAVE_TIME, messageDelay);
    }

    private void notifyFinished() {
        // The render thread ends here, so the removal is posted to the view's UI thread.
        this.post(this::removeFromParent);
    }

    private void resetShader() {
        mWaveTransition.applyColors(linearGradientColors, null);
    }

    private void showLine() {
        // Starts collapsed to zero width so the fade-in can expand the line from the centre.
        setScaleX(0);
        state = WaveType.LINE;
        renderer.register(WaveType.LINE, lineWave);
        waveCurentRatio = WaveType.LINE.scaleY;
        mFadeController.show(mInSceneListener, mInSceneExpandListener);
    }

    private void transitionTo(WaveType state, int duration, Animator.AnimatorListener listener) {
        // The parameter state is the target and shadows the field, which keeps the old state until
        // the animation ends.
        mWaveTransition.animate(waveCurentRatio, state, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveCurentRatio = (float) animation.getAnimatedValue();
                currentStateRate = animation.getAnimatedFraction();
                float animatedFraction = animation.getAnimatedFraction();
                //记录渐变完成后的偏移量的差值
                float next = state.getSpeed(animSpeed);
                float current = PresentationStateTracker.this.state.getSpeed(animSpeed);
                // Blends the speed difference in as the fraction grows, e.g. current 2, target 6
                // and fraction 0.5 adds 2 per tick for a total step of 4.
                lastOffsetExtra = (next - current) * animatedFraction;
                if (animatedFraction == 1) {
                    // Cleared at the end because the field is then set to the target state, whose
                    // speed already includes the difference.
                    lastOffsetExtra = 0;
                }
            }
        }, new AnimatorListenerAdapter() {
            private boolean wasCanceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                wasCanceled = true;
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The new state becomes current only when the transition ends, also after a
                // cancel, since onAnimationEnd follows onAnimationCancel.
                PresentationStateTracker.this.state = state;
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!wasCanceled && listener != null) {
                    listener.onAnimationStart(animation);
                }
            }
        }, duration);

        // peekPaint's alpha is animated only when leaving or entering LINE, and reset to 255 when
        // that animation ends.
        if (this.state.ordinal() == WaveType.LINE.ordinal() || state.ordinal() == WaveType.LINE.ordinal()) {
            //当前状态是站立或者要变成站立，才变色
            if (this.state.ordinal() != state.ordinal()) {
                mWaveTransition.animateAlpha(
                        new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                peekPaint.setAlpha((Integer) animation.getAnimatedValue());
                            }
                        },
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                peekPaint.setAlpha(255);
                            }
                        }
                );
            }
        }
    }

    private void startWave() {
        Logger.d(TAG_WAVE, "wave to startWave " + this);
        // Set before sending the first tick so the render loop can start at once.
        running = true;
        resetShader();

        peekPaint.setAlpha(255);
        renderer.resetAll();
        // Seeds the frame-pacing timestamp so the first frame measures from now.
        lastTime = System.currentTimeMillis();
        handler.sendEmptyMessage(MSG_WAVE_TIME);
    }

    private void switchTo(WaveType newState) {
        switchState(newState, 400, null);
    }

    private void switchState(WaveType newState, int duration, Animator.AnimatorListener listener) {
        Logger.d(TAG_WAVE, "wave switchState current [" + state + "] to [" + newState + "]");
        // The view is made visible even when the target equals the current state, in which case no
        // transition runs.
        setVisibility(View.VISIBLE);
        if (newState.ordinal() == state.ordinal()) {
            return;
        }
        transitionTo(newState, duration, listener);
    }

    private void buildAudioPath(Path path, float centerX, float centerY, float curOffset, float yScale) {
        path.reset();
        // centerX here is the scaled half-width from getScaleCenter, so the curve spans -centerX
        // to centerX around the translated origin.
        float start = -centerX;
        path.moveTo(start, centerY);
        // A finished transition to LINE gives a flat straight line at the drawing bottom.
        if (currentStateRate == 1 && state.ordinal() == WaveType.LINE.ordinal()) {
            path.lineTo(centerX, centerY);
            return;
        }
        // Samples every 2 px; when the half-width is 0 the loop does not run and the path holds
        // only its start point.
        for (float i = start; i < centerX; i += 2f) {
            float x = i;
            float ratio = x / centerX;
            // 抛物线
            // y=ax^2+bx+c
            double y1 = 1 - Math.pow(ratio, 2);
            // The sine completes 1.5 periods over one view width, and the offset scrolls it
            // sideways.
            double cos = Math.sin((x + curOffset) / width * (Math.PI * 3.0));
            double y2 = centerY;
            // An envelope of 1 - ratio² keeps the wave tallest in the middle, and ratio² * centerY
            // pulls both ends to centerY; at x = 0 y is sin(...) * centerY * yScale, at x =
            // ±centerX y is centerY.
            float y = (float) (cos * y2 * y1 * yScale) + (float) (Math.pow(ratio, 2) * y2);
            path.lineTo(x, y);
        }
    }

    private void showIfHidden() {
        // Fades the wave back in only when it was fully collapsed.
        if (getScaleX() == 0) {
            mFadeController.show(mInSceneListener, mInSceneExpandListener);
        }
    }

    private Pair<Float, Float> getScaleCenter() {
        // Example: centerX 540 at scale 0.5 gives half-width 270; height 185 with height factor
        // 0.4 gives centerY 37.
        float centerX = this.centerX * waveScaleX;
        float centerY = (this.height * waveCurentRatio) / 2f;
        return new Pair<>(centerX, centerY);
    }

    private void cancelFade() {
        // Clears the pending end request so the fade-in listener does not jump to WAVE_MINI.
        mEndRequested = false;
        mFadeController.cancel();
    }

    private void stopAnimations() {
        // Clears the dismiss flag so a later onPositionChange is no longer ignored.
        mInDismissing = false;
        mFadeController.stop();
        mWaveTransition.cancel();
    }

    private void resetAnimations() {
        stopAnimations();
        showIfHidden();
    }

    private void drawOnSurface() {
        Canvas canvas = null;
        try {
            // Uses a hardware canvas; a null canvas skips drawing but still runs the frame pacing.
            canvas = getHolder().lockHardwareCanvas();
            if (canvas != null) {
                // Clears the previous frame because the surface is translucent and would otherwise
                // accumulate paths.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (waveOutRoundRect) {
                    canvas.clipPath(avatarClip);
                }
                drawFrame(canvas);
            }

            long now = System.currentTimeMillis();
            long diff = now - lastTime;
            // Sleeps the rest of 16 ms since the previous frame, e.g. a 10 ms frame sleeps 6 ms.
            if (diff < 16) {
                Thread.sleep(16L - diff);
            }
        } catch (InterruptedException e) {
            Logger.d(TAG_WAVE, "wave draw interrupted");
            // Restores the interrupt flag so run's Thread.interrupted() check sees it and ends the
            // loop.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            Logger.d(TAG_WAVE, "wave draw error " + e.getMessage());
        } finally {
            try {
                // Posting runs even after drawing failed; exceptions here are logged so the render
                // loop continues.
                getHolder().unlockCanvasAndPost(canvas);
            } catch (Exception e) {
                Logger.d(TAG_WAVE, "unlockCanvasAndPost Exception " + e);
            }
        }
    }

    private void drawAudioWave(Canvas canvas, float centerX, float ctrlY) {
        audioWave.reset();
        // Copied before bottomStatusLineTo closes audioWave2, so the renderer gets the open curve.
        audioWave.set(audioWave2);
        // The open curve is stroked with the gradient, then again with the blurred cornerPaint for
        // a glow.
        canvas.drawPath(audioWave2, bgPaint);
        canvas.drawPath(audioWave2, cornerPaint);
        bottomStatusLineTo(canvas, centerX, ctrlY);
    }

    public void stopWave() {
        if (renderThread != null) {
            // Interrupting and clearing running both end the render loop, which then removes the
            // view from its parent.
            renderThread.interrupt();
        }
        running = false;
        offset = 0;
        lastTime = 0;
        renderer.stopCurrent();
        mWaveTransition.reset();
        mFadeController.reset();
        renderer.stopAll();
        // Removes every pending tick so offset stops changing.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onVisibilityChange(boolean loading, long duration) {
        // Makes the fade-in listener switch to WAVE_MINI once the expand finishes.
        mEndRequested = true;
        mGoneBeforeAttached = false;
        setAlpha(1f);
        stopAnimations();
        if (loading) {
            showLine();
        } else {
            switchTo(WaveType.WAVE_MINI);
        }
    }

    @Override
    public void onPositionChange(int sceneId, long duration) {
        Logger.d(TAG_WAVE, "wave goDismiss current [" + state + "] ; mInDismissing = " + mInDismissing);
        // Repeated calls during a dismissal are ignored until stopAnimations clears the flag.
        if (mInDismissing) {
            return;
        }
        // A duration of -1 stops immediately without any fade.
        if (duration == -1) {
            stopWave();
        } else {
            mInDismissing = true;
            cancelFade();
            // From LINE the wave fades out directly in 100 ms; from other states it first flattens
            // to LINE in 100 ms and then fades out at once.
            if (state.ordinal() == WaveType.LINE.ordinal()) {
                mWaveTransition.cancel();
                mFadeController.fadeOut(100, mOutSceneShrinkListener, mOutSceneUpdateListener);
            } else {
                switchState(WaveType.LINE, 100, new AnimatorListenerAdapter() {

                    private boolean canceled = false;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        canceled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // If the flattening was canceled or the dismissal was dropped, the wave is
                        // left hidden in a flat LINE state at full alpha instead of fading.
                        if (!canceled && mInDismissing) {
                            mFadeController.fadeOut(0, mOutSceneShrinkListener, mOutSceneUpdateListener);
                        } else {
                            setAlpha(1f);
                            setScaleX(0);
                            state = WaveType.LINE;
                            waveCurentRatio = WaveType.LINE.scaleY;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart(boolean reason, long duration) {
        Logger.d(TAG_WAVE, "wave goTalking");
        resetAnimations();
        switchTo(WaveType.WAVE);
    }

    @Override
    public void onStop(boolean reason, long duration) {
        Logger.d(TAG_WAVE, "wave goLoading");
        resetAnimations();
        // While the loop runs the looping effect is registered now; otherwise it is deferred to
        // initStandbyWave.
        if (running) {
            renderer.register(WaveType.LINE, loadingWave);
        } else {
            mGoneBeforeAttached = true;
        }
        switchTo(WaveType.LINE);
    }

    @Override
    public float getScaleX() {
        return waveScaleX;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        // The drawing height excludes the bottom padding that bottomStatusLineTo fills back in.
        height = h - waveBottomPadding;
        centerX = width / 2;
        // The blur radius is limited to the space above the full WAVE height, then scaled by 2/3
        // with integer maths, e.g. 40 becomes 26.
        int maxRadius = (int) (height * (1 - WaveType.WAVE.scaleY));
        if (blurRadius <= 0) {
            blurRadius = maxRadius;
        } else {
            blurRadius = Math.min(maxRadius, blurRadius);
        }
        blurRadius = blurRadius * 2 / 3;
        try {
            cornerPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        } catch (Exception e) {
            e.printStackTrace();
        }
        cornerPaint.setStrokeWidth(blurRadius);
        // Effects are built here because they need centerX.
        initStandbyWave();
        if (waveOutRoundRect) {
            avatarClip.reset();
            int radius = getResources().getDimensionPixelOffset(R.dimen.px_66);
            // Rounds only the bottom-right and bottom-left corners; the top corners stay square.
            float[] radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
            avatarClip.addRoundRect(0, 0, w, h, radii, Path.Direction.CW);
        }
    }

    @Override
    public void run() {
        // Each pass builds the paths from the current offset and draws them, then stamps lastTime
        // for the next frame's pacing.
        while (running && !Thread.interrupted()) {
            buildWaveLine();
            drawOnSurface();
            lastTime = System.currentTimeMillis();
        }
        Logger.d(TAG_WAVE, "wave runnable is finish");
        notifyFinished();
    }

    @Override
    public void setAlpha(float alpha) {
        // Applies alpha to the five paints instead of the View, e.g. 0.5 gives 127.
        mainPaint.setAlpha((int) (alpha * 255));
        cornerPaint.setAlpha((int) (alpha * 255));
        bgPaint.setAlpha((int) (alpha * 255));
        whitePaint.setAlpha((int) (alpha * 255));
        peekPaint.setAlpha((int) (alpha * 255));
    }

    @Override
    public void setScaleX(float scaleX) {
        // Only stores the factor that getScaleCenter applies to the half-width; the View itself is
        // not scaled.
        waveScaleX = scaleX;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before startWave and before the thread starts, so the loop condition holds on its
        // first check.
        running = true;
        startWave();
        renderThread = new Thread(this);
        renderThread.setName("Wave-Thread");
        renderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Ends the render loop after its current frame, which then removes the view; the tick is
        // stopped so offset no longer changes.
        running = false;
        handler.removeMessages(MSG_WAVE_TIME);
    }
}
