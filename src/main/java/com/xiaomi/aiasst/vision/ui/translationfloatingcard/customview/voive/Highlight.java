/*
 * Base highlight that copies the stroke width and shadow settings from its parameters onto their
 * paint, leaving the path drawing to subclasses; start, stop and reset do nothing here.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive;

import android.graphics.Canvas;
import android.graphics.Path;

public class Highlight implements IHighlight {

    protected HighlightParams mParams;

    public Highlight(HighlightParams params) {
        mParams = params;
        // params.paint must already be set, or this line throws.
        mParams.paint.setStrokeWidth(mParams.stroke);
    }

    @Override
    public void draw(Canvas canvas, Path path) {
        mParams.paint.setShadowLayer(
                mParams.shadowLayerRadius
                , mParams.shadowLayerDx
                , mParams.shadowLayerDy
                , mParams.shadowLayerColor);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void reset() {

    }
}
