/*
 * Highlight effect drawn along a path, with start, stop and reset hooks.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive;

import android.graphics.Canvas;
import android.graphics.Path;

public interface IHighlight {

    void draw(Canvas canvas, Path path1);

    void start();

    void stop();

    void reset();
}
