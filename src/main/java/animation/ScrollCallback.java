package animation;

/**
 * Told when a height animation of the floating card has ended.
 */
public interface ScrollCallback {

    void onComplete();
}
