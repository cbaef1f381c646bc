package util.listener;

/**
 * Hands a result string to an observer.
 */
public interface ResultCallback {
    void deliver(CloudConfigObserver observer, String result);

    int getCount();
}
