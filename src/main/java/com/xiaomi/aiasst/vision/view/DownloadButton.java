package com.xiaomi.aiasst.vision.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The button of the subtitle window's model download: it carries the action's text (download,
 * retry, cancel) and fills from the left as the download progresses (0 to 100).
 */
public class DownloadButton extends AppCompatTextView {
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.argb(0x66, 0x33, 0x99, 0xFF));
    }

    public void setButton(CharSequence text, View.OnClickListener listener) {
        setText(text);
        setOnClickListener(listener);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
