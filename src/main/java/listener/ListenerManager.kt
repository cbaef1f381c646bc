package listener

import app.voice.result.RecognizeListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The dialogue screen's mode listeners: AsrManager tells each of them the new scene, and the screen
 * releases them all when it is destroyed.
 */
object ListenerManager {
    private val modeListeners = CopyOnWriteArrayList<RecognizeListener>()

    @JvmStatic
    fun addModeChangeListener(listener: RecognizeListener) {
        modeListeners.add(listener)
    }

    @JvmStatic
    fun notifyModeChanged(scene: String) {
        for (listener in modeListeners) {
            listener.onSceneChanged(scene)
        }
    }

    @JvmStatic
    fun release() {
        modeListeners.clear()
    }
}
