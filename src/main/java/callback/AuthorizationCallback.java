package callback;

/**
 * Receives the engine's access token once it is read.
 */
public interface AuthorizationCallback {
    void onResult(String authorization);
}
