package callback;

/**
 * Receives a yes/no outcome, such as whether the user agreed to the privacy policy.
 */
public interface BooleanConsumer {
    void accept(Boolean value);
}
