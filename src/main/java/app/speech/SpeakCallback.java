/*
 * Speech progress callback; onFinished(false) means the request was replaced or no engine was
 * available.
 */
package app.speech;

public interface SpeakCallback {
    void onStart();

    void onFinished(boolean completed);
}
