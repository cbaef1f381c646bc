/*
 * Describes a backdrop blur as a radius plus an ordered array of color and blend-mode layers,
 * which the blur drawer paints one after another. Styles are made through Builder, including the
 * six presets created at class load. When neither backdrop sampling nor the platform blur is
 * supported, the presets and every build() call yield one shared placeholder with radius 0 and no
 * layer array, and the drawer skips that placeholder.
 */
package com.miui.blur.sdk.backdrop;

import android.graphics.BlendMode;

import java.util.ArrayList;
import java.util.List;

public class BlurStyle {

    /**
     * Has radius 0 and a null layer array, and the drawing code returns early on null layers.
     */
    private static final BlurStyle DUMMY = new BlurStyle(0);
    private static final boolean BACKGROUND_BLUR_SUPPORTED
            = BlurManager.BACKDROP_SAMPLING_ENABLED || BlurManager.GOOGLE_BACKGROUND_BLUR_SUPPORTED;

    /**
     * Each preset pairs a dodge layer (light) or a burn layer (dark) with a plain layer drawn over
     * it; the thin, default and heavy presets use radius 8, 10 and 12.
     */
    public static final BlurStyle THIN_LIGHT = BACKGROUND_BLUR_SUPPORTED
            ? new Builder().setBlurRadius(8)
            .addBlendLayer(0x84585858, BlendMode.COLOR_DODGE)
            .addBlendLayer(0x40E3E3E3, null)
            .build()
            : DUMMY;
    public static final BlurStyle DEFAULT_LIGHT = BACKGROUND_BLUR_SUPPORTED
            ? new Builder().setBlurRadius(10)
            .addBlendLayer(0x8F606060, BlendMode.COLOR_DODGE)
            .addBlendLayer(0xA3F2F2F2, null)
            .build()
            : DUMMY;
    public static final BlurStyle HEAVY_LIGHT = BACKGROUND_BLUR_SUPPORTED
            ? new Builder().setBlurRadius(12)
            .addBlendLayer(0x75737373, BlendMode.COLOR_DODGE)
            .addBlendLayer(0xCCF5F5F5, null)
            .build()
            : DUMMY;
    public static final BlurStyle THIN_DARK = BACKGROUND_BLUR_SUPPORTED
            ? new Builder().setBlurRadius(8)
            .addBlendLayer(0x618A8A8A, BlendMode.COLOR_BURN)
            .addBlendLayer(0x4D424242, null)
            .build()
            : DUMMY;
    public static final BlurStyle DEFAULT_DARK = BACKGROUND_BLUR_SUPPORTED
            ? new Builder().setBlurRadius(10)
            .addBlendLayer(0x75737373, BlendMode.COLOR_BURN)
            .addBlendLayer(0x8A262626, null)
            .build()
            : DUMMY;
    public static final BlurStyle HEAVY_DARK = BACKGROUND_BLUR_SUPPORTED
            ? new Builder().setBlurRadius(12)
            .addBlendLayer(0x7F5C5C5C, BlendMode.COLOR_BURN)
            .addBlendLayer(0xBF1F1F1F, null)
            .build()
            : DUMMY;
    /**
     * For #setBlurRadius：
     * {@hide}
     */
    private final int mBlurRadius;
    /**
     * For #addBlendLayer：
     * {@hide}
     */
    private final BlendConfig[] mBlendConfigs;

    /**
     * Leaves the layer array null, unlike a build() with no layers, which yields an empty array.
     */
    BlurStyle(int blurRadius) {
        mBlurRadius = blurRadius;
        mBlendConfigs = null;
    }

    BlurStyle(int blurRadius, BlendConfig... blendConfigs) {
        mBlurRadius = blurRadius;
        mBlendConfigs = blendConfigs;
    }

    /**
     * @hide
     */
    final int getBlurRadius() {
        return mBlurRadius;
    }

    /**
     * @hide
     */
    final BlendConfig[] getConfigs() {
        return mBlendConfigs;
    }


    /**
     * @hide
     */
    static class BlendConfig {
        final int mColor;
        final BlendMode mBlendMode;

        BlendConfig(int color, BlendMode blendMode) {
            mColor = color;
            mBlendMode = blendMode;
        }
    }

    public static class Builder {

        private final List<BlendConfig> mBlendConfigs = new ArrayList<>();
        /**
         * Used when setBlurRadius is never called.
         */
        private int mRadius = 10;

        public Builder() {
        }

        /**
         * @hide, blend layers are only copied when backdrop sampling is enabled.
         */
        public Builder(BlurStyle blurStyle) {
            // The radius is always copied, but the layers only when backdrop sampling is on, so
            // with only the platform blur supported the copy starts with no layers.
            mRadius = blurStyle.mBlurRadius;
            if (BlurManager.BACKDROP_SAMPLING_ENABLED) {
                for (BlendConfig blendConfig : blurStyle.mBlendConfigs) {
                    addBlendLayer(blendConfig.mColor, blendConfig.mBlendMode);
                }
            }
        }

        /**
         * @hide
         */
        public Builder addBlendLayer(int blendColor, BlendMode blendMode) {
            // Duplicates are kept, and each entry adds one more draw pass in insertion order.
            mBlendConfigs.add(new BlendConfig(blendColor, blendMode));
            return this;
        }

        public BlurStyle build() {
            if (BACKGROUND_BLUR_SUPPORTED) {
                // toArray makes a new array, so layers added to this builder afterwards do not
                // change the built style.
                return new BlurStyle(mRadius, mBlendConfigs.toArray(new BlendConfig[0]));
            } else {
                // The radius and layers are discarded, and every caller gets the same shared
                // placeholder.
                return DUMMY;
            }
        }

        /**
         * Stored without any range check.
         */
        public Builder setBlurRadius(int blurRadius) {
            mRadius = blurRadius;
            return this;
        }
    }
}
