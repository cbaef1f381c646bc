/*
 * Reads a corner radius, an elevation, a shadow colour and a corner mode from styled attributes,
 * and applies them to a view as elevation, shadow tint and a rounded clipping outline. The view
 * and context are held through weak references, so the helper does not keep them alive, and the
 * public setters return early once the view is gone. Values read in the constructor take effect
 * only when applyStoredValues is called. setCornerRadius and setElevation apply their change at
 * once.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import java.lang.ref.WeakReference;

import com.xiaomi.aiasst.vision.R;

public class ElevationOutlineHelper {

    private final WeakReference<View> viewRef;

    private final WeakReference<Context> contextRef;

    private int cornerRadius = 0;
    private int elevation = 0;
    private int shadowColor = 0;
    private int cornerMode;

    public ElevationOutlineHelper(Context context, View mView) {
        this(context, null, 0, mView);
    }

    public ElevationOutlineHelper(Context context, AttributeSet attributeSet, int defStyleAttr, View view) {
        this(context, attributeSet, defStyleAttr, 0, view);
    }

    public ElevationOutlineHelper(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, View view) {
        contextRef = new WeakReference<>(context);
        viewRef = new WeakReference<>(view);
        readAttributes(attributeSet, defStyleAttr, defStyleRes);
    }

    private void readAttributes(AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // With no attribute set and no default style there is nothing to resolve, so every field
        // keeps its default of 0.
        if (attributeSet == null && defStyleAttr == 0 && defStyleRes == 0) {
            return;
        }
        TypedArray obtainStyledAttributes = contextRef.get().obtainStyledAttributes(attributeSet, R.styleable.ElevationOutline, defStyleAttr, defStyleRes);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // getIndexCount and getIndex visit only the attributes that resolved to a value, so unset
        // ones keep their current field values.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            // Indices follow the order of R.styleable.ElevationOutline: radius, elevation,
            // shadow color, corner mode.
            if (index == 0) {
                cornerRadius = obtainStyledAttributes.getDimensionPixelSize(index, cornerRadius);
            } else if (index == 1) {
                elevation = obtainStyledAttributes.getDimensionPixelSize(index, elevation);
            } else if (index == 2) {
                shadowColor = obtainStyledAttributes.getColor(index, shadowColor);
            } else if (index == 3) {
                cornerMode = obtainStyledAttributes.getInteger(index, 0);
            }
        }
        // The TypedArray is recycled once reading is done and is not touched afterwards.
        obtainStyledAttributes.recycle();
    }

    private void setShadowColor(int color) {
        View view = viewRef.get();
        // The ambient and spot shadows get the same colour.
        view.setOutlineAmbientShadowColor(color);
        view.setOutlineSpotShadowColor(color);
    }

    public void applyOutline() {
        View view = viewRef.get();
        // The provider reads the view's size and the fields each time the outline is requested, so
        // later size or radius changes are picked up.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                // A view with zero width or height gets no outline shape.
                if (width != 0 && height != 0) {
                    if (cornerMode == 0) {
                        outline.setRoundRect(0, 0, width, height, cornerRadius);
                        return;
                    }
                    // Mode 1 starts the rectangle cornerRadius pixels left of the view, so the
                    // left corners fall outside the clip and only the right ones show; for
                    // example, width 200 and radius 16 give left -16 and right 200.
                    if (cornerMode == 1) {
                        outline.setRoundRect(-cornerRadius, 0, width, height, cornerRadius);
                        return;
                    }
                    // Mode 2 pushes the right edge past the view by the radius, so only the left
                    // corners appear rounded; any other mode sets no shape.
                    if (cornerMode == 2) {
                        outline.setRoundRect(0, 0, width + cornerRadius, height, cornerRadius);
                    }
                }
            }
        });
        view.setClipToOutline(true);
        view.invalidate();
    }

    public void setCornerRadius(int cornerRadius) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        this.cornerRadius = cornerRadius;
        // Reinstalls the provider so the new radius is used on the next outline pass.
        applyOutline();
    }

    public void setElevation(int elevation) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        this.elevation = elevation;
        view.setElevation(elevation);
    }

    public void applyStoredValues() {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        // Zero or negative elevation and radius, and a colour of 0, count as unset and are
        // skipped.
        if (elevation > 0) {
            view.setElevation(elevation);
        }
        if (shadowColor != 0) {
            setShadowColor(shadowColor);
        }
        if (cornerRadius > 0) {
            applyOutline();
        }
        // Asks the view to rebuild its outline even when no provider was installed here.
        view.invalidateOutline();
    }
}
