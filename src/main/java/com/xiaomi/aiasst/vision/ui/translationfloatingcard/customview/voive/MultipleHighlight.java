/*
 * Static highlight that draws the path once per start position. Each pass is shaded by a gradient
 * band that begins at that x and spans the configured width. Nothing moves, so the base no-op
 * start, stop and reset are kept.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;

public class MultipleHighlight extends Highlight {

    public MultipleHighlight(HighlightParams params) {
        super(params);
    }

    @Override
    public void draw(Canvas canvas, Path path1) {
        super.draw(canvas, path1);
        int length = mParams.startPosition.length;
        for (int i = 0; i < length; i++) {
            int _left = mParams.startPosition[i];
            int _right = _left + mParams.width;
            Shader shader = new LinearGradient(_left, .0f, _right, .0f,
                    mParams.gradientColor, mParams.gradientPos,
                    Shader.TileMode.CLAMP);
            // The paint keeps the last band's shader after the loop.
            mParams.paint.setShader(shader);
            canvas.drawPath(path1, mParams.paint);
        }
    }
}
