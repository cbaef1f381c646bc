/*
 * Draws an animated voice waveform on a transparent SurfaceView layered above the window. When the
 * surface is created, a render thread starts; its run loop rebuilds the wave paths and draws them
 * at most about once every 16 ms. Meanwhile a Handler on the constructing thread lowers mPhase
 * every 30 ms, which scrolls the wave. The IVoiceWave calls move between the LINE, WAVE_MINI and
 * WAVE states through animators that ease the amplitude, a speed offset and the highlight alpha,
 * and entry and exit use overridden setScaleX and setAlpha that change only the wave's half-width
 * and the paints. onSizeChanged sets the dimensions, blur, highlights and clip path under the same
 * mRoundPath lock the draw holds, and once the render loop ends the view posts its own removal
 * from its parent.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.xiaomi.aiasst.vision.R;

/**
 * Being a Runnable, the view itself is the render thread's body, and as a SurfaceHolder.Callback
 * it ties the thread's start and stop to the surface lifetime.
 */
public class VoiceSurfaceView extends SurfaceView implements Runnable, IVoiceWave, SurfaceHolder.Callback {
    /**
     * Held only while initValue reads it; it is recycled there and must not be used afterwards.
     */
    private TypedArray styledAttributes;
    //view 宽度
    private volatile int mViewWidth;
    //ViewHeight
    private volatile int mViewHeight;
    //X轴中点
    private int mCenterX;
    private ColorMatrixColorFilter mColorMatrixAlphaFilter;
    private ColorMatrixColorFilter mColorMatrixBlurFilter;
    private PorterDuffColorFilter mDuffColorFilter;
    /**
     * Used only as the divisor in refresh's phase wrap threshold.
     */
    private static final float WAVE_PERIOD = 1.5f;
    /**
     * Message code for the phase-advance Handler, not a duration.
     */
    private static final int WAVE_REFRESH = 2000;
    /**
     * Minimum time in milliseconds between the end of one frame and the post of the next.
     */
    private static final int FRAME_INTERVAL = 16;
    /**
     * Interval in milliseconds between phase advances, independent of the frame rate.
     */
    private int WAVE_MOVE_DELAY = 30;

    // 波形Path
    private final Path mRoundPath = new Path();
    /**
     * Copy of the main wave outline taken before drawWaveBg closes mMainPath, so highlights follow
     * only the wave line.
     */
    private final Path mHighlightPath = new Path();
    /**
     * Reset and rebuilt each frame by generateWavePath, then extended into a filled shape by
     * drawWaveBg in the same frame.
     */
    private final Path mMainPath = new Path();
    private final Path mSubPath = new Path();

    // 一次只需要new一次就够了
    private Paint mPaintBg = new Paint();
    private Paint mPaintMainWave = new Paint();
    private Paint mPaintMainBlur = new Paint();
    private Paint mPaintSubWave = new Paint();
    private final Paint mHighlightPaint = new Paint();

    /**
     * Horizontal shift fed into the sine; written on the Handler thread and read by the render
     * thread, hence volatile.
     */
    private volatile float mPhase = 0f;//波形移动参数
    /**
     * Fraction of the half-width the wave spans; setScaleX writes it, and at 0 the wave has no
     * width at all.
     */
    private float mWidthScale = 0f;//宽度伸缩参数
    private int mMainWaveWidth = 5;//波形线宽
    private int mSubWaveWidth = 2;//波形线宽
    /**
     * Added to mPhase for the sub wave so it runs out of step with the main wave.
     */
    private int mSubWaveXOffset = -60;//波形Xoffset
    /**
     * Gap kept under the wave area: onSizeChanged subtracts it from the height, and drawWaveBg
     * extends the fill back down by it.
     */
    private int mHeightOffset = 15;
    private int mBlurHeight = 40;//底部模糊滤镜宽度
    private int mHighlightMoveWidth = 500;//流光光圈宽度
    private int mHighlightMultipleWidth = 800;//扩散光圈光圈宽度
    /**
     * Only committed when a state-change animation ends, or directly by the entry, exit and
     * dismiss resets.
     */
    private volatile State mState = State.LINE;

    /**
     * Fraction of the current state transition; only when it is 1 and the state is LINE is the
     * wave drawn as a straight line.
     */
    private float mStateChangePercent = 1f;//两个状态切换百分比 0~1

    /**
     * Share of mViewHeight the wave's centre height is computed from; animated between state
     * amplitudes.
     */
    private float mCurrentAmplitude = mState.amplitude;//高度参数，百分比

