/*
 * Holds one process-wide subtitle display state and pushes each change to registered listeners.
 * Callers reach it through a lazily created singleton. updateState stores a new value, then calls
 * the listeners in registration order on the caller's thread while holding the listener lock.
 * isFullScreen counts FULL_SCREEN_BACKGROUND, but isFullScreenOrFloating does not.
 */
package app.subtitle;

import app.vision.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SubtitleStateRecorder {

    private static SubtitleStateRecorder instance;

    /**
     * Static, so the value starts as DISMISS and is shared by every caller of the class.
     */
    private static DisplayState displayState = DisplayState.DISMISS;

    private List listeners = new ArrayList<>();

    private final Object lock = new Object();

    private SubtitleStateRecorder() {

    }

    public static SubtitleStateRecorder getInstance() {
        if (instance == null) {
            synchronized (SubtitleStateRecorder.class) {
                if (instance == null) {
                    instance = new SubtitleStateRecorder();
                }
            }
        }
        return instance;
    }

    private void notifyListeners() {
        synchronized (lock) {
            // The size is read on every pass, so a listener added from inside a callback on this
            // thread is also called in the same round.
            if(listeners.size() != 0) {
                for (int i = 0; i < listeners.size(); i++) {
                    ((StateListener)listeners.get(i)).onStateChanged(displayState);
                }
            }
        }

    }

    public boolean isFullScreen() {
        return displayState == DisplayState.FULL_SCREEN || displayState == DisplayState.FULL_SCREEN_BACKGROUND;
    }

    public boolean isFullScreenOrFloating() {
        return displayState == DisplayState.FLOATING_WINDOW || displayState == DisplayState.FULL_SCREEN;
    }

    public boolean isFloatingWindow() {
        return displayState == DisplayState.FLOATING_WINDOW;
    }

    public void addListener(StateListener listener) {
        if (listener == null) return;

        synchronized (lock) {
            // Duplicates are kept, so a listener added twice is called twice per change;
            // removeListener drops one copy at a time.
            listeners.add(listener);
        }

    }

    public void removeListener(StateListener listener) {
        if (listener == null) return;

        synchronized (lock) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }

    }

    public void updateState(DisplayState displayState) {
        // Repeating the current state returns before logging, so listeners hear only real changes.
        if (SubtitleStateRecorder.displayState == displayState) return;
        Logger.info("SubtitleStateRecorder", "updateSubtitleState:" + displayState);
        SubtitleStateRecorder.displayState = displayState;
        notifyListeners();
    }

    public interface StateListener {

        void onStateChanged(DisplayState displayState);

    }

}
