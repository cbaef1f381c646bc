package animation;

/**
 * Receives a card's new content height: the floating card window animates its container to it and
 * completes the callback when the height is reached.
 */
public interface AnimationParams {

    void onLayoutChanged(int targetHeight, ScrollCallback callback);
}
