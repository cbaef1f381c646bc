/*
 * Draws the path once for each configured offset, placing the gradient band at that offset every
 * time, so the bands layer into one still picture. Nothing animates, and the lifecycle hooks stay
 * no-ops.
 */
package app.wave;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;

/**
 * 静止渐变效果
 */
public class StaticGradientEffect extends BaseEffect {
    public StaticGradientEffect(EffectConfig config) {
        super(config);
    }

    @Override
    public void draw(Canvas canvas, Path path) {
        super.draw(canvas, path);
        // An empty offsets array draws nothing.
        for (int i = 0, c = config.offsets.length; i < c; i++) {
            int leftX = config.offsets[i];
            int rightX = leftX + config.gradientWidth;
            config.paint.setShader(new LinearGradient(leftX, 0, rightX, 0, config.gradientColors, config.gradientPositions, Shader.TileMode.CLAMP));
            canvas.drawPath(path, config.paint);
        }
    }
}
