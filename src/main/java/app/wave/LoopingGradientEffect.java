/*
 * Draws a path with a horizontal gradient band that slides right in a loop. A Handler bound to the
 * constructing thread's looper posts a message every 20 ms, and each message moves the band's left
 * edge 40 pixels. Once the edge is past maxOffset, it wraps back to the configured start. draw
 * builds a new LinearGradient from the current position, so the caller must keep redrawing for the
 * motion to show. start begins the loop once; stop and reset cancel pending messages.
 */
package app.wave;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;

/**
 * 流光效果
 */
public class LoopingGradientEffect extends BaseEffect {
    public LoopingGradientEffect(EffectConfig config) {
        super(config);
        // config.offsets must be set before construction; only index 0 ever moves.
        currentOffsets = config.offsets.clone();
    }

    private int[] currentOffsets;
    /**
     * Stays 0 until setMaxOffset is called; with a start offset of 0, the band then settles at 40.
     */
    private int maxOffset;
    private boolean running = false;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4000:
                    advance();
                    break;
                default:
            }
        }
    };

    /**
     * 每 20ms 将渐变右移 40，超过最大偏移后回到起点
     */
    private void advance() {
        // Dropping any queued tick first keeps a single pending message, so the band never steps
        // faster than once per 20 ms.
        handler.removeMessages(4000);
        // The check comes before the step: with a start of 0 and a maxOffset of 100, the edge goes
        // 40, 80, 120, then resets to 0 and steps to 40.
        if (currentOffsets[0] > maxOffset)
            currentOffsets[0] = config.offsets[0];
        currentOffsets[0] += 40;
        handler.sendEmptyMessageDelayed(4000, 20);
    }

    private void resetOffsets() {
        for (int i = 0; i < currentOffsets.length; i++) {
            currentOffsets[i] = config.offsets[i];
        }
    }

    @Override
    public void draw(Canvas canvas, Path path) {
        super.draw(canvas, path);
        int leftX = currentOffsets[0];
        int rightX = leftX + config.gradientWidth;
        config.paint.setShader(new LinearGradient(leftX, 0, rightX, 0, config.gradientColors, config.gradientPositions, Shader.TileMode.CLAMP));
        canvas.drawPath(path, config.paint);
    }

    @Override
    public void reset() {
        super.reset();
        currentOffsets = config.offsets.clone();
        running = false;
        handler.removeCallbacksAndMessages(null);
    }
    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }
    @Override
    public void start() {
        super.start();
        // The running flag keeps a second start from resetting the position or queueing a second
        // loop.
        if (!running) {
            resetOffsets();
            advance();
            running = true;
        }
    }

    @Override
    public void stop() {
        super.stop();
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

}