    /**
     * Extra per-tick phase step during a transition, so the scroll speed ramps between the old and
     * new state speeds.
     */
    private volatile float mSpeedOffset = 0f; // 变速移动偏移插入变量

    /**
     * LinearGradient needs as many colours as positions, so mCurrentColorArr must hold three
     * colours.
     */
    private float[] mColorGradientPos = {0f, 0.5f, 1f};//线性渐变区分三色在0-1中的位置
    private WaveAnim mWaveAnim = new WaveAnim();
    private VoiceWaveInOutAnim mWaveInOutAnim = new VoiceWaveInOutAnim();
    /**
     * A new gradient is built from this array every frame, so changes to its contents appear on
     * the next frame.
     */
    private int[] mCurrentColorArr = mWaveAnim.defaultColor();//线性渐变颜色值
    private final HighlightLine mHighlightLine = new HighlightLine(); //光圈线条

    /**
     * Set while a dismiss is running; goDismiss ignores repeats, and cancelExitAnim clears it so a
     * pending dismiss does not end in exit.
     */
    private boolean mInDismissing = false;
    /**
     * Lets the enter animation's end continue into WAVE_MINI unless cancelEnterAnim cleared it.
     */
    private boolean mInEntering = false;
    /**
     * Set by goLoading when drawing has not started; initHighlight then installs the moving
     * highlight for LINE and clears it.
     */
    private boolean mIsLoading = false;
    /**
     * Render loop condition; cleared by stopWave and surfaceDestroyed to end the thread.
     */
    private volatile boolean mIsDrawing = false;
    /**
     * Only set here, so the rounded clip path is always built and applied.
     */
    private volatile boolean mIsPad = true;
    private MoveHighlight mMoveHighlight;
    private MultipleHighlight mScaleHighlight;

    private float mSpeedScale = 1f;//波浪位移速度倍率

    private Thread mRenderThread;

    private long mLastUpdatedTime = 0;

