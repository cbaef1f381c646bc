/*
 * Reads corner radius, elevation, shadow colour and a side-hiding mode from LayoutHelperStyle
 * attributes. setRadiusAndShadow then applies to the owning view only the values that are
 * non-zero. Corners come from an outline provider that clips the view to a rounded rectangle. When
 * a gone type is set, the rectangle extends past one edge so that side's rounded corners fall
 * outside the view and the edge looks square. Both the view and the context are held weakly.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.xiaomi.aiasst.vision.R;

import java.lang.ref.WeakReference;

public class LayoutHelper {
    /**
     * Gone types name the side whose rounded corners are pushed outside the view's bounds.
     */
    public static final int NO_GONE = 0;
    public static final int GONE_LEFT = 1;
    public static final int GONE_RIGHT = 2;
    private final WeakReference<View> mOwner;
    private final WeakReference<Context> mContext;
    private int mCornerRadius = 0;
    private int mElevation = 0;
    private int mElevationColor = 0;
    private int mGoneType;

    LayoutHelper(Context context, AttributeSet attributeSet, int defaultAttrId, View view) {
        this(context, attributeSet, defaultAttrId, 0, view);
    }

    LayoutHelper(Context context, AttributeSet attributeSet, int defaultAttrId,
                 int defaultStyleAttrId, View view) {
        mContext = new WeakReference<>(context);
        mOwner = new WeakReference<>(view);
        initAttributeSet(attributeSet, defaultAttrId, defaultStyleAttrId);
    }

    private void initAttributeSet(@Nullable AttributeSet attrs, int defAttr, int defStyleAttr) {
        // With no attributes and no defaults, every value stays 0 and nothing is read.
        if (attrs != null || defAttr != 0 || defStyleAttr != 0) {
            TypedArray ta = mContext.get().obtainStyledAttributes(attrs,
                    R.styleable.LayoutHelperStyle, defAttr, defStyleAttr);
            int index;
            int count = ta.getIndexCount();
            // getIndexCount covers only attributes actually set, so unset ones keep their
            // defaults.
            for (int i = 0; i < count; i++) {
                index = ta.getIndex(i);
                // Indices 0 to 3 are taken as positions within LayoutHelperStyle: radius,
                // elevation, shadow colour, gone type.
                if (index == 0) {
                    mCornerRadius = ta.getDimensionPixelSize(index, mCornerRadius);
                } else if (index == 1) {
                    mElevation = ta.getDimensionPixelSize(index, mElevation);
                } else if (index == 2) {
                    mElevationColor = ta.getColor(index, mElevationColor);
                } else if (index == 3) {
                    mGoneType = ta.getInteger(index, NO_GONE);
                }
            }
            ta.recycle();
        }
    }

    public void setRadiusAndShadow() {
        View view = mOwner.get();
        if (view == null) {
            return;
        }
        // A value of zero leaves the view's own setting untouched.
        if (mElevation > 0) {
            view.setElevation(mElevation);
        }
        if (mElevationColor != 0) {
            setShadowColorInner(mElevationColor);
        }
        if (mCornerRadius > 0) {
            setCornerRadius();
        }
        view.invalidateOutline();
    }

    public void setCornerRadius() {
        View view = mOwner.get();
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                // Before layout the size is 0, so no shape is set.
                if (w == 0 || h == 0) {
                    return;
                }
                if (mGoneType == NO_GONE) {
                    outline.setRoundRect(0, 0, w, h, mCornerRadius);
                } else if (mGoneType == GONE_LEFT) {
                    // For w = 300 and radius 20 the rect spans -20 to 300, so the left corners lie
                    // off-view and only the right edge is rounded.
                    outline.setRoundRect(-mCornerRadius, 0, w, h, mCornerRadius);
                } else if (mGoneType == GONE_RIGHT) {
                    // GONE_RIGHT extends the rect 20 px past the right edge for radius 20, which
                    // squares the right side.
                    outline.setRoundRect(0, 0, w + mCornerRadius, h, mCornerRadius);
                }
            }
        });
        view.setClipToOutline(true);
        view.invalidate();
    }

    private void setShadowColorInner(@ColorInt int color) {
        View view = mOwner.get();
        view.setOutlineAmbientShadowColor(color);
        view.setOutlineSpotShadowColor(color);
    }

    /**
     * The stored elevation is reused if setRadiusAndShadow runs again.
     */
    public void setElevation(int elevation) {
        View view = mOwner.get();
        if (view == null) {
            return;
        }
        mElevation = elevation;
        view.setElevation(elevation);
    }
}
