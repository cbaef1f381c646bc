package callback;

/**
 * An action to run when something happens, such as a dialog closing or a key being pressed.
 */
public interface Callback {
    void run();
}
