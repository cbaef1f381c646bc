package app.wave;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * 效果接口
 */
public interface Effect {
    /**
     * 开启效果
     */
    void start();

    /**
     * 关闭效果
     */
    void stop();

    /**
     * 重置效果
     */
    void reset();

    /**
     * 绘制效果
     *
     * @param canvas 画布
     * @param path   绘制路径
     */
    void draw(Canvas canvas, Path path);
}
