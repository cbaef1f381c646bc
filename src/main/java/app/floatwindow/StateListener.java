/*
 * Callback for changes in background visibility together with a page state value.
 */
package app.floatwindow;

public interface StateListener {
    void onStateChanged(boolean isBgVisible, int pageState);
}
