/*
 * Shared base for effects: the constructor copies the configured stroke width onto the shared
 * paint, the lifecycle hooks do nothing, and draw only applies the configured shadow layer.
 */
package app.wave;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * 具体效果基类
 */
public abstract class BaseEffect implements Effect {
    /**
     * 效果配置类
     */
    protected EffectConfig config;
    public BaseEffect(EffectConfig config){
        this.config = config;
        this.config.paint.setStrokeWidth(config.strokeWidth);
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

    @Override
    public void draw(Canvas canvas, Path path) {
        // Subclasses call this first, so the shadow is on the paint before they set a shader and
        // draw.
        config.paint.setShadowLayer(config.shadowRadius,config.shadowDx,config.shadowDy,config.shadowColor);
    }
}
