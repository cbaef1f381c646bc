/*
 * Callbacks a caller implements to hear of start, visibility, stop and progress changes, each
 * reported with a time value.
 */
package app.wave;

/**
 * 进度变化的相关回调。
 */
public interface AnimationListener {
    void onStart(boolean draw,long time);
    void onVisibilityChange(boolean visible,long time);
    void onStop(boolean In,long time);
    void onPositionChange(int progress,long time);
}
