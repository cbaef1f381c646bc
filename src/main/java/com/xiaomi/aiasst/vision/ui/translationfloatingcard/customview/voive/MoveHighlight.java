/*
 * Highlight whose gradient band slides along the path. A Handler tick every 20 ms shifts the
 * band's left x by 40 px, and once it passes the max width it jumps back to the start. start
 * begins the ticks only if not already moving. stop halts them and keeps the position, while reset
 * also restores the start positions. draw paints whatever position the ticks have reached.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;

public class MoveHighlight extends Highlight {

    /**
     * Working copy of the start positions; only index 0 moves.
     */
    private int[] mMovePositions;
    private boolean isMoving = false;   // 动画是否正在移动
    private int mMaxWidth;              // 动画移动过程中的最大宽度, 动画结束的位置, 超过这个宽度回到原点

    /**
     * Message code that identifies the move tick.
     */
    private static final int WAVE_HIGHLIGHT_MOVE = 4000;
    /**
     * Created without a Looper, so ticks run on the looper of the thread that constructs this
     * object.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WAVE_HIGHLIGHT_MOVE) {
                moving();
            }
        }
    };

    public MoveHighlight(HighlightParams params) {
        super(params);
        mMovePositions = mParams.startPosition.clone();
    }

    // 开始移动
    private void moving() {
        // Dropping pending ticks first keeps a single tick chain even if moving is called again.
        mHandler.removeMessages(WAVE_HIGHLIGHT_MOVE);
        // Worked example: with start 0 and max 100, positions go 40, 80, 120, then back to 40.
        // With the max left at 0 and start 0, the band stays at 40.
        if (mMovePositions[0] > mMaxWidth) {
            mMovePositions[0] = mParams.startPosition[0];
        }
        mMovePositions[0] = mMovePositions[0] + 40;
        mHandler.sendEmptyMessageDelayed(WAVE_HIGHLIGHT_MOVE, 20);
    }

    // 设置最大移动宽度
    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    @Override
    public void draw(Canvas canvas, Path path1) {
        super.draw(canvas, path1);
        int _left = mMovePositions[0];
        int _right = _left + mParams.width;
        // CLAMP extends the end colors past the band, so when the end colors are transparent only
        // the band shows.
        Shader shader = new LinearGradient(_left, .0f, _right, .0f,
                mParams.gradientColor, mParams.gradientPos,
                Shader.TileMode.CLAMP);
        mParams.paint.setShader(shader);
        canvas.drawPath(path1, mParams.paint);
    }

    @Override
    public void start() {
        super.start();
        // While moving, a second start is ignored. After a stop, start rewinds the positions and
        // ticks at once, so the first drawn x is start + 40.
        if (!isMoving) {
            resetStartPosition();
            moving();
            isMoving = true;
        }
    }

    // 重置开始的坐标
    private void resetStartPosition() {
        int length = mMovePositions.length;
        for (int i = 0; i < length; i++) {
            mMovePositions[i] = mParams.startPosition[i];
        }
    }

    @Override
    public void stop() {
        super.stop();
        isMoving = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void reset() {
        super.reset();
        // Replaces the working copy instead of rewinding it in place.
        mMovePositions = mParams.startPosition.clone();
        isMoving = false;
        mHandler.removeCallbacksAndMessages(null);
    }
}