    private LinearGradient mLinearGradient;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so refresh and the mPhase
     * updates run on that thread, not the render thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WAVE_REFRESH) {
                refresh();
            }
        }
    };

    public VoiceSurfaceView(Context context) {
        this(context, null);
    }

    public VoiceSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initValue must run before initView because initPaint uses the stroke widths read from the
     * attributes.
     */
    public VoiceSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initValue(context, attrs);
        initView();
    }

    public VoiceSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initValue(context, attrs);
        initView();
    }

    /**
     * Reads dimensions by index in the VoiceWave styleable with a default of 0, so a missing
     * attribute replaces the field's initial value with 0.
     */
    private void initValue(Context context, AttributeSet attributeSet) {
        styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.VoiceWave);
        mMainWaveWidth = styledAttributes.getDimensionPixelOffset(5, 0);
        mSubWaveWidth = styledAttributes.getDimensionPixelOffset(6, 0);
        mSubWaveXOffset = styledAttributes.getDimensionPixelOffset(7, 0);
        mHeightOffset = styledAttributes.getDimensionPixelOffset(1, 0);
        mBlurHeight = styledAttributes.getDimensionPixelOffset(0, 0);
        mHighlightMoveWidth = styledAttributes.getDimensionPixelOffset(3, 0);
        mHighlightMultipleWidth = styledAttributes.getDimensionPixelOffset(4, 0);
        styledAttributes.recycle();
    }

    /**
     * initFilter comes first because initPaint attaches the filters it creates.
     */
    private void initView() {
        initFilter();
        initPaint();
        //SurfaceView默认在底层且背景不透明，这里置顶并设为透明
        this.setZOrderOnTop(true);
        // A transparent surface plus setZOrderOnTop lets the wave show over whatever lies behind
        // the view.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(this);
    }

    private void initPaint() {
        initPaint(mPaintBg);
        initPaint(mPaintMainWave);
        initPaint(mPaintMainBlur);
        initPaint(mPaintSubWave);
        initPaint(mHighlightPaint);

        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintBg.setColorFilter(mColorMatrixAlphaFilter);

        mPaintMainBlur.setColorFilter(mColorMatrixBlurFilter);

        mPaintSubWave.setStrokeWidth(mSubWaveWidth);
        mPaintSubWave.setColorFilter(mDuffColorFilter);
    }

    /**
     * Shared base for all five paints; the main stroke width set here is then changed for the sub
     * wave in initPaint.
     */
    private void initPaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(mMainWaveWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 初始化颜色滤镜
     */
    private void initFilter() {
        // Colour matrices that keep RGB and scale alpha, so a fully opaque gradient pixel of 255
        // becomes 153 for the background fill and about half for the blur.
        mColorMatrixAlphaFilter = new ColorMatrixColorFilter(
                new ColorMatrix(new float[]{
                        1f, 0, 0, 0, 0,
                        0, 1f, 0, 0, 0,
                        0, 0, 1f, 0, 0,
                        0, 0, 0, 0.6f, 0
                }));
        mColorMatrixBlurFilter = new ColorMatrixColorFilter(
                new ColorMatrix(new float[]{
                        1f, 0, 0, 0, 0,
                        0, 1f, 0, 0, 0,
                        0, 0, 1f, 0, 0,
                        0, 0, 0, 0.5f, 0
                }));

        // Brightens the sub wave by adding a fixed colour to each pixel with PorterDuff ADD.
        mDuffColorFilter = new PorterDuffColorFilter(0x30FFFFFF, PorterDuff.Mode.ADD);
    }

    /**
     * Rebuilds every highlight from the current mCenterX, so it must run after onSizeChanged
     * updates the centre. All highlights share mHighlightPaint, so the alpha animations and
     * setAlpha affect them together.
     */
    private void initHighlight() {
        mHighlightLine.clear();
        HighlightParams hlParams = new HighlightParams();
        hlParams.setPaint(mHighlightPaint);
        hlParams.setWidth(mHighlightMultipleWidth);
        hlParams.setStroke(mMainWaveWidth);
        hlParams.setShadowLayer(mMainWaveWidth * 2, 0, 0,
                android.graphics.Color.parseColor("#FFFFFFFF"));
        // Starts the LINE highlight half its own width left of centre, e.g. a width of 800 starts
        // it at -400.
        int highlightWidth = -mHighlightMultipleWidth / 2;
        hlParams.initStartPosition(highlightWidth);
        mScaleHighlight = new MultipleHighlight(hlParams);

        HighlightParams moveParams = new HighlightParams();
        moveParams.setWidth(mHighlightMoveWidth);
        // Starts the moving highlight fully off the left edge: with mCenterX 500 and width 500 it
        // starts at -1000 and runs up to a maximum of 500.
        moveParams.initStartPosition(-mCenterX - mHighlightMoveWidth);
        moveParams.setStroke(mMainWaveWidth);
        moveParams.setPaint(mHighlightPaint);
        mMoveHighlight = new MoveHighlight(moveParams);
        mMoveHighlight.setMaxWidth(mCenterX);

        HighlightParams commonParams = new HighlightParams();
        commonParams.setPaint(mHighlightPaint);
        commonParams.setWidth(mHighlightMultipleWidth);
        commonParams.setStroke(mMainWaveWidth);
        // With mCenterX 500 the wave highlight starts at -450.
        int scaleWidth = (int) (-mCenterX * 0.9f);
        commonParams.initStartPosition(scaleWidth);
        commonParams.initGradientColor(android.graphics.Color.parseColor("#00FFFFFF"), //起始最透明
                android.graphics.Color.parseColor("#11FFFFFF"),
                android.graphics.Color.parseColor("#B3FFFFFF"), //中最亮
                android.graphics.Color.parseColor("#B3FFFFFF"),
                android.graphics.Color.parseColor("#11FFFFFF"),
                android.graphics.Color.parseColor("#00FFFFFF")); //结束最透明
        MultipleHighlight waveLight = new MultipleHighlight(commonParams);

        // WAVE_MINI and WAVE share one highlight object, so switching between them carries its
        // position over.
        mHighlightLine.putHighlight(State.LINE, mScaleHighlight);
        mHighlightLine.putHighlight(State.WAVE_MINI, waveLight);
        mHighlightLine.putHighlight(State.WAVE, waveLight);

        // Installs the loading sweep requested by goLoading before drawing began, then consumes
        // the request.
        if (mIsLoading) {
            mHighlightLine.putHighlight(State.LINE, mMoveHighlight);
        }
        mIsLoading = false;
    }

    /**
     * Height excludes mHeightOffset; the blur is capped by the space above the tallest WAVE
     * amplitude, then reduced to two thirds. For example, a cap of 90 with mBlurHeight 40 gives 40
     * * 2 / 3 = 26 in integer arithmetic, while mBlurHeight 0 would use the full cap: 60.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h - mHeightOffset;
        mCenterX = mViewWidth / 2;
        // 底部模糊滤镜高度不超过波形以外的高度，再取2/3
        int maxBlurHeight = (int) (mViewHeight * (1f - State.WAVE.amplitude));
        int blurHeight;
        if (mBlurHeight <= 0) {
            blurHeight = maxBlurHeight;
        } else {
            blurHeight = Math.min(maxBlurHeight, mBlurHeight);
        }
        blurHeight = (blurHeight * 2) / 3;
        // If a filter cannot be built from the computed radius, only a stack trace is printed and
        // sizing carries on without a new mask filter.
        try {
            mPaintMainBlur.setMaskFilter(new BlurMaskFilter(blurHeight, BlurMaskFilter.Blur.NORMAL));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPaintMainBlur.setStrokeWidth(blurHeight);
        // The render thread draws under this lock, so highlights and the clip path are never
        // swapped mid-frame.
        synchronized (mRoundPath) {
            initHighlight();
            if (mIsPad) {
                //底部两个圆角
                mRoundPath.reset();
                int roundRadius = getResources().getDimensionPixelOffset(R.dimen.px_56);
                float[] outerRadii = new float[]{0, 0, 0, 0, roundRadius, roundRadius, roundRadius, roundRadius};
                mRoundPath.addRoundRect(0, 0, w, h, outerRadii, Path.Direction.CW);
            }
        }
    }

    /**
     * 画WaveView对象
     */
    private void drawWave(Canvas canvas) {
        // Rebuilt every frame so colour animation results appear immediately; all four wave paints
        // share it.
        mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0, mCurrentColorArr, mColorGradientPos, Shader.TileMode.CLAMP);
        //--------单独设置背景波纹Bg渐变
        mPaintBg.setShader(mLinearGradient);
        //--------单独设置主要波纹画笔LinearGradient渐变
        mPaintMainWave.setShader(mLinearGradient);
        //--------单独设置主要波纹模糊Blur画笔LinearGradient渐变
        mPaintMainBlur.setShader(mLinearGradient);
        mPaintSubWave.setShader(mLinearGradient);

        //移至画布中心底部
        Pair<Float, Float> centerPoint = calculateWaveCenterPoint();
        // Moves the origin to the horizontal centre and up by centerY, so path y = centerY lands
        // on the wave area's bottom edge and y = 0 is the wave's midline.
        canvas.translate(mCenterX, mViewHeight - centerPoint.second);//画布 canvas 向下平移一个高度

        //画次要波形
        drawSubWave(canvas);

        //画主要波形+波形下色块
        drawMainWave(canvas, centerPoint.first, centerPoint.second);

        //画波浪线条及光圈
        mHighlightLine.draw(canvas, mHighlightPath, mState);
    }

    /**
     * 更新波形Path
     */
    private void updateWavePath(final Path path, float centerX, float centerY,
                                float phase, float amplitudeFactor) {
        // Edge points are pinned at y = centerY, so both ends of the wave sit on the bottom edge.
        path.reset();
        float centerYTmp = centerY;
        path.moveTo(-centerX, centerYTmp);
        float waveXTmp;
        // Only a settled LINE state skips sampling; during any transition, including into LINE,
        // the sine is still sampled.
        if (mStateChangePercent == 1 && mState.ordinal() == State.LINE.ordinal()) { //稳定直线
            path.lineTo(centerX, centerY);
        } else {
            // When the width scale is 0, centerX is 0 and the loop does not run, which also avoids
            // dividing by zero in waveSinPos.
            for (waveXTmp = -centerX; waveXTmp < centerX; waveXTmp += 2) { // 每隔2个像素取一个点
                float y = waveSinPos(waveXTmp, centerX, centerY,
                        phase, amplitudeFactor, mViewWidth);
                path.lineTo(waveXTmp, y);
            }
        }
    }

    /**
     * Blends a sine with a parabola: r = (x/centerX)^2 weights the baseline centerY, and 1 - r
     * weights the sine. For example, with centerX 500 and x 250, r = 0.25, so y = 0.75 * sin *
     * centerY * amplitudeFactor + 0.25 * centerY; at x = ±500 it is exactly centerY.
     */
    private float waveSinPos(float wave_x, float centerX, float centerY, float phase,
                             float amplitudeFactor, int mViewWidth) {
        //（波点X/x中点）^2
        double maxWaveHeightRatio = Math.pow(wave_x / centerX, 2);//宽度决定高度
        //最中间为1
        double minWaveHeightRatio = 1 - maxWaveHeightRatio;//高度降为0
        //一个视图宽度内1.5个周期
        double sinAngle = (wave_x + phase) / mViewWidth * (3 * Math.PI);
        return (float) (Math.sin(sinAngle) * centerY * minWaveHeightRatio
                * amplitudeFactor) + (float) (maxWaveHeightRatio * centerY);
    }

    /**
     * 画主要波形(白色波浪)
     *
     */
    private void drawMainWave(Canvas canvas, float centerX, float centerY) {
        //光圈使用主波形路径
        mHighlightPath.reset();//波浪
        // Must be copied before drawWaveBg appends the closing edges to mMainPath.
        mHighlightPath.set(mMainPath);//波浪
        canvas.drawPath(mMainPath, mPaintMainWave);

        //线性渐变Blur
        canvas.drawPath(mMainPath, mPaintMainBlur);
        //画main下面阴影
        drawWaveBg(canvas, centerX, centerY);
    }

    /**
     * 画次要波线
     */
    private void drawSubWave(Canvas canvas) {
        // Drawn only once the WAVE transition has finished at exactly the WAVE amplitude, so the
        // sub wave never appears mid-transition.
        if (mState.ordinal() == State.WAVE.ordinal() && mCurrentAmplitude == State.WAVE.amplitude) {
            canvas.drawPath(mSubPath, mPaintSubWave);
        }
    }

    /**
     * 画波线背景
     */
    private void drawWaveBg(Canvas canvas, float centerX, float centerY) {
        // Closes the wave down to the view's bottom: centerY + mHeightOffset maps to the full view
        // height after the canvas translation.
        mMainPath.lineTo(centerX, centerY + mHeightOffset);
        mMainPath.lineTo(-centerX, centerY + mHeightOffset);//底部成矩形
        mMainPath.close();
        //画图形
        canvas.drawPath(mMainPath, mPaintBg);
    }

    /**
     * 颜色渐变动画
     */
    @SuppressLint("WrongConstant")
    private void startColorAnim() {
        mWaveAnim.startWaveColorAnim(mCurrentColorArr, null);
    }

    @SuppressLint("WrongConstant")
    private void startHeightAnim(final State next, int delay, Animator.AnimatorListener animatorListener) {
        // The updater drives amplitude, transition fraction and speed ramp together; its last
        // argument is the start delay supplied by switchStateAnim.
        mWaveAnim.startStateChangeAnim(mCurrentAmplitude, next, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mCurrentAmplitude = (float) valueAnimator.getAnimatedValue();
                mStateChangePercent = valueAnimator.getAnimatedFraction();
                //两个状态差速
                float diff = next.getSpeed(mSpeedScale) - mState.getSpeed(mSpeedScale);
                final float percent = valueAnimator.getAnimatedFraction();
                float off = diff * percent;
                // Cleared at the end because mState becomes next, whose own speed already includes
                // the difference.
                if (percent == 1) {
                    mSpeedOffset = 0f;
                } else {
                    mSpeedOffset = off;
                }
            }
        }, new AnimatorListenerAdapter() {

            private boolean isCancel = false;

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!isCancel) {
                    if (animatorListener != null) {
                        animatorListener.onAnimationStart(animation);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Commits the new state without checking isCancel, so a cancelled transition still
                // ends in next.
                mState = next;
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isCancel = true;
                if (animatorListener != null) {
                    animatorListener.onAnimationCancel(animation);
                }
            }
        }, delay);

        // The highlight alpha is animated only when entering or leaving LINE, because LINE uses
        // different highlights; its end restores full alpha.
        if ((mState.ordinal() == State.LINE.ordinal() || next.ordinal() == State.LINE.ordinal())
                && mState.ordinal() != next.ordinal()) {
            mWaveAnim.startHighlightAlphaAnim(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mHighlightPaint.setAlpha((Integer) valueAnimator.getAnimatedValue());
                }
            }, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mHighlightPaint.setAlpha(255);
                }
            });
        }
    }

    /**
     * Runs on the Handler thread; removing pending messages first keeps a single refresh chain
     * alive even when startWave and a queued message overlap.
     */
    private void refresh() {
        mHandler.removeMessages(WAVE_REFRESH);
        // Keeps mPhase bounded by flipping its sign once it passes the threshold: with width 1000
        // the threshold is -2000 / 1.5, about -1333.
        if (mPhase < -mViewWidth * 2 / WAVE_PERIOD) {
            mPhase = -mPhase;
        }

        //变为负值，道理和动画一样，因为Path是用小到大画的
        float phase = mState.getSpeed(mSpeedScale);
        mPhase -= phase;
        // Lowering the phase moves the crests toward larger x, so the wave scrolls right.
        mPhase -= mSpeedOffset;

        //开始下一次绘制
        mHandler.sendEmptyMessageDelayed(WAVE_REFRESH, WAVE_MOVE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The delay argument is not used; the entering flag lets the enter animation continue into
     * WAVE_MINI.
     */
    @Override
    public void goSilence(boolean firstEnter, long delay) {
        mInEntering = true;
        mIsLoading = false;
        setAlpha(1f);
        cancelExitAnim();
        // 开始LINE->WAVE_MINI动画
        if (firstEnter) {
            // On first entry the wave grows from zero width as a line before it becomes a mini
            // wave.
            startEnterAnim();
        } else {
            switchStateAnim(State.WAVE_MINI);
        }
    }

    /**
     * Forces a LINE start with the plain scale highlight, replacing any loading sweep.
     */
    private void startEnterAnim() {
        //宽度缩放为0
        setScaleX(0f);
        // 初始状态LINE
        mHighlightLine.putHighlight(State.LINE, mScaleHighlight);
        mState = State.LINE;
        mCurrentAmplitude = State.LINE.amplitude;//初始直线
        mWaveInOutAnim.enterAnim(mEnterAnimListener, mEnterUpdateListener);
    }

    private Animator.AnimatorListener mEnterAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            // 初始状态恢复1
            setAlpha(1f);
        }


        @Override
        public void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            // 宽度恢复1
            setScaleX(1f);
            // Skipped if a dismiss cancelled the entry in the meantime.
            if (mInEntering) {
                //开始LINE->WAVE_MINI动画
                switchStateAnim(State.WAVE_MINI); //回到默认波浪状态
            }
        }
    };

    /**
     * Maps enter progress directly to width scale, from 0 to 1.
     */
    private ValueAnimator.AnimatorUpdateListener mEnterUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            setScaleX(valueAnimator.getAnimatedFraction());
        }
    };

    /**
     * If the wave is at zero width it is re-entered first, and any running exit is cancelled.
     */
    @Override
    public void goTalking(boolean firstEnter, long delay) {
        Log.i("GraphicWave", "wave goTalking");
        checkWaveStatus();
        switchStateAnim(State.WAVE);//波浪状加速
    }

    /**
     * While drawing, the sweeping highlight is installed at once; otherwise it is deferred through
     * mIsLoading to the next initHighlight.
     */
    @Override
    public void goLoading(boolean firstEnter, long delay) {
        Log.i("GraphicWave", "wave goLoading");
        checkWaveStatus();
        if (mIsDrawing) {
            mHighlightLine.putHighlight(State.LINE, mMoveHighlight);
        } else {
            mIsLoading = true;
        }
        switchStateAnim(State.LINE);//进入减速动画
    }

    /**
     * A delay of -1 stops immediately, without animation. Otherwise the wave returns to LINE first
     * and then exits; a cancelled or superseded transition instead resets to an invisible,
     * zero-width LINE.
     */
    @Override
    public void goDismiss(int oldState, long delay) {
        Log.i("GraphicWave", "wave goDismiss current [" + mState +
                "] ; mInDismissing = " + mInDismissing);
        if (mInDismissing) {
            return;
        }
        if (delay == -1) {
            stopWave();
            return;
        }
        mInDismissing = true;
        cancelEnterAnim();
        // Cancels any state change that is still running so it cannot commit another state during
        // the exit.
        if (mState.ordinal() == State.LINE.ordinal()) {
            // 如果当前已经是LINE状态，就直接退场，不用再切LINE状态
            mWaveAnim.cancelStateChangeAnim();
            mWaveInOutAnim.exitAnim(100, mExitAnimListener, mExitUpdateListener);
        } else {
            // 非LINE状态，切换到LINE，动画结束再退场
            switchStateAnim(State.LINE, 100, new AnimatorListenerAdapter() {

                private boolean isCancel = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // cancelExitAnim from goSilence or goTalking clears mInDismissing, which stops
                    // the exit here.
                    if (!isCancel && mInDismissing) {
                        mWaveInOutAnim.exitAnim(0, mExitAnimListener, mExitUpdateListener);
                    } else {
                        // 初始状态恢复
                        setAlpha(1f);
                        setScaleX(0f);
                        mState = State.LINE;
                        mCurrentAmplitude = State.LINE.amplitude;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    isCancel = true;
                }
            });
        }
    }

    /**
     * One listener instance serves every exit, so isCancel is reset at each start.
     */
    private Animator.AnimatorListener mExitAnimListener = new AnimatorListenerAdapter() {
        private boolean isCancel = false;

        @Override
        public void onAnimationStart(Animator animator) { //重置动画
            super.onAnimationStart(animator);
            isCancel = false;
            //复原状态
            mState = State.LINE;
            mCurrentAmplitude = State.LINE.amplitude;//初始直线
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            isCancel = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);

            // 初始状态恢复
            setAlpha(1f);
            // Alpha is restored but width stays at 0, so the wave stays invisible yet ready for
            // the next entry; only an uncancelled exit stops rendering.
            setScaleX(0f);
            if (!isCancel) {
                stopWave();
            }
        }
    };

    /**
     * Fades and narrows together, e.g. fraction 0.25 gives alpha 0.75 and scale 0.75.
     */
    private ValueAnimator.AnimatorUpdateListener mExitUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            final float fraction = valueAnimator.getAnimatedFraction();
            setAlpha(1f - fraction);
            setScaleX(1f - fraction);
        }
    };

    /**
     * Overridden to narrow the drawn wave instead of transforming the View;
     * calculateWaveCenterPoint multiplies the half-width by this value.
     */
    @Override
    public void setScaleX(float scale) {
        mWidthScale = scale;
    }

    @Override
    public float getScaleX() {
        return mWidthScale;
    }

    /**
     * Changes only the paints, e.g. 0.5 gives alpha 127; this also overrides the highlight alpha
     * animation's current value.
     */
    @Override
    public void setAlpha(float alpha) {
        mPaintBg.setAlpha((int) (255 * alpha));
        mPaintMainBlur.setAlpha((int) (255 * alpha));
        mPaintMainWave.setAlpha((int) (255 * alpha));
        mPaintSubWave.setAlpha((int) (255 * alpha));
        mHighlightPaint.setAlpha((int) (255 * alpha));
    }

    /**
     * The default 400 is passed on as the delay argument of startHeightAnim.
     */
    private void switchStateAnim(State next) {
        switchStateAnim(next, 400, null);
    }

    //切换对应状态初始化
    @SuppressLint("WrongConstant")
    private void switchStateAnim(
            final State next, int delay,
            Animator.AnimatorListener animatorListener) {
        Log.i("GraphicWave", "wave switchState current [" + mState +
                "] to [" + next + "]");
        setVisibility(VISIBLE);
        // No animation starts for the current state, and the caller's listener is never called in
        // that case.
        if (next.ordinal() == mState.ordinal()) {
            return;
        }
        startHeightAnim(next, delay, animatorListener);
    }

    /**
     * Also cancels the state animation, so a transition started by goDismiss does not finish into
     * exit.
     */
    private void cancelExitAnim() {
        mInDismissing = false;
        mWaveInOutAnim.cancelExitAnim();
        mWaveAnim.cancelStateChangeAnim();
    }

    private void cancelEnterAnim() {
        mInEntering = false;
        mWaveInOutAnim.cancelEnterAnim();
    }

    /**
     * Re-runs the enter animation only when the wave has zero width, e.g. after an exit.
     */
    private void adjustScaleX() {
        //缩放比例为0
        if (getScaleX() == 0f) {
            //进场动画
            mWaveInOutAnim.enterAnim(mEnterAnimListener, mEnterUpdateListener);
        }
    }

    private void checkWaveStatus() {
        cancelExitAnim();
        adjustScaleX();
    }

    /**
     * Interrupting the thread and clearing mIsDrawing both end the run loop, which then removes
     * the view; the phase and highlights are reset for a possible restart.
     */
    @Override
    public void stopWave() {
        if (mRenderThread != null) {
            mRenderThread.interrupt();
        }
        this.mIsDrawing = false;
        //复原状态
        mPhase = 0f;
        mLastUpdatedTime = 0;
        mHighlightLine.stop();
        mWaveAnim.cancelAllAnim();
        mWaveInOutAnim.cancelAllAnim();
        mHighlightLine.clear();
        // Removes every queued message, ending the phase refresh chain.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called from surfaceCreated before the render thread starts, so colours, highlights and phase
     * updates are running when the first frame is drawn.
     */
    private void startWave() {
        Log.i("GraphicWave", "wave to startWave " + this);
        this.mIsDrawing = true;
        //颜色渐变动画
        startColorAnim();
        mHighlightPaint.setAlpha(255);
        mHighlightLine.reset();
        mLastUpdatedTime = System.currentTimeMillis();
        mHandler.sendEmptyMessage(WAVE_REFRESH);
    }

    /**
     * Runs on the render thread before each draw, using the phase, width scale and amplitude
     * current at that moment.
     */
    private void generateWavePath() {
        Pair<Float, Float> centerPoint = this.calculateWaveCenterPoint();
        // 更新主次要波位移
        updateWavePath(mSubPath, centerPoint.first, centerPoint.second,
                mPhase + mSubWaveXOffset, 1f);
        // The main wave uses 0.8 of the sine height and the sub wave the full height.
        updateWavePath(mMainPath, centerPoint.first, centerPoint.second,
                mPhase, 0.8f);
    }

    /**
     * Example: mCenterX 500, scale 0.4, mViewHeight 300, amplitude 0.5 give a half-width of 200
     * and centerY 75.
     */
    private Pair<Float, Float> calculateWaveCenterPoint() {
        //X轴中点
        final float centerX = mCenterX * mWidthScale;//Width的一半，再乘以WidthScale
        //波纹起始高度
        final float centerY = mViewHeight * mCurrentAmplitude / 2;
        return new Pair<>(centerX, centerY);
    }

    /**
     * mLastUpdatedTime holds the end of the previous frame, so the sleep pads each frame to 16 ms:
     * a frame that took 6 ms sleeps 10 ms. The sleep happens before the unlock, so the frame is
     * posted after the wait.
     */
    private void drawInternal() {
        Canvas canvas = null;
        try {
            // The canvas can be null when the surface is not available; the frame is then skipped
            // but the pacing still applies.
            canvas = getHolder().lockHardwareCanvas(); //硬件加速画布
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // Holds the same lock as onSizeChanged so the clip path and highlights stay
                // consistent for the whole frame.
                synchronized (mRoundPath) {
                    if (mIsPad) {
                        canvas.clipPath(mRoundPath);
                    }
                    //Path位置
                    this.drawWave(canvas);
                }
            }
            //按帧率 延时
            long currentTime = System.currentTimeMillis();
            long deltTime = currentTime - mLastUpdatedTime;
            if (deltTime < FRAME_INTERVAL) {
                Thread.sleep(FRAME_INTERVAL - deltTime);
            }
        } catch (InterruptedException ie) {
            Log.i("GraphicWave", "wave draw interrupted");
            // Restores the interrupt flag so the run loop's Thread.interrupted() check sees it and
            // exits.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            Log.i("GraphicWave", "wave draw error " + e.getMessage());
        } finally {
            //解除锁定 并显示在界面上
            try {
                // Also reached when locking failed, so any exception here is only logged.
                getHolder().unlockCanvasAndPost(canvas);
            } catch (Exception e) {
                Log.i("GraphicWave", "unlockCanvasAndPost Exception " + e);
            }
        }
    }

    /**
     * The loop ends when mIsDrawing is cleared or the thread is interrupted; either way the view
     * then removes itself from its parent.
     */
    @Override
    public void run() {
        //Runnable里面是画波形
        while (mIsDrawing && !Thread.interrupted()) {
            this.generateWavePath();
            this.drawInternal();
            mLastUpdatedTime = System.currentTimeMillis();
        }
        Log.i("GraphicWave", "wave runnable is finish");
        // Posted because the view hierarchy is changed on the UI thread; a missing parent only
        // logs a stack trace.
        this.removeFromParent();
    }

    private void removeFromParent() {
        this.post(() -> {
            try {
                ((ViewGroup) this.getParent()).removeView(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Each new surface starts a fresh render thread and a fresh phase refresh chain.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        //Surface创建
        mIsDrawing = true;
        startWave();
        mRenderThread = new Thread(this);
        mRenderThread.setName("Wave-Thread");
        mRenderThread.start();
    }

    @Override
    public void surfaceChanged(
            SurfaceHolder surfaceHolder, int format, int width, int height) {
        //Surface大小改变
    }

    /**
     * Ends the render loop, which in turn posts the view's removal from its parent, and stops the
     * phase updates.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        //Surface销毁
        mIsDrawing = false;
        mHandler.removeMessages(WAVE_REFRESH);
    }
}
